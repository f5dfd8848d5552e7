package com.obtafen.holmes.finds.differences;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The host's part, as Android does it, and a player's hands. */
final class Game {
    private Game() {
    }

    /** Registers the media, launches main and runs the looper until the page has been created. */
    static ActivityController<main> launch() {
        // Frames run on the looper's clock: the page animates without end.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        run(500);
        return controller;
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static void click(ViewWrapper<?> view) {
        view.getObject().performClick();
    }

    /** A touch down on the panel at x, y (in the panel's pixels). */
    static void touchDown(B4XViewWrapper panel, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        panel.getObject().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog on screen; returns its title. */
    static String answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String title = String.valueOf(shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        run(100);
        return title;
    }
}
