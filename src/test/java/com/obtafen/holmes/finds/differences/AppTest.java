/*
 * Robolectric tests that drive the real main activity through Game as a player would, clicking the
 * page's views and then reading its fields, the default shared preferences, the log and shadowed
 * system services. The helpers use reflection on private fields to read the sound pool's played
 * list and a timer's enabled flag. The settings test checks that each check box writes a "0" or
 * "1" preference and acts at once, and that a relaunch restores the values. The other tests cover
 * the two browser intents, the back key's confirm dialog, and how pause and resume stop and
 * restart the clock, music and fireworks.
 */
package com.obtafen.holmes.finds.differences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.List;

/** Settings, the two links, the back key, background and foreground, driven through main as a player does. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * getDeclaredField finds only fields declared by cls itself, so callers pass the declaring
     * class, not a subclass.
     */
    private static Object field(Class<?> cls, Object o, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The sounds that the page's pool has played. */
    private static List<?> played(b4xmainpage page) throws Exception {
        // The pool field is read from the wrapper's runtime class, then the shadow's playedSounds
        // list, which the settings test clears and counts.
        SoundPool pool = (SoundPool) field(page.soundPool.getClass(), page.soundPool, "pool");
        return (List<?>) field(ShadowSoundPool.class, shadowOf(pool), "playedSounds");
    }

    private static String text(B4XViewWrapper view) {
        return ((TextView) view.getObject()).getText().toString();
    }

    private static CheckBox box(B4XViewWrapper view) {
        return (CheckBox) view.getObject();
    }

    private static boolean vibrating(Context context) {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsTakeEffectAreSavedAndLoadAtTheNextStart() throws Exception {
        ActivityController<main> first = Game.launch();
        main activity = first.get();
        b4xmainpage page = activity.mainPage;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Game.run(1000);
        // Nothing saved: level 1 with all three on.
        assertEquals("LEVEL 1", page._button20.getText());
        Game.click(page._button21);
        Game.run(1000);
        assertTrue(page._panel10.getVisible());
        assertEquals("SETTINGS", text(page._label10));
        assertEquals("OK", text(page._button10));
        CheckBox sound = box(page._checkbox1), music = box(page._checkbox2), vibration = box(page._checkbox3);
        assertTrue(sound.isChecked() && music.isChecked() && vibration.isChecked());
        Paint icon = new Paint();
        // Takes the typeface of the span on the box's first character; hasGlyph then proves that
        // this font can draw the icon.
        icon.setTypeface(((Spanned) sound.getText()).getSpans(0, 1, TypefaceSpan.class)[0].getTypeface());
        assertTrue(icon.hasGlyph("\uE04D"));
        assertTrue(page.musicPlayer.IsPlaying());

        // Cleared so later counts cover only the clicks made from here.
        played(page).clear();
        sound.performClick();
        assertEquals("0", prefs.getString("fdSound", ""));
        assertTrue(played(page).isEmpty());
        music.performClick();
        assertEquals("0", prefs.getString("fdMusic", ""));
        assertFalse(page.musicPlayer.IsPlaying());
        // Resets the shadow's vibration state so the check below sees only this click.
        ShadowVibrator.reset();
        vibration.performClick();
        assertEquals("0", prefs.getString("fdVibr", ""));
        assertFalse(vibrating(activity));

        // Switching back on acts at once: vibration starts, and turning sound on plays exactly one
        // sound.
        vibration.performClick();
        assertEquals("1", prefs.getString("fdVibr", ""));
        assertTrue(vibrating(activity));
        sound.performClick();
        assertEquals("1", prefs.getString("fdSound", ""));
        assertEquals(1, played(page).size());
        music.performClick();
        assertEquals("1", prefs.getString("fdMusic", ""));
        assertTrue(page.musicPlayer.IsPlaying());
        // Music is left off, which the relaunch below must find.
        music.performClick();

        Game.click(page._button10);
        Game.run(1000);
        assertTrue(page._panel20.getVisible());
        assertFalse(page._panel10.getVisible());

        // A new start, after a win of level 1 has saved level 2.
        first.pause().stop().destroy();
        // commit writes synchronously, so the saved level is in place before the next launch reads
        // it.
        prefs.edit().putString("fdplayLevel", "2").commit();
        page = Game.launch().get().mainPage;
        Game.run(1000);
        assertEquals("LEVEL 2", page._button20.getText());
        // Sound and vibration were left on and music off, and the new page follows the saved
        // values.
        assertTrue(box(page._checkbox1).isChecked() && box(page._checkbox3).isChecked());
        assertFalse(box(page._checkbox2).isChecked());
        assertFalse(page.musicPlayer.IsPlaying());
    }

    @Test
    public void privacyPolicyAndMoreAppsOpenTheBrowser() {
        main activity = Game.launch().get();
        b4xmainpage page = activity.mainPage;
        Game.run(1000);
        Game.click(page._button22);
        assertBrowser(activity, "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
        // The privacy link is on the settings panel, so that panel is opened first.
        Game.click(page._button21);
        Game.run(1000);
        Game.click(page._button11);
        assertBrowser(activity, "https://app.example/#privacy");
    }

    private static void assertBrowser(main activity, String address) {
        // Takes the next started intent not yet read, so each call checks the latest browser
        // launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    @Test
    public void backKeyAsksBeforeClosingTheGame() {
        main activity = Game.launch().get();
        b4xmainpage page = activity.mainPage;
        Game.run(1000);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("EXIT THE GAME?", Game.answer(AlertDialog.BUTTON_NEGATIVE));
        // The negative answer keeps the game running on the idle front page.
        assertFalse(activity.isFinishing());
        assertEquals("frontpageidle", page.pageState);
        assertTrue(page._panel20.getVisible());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("EXIT THE GAME?", Game.answer(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundStopsMusicClockAndFireworksAndForegroundStartsThem() throws Exception {
        ActivityController<main> controller = Game.launch();
        b4xmainpage page = controller.get().mainPage;
        // Taken before play so the same timer object is checked after pause and after resume.
        Timer fireworksTimer = page.fireworksEffect._timer;
        Game.run(1000);
        page._button20.getObject().performClick();
        Game.run(2000);
        assertEquals("play", page.pageState);

        controller.pause();
        int left = page.timeLeft;
        Game.run(3000);
        // Three paused seconds leave the clock where it stopped.
        assertEquals(left, page.timeLeft);
        assertFalse(page.musicPlayer.IsPlaying());
        assertFalse((Boolean) field(Timer.class, fireworksTimer, "enabled"));

        ShadowLog.clear();
        controller.resume();
        // Resume is expected to log the app open ad.
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("App open ad shown")));
        assertTrue(page.musicPlayer.IsPlaying());
        assertTrue((Boolean) field(Timer.class, fireworksTimer, "enabled"));
        Game.run(2000);
        // Two seconds after resume the clock has counted down again.
        assertTrue(page.timeLeft < left);
    }
}
