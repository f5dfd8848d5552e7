/*
 * Robolectric tests of a level played from main: launch, the start button and its tick, touches at
 * points read from the level's asset file, then checks on the page's fields, views, sounds,
 * vibration and log. The Sounds shadow gives each loaded asset its own id and records every played
 * id in order, so tests can compare plays with the page's sound ids. Points are given in a 512x384
 * reference space and scaled to the image's size before the touch. Reflection reaches two private
 * fields: the pool inside SoundPoolWrapper and the ready flag of the rewarded ad.
 */
package com.obtafen.holmes.finds.differences;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.objects.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.*;

/** A level played from main, from its start to a win or time up, then the rules that play rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayTest.Sounds.class)
public class PlayTest {
    /** The host's part: sounds get their own ids, as on Android (Robolectric gives 0), and plays are kept. */
    @Implements(SoundPool.class)
    public static class Sounds extends ShadowSoundPool {
        /**
         * Appended to by _play in call order; tests clear it right before the step they measure.
         */
        final List<Integer> played = new ArrayList<>();

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            // Routed to the path overload with a fixed path string, which hands out the ids.
            return load("asset", priority);
        }

        @Implementation
        protected int _play(int id, float left, float right, int priority, int loop, float rate, int player) {
            played.add(id);
            // Calls on to the base shadow so its own bookkeeping still sees the play.
            return super._play(id, left, right, priority, loop, rate, player);
        }
    }

    private main act;
    private b4xmainpage page;

    private void launch() {
        act = Game.launch().get();
        page = act.mainPage;
        Game.run(1000);
    }

    /** button20 and the tick that starts the level: 500 ms to the next tick. */
    private void begin() {
        Game.click(page._button20);
        Game.run(1000);
    }

    private void start() {
        launch();
        begin();
    }

    /** A touch down at x, y of the 512x384 reference space, or at point i of a level file. */
    private void touchAt(B4XViewWrapper panel, float x, float y) {
        // Scaled by imageview2's size for either panel: e.g. x 256 on a 1024-pixel-wide image
        // touches at 512.
        Game.touchDown(panel, x * page._imageview2.getWidth() / 512, y * page._imageview2.getHeight() / 384);
    }

    private void touch(B4XViewWrapper panel, String file, int i) throws Exception {
        Properties level = new Properties();
        // Read from the source tree relative to the working directory; a missing x or y key makes
        // parseFloat throw.
        try (FileReader in = new FileReader("src/main/assets/" + file)) {
            level.load(in);
        }
        touchAt(panel, Float.parseFloat(level.getProperty("x" + i)), Float.parseFloat(level.getProperty("y" + i)));
    }

    private List<Integer> played() throws Exception {
        // Shadow.extract returns the Sounds shadow that @Config installed on the wrapper's pool.
        return ((Sounds) Shadow.extract(open(SoundPoolWrapper.class, "pool").get(page.soundPool))).played;
    }

    private static Field open(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private void rewardReady(boolean ready) throws Exception {
        Object ad = open(adshelper.class, "rewarded").get(page.adsHelper);
        // ready is declared on the rewarded object's own class, which is found at run time.
        open(ad.getClass(), "ready").setBoolean(ad, ready);
    }

    private void assertImage(String asset, B4XViewWrapper image) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) image.getObject()).getDrawable()).getBitmap();
        // Compares only the top-left pixel of the asset with that of the shown bitmap.
        assertEquals(BitmapFactory.decodeStream(act.getAssets().open(asset)).getPixel(0, 0), shown.getPixel(0, 0));
    }

    private static String text(B4XViewWrapper view) {
        return ((TextView) view.getObject()).getText().toString();
    }

    private static String stars(int filled) {
        // E.g. stars(3) is the first glyph three times and the second seven times, each followed
        // by a space, always ten slots in all.
        return "\uF005 ".repeat(filled) + "\uF006 ".repeat(10 - filled);
    }

    /** The view's paint has the glyph that it shows, not a box. */
    private static void assertGlyph(String glyph, View view) {
        assertTrue(((TextView) view).getPaint().hasGlyph(glyph));
    }

    private static int marks(B4XViewWrapper panel) {
        return ((ViewGroup) panel.getObject()).getChildCount();
    }

    private static View last(B4XViewWrapper panel) {
        return ((ViewGroup) panel.getObject()).getChildAt(marks(panel) - 1);
    }

    private static boolean logged(String part) {
        // Matches a substring of any message logged under the B4A tag.
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(item -> item.msg.contains(part));
    }

    private static String savedLevel() {
        // Reads fdplayLevel through the app's own preference manager, where a win saves it.
        return new preferenceactivity.PreferenceManager().GetString("fdplayLevel");
    }

    @Test
    public void startLevel() throws Exception {
        start();
        assertImage("001a.png", page._imageview2);
        assertImage("001b.png", page._imageview3);
        // Index 0 holds 0; indexes 1 to 10 hold the points of level 001.
        assertArrayEquals(new int[]{0, 60, 180, 300, 430, 90, 240, 380, 60, 220, 440}, page.xCoords);
        assertArrayEquals(new int[]{0, 50, 70, 45, 80, 170, 190, 200, 310, 330, 320}, page.yCoords);
        assertEquals(300, page.timeLeft);
        assertEquals(300, page.timeLimit);
        assertEquals(stars(0), text(page._label1));
        assertEquals("LV 1", text(page._label2));
        assertTrue(page._panel1.getVisible());
        // The level start is reported with its level number.
        assertTrue(logged("SendEvent level_start {level=1}"));
        assertEquals("play", page.pageState);
    }

    @Test
    public void find() throws Exception {
        start();
        played().clear();
        // A touch on one panel marks the difference on both panels.
        touch(page._panel2, "001", 3);
        assertEquals(1, marks(page._panel2));
        assertEquals(1, marks(page._panel3));
        assertGlyph("\uF05D", last(page._panel2));
        assertEquals(List.of(page.rightSoundId), played());
        assertTrue(vibrating());
        // The find counts only after 500 ms, not at the touch.
        assertEquals(0, page.foundCount);
        Game.run(500);
        assertEquals(1, page.foundCount);
        assertEquals(stars(1), text(page._label1));
        assertGlyph("\uF005", page._label1.getObject());
        assertGlyph("\uF006", page._label1.getObject());
        assertGlyph("\uF04C", page._button1.getObject());
        assertGlyph("\uF017", page._anotherprogressbar1.baseView.GetView(1).getObject());
        // Touching the same difference again, from the other panel, adds neither a find nor a
        // mark.
        touch(page._panel3, "001", 3);
        Game.run(500);
        assertEquals(1, page.foundCount);
        assertEquals(1, marks(page._panel3));
    }

    @Test
    public void miss() throws Exception {
        start();
        // The first touch at this point, with 30 seconds left, leaves the clock unchanged.
        page.timeLeft = 30;
        touchAt(page._panel2, 150, 260);
        Game.run(300);
        assertEquals(30, page.timeLeft);
        Game.run(700);
        page.timeLeft = 31;
        played().clear();
        // One second later, the same point on panel3 plays the error sound and costs 30 seconds:
        // 31 becomes 1 and a -30 label appears.
        touchAt(page._panel3, 150, 260);
        assertEquals(List.of(page.errorSoundId), played());
        Game.run(100);
        // 100 ms in, imageview3 is turned.
        assertTrue(page._imageview3.getObject().getRotation() > 0);
        Game.run(200);
        assertEquals(1, page.timeLeft);
        TextView minus = (TextView) last(page._panel1);
        assertEquals("-30", minus.getText().toString());
        B4XViewWrapper bar = page._anotherprogressbar1.baseView;
        int top = ((BALayout.LayoutParams) minus.getLayoutParams()).top;
        // The -30 label sits below the panel's top and above the bar's bottom edge.
        assertTrue(top > 0 && top < bar.getTop() + bar.getHeight());
        Game.run(500);
        // 500 ms later, panel3 is again the last child of panel1.
        assertEquals(page._panel3.getObject(), last(page._panel1));
    }

    @Test
    public void clock() throws Exception {
        start();
        Game.run(1000);
        assertEquals(299, page.timeLeft);
        B4XViewWrapper bar = page._anotherprogressbar1.baseView;
        // 299 of 300 seconds gives 99 percent; on a 1000-pixel base the bar is 990 wide.
        assertEquals((int) (bar.getWidth() * 99 / 100.0), page._anotherprogressbar1.bar.getWidth());
        B4XViewWrapper label = bar.GetView(1);
        assertEquals("\uF017 299", text(label));
        page.timeLeft = 31;
        Game.run(1000);
        assertEquals("\uF017 30", text(label));
        // At 30 seconds the clock text is still black; below 30 it turns red.
        assertEquals(Color.BLACK, ((TextView) label.getObject()).getCurrentTextColor());
        Game.run(1000);
        assertEquals("\uF017 29", text(label));
        assertEquals(Color.RED, ((TextView) label.getObject()).getCurrentTextColor());
    }

    @Test
    public void pauseAndContinue() throws Exception {
        start();
        Game.click(page._button1);
        assertTrue(page._panel10.getVisible());
        assertEquals("PAUSE", text(page._label10));
        assertEquals("CONTINUE", text(page._button10));
        // Three paused seconds leave the clock at 300.
        Game.run(3000);
        assertEquals(300, page.timeLeft);
        Game.click(page._button10);
        // 1100 ms covers the next tick after continuing.
        Game.run(1100);
        assertEquals(299, page.timeLeft);
        assertFalse(page._panel10.getVisible());
    }

    @Test
    public void leaveLevel() throws Exception {
        start();
        Game.click(page._button2);
        // QUIT is the positive button; the negative answer returns to play.
        assertEquals("QUIT", ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("EXIT THE LEVEL?", Game.answer(BUTTON_NEGATIVE));
        Game.run(1000);
        assertEquals("play", page.pageState);
        assertTrue(page._panel1.getVisible());
        Game.click(page._button2);
        assertEquals("EXIT THE LEVEL?", Game.answer(BUTTON_POSITIVE));
        Game.run(600);
        assertTrue(page._panel20.getVisible());
        assertFalse(page._panel1.getVisible());
    }

    @Test
    public void timeUp() throws Exception {
        start();
        // With no rewarded ad ready, time up hides button30.
        rewardReady(false);
        page.timeLeft = 1;
        played().clear();
        // 600 ms covers the tick that takes 1 to 0, which plays only the fail sound.
        Game.run(600);
        assertEquals(List.of(page.failSoundId), played());
        assertTrue(page._panel30.getVisible());
        assertEquals("TIME'S UP", text(page._label30));
        assertFalse(page._button30.getVisible());
        // label31's text size is pinned at two moments: 128, then 100 a second later.
        Game.run(1880);
        assertEquals(128f, page._label31.getTextSize(), 0);
        Game.run(1000);
        assertEquals(100f, page._label31.getTextSize(), 0);
        // button31 restarts the level with the full 300 seconds.
        Game.click(page._button31);
        Game.run(1000);
        assertEquals(300, page.timeLeft);
        rewardReady(true);
        // A reward earned outside the time-up panel is logged but leaves the clock alone.
        page.adsHelper.showRewardedAd();
        Game.run(10);
        assertTrue(logged("RewardAd_Rewarded"));
        assertEquals(300, page.timeLeft);
        page.timeLeft = 1;
        Game.run(1000);
        // With an ad ready, time up shows button30; its reward sets 30 seconds and hides the
        // panel, and the clock runs on.
        assertTrue(page._button30.getVisible());
        Game.click(page._button30);
        Game.run(10);
        assertEquals(30, page.timeLeft);
        assertFalse(page._panel30.getVisible());
        Game.run(1000);
        assertEquals(29, page.timeLeft);
    }

    @Test
    public void win() throws Exception {
        start();
        played().clear();
        for (int i = 1; i <= 10; i++) {
            // Odd points go on panel3 and even points on panel2; 600 ms after each touch lets
            // every find count before the next.
            touch(i % 2 == 0 ? page._panel2 : page._panel3, "001", i);
            Game.run(600);
        }
        assertEquals(page.winSoundId, (int) played().get(played().size() - 1));
        assertTrue(page._panel40.getVisible());
        assertEquals("LEVEL 1", text(page._label40));
        assertEquals("COMPLETED!", text(page._label41));
        assertEquals("CONTINUE", text(page._button40));
        assertTrue(page._panel50.getVisible());
        assertTrue(logged("Interstitial shown"));
        // One rocket set low and slow: it rises, and explodes once gravity has cancelled its speed.
        List<fireworks._particle> rockets = (List) page.fireworksEffect._fireworks_list.getObject();
        // The first particle of the effect's list is the rocket set below.
        fireworks._particle rocket = rockets.get(0);
        rocket.y = page._panel50.getHeight() / 2f;
        rocket.vel[1] = -1;
        rocket.grav[1] = 0;
        Game.run(50);
        assertTrue(rocket.y < page._panel50.getHeight() / 2f);
        assertFalse(rocket.exploded);
        Game.run(150);
        // 200 ms after the change, the rocket has exploded.
        assertTrue(rocket.exploded);
        for (fireworks._particle p : rockets) {
            // Each exploded rocket holds explosionsize + 1 explosion particles; the others hold
            // none.
            assertEquals(p.exploded ? page.fireworksEffect._explosionsize + 1 : 0, p.explosion.getSize());
        }
        Bitmap drawn = ((BitmapDrawable) page._panel50.getObject().getBackground()).getBitmap();
        // Compared with a blank bitmap of the same size and config, the drawing is not empty.
        assertFalse(drawn.sameAs(Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), drawn.getConfig())));
        Game.click(page._button40);
        Game.run(1000);
        // CONTINUE saves the next level and loads its images.
        assertEquals("2", savedLevel());
        assertEquals("LV 2", text(page._label2));
        assertImage("002a.png", page._imageview2);
    }

    // The rules that play rests on.

    @Test
    public void lastLevelFinishesBackToOne() throws Exception {
        launch();
        // Set before begin so level 002 loads; with nine found, one touch wins it.
        page.level = 2;
        begin();
        page.foundCount = 9;
        touch(page._panel2, "002", 1);
        Game.run(600);
        assertEquals("FINISHED", text(page._button40));
        Game.click(page._button40);
        Game.run(1000);
        // After the last level, the saved level wraps to 1.
        assertEquals("1", savedLevel());
        assertEquals("LV 1", text(page._label2));
    }

    @Test
    public void touchOutsidePlayDoesNothing() throws Exception {
        launch();
        played().clear();
        // A touch on the front page, before begin, must change nothing.
        touch(page._panel2, "001", 1);
        assertUntouched();
        begin();
        Game.click(page._button1);
        // While paused, touches on either panel change nothing.
        touch(page._panel3, "001", 1);
        touchAt(page._panel2, 150, 260);
        assertUntouched();
        Game.run(600);
        // Still paused, so the clock stays at 300.
        assertEquals(300, page.timeLeft);
    }

    private void assertUntouched() throws Exception {
        assertEquals(List.of(), played());
        assertFalse(vibrating());
        assertEquals(0, marks(page._panel2) + marks(page._panel3));
        // No difference has been recorded in foundList.
        assertEquals(0, page.foundList.getSize());
    }

    @Test
    public void missingLevelFileIsLoggedAndGameGoesOn() throws Exception {
        launch();
        // Level 99 has no file: the missing file is logged by its padded number, and play still
        // starts.
        page.level = 99;
        begin();
        assertTrue(logged("099"));
        assertEquals("LV 99", text(page._label2));
        assertEquals("play", page.pageState);
        Game.run(1000);
        // The clock runs even without level data.
        assertEquals(299, page.timeLeft);
    }
}
