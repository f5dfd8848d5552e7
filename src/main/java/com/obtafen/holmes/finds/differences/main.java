/*
 * Hosts the game's single page in an Android activity and turns the activity's lifecycle into the
 * page's B4XPage events. onCreate builds a BALayout root and initialises the page with a BA bound
 * to this activity. Created and Appear wait for the root's first global layout, when the root has
 * a size. The created flag keeps resume and pause events from reaching the page before that.
 */
package com.obtafen.holmes.finds.differences;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * The activity that Android starts. It hosts the one page, b4xmainpage, on a B4A panel and
 * raises the page's events: B4XPage_Created and B4XPage_Appear at the root's first layout, then
 * Foreground/Appear on resume and Disappear/Background on pause. The back key asks the page.
 */
public class main extends Activity {
    public b4xmainpage mainPage = null;
    /**
     * Still false during the onResume that follows onCreate, so the page gets no Foreground or
     * Appear before Created.
     */
    private boolean created = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BA.applicationContext = getApplicationContext();
        BALayout root = new BALayout(this);
        setContentView(root);
        mainPage = new b4xmainpage();
        try {
            mainPage._initialize(new BA(this, this, "com.obtafen.holmes.finds.differences.main"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because global layout fires on every later layout pass, and the
                // page must be created only once.
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                created = true;
                BA ba = mainPage.getBA();
                ba.raiseEvent(null, "B4XPage_Created", AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), root));
                ba.raiseEvent(null, "B4XPage_Appear");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) {
            mainPage.getBA().raiseEvent(null, "B4XPage_Foreground");
            mainPage.getBA().raiseEvent(null, "B4XPage_Appear");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (created) {
            mainPage.getBA().raiseEvent(null, "B4XPage_Disappear");
            mainPage.getBA().raiseEvent(null, "B4XPage_Background");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                mainPage._b4xpage_closerequest();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Consuming the key stops the default back handling from finishing the activity; the
            // page decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
