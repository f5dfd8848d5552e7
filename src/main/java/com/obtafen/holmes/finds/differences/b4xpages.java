package com.obtafen.holmes.finds.differences;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/**
 * Page management. The game has one page, so closing it finishes main.
 */
public class b4xpages {
    public static void closePage(BA ba, Object page) {
        ((Activity) ba.context).finish();
    }
}
