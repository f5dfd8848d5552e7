/*
 * Launches the app under Robolectric in native graphics mode, runs it through Game, and saves the
 * drawn window as target/front.png. It then checks the main page: panel20 is visible, button20
 * reads "LEVEL 1", and the banner ad is shown with its bottom at the bottom of the activity's
 * content view.
 */
package com.obtafen.holmes.finds.differences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/** The start: the host launches main, and the first tick shows the front page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsFrontPage() throws Exception {
        // Routes Android log calls to standard output, so the app's log lines show in the test
        // output.
        ShadowLog.stream = System.out;
        main activity = Game.launch().get();
        Game.run(1500);

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out at
        // this point.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/front.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        b4xmainpage page = activity.mainPage;
        assertTrue(page._panel20.getVisible());
        assertEquals("LEVEL 1", page._button20.getText());
        View banner = page.bannerAd.getObject();
        assertEquals(activity.findViewById(android.R.id.content).getHeight(), banner.getBottom());
        assertTrue(banner.isShown());
    }
}
