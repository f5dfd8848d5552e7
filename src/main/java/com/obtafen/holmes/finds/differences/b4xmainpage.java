/*
 * Runs a spot-the-difference game page in which the player taps either of two side-by-side images
 * to find ten points per level. Level data comes from numbered asset files, and a one-second timer
 * acts as the main state machine, keyed on the shared pageState string. Buttons, touches and ad
 * callbacks mostly just change pageState. The next timer tick, or a direct call to
 * showPageForState, then shows the matching panel. Sound, music, vibration and the current level
 * are kept as numeric strings in preferences. Dialogs, animations and the ad consent flow run as
 * resumable subs: switch-driven state machines that return at each WaitFor or Sleep and re-enter
 * at the stored state.
 */
package com.obtafen.holmes.finds.differences;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class run by the B4X page framework; the framework calls _initialize first and later
 * B4XPage_Created through callSub, and every other event handler is found by name.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Name-to-method table shared by all instances; it is filled once, from the first instance's
     * class, and reused by later ones.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper rootView = null;
    public B4XViewWrapper.XUI xui = null;
    //for game state
    public String pageState = "";
    /**
     * Seconds remaining in the current level; it drops by one each tick in play, by 30 on a miss
     * when more than 30 remain, and is reset to 30 after a rewarded ad.
     */
    public int timeLeft = 0;
    /**
     * Denominator for the time bar percentage; each level start sets it to 300, and the
     * rewarded-ad path leaves it unchanged.
     */
    public int timeLimit = 0;
    /**
     * One-based level number; asset file names are built from it with three integer digits, so
     * level 7 reads the file "007".
     */
    public int level = 0;
    /**
     * Count of differences whose star animation has finished; drawStar raises it, and reaching 10
     * switches to the win state.
     */
    public int foundCount = 0;
    /**
     * Music, sound and vibration switches hold 1 for on and 0 for off, as stored in preferences
     * and tested with == 1.
     */
    public int musicOn = 0;
    public int soundOn = 0;
    public int vibrationOn = 0;
    /**
     * Index 0 is never used; slots 1 to 10 hold each difference point in reference-image units
     * (512 by 384), not screen pixels.
     */
    public int[] xCoords = null;
    public int[] yCoords = null;
    /**
     * Indices (1 to 10) of points already found in this level, so a second tap on the same point
     * is not counted again.
     */
    public List foundList = null;
    /**
     * Size of the coordinate space used by the level files; touch positions are scaled into it
     * before hit testing.
     */
    public int refWidth = 0;
    public int refHeight = 0;
    /**
     * Key/value contents of the current level file: image names p1 and p2 and coordinates x1 to
     * x10 and y1 to y10.
     */
    public Map levelData = null;
    /**
     * One-second timer whose ticks go to _timer1_tick; it is stopped while the page is hidden,
     * which also freezes the countdown.
     */
    public Timer gameTimer = null;
    public TypefaceWrapper gameFont = null;
    public B4XViewWrapper _panel1 = null;
    public anotherprogressbar _anotherprogressbar1 = null;
    public B4XViewWrapper _button1 = null;
    public B4XViewWrapper _button2 = null;
    public B4XViewWrapper _label1 = null;
    public B4XViewWrapper _label2 = null;
    public B4XViewWrapper _panel2 = null;
    public B4XViewWrapper _panel3 = null;
    public B4XViewWrapper _imageview2 = null;
    public B4XViewWrapper _imageview3 = null;
    public B4XViewWrapper _panel10 = null;
    public B4XViewWrapper _label10 = null;
    public B4XViewWrapper _button10 = null;
    public B4XViewWrapper _button11 = null;
    public B4XViewWrapper _checkbox1 = null;
    public B4XViewWrapper _checkbox2 = null;
    public B4XViewWrapper _checkbox3 = null;
    public B4XViewWrapper _imageview20 = null;
    public LabelWrapper _label20 = null;
    public ButtonWrapper _button20 = null;
    public B4XViewWrapper _panel20 = null;
    public B4XViewWrapper _button21 = null;
    public B4XViewWrapper _button22 = null;
    public B4XViewWrapper _panel30 = null;
    public B4XViewWrapper _label30 = null;
    public B4XViewWrapper _label31 = null;
    public B4XViewWrapper _button30 = null;
    public B4XViewWrapper _button31 = null;
    public B4XViewWrapper _label40 = null;
    public B4XViewWrapper _label41 = null;
    public B4XViewWrapper _label42 = null;
    public B4XViewWrapper _button40 = null;
    public B4XViewWrapper _panel40 = null;
    public B4XViewWrapper _imageview40 = null;
    /**
     * Rotation target for _imageview20 on the front page; it grows by 10 degrees each tick and is
     * never reset.
     */
    public int spinAngle = 0;
    /**
     * Rotation target for _imageview40 on the win panel, grown by 10 degrees per tick like
     * spinAngle.
     */
    public int heartAngle = 0;
    public SoundPoolWrapper soundPool = null;
    public MediaPlayerWrapper musicPlayer = null;
    public Phone.PhoneVibrate vibrator = null;
    /**
     * Sound pool ids returned by _load_sound; they stay 0 until that call has run.
     */
    public int errorSoundId = 0;
    public int rightSoundId = 0;
    public int winSoundId = 0;
    public int failSoundId = 0;
    /**
     * Effect drawn on _panel50, started and stopped with the page's appear and disappear events.
     */
    public fireworks fireworksEffect = null;
    public AdViewWrapper bannerAd = null;
    public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
    /**
     * Helper that owns consent, rewarded, rewarded-interstitial and open ads; it is initialized in
     * _initialize and driven by the background and foreground events.
     */
    public adshelper adsHelper = null;
    public String openAdUnitId = "";
    public B4XViewWrapper _panel50 = null;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public starter starterModule = null;
    public firebasemessaging firebaseMessaging = null;
    public b4xpages pages = null;
    public b4xcollections collections = null;
    public xuiviewsutils xuiViewsUtils = null;

    /**
     * Builds the BA context on first use only, then runs class_globals so every field gets its
     * starting value before any other setup.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.obtafen.holmes.finds.differences.b4xmainpage");
            // The first instance loads the sub table from the class, and later instances pass the
            // cached table into their BA.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode _class_globals is invoked by reflection and the event path below is
        // skipped.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[]{null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Runs each time the page becomes visible and undoes _b4xpage_disappear; music restarts only
     * when musicOn is 1.
     */
    public String _b4xpage_appear() throws Exception {
        Common.LogImpl("02752513", "appear", 0);
        _play_music();
        gameTimer.setEnabled(true);
        fireworksEffect._starttimer();
        return "";
    }

    /**
     * Passes the app-to-background transition to the ads helper.
     */
    public String _b4xpage_background() throws Exception {
        adsHelper.onBackground();
        return "";
    }

    /**
     * Starts the quit-confirmation flow and returns at once with a handle the framework can wait
     * on for the close decision.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Dialog flow for the system back or close request: 0 shows the dialog, 5 stores the pressed
     * button, 1 branches, 3 closes the page, and 4 completes.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {

        public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        Object _sf = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Each pass of the loop runs one state; states that wait return from resume and
            // re-enter here with the stored state when the result arrives.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("02621441", "B4XPage_CloseRequest", 0);
                        // Dialog with the message first, then the title, QUIT as the positive
                        // button, an empty cancel text and CONTINUE as the negative button.
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                BA.ObjectToCharSequence(parent.buildTitleText("ALL YOUR PROGRESS WILL BE LOST!").getObject()),
                                BA.ObjectToCharSequence(parent.buildTitleText("EXIT THE GAME?").getObject()),
                                BA.ObjectToString(parent.buildTitleText("QUIT")), "",
                                BA.ObjectToString(parent.buildTitleText("CONTINUE")),
                                AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null));
                        // Suspends until msgbox_result fires for this dialog; resume then
                        // continues at state 5 with the button code in result[0].
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        // Only QUIT (the positive button) closes the page; CONTINUE or dismissing
                        // goes straight to state 4.
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        b4xpages.closePage(ba, parent);
                        break;
                    case 4:
                        this.state = -1;
                        // Every completed path reports false, so the framework never closes the
                        // page by itself; on QUIT it was already closed in state 3.
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Page setup in a required order: the layout must load before initViews because it fills the
     * view fields, and level data is read after that so the images can be sized to the laid-out
     * views.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        rootView = _root1;
        _root1.LoadLayout("MainPage", ba);
        initViews();
        loadLevelData();
        // The event name Timer1 routes ticks to _timer1_tick; with pageState set to frontpage the
        // first tick shows the front panel.
        gameTimer.Initialize(ba, "Timer1", 1000L);
        gameTimer.setEnabled(true);
        pageState = "frontpage";
        // Starts the asynchronous consent check, which loads the ads itself once consent is
        // settled; this method does not wait for it.
        checkConsentAndAddAds();
        fireworksEffect._initialize(ba, _panel50, 10, 15);
        return "";
    }

    /**
     * Pauses music whatever musicOn is, and stops the timer and fireworks so nothing counts down
     * off screen.
     */
    public String _b4xpage_disappear() throws Exception {
        Common.LogImpl("02686977", "disappear", 0);
        _pause_music();
        gameTimer.setEnabled(false);
        fireworksEffect._stoptimer();
        return "";
    }

    /**
     * Passes the return to the foreground to the ads helper with the argument 1.
     */
    public String _b4xpage_foreground() throws Exception {
        adsHelper.onForeground(1);
        return "";
    }

    /**
     * The banner and fixed-size banner event handlers only log the event and any error code.
     */
    public String _bannerad_adclosed() throws Exception {
        Common.LogImpl("04587521", "BannerAd_AdClosed", 0);
        return "";
    }

    public String _bannerad_adopened() throws Exception {
        Common.LogImpl("04653057", "BannerAd_AdOpened", 0);
        return "";
    }

    public String _bannerad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("04521985", "BannerAd_FailedToReceiveAd ErrorCode=" + _errorcode, 0);
        return "";
    }

    public String _bannerad_receivead() throws Exception {
        Common.LogImpl("04456449", "BannerAd_ReceiveAd", 0);
        return "";
    }

    public String _banneradfixedsize_adclosed() throws Exception {
        Common.LogImpl("04849665", "BannerAdFixedSize_AdClosed", 0);
        return "";
    }

    public String _banneradfixedsize_adopened() throws Exception {
        Common.LogImpl("04915201", "BannerAdFixedSize_AdOpened", 0);
        return "";
    }

    public String _banneradfixedsize_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("04784129", "BannerAdFixedSize_FailedToReceiveAd ErrorCode=" + _errorcode, 0);
        return "";
    }

    public String _banneradfixedsize_receivead() throws Exception {
        Common.LogImpl("04718593", "BannerAdFixedSize_ReceiveAd", 0);
        return "";
    }

    /**
     * Pause button: it acts only during play, swaps the button glyph with a 500 ms fade-in and
     * shows the pause panel through showPageForState.
     */
    public String _button1_click() throws Exception {
        if ((pageState).equals("play")) {
            pageState = "pause";
            _button1.setVisible(false);
            _button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04B)));
            _button1.SetVisibleAnimated(500, true);
            showPageForState();
        }
        return "";
    }

    /**
     * Shared OK/CONTINUE button of the settings and pause panel; its effect depends on pageState,
     * and any other state ignores the tap.
     */
    public String _button10_click() throws Exception {
        if ((pageState).equals("pause")) {
            _panel10.setVisible(false);
            pageState = "play";
            _button1.setVisible(false);
            _button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04C)));
            _button1.SetVisibleAnimated(500, true);
            showPageForState();
        } else if ((pageState).equals("settingsidle")) {
            pageState = "frontpage";
        }
        return "";
    }

    /**
     * Opens the privacy policy page in a browser activity.
     */
    public String _button11_click() throws Exception {
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser("https://app.example/#privacy"));
        return "";
    }

    /**
     * Starts the exit-level confirmation; nothing waits for its result.
     */
    public void _button2_click() throws Exception {
        ResumableSub_Button2_Click rsub = new ResumableSub_Button2_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Exit-level dialog flow: 0 shows the dialog, 5 stores the pressed button, 1 branches, 3
     * animates the button and sleeps, and 6 returns to the front page.
     */
    public static class ResumableSub_Button2_Click extends BA.ResumableSub {

        public ResumableSub_Button2_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        Object _sf = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                BA.ObjectToCharSequence(parent.buildTitleText("ALL YOUR PROGRESS WILL BE LOST!").getObject()),
                                BA.ObjectToCharSequence(parent.buildTitleText("EXIT THE LEVEL?").getObject()),
                                BA.ObjectToString(parent.buildTitleText("QUIT")), "",
                                BA.ObjectToString(parent.buildTitleText("CONTINUE")),
                                AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), Common.Null));
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._button2.setVisible(false);
                        parent._button2.SetVisibleAnimated(500, true);
                        // The 500 ms sleep lets the button's fade-in play before the page
                        // switches; because of the assignment below, resume continues at state 6.
                        Common.Sleep(ba, this, 500);
                        this.state = 6;
                        return;
                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 6:
                        this.state = 4;
                        // showPageForState hides the game panel at once, and the next tick shows
                        // the front page again and moves to frontpageidle.
                        parent.pageState = "frontpage";
                        parent.showPageForState();
                        break;
                }
            }
        }
    }

    /**
     * Start button: the next tick sees init, loads the level, resets the time and starts play.
     */
    public String _button20_click() throws Exception {
        pageState = "init";
        return "";
    }

    /**
     * The next tick shows the settings panel and moves to settingsidle.
     */
    public String _button21_click() throws Exception {
        pageState = "settings";
        return "";
    }

    /**
     * Opens the developer's store listing page in a browser activity.
     */
    public String _button22_click() throws Exception {
        Common.StartActivity(ba, Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
        return "";
    }

    /**
     * Button on the time's-up panel; the extra time is granted later in _rewardad_rewarded, not
     * here.
     */
    public String _button30_click() throws Exception {
        watchRewardAdForTime();
        return "";
    }

    /**
     * Restart after time ran out: init makes the next tick reload the same level with a full 300
     * seconds.
     */
    public String _button31_click() throws Exception {
        _panel30.setVisible(false);
        pageState = "init";
        showPageForState();
        return "";
    }

    /**
     * Advances to the next level if its file exists, otherwise starts over at level 1; the level
     * is saved before the next tick loads it.
     */
    public String _button40_click() throws Exception {
        if (hasNextLevel()) {
            level++;
        } else {
            level = 1;
        }
        saveSettings();
        _panel40.setVisible(false);
        pageState = "init";
        showPageForState();
        return "";
    }

    /**
     * Each setting checkbox saves its flag first, then gives feedback under the new value: turning
     * sound on plays the click, and turning it off stays silent.
     */
    public String _checkbox1_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            soundOn = 1;
        } else {
            soundOn = 0;
        }
        saveSettings();
        _play_vibr();
        _play_sound(rightSoundId);
        return "";
    }

    public String _checkbox2_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            musicOn = 1;
        } else {
            musicOn = 0;
        }
        saveSettings();
        // Starts or pauses the music at once to match the new musicOn.
        _play_music();
        _play_vibr();
        _play_sound(rightSoundId);
        return "";
    }

    public String _checkbox3_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            vibrationOn = 1;
        } else {
            vibrationOn = 0;
        }
        saveSettings();
        _play_vibr();
        _play_sound(rightSoundId);
        return "";
    }

    /**
     * Starts the consent and ad loading flow; the caller does not wait for it.
     */
    public void checkConsentAndAddAds() throws Exception {
        ResumableSub_CheckConsentAndAddAds rsub = new ResumableSub_CheckConsentAndAddAds(this);
        rsub.resume(ba, null);
    }

    /**
     * Consent flow: 0 initializes the ads SDK and waits for mobileads_ready (8), 1 and 3 show the
     * consent form when the status is UNKNOWN or REQUIRED (9), 4 and 6 show privacy options when
     * still needed (10), and 7 loads the ads.
     */
    public static class ResumableSub_CheckConsentAndAddAds extends BA.ResumableSub {

        public ResumableSub_CheckConsentAndAddAds(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        AdViewWrapper.MobileAdsWrapper mobileAds = null;
        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        mobileAds = new AdViewWrapper.MobileAdsWrapper();
                        Common.WaitFor("mobileads_ready", ba, this, mobileAds.Initialize(ba));
                        this.state = 8;
                        return;
                    case 1:
                        this.state = 4;
                        // The status is read again after each form, so a form that settles consent
                        // skips the later steps.
                        if ((parent.adsHelper.getConsentStatus()).equals("UNKNOWN")
                                || (parent.adsHelper.getConsentStatus()).equals("REQUIRED")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.WaitFor("complete", ba, this, parent.adsHelper.showConsent(false));
                        this.state = 9;
                        return;
                    case 4:
                        this.state = 7;
                        if ((parent.adsHelper.getConsentStatus()).equals("REQUIRED")
                                && parent.adsHelper.isPrivacyOptionsRequired()) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        Common.WaitFor("complete", ba, this, parent.adsHelper.showPrivacyOptions());
                        this.state = 10;
                        return;
                    case 7:
                        this.state = -1;
                        // Every path reaches this state, so ads are loaded whatever the consent
                        // outcome.
                        Common.LogImpl("03997712", "Consent: " + parent.adsHelper.getConsentStatus(), 0);
                        parent.loadAds();
                        break;
                    case 8:
                        this.state = 1;
                        Common.LogImpl("03997700", "After MobileAds_Ready", Color.MAGENTA);
                        break;
                    case 9:
                        this.state = 4;
                        _success = (Boolean) result[0];
                        break;
                    case 10:
                        this.state = 7;
                        _success = (Boolean) result[0];
                        break;
                }
            }
        }
    }

    /**
     * True when an asset file named by level + 1 in three digits exists; for example, at level 9
     * it checks for "010".
     */
    public boolean hasNextLevel() throws Exception {
        if (File.Exists(File.getDirAssets(), Common.NumberFormat(level + 1, 3, 0))) {
            return true;
        }
        return false;
    }

    /**
     * Scales the touch into reference units by _imageview2's size, for touches on either panel.
     * For example, on a 1024-pixel-wide image a touch at x 300 gives refX = 512 × 300 / 1024 =
     * 150.
     */
    public boolean handleTouchHit(float _xv, float _yv) throws Exception {
        // map the touch point to the reference image coordinates
        float refX = (float) ((double) (refWidth * _xv) / _imageview2.getWidth());
        float refY = (float) ((double) (refHeight * _yv) / _imageview2.getHeight());
        // Checks points 1 to 10 in order and stops at the first unfound point whose ±25-unit box
        // (bounds excluded) holds the touch, so one tap finds at most one point.
        for (int _i = 1; _i <= 10; _i++) {
            if (refX > xCoords[_i] - 25 && refX < xCoords[_i] + 25 && refY > yCoords[_i] - 25 && refY < yCoords[_i] + 25
                    && foundList.IndexOf(_i) == -1) {
                foundList.Add(_i);
                // The marker is centred on the stored point converted back to view pixels, not on
                // the touch position.
                float xv2 = (float) ((double) (xCoords[_i] * _imageview2.getWidth()) / refWidth);
                float yv2 = (float) ((double) (yCoords[_i] * _imageview2.getHeight()) / refHeight);
                // The marker square's side is a tenth of _panel2's width; left and top are
                // truncated to whole pixels.
                float _w = (float) (_panel2.getWidth() / 10.0);
                double half = _w / 2.0;
                int left = (int) (xv2 - half);
                int top = (int) (yv2 - half);
                int size = (int) _w;

                // One marker goes on each panel at the same offset, so the found point is circled
                // on both images.
                LabelWrapper _lb = new LabelWrapper();
                _lb.Initialize(ba, "lb");
                _lb.setVisible(false);
                _panel2.AddView(_lb.getObject(), left, top, size, size);
                _lb.setGravity(Gravity.CENTER);
                _lb.setTypeface(TypefaceWrapper.getFONTAWESOME());
                _lb.setTextColor(Color.RED);
                _lb.setTextSize(30.0F);
                _lb.setText(BA.ObjectToCharSequence(Common.Chr(0xF05D)));
                _lb.setPadding(new int[]{0, 0, 0, 0});
                applyShadowEffect(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lb.getObject()));
                shrinkTextToFit(_lb);
                _lb.SetVisibleAnimated(500, true);

                // Second marker with the same settings, placed on _panel3.
                _lb = new LabelWrapper();
                _lb.Initialize(ba, "lb");
                _lb.setVisible(false);
                _panel3.AddView(_lb.getObject(), left, top, size, size);
                _lb.setGravity(Gravity.CENTER);
                _lb.setTypeface(TypefaceWrapper.getFONTAWESOME());
                _lb.setTextColor(Color.RED);
                _lb.setTextSize(30.0F);
                _lb.setText(BA.ObjectToCharSequence(Common.Chr(0xF05D)));
                _lb.setPadding(new int[]{0, 0, 0, 0});
                applyShadowEffect(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lb.getObject()));
                shrinkTextToFit(_lb);
                _lb.SetVisibleAnimated(500, true);
                return true;
            }
        }
        // False both when no point is near and when the nearby point was already found, so tapping
        // a found point counts as a miss.
        return false;
    }

    /**
     * Sets every field to its starting value; it runs from innerInitialize before any other setup.
     */
    public String _class_globals() throws Exception {
        rootView = new B4XViewWrapper();
        xui = new B4XViewWrapper.XUI();
        pageState = "";
        timeLeft = 0;
        timeLimit = 0;
        level = 0;
        foundCount = 0;
        musicOn = 0;
        soundOn = 0;
        vibrationOn = 0;
        // Eleven slots so that points can use the indices 1 to 10 directly.
        xCoords = new int[11];
        yCoords = new int[11];
        foundList = new List();
        // Level coordinates are written for a 512 by 384 image.
        refWidth = 512;
        refHeight = 384;
        levelData = new Map();
        gameTimer = new Timer();
        gameFont = new TypefaceWrapper();
        _panel1 = new B4XViewWrapper();
        _anotherprogressbar1 = new anotherprogressbar();
        _button1 = new B4XViewWrapper();
        _button2 = new B4XViewWrapper();
        _label1 = new B4XViewWrapper();
        _label2 = new B4XViewWrapper();
        _panel2 = new B4XViewWrapper();
        _panel3 = new B4XViewWrapper();
        _imageview2 = new B4XViewWrapper();
        _imageview3 = new B4XViewWrapper();
        _panel10 = new B4XViewWrapper();
        _label10 = new B4XViewWrapper();
        _button10 = new B4XViewWrapper();
        _button11 = new B4XViewWrapper();
        _checkbox1 = new B4XViewWrapper();
        _checkbox2 = new B4XViewWrapper();
        _checkbox3 = new B4XViewWrapper();
        _imageview20 = new B4XViewWrapper();
        _label20 = new LabelWrapper();
        _button20 = new ButtonWrapper();
        _panel20 = new B4XViewWrapper();
        _button21 = new B4XViewWrapper();
        _button22 = new B4XViewWrapper();
        _panel30 = new B4XViewWrapper();
        _label30 = new B4XViewWrapper();
        _label31 = new B4XViewWrapper();
        _button30 = new B4XViewWrapper();
        _button31 = new B4XViewWrapper();
        _label40 = new B4XViewWrapper();
        _label41 = new B4XViewWrapper();
        _label42 = new B4XViewWrapper();
        _button40 = new B4XViewWrapper();
        _panel40 = new B4XViewWrapper();
        _imageview40 = new B4XViewWrapper();
        spinAngle = 0;
        heartAngle = 0;
        soundPool = new SoundPoolWrapper();
        musicPlayer = new MediaPlayerWrapper();
        vibrator = new Phone.PhoneVibrate();
        errorSoundId = 0;
        rightSoundId = 0;
        winSoundId = 0;
        failSoundId = 0;
        fireworksEffect = new fireworks();
        bannerAd = new AdViewWrapper();
        interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
        adsHelper = new adshelper();
        openAdUnitId = "YOUR_OPEN_AD_UNIT_ID";
        _panel50 = new B4XViewWrapper();
        return "";
    }

    /**
     * Only the icon uses the Material Icons typeface. Pop ends it before the space, which keeps
     * the view's own typeface; the title uses gameFont.
     */
    public CSBuilder buildIconText(String _code, String _title) throws Exception {
        CSBuilder _csb = new CSBuilder();
        _csb.Initialize().Typeface(TypefaceWrapper.getMATERIALICONS()).Append(BA.ObjectToCharSequence(_code)).Pop()
                .Append(BA.ObjectToCharSequence(" ")).Typeface(gameFont.getObject())
                .Append(BA.ObjectToCharSequence(_title));
        // PopAll closes any spans still open and returns the finished builder.
        return _csb.PopAll();
    }

    /**
     * Builds text in gameFont; it is used for dialog strings, panel titles and button captions.
     */
    public CSBuilder buildTitleText(String _title) throws Exception {
        CSBuilder _csb = new CSBuilder();
        _csb.Initialize().Typeface(gameFont.getObject()).Append(BA.ObjectToCharSequence(_title));
        return _csb.PopAll();
    }

    /**
     * Same as buildTitleText with an underline span, used for the privacy link caption.
     */
    public CSBuilder buildUnderlinedText(String _title) throws Exception {
        CSBuilder _csb = new CSBuilder();
        _csb.Initialize().Typeface(gameFont.getObject()).Underline().Append(BA.ObjectToCharSequence(_title));
        return _csb.PopAll();
    }

    /**
     * Starts the star animation for a found point; the caller does not wait for it.
     */
    public void drawStar(int _x, int _y, B4XViewWrapper _p) throws Exception {
        ResumableSub_drawStar rsub = new ResumableSub_drawStar(this, _x, _y, _p);
        rsub.resume(ba, null);
    }

    /**
     * Star flow: 0 creates the star and animates it to the score label, 5 removes it and counts
     * the find, 1 checks for ten finds, and 3 switches to the win state.
     */
    public static class ResumableSub_drawStar extends BA.ResumableSub {

        public ResumableSub_drawStar(b4xmainpage parent, int _x, int _y, B4XViewWrapper _p) {
            this.parent = parent;
            this._x = _x;
            this._y = _y;
            this._p = _p;
        }

        b4xmainpage parent;
        int _x;
        int _y;
        B4XViewWrapper _p;
        float _w = 0f;
        LabelWrapper _lb = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _w = (float) (parent._panel2.getWidth() / 10.0);
                        _lb = new LabelWrapper();
                        _lb.Initialize(ba, "lb");
                        _lb.setVisible(true);
                        // Adds the panel's own offset to the panel-local touch, since the star
                        // lives in _panel1. For example, with _panel2 at left 40, a touch at x 100
                        // and _w 60 give left 100 − 30 + 40 = 110.
                        parent._panel1.AddView(_lb.getObject(), (int) (_x - _w / 2.0 + _p.getLeft()),
                                (int) (_y - _w / 2.0 + _p.getTop()), (int) _w, (int) _w);
                        _lb.setGravity(Gravity.CENTER);
                        _lb.setTypeface(TypefaceWrapper.getFONTAWESOME());
                        _lb.setTextColor(Color.RED);
                        _lb.setTextSize(20.0F);
                        _lb.setText(BA.ObjectToCharSequence(Common.Chr(0xF005)));
                        _lb.setPadding(new int[]{0, 0, 0, 0});
                        parent.applyShadowEffect(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lb.getObject()));
                        parent.shrinkTextToFit(_lb);
                        // fly the star to the score label
                        _lb.SetLayoutAnimated(500, parent._label1.getLeft(), parent._label1.getTop(), (int) _w, (int) _w);
                        // foundCount rises only after this 500 ms flight, so the win panel appears
                        // half a second after the tenth find.
                        Common.Sleep(ba, this, 500);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        // The check uses >= 10, so the win state is set only by the star that
                        // brings the count to 10 or more.
                        if (parent.foundCount >= 10) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent.pageState = "win";
                        parent.showPageForState();
                        parent._play_sound(parent.winSoundId);
                        break;
                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 1;
                        _lb.RemoveView();
                        parent.foundCount++;
                        parent.updateStarDisplay();
                        break;
                }
            }
        }
    }

    /**
     * Shows the "-30" penalty text; the caller does not wait for it.
     */
    public void drawTime(int _x, int _y, B4XViewWrapper _p) throws Exception {
        ResumableSub_drawTime rsub = new ResumableSub_drawTime(this, _x, _y, _p);
        rsub.resume(ba, null);
    }

    /**
     * Penalty text flow: 0 places the label just below the time bar and animates it up to top 0
     * over 500 ms, and 1 removes it.
     */
    public static class ResumableSub_drawTime extends BA.ResumableSub {

        public ResumableSub_drawTime(b4xmainpage parent, int _x, int _y, B4XViewWrapper _p) {
            this.parent = parent;
            this._x = _x;
            this._y = _y;
            this._p = _p;
        }

        b4xmainpage parent;
        int _x;
        int _y;
        B4XViewWrapper _p;
        float _showw = 0f;
        float _showh = 0f;
        LabelWrapper _lb = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        _showw = parent._anotherprogressbar1.baseView.getWidth();
                        _showh = parent._anotherprogressbar1.baseView.getHeight();
                        _lb = new LabelWrapper();
                        _lb.Initialize(ba, "lb");
                        _lb.setVisible(true);
                        // The label has the bar's width and height and starts one bar height below
                        // the bar's top.
                        parent._panel1.AddView(_lb.getObject(), parent._anotherprogressbar1.baseView.getLeft(),
                                (int) (parent._anotherprogressbar1.baseView.getTop() + _showh), (int) _showw, (int) _showh);
                        // The text sits at the right edge, under the end of the bar.
                        _lb.setGravity(Gravity.RIGHT);
                        _lb.setTypeface(TypefaceWrapper.getFONTAWESOME());
                        _lb.setTextColor(Color.RED);
                        _lb.setTextSize(18.0F);
                        _lb.setText(BA.ObjectToCharSequence("-30"));
                        _lb.setPadding(new int[]{0, 0, 0, 0});
                        parent.applyShadowEffect(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lb.getObject()));
                        parent.shrinkTextToFit(_lb);
                        _lb.SetLayoutAnimated(500, parent._anotherprogressbar1.baseView.getLeft(), 0, (int) _showw, (int) _showh);
                        Common.Sleep(ba, this, 500);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _lb.RemoveView();
                        break;
                }
            }
        }
    }

    /**
     * Adds a black text shadow (radius 10, offset 2,2) and an elevation of 10, which setElevation
     * doubles to 20.
     */
    public String applyShadowEffect(B4XViewWrapper _b) throws Exception {
        ConcreteViewWrapper _v = AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _b.getObject());
        setShadowLayer(_v, 10.0F, 2.0F, 2.0F, Color.BLACK);
        setElevation(_b, 10.0, Color.BLACK);
        return "";
    }

    /**
     * Finds the largest text size, in whole steps down from the current one, at which the label's
     * text fits both its width and height, and returns that size truncated to an int.
     */
    public int shrinkTextToFit(LabelWrapper _lb) throws Exception {
        CanvasWrapper.BitmapWrapper _bm = new CanvasWrapper.BitmapWrapper();
        // The 1×1 dip bitmap only gives the canvas something to measure against; nothing is drawn
        // on it.
        _bm.InitializeMutable(Common.DipToCurrent(1), Common.DipToCurrent(1));
        CanvasWrapper _cvs = new CanvasWrapper();
        _cvs.Initialize2(_bm.getObject());
        float _w = _cvs.MeasureStringWidth(_lb.getText(), _lb.getTypeface(), _lb.getTextSize());
        float _h = _cvs.MeasureStringHeight(_lb.getText(), _lb.getTypeface(), _lb.getTextSize());
        // Lowers the size by 1 and measures again until both sizes fit. For example, text
        // measuring 70 wide in a 60-wide label drops 30, 29, … until the width is 60 or less.
        while (_w > _lb.getWidth() || _h > _lb.getHeight()) {
            _lb.setTextSize(_lb.getTextSize() - 1.0F);
            Common.LogImpl("01245195", "Modify Size:" + BA.NumberToString(_lb.getTextSize()), 0);
            _w = _cvs.MeasureStringWidth(_lb.getText(), _lb.getTypeface(), _lb.getTextSize());
            _h = _cvs.MeasureStringHeight(_lb.getText(), _lb.getTypeface(), _lb.getTextSize());
        }
        return (int) _lb.getTextSize();
    }

    /**
     * The interstitial event handlers only log the event and any error code.
     */
    public String _iad_adclosed() throws Exception {
        Common.LogImpl("05111809", "Closed", 0);
        return "";
    }

    public String _iad_adopened() throws Exception {
        Common.LogImpl("05177345", "Opened", 0);
        return "";
    }

    public String _iad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("05046273", "Failed: " + _errorcode, 0);
        return "";
    }

    public String _iad_receivead() throws Exception {
        Common.LogImpl("04980737", "IAd received. Now wait for the right moment to show the ad.", 0);
        return "";
    }

    /**
     * The event prefix MP routes media player events to handlers named MP_.
     */
    public String _init_music() throws Exception {
        musicPlayer.Initialize2(ba, "MP");
        return "";
    }

    /**
     * Runs before B4XPage_Created; the settings are read here so initViews can later set the
     * checkboxes from them.
     */
    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        Common.LogImpl("01179650", "Initialize", 0);
        loadSettings();
        _load_sound();
        _init_music();
        _load_music();
        // Uses this.ba, the context created in innerInitialize, not the caller's BA.
        adsHelper._initialize(this.ba);
        return "";
    }

    /**
     * Loads gameFont first because every buildTitleText and buildIconText call below uses it, then
     * adds shadows and captions to the views from the layout.
     */
    public String initViews() throws Exception {
        gameFont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("kenvector_future.ttf"));
        _button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04B)));
        applyShadowEffect(_button1);
        applyShadowEffect(_button2);
        applyShadowEffect(_label1);
        applyShadowEffect(_label2);
        // An exception from the time bar's label step is logged, and the rest of the view setup
        // still runs.
        try {
            applyShadowEffect(_anotherprogressbar1.baseView.GetView(1));
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("02359308", Common.LastException(ba).getMessage(), 0);
        }
        // These views get elevation only, with no text shadow.
        setElevation(_imageview2, 10.0, Color.BLACK);
        setElevation(_imageview3, 10.0, Color.BLACK);
        setElevation(_panel2, 10.0, Color.BLACK);
        setElevation(_panel3, 10.0, Color.BLACK);
        applyShadowEffect(_label10);
        applyShadowEffect(_checkbox1);
        applyShadowEffect(_checkbox2);
        applyShadowEffect(_checkbox3);
        applyShadowEffect(_button10);
        applyShadowEffect(_button11);
        _checkbox1.setText(BA.ObjectToCharSequence(buildIconText(BA.ObjectToString(Common.Chr(0xE04D)), "Sound").getObject()));
        _checkbox2.setText(BA.ObjectToCharSequence(buildIconText(BA.ObjectToString(Common.Chr(0xE405)), "Music").getObject()));
        _checkbox3.setText(BA.ObjectToCharSequence(buildIconText(BA.ObjectToString(Common.Chr(0xE62D)), "Vibration").getObject()));
        _button11.setText(BA.ObjectToCharSequence(buildUnderlinedText("Privacy Policy").getObject()));
        // The checkboxes show the flags read by loadSettings.
        if (soundOn == 1) {
            _checkbox1.setChecked(true);
        } else {
            _checkbox1.setChecked(false);
        }
        if (musicOn == 1) {
            _checkbox2.setChecked(true);
        } else {
            _checkbox2.setChecked(false);
        }
        if (vibrationOn == 1) {
            _checkbox3.setChecked(true);
        } else {
            _checkbox3.setChecked(false);
        }
        applyShadowEffect(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _label20.getObject()));
        _label20.setText(BA.ObjectToCharSequence(buildTitleText("HOLMES FINDS\nDIFFERENCES").getObject()));
        applyShadowEffect(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _button20.getObject()));
        applyShadowEffect(_button21);
        applyShadowEffect(_button22);
        _button22.setText(BA.ObjectToCharSequence(buildTitleText("More Apps").getObject()));
        applyShadowEffect(_label30);
        _label30.setText(BA.ObjectToCharSequence(buildTitleText("TIME'S UP").getObject()));
        applyShadowEffect(_label31);
        applyShadowEffect(_button30);
        _button30.setText(BA.ObjectToCharSequence(buildTitleText("WATCH AD TO GET +30 SECONDS").getObject()));
        applyShadowEffect(_button31);
        _button31.setText(BA.ObjectToCharSequence(buildTitleText("RESTART").getObject()));
        applyShadowEffect(_label40);
        applyShadowEffect(_label41);
        _label41.setText(BA.ObjectToCharSequence(buildTitleText("COMPLETED!").getObject()));
        applyShadowEffect(_label42);
        applyShadowEffect(_button40);
        _button40.setText(BA.ObjectToCharSequence(buildTitleText("CONTINUE").getObject()));
        return "";
    }

    /**
     * Loops the background track; it plays only when _play_music finds musicOn set.
     */
    public String _load_music() throws Exception {
        musicPlayer.Load(File.getDirAssets(), "music.ogg");
        musicPlayer.setLooping(true);
        return "";
    }

    /**
     * The pool allows up to 4 sounds at once; each Load returns the id that _play_sound later
     * receives.
     */
    public String _load_sound() throws Exception {
        soundPool.Initialize(4);
        errorSoundId = soundPool.Load(File.getDirAssets(), "error.wav");
        rightSoundId = soundPool.Load(File.getDirAssets(), "right.wav");
        winSoundId = soundPool.Load(File.getDirAssets(), "win.wav");
        failSoundId = soundPool.Load(File.getDirAssets(), "fail.wav");
        return "";
    }

    /**
     * Builds the banner from the helper's config map (keys native, width and height), then
     * requests the interstitial, rewarded and open ads with their event prefixes.
     */
    public String loadAds() throws Exception {
        Map _adsprm = adsHelper.loadAdConfig();
        bannerAd.Initialize2(ba, "BannerAd", "YOUR_BANNER_AD_UNIT_ID", _adsprm.Get("native"));
        // Pins the banner to the bottom edge. For example, with a 2000-pixel-high page and a
        // 150-pixel-high banner, the top is 1850.
        rootView.AddView(bannerAd.getObject(), 0,
                (int) (Common.PerYToCurrent(100.0F, ba) - BA.ObjectToNumber(_adsprm.Get("height"))),
                (int) BA.ObjectToNumber(_adsprm.Get("width")),
                (int) BA.ObjectToNumber(_adsprm.Get("height")));
        bannerAd.LoadAd();
        interstitialAd.Initialize(ba, "iad", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.LoadAd(ba);
        adsHelper.loadRewardedAd("YOUR_REWARD_AD_UNIT_ID", this, "RewardAd");
        adsHelper.loadOpenAd(openAdUnitId, this, "OpenAd");
        return "";
    }

    /**
     * A missing key reads as an empty string and selects the default: level 1 and every feature
     * switched on.
     */
    public String loadSettings() throws Exception {
        preferenceactivity.PreferenceManager _sp = new preferenceactivity.PreferenceManager();
        if (!_sp.GetString("fdplayLevel").equals("")) {
            // Stored values are parsed as doubles and truncated, so "3" and "3.0" both give 3; a
            // value that is not a number throws from parseDouble, and this method does not catch
            // it.
            level = (int) Double.parseDouble(_sp.GetString("fdplayLevel"));
        } else {
            level = 1;
        }
        Common.LogImpl("01638407", "playLevel:" + BA.NumberToString(level), 0);
        if (!_sp.GetString("fdMusic").equals("")) {
            musicOn = (int) Double.parseDouble(_sp.GetString("fdMusic"));
        } else {
            musicOn = 1;
        }
        Common.LogImpl("01638413", "playMusic:" + BA.NumberToString(musicOn), 0);
        if (!_sp.GetString("fdSound").equals("")) {
            soundOn = (int) Double.parseDouble(_sp.GetString("fdSound"));
        } else {
            soundOn = 1;
        }
        Common.LogImpl("01638419", "playSound:" + BA.NumberToString(soundOn), 0);
        if (!_sp.GetString("fdVibr").equals("")) {
            vibrationOn = (int) Double.parseDouble(_sp.GetString("fdVibr"));
        } else {
            vibrationOn = 1;
        }
        Common.LogImpl("01638425", "playVibr:" + BA.NumberToString(vibrationOn), 0);
        return "";
    }

    /**
     * Reads the file for the current level, loads both images scaled to their views, copies the
     * ten points and clears the found state.
     */
    public String loadLevelData() throws Exception {
        // On any exception the message is logged and the method returns; fields assigned before
        // the failing step keep their new values and the rest keep the previous level's, including
        // foundCount and foundList.
        try {
            levelData = File.ReadMap(File.getDirAssets(), Common.NumberFormat(level, 3, 0));
            _imageview2.SetBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), BA.ObjectToString(levelData.Get("p1")),
                    _imageview2.getWidth(), _imageview2.getHeight(), false).getObject());
            _imageview3.SetBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirAssets(), BA.ObjectToString(levelData.Get("p2")),
                    _imageview3.getWidth(), _imageview3.getHeight(), false).getObject());
            xCoords[1] = (int) BA.ObjectToNumber(levelData.Get("x1"));
            xCoords[2] = (int) BA.ObjectToNumber(levelData.Get("x2"));
            xCoords[3] = (int) BA.ObjectToNumber(levelData.Get("x3"));
            xCoords[4] = (int) BA.ObjectToNumber(levelData.Get("x4"));
            xCoords[5] = (int) BA.ObjectToNumber(levelData.Get("x5"));
            xCoords[6] = (int) BA.ObjectToNumber(levelData.Get("x6"));
            xCoords[7] = (int) BA.ObjectToNumber(levelData.Get("x7"));
            xCoords[8] = (int) BA.ObjectToNumber(levelData.Get("x8"));
            xCoords[9] = (int) BA.ObjectToNumber(levelData.Get("x9"));
            xCoords[10] = (int) BA.ObjectToNumber(levelData.Get("x10"));
            yCoords[1] = (int) BA.ObjectToNumber(levelData.Get("y1"));
            yCoords[2] = (int) BA.ObjectToNumber(levelData.Get("y2"));
            yCoords[3] = (int) BA.ObjectToNumber(levelData.Get("y3"));
            yCoords[4] = (int) BA.ObjectToNumber(levelData.Get("y4"));
            yCoords[5] = (int) BA.ObjectToNumber(levelData.Get("y5"));
            yCoords[6] = (int) BA.ObjectToNumber(levelData.Get("y6"));
            yCoords[7] = (int) BA.ObjectToNumber(levelData.Get("y7"));
            yCoords[8] = (int) BA.ObjectToNumber(levelData.Get("y8"));
            yCoords[9] = (int) BA.ObjectToNumber(levelData.Get("y9"));
            yCoords[10] = (int) BA.ObjectToNumber(levelData.Get("y10"));
            foundCount = 0;
            foundList.Initialize();
            foundList.Clear();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("01507359", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * The open ad handlers only log, in green.
     */
    public String _openad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("05308417", "OpenAd_FailedToReceiveAd ErrorCode=" + Common.SmartStringFormatter("", _errorcode), Color.GREEN);
        return "";
    }

    public String _openad_receivead() throws Exception {
        Common.LogImpl("05242881", "OpenAd_ReceiveAd", Color.GREEN);
        return "";
    }

    /**
     * Starts touch handling for the left panel; the Android touch event is not held up while the
     * sub waits.
     */
    public void _panel2_touch(int _action, float _x, float _y) throws Exception {
        ResumableSub_Panel2_Touch rsub = new ResumableSub_Panel2_Touch(this, _action, _x, _y);
        rsub.resume(ba, null);
    }

    /**
     * Touch flow for _panel2: an ACTION_DOWN during play vibrates, then either finds a point
     * (sound and star) or counts as a miss (error sound, shake and possible time penalty).
     */
    public static class ResumableSub_Panel2_Touch extends BA.ResumableSub {

        public ResumableSub_Panel2_Touch(b4xmainpage parent, int _action, float _x, float _y) {
            this.parent = parent;
            this._action = _action;
            this._x = _x;
            this._y = _y;
        }

        b4xmainpage parent;
        int _action;
        float _x;
        float _y;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 18;
                        // Only the down action counts, so moves and lifts of the same tap are
                        // ignored.
                        if (_action == MotionEvent.ACTION_DOWN) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 17;
                        // Taps outside play, such as while paused or after the level ends, do
                        // nothing.
                        if ((parent.pageState).equals("play")) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        parent._play_vibr();
                        break;
                    case 7:
                        this.state = 16;
                        if (parent.handleTouchHit(_x, _y)) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;
                    case 9:
                        this.state = 16;
                        parent._play_sound(parent.rightSoundId);
                        // drawStar receives panel-local coordinates and offsets them by _panel2's
                        // position.
                        parent.drawStar((int) _x, (int) _y, parent._panel2);
                        break;
                    case 11:
                        this.state = 12;
                        parent._play_sound(parent.errorSoundId);
                        // Shakes the image 5 degrees one way, then the other, then back to 0, 100
                        // ms each. The time penalty is checked as the swing back to 0 starts, about
                        // 200 ms after the touch.
                        parent._imageview2.SetRotationAnimated(100, 5.0F);
                        Common.Sleep(ba, this, 100);
                        this.state = 19;
                        return;
                    case 12:
                        this.state = 15;
                        // Strictly more than 30 seconds are needed: at 31 the penalty leaves 1,
                        // and at 30 or less no time is taken.
                        if (parent.timeLeft > 30) {
                            this.state = 14;
                        }
                        break;
                    case 14:
                        this.state = 15;
                        parent.drawTime((int) _x, (int) _y, parent._panel2);
                        parent.timeLeft -= 30;
                        break;
                    case 15:
                        this.state = 16;
                        break;
                    case 16:
                        this.state = 17;
                        break;
                    case 17:
                        this.state = 18;
                        break;
                    case 18:
                        this.state = -1;
                        break;
                    case 19:
                        this.state = 12;
                        parent._imageview2.SetRotationAnimated(100, -5.0F);
                        Common.Sleep(ba, this, 100);
                        this.state = 20;
                        return;
                    case 20:
                        this.state = 12;
                        // After the last 100 ms swing starts, resume goes to state 12 and the
                        // penalty check without waiting for it to finish.
                        parent._imageview2.SetRotationAnimated(100, 0.0F);
                        break;
                }
            }
        }
    }

    /**
     * Starts touch handling for the right panel.
     */
    public void _panel3_touch(int _action, float _x, float _y) throws Exception {
        ResumableSub_Panel3_Touch rsub = new ResumableSub_Panel3_Touch(this, _action, _x, _y);
        rsub.resume(ba, null);
    }

    /**
     * Same flow as ResumableSub_Panel2_Touch, with _imageview3 shaken and stars and penalty text
     * offset by _panel3's position; hit testing still scales by _imageview2's size.
     */
    public static class ResumableSub_Panel3_Touch extends BA.ResumableSub {

        public ResumableSub_Panel3_Touch(b4xmainpage parent, int _action, float _x, float _y) {
            this.parent = parent;
            this._action = _action;
            this._x = _x;
            this._y = _y;
        }

        b4xmainpage parent;
        int _action;
        float _x;
        float _y;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 18;
                        if (_action == MotionEvent.ACTION_DOWN) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 17;
                        if ((parent.pageState).equals("play")) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        parent._play_vibr();
                        break;
                    case 7:
                        this.state = 16;
                        if (parent.handleTouchHit(_x, _y)) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;
                    case 9:
                        this.state = 16;
                        parent._play_sound(parent.rightSoundId);
                        parent.drawStar((int) _x, (int) _y, parent._panel3);
                        break;
                    case 11:
                        this.state = 12;
                        parent._play_sound(parent.errorSoundId);
                        parent._imageview3.SetRotationAnimated(100, 5.0F);
                        Common.Sleep(ba, this, 100);
                        this.state = 19;
                        return;
                    case 12:
                        this.state = 15;
                        if (parent.timeLeft > 30) {
                            this.state = 14;
                        }
                        break;
                    case 14:
                        this.state = 15;
                        parent.drawTime((int) _x, (int) _y, parent._panel3);
                        parent.timeLeft -= 30;
                        break;
                    case 15:
                        this.state = 16;
                        break;
                    case 16:
                        this.state = 17;
                        break;
                    case 17:
                        this.state = 18;
                        break;
                    case 18:
                        this.state = -1;
                        break;
                    case 19:
                        this.state = 12;
                        parent._imageview3.SetRotationAnimated(100, -5.0F);
                        Common.Sleep(ba, this, 100);
                        this.state = 20;
                        return;
                    case 20:
                        this.state = 12;
                        parent._imageview3.SetRotationAnimated(100, 0.0F);
                        break;
                }
            }
        }
    }

    /**
     * Pauses whatever musicOn is; used when the page is hidden.
     */
    public String _pause_music() throws Exception {
        musicPlayer.Pause();
        return "";
    }

    /**
     * Follows musicOn: on starts or continues playback, and off pauses only if the track is
     * playing.
     */
    public String _play_music() throws Exception {
        if (musicOn == 1) {
            musicPlayer.Play();
        } else if (musicPlayer.IsPlaying()) {
            musicPlayer.Pause();
        }
        return "";
    }

    /**
     * Full volume on both channels, priority 1, no repeat and normal rate, and only when soundOn
     * is 1.
     */
    public String _play_sound(int _soundid) throws Exception {
        if (soundOn == 1) {
            soundPool.Play(_soundid, 1.0F, 1.0F, 1, 0, 1.0F);
        }
        return "";
    }

    /**
     * A 50 ms pulse when vibrationOn is 1.
     */
    public String _play_vibr() throws Exception {
        if (vibrationOn == 1) {
            Phone.PhoneVibrate.Vibrate(ba, 50L);
        }
        return "";
    }

    /**
     * The rewarded ad load handlers only log, in green.
     */
    public String _rewardad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("05439489", "RewardAd_FailedToReceiveAd ErrorCode=" + Common.SmartStringFormatter("", _errorcode), Color.GREEN);
        return "";
    }

    public String _rewardad_receivead() throws Exception {
        Common.LogImpl("05373953", "RewardAd_ReceiveAd", Color.GREEN);
        return "";
    }

    /**
     * Reads the reward's amount and type by reflection for the log, and grants extra time only
     * when the player is on the time's-up panel.
     */
    public String _rewardad_rewarded(Object _item) throws Exception {
        Common.LogImpl("05505025", "RewardAd_Rewarded", Color.GREEN);
        JavaObject _jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _item);
        int _amount = (int) BA.ObjectToNumber(_jo.RunMethod("getAmount", (Object[]) Common.Null));
        String _type = BA.ObjectToString(_jo.RunMethod("getType", (Object[]) Common.Null));
        Common.LogImpl("05505029", "Rewarded: " + BA.NumberToString(_amount) + " -> " + _type, 0);
        if ((pageState).equals("fail")) {
            _panel30.setVisible(false);
            // Play resumes with 30 seconds while timeLimit stays 300, so the bar shows 30 × 100 /
            // 300 = 10%.
            timeLeft = 30;
            pageState = "play";
            _button1.setVisible(false);
            _button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04C)));
            _button1.SetVisibleAnimated(500, true);
            showPageForState();
        }
        // Requests the next rewarded ad so that a later fail can show the offer button again.
        adsHelper.loadRewardedAd("YOUR_REWARD_AD_UNIT_ID", this, "RewardAd");
        return "";
    }

    public String _rewardedinterstitialad_failedtoreceivead(String _errorcode) throws Exception {
        Common.LogImpl("05636097", "RewardedInterstitialAd_FailedToReceiveAd ErrorCode=" + Common.SmartStringFormatter("", _errorcode), Color.GREEN);
        return "";
    }

    public String _rewardedinterstitialad_receivead() throws Exception {
        Common.LogImpl("05570561", "RewardInterstitialAd_ReceiveAd", Color.GREEN);
        return "";
    }

    /**
     * Only logs the reward; no game state changes.
     */
    public String _rewardedinterstitialad_rewarded(Object _item) throws Exception {
        Common.LogImpl("05701633", "RewardedInterstitialAd_Rewarded", Color.GREEN);
        JavaObject _jo = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _item);
        int _amount = (int) BA.ObjectToNumber(_jo.RunMethod("getAmount", (Object[]) Common.Null));
        String _type = BA.ObjectToString(_jo.RunMethod("getType", (Object[]) Common.Null));
        Common.LogImpl("05701637", "Rewarded: " + BA.NumberToString(_amount) + " -> " + _type, 0);
        return "";
    }

    /**
     * Writes all four values as number strings under the same keys that loadSettings reads.
     */
    public String saveSettings() throws Exception {
        preferenceactivity.PreferenceManager _sp = new preferenceactivity.PreferenceManager();
        _sp.SetString("fdplayLevel", BA.NumberToString(level));
        _sp.SetString("fdMusic", BA.NumberToString(musicOn));
        _sp.SetString("fdSound", BA.NumberToString(soundOn));
        _sp.SetString("fdVibr", BA.NumberToString(vibrationOn));
        return "";
    }

    /**
     * Child view 1 of the bar's base view is its text label; setting size 22 and easing to 18 over
     * 200 ms makes it pulse on each update.
     */
    public String setProgressLabel(anotherprogressbar _bar, String _text, int _color) throws Exception {
        B4XViewWrapper _label = _bar.baseView.GetView(1);
        _label.setTextColor(_color);
        _label.setText(BA.ObjectToCharSequence(_text));
        _label.setTextSize(22.0F);
        _label.SetTextSizeAnimated(200, 18.0F);
        return "";
    }

    /**
     * Calls the view's setElevation by reflection with twice the given value; for example, 10
     * becomes 20.
     */
    public String setElevation(B4XViewWrapper _view, double _elevation, int _color) throws Exception {
        AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject())
                .RunMethod("setElevation", new Object[]{(float) (_elevation * 2.0)});
        return "";
    }

    /**
     * Sets the remaining time and its limit; the bar changes only on the next updateTimeBar.
     */
    public String setTime(int _left, int _limit) throws Exception {
        timeLeft = _left;
        timeLimit = _limit;
        return "";
    }

    /**
     * Calls the view's setShadowLayer by reflection with the explicit signature (float, float,
     * float, int) so the right overload is matched.
     */
    public String setShadowLayer(ConcreteViewWrapper _view, float _radius, float _dx, float _dy, int _color) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _view.getObject();
        _r.RunMethod4("setShadowLayer", new Object[]{_radius, _dx, _dy, _color},
                new String[]{"java.lang.float", "java.lang.float", "java.lang.float", "java.lang.int"});
        return "";
    }

    /**
     * Builds ten glyphs, each followed by a space: the first foundCount use 0xF005 and the rest
     * use 0xF006. For example, foundCount 3 gives three of the first and seven of the second.
     */
    public String updateStarDisplay() throws Exception {
        String _stars = "";
        for (int _i = 1; _i <= 10; _i++) {
            if (_i > foundCount) {
                _stars = _stars + BA.ObjectToString(Common.Chr(0xF006)) + " ";
            } else {
                _stars = _stars + BA.ObjectToString(Common.Chr(0xF005)) + " ";
            }
        }
        _label1.setText(BA.ObjectToCharSequence(_stars));
        shrinkTextToFit(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), _label1.getObject()));
        return "";
    }

    /**
     * Shows the interstitial only if one is ready, and always requests the next one once the ad
     * object is initialized.
     */
    public String showInterstitial() throws Exception {
        if (interstitialAd.IsInitialized()) {
            if (interstitialAd.getReady()) {
                interstitialAd.Show(ba);
            } else {
                Common.LogImpl("04259845", "no Iad is available", 0);
            }
            interstitialAd.LoadAd(ba);
        }
        return "";
    }

    /**
     * Shows the panel for pageState and hides the others; the idle states (frontpageidle,
     * settingsidle, idle) match no case and change nothing.
     */
    public String showPageForState() throws Exception {
        switch (BA.switchObjectToInt(pageState, "frontpage", "settings", "init", "pause", "play", "win", "fail")) {
            case 0:
                _panel1.setVisible(false);
                _panel10.setVisible(false);
                _panel30.setVisible(false);
                _panel40.setVisible(false);
                _panel50.setVisible(false);
                _button20.setText(BA.ObjectToCharSequence(buildTitleText("LEVEL " + BA.NumberToString(level)).getObject()));
                _panel20.SetVisibleAnimated(1000, true);
                break;
            case 1:
                _panel1.setVisible(false);
                _panel20.setVisible(false);
                _panel30.setVisible(false);
                _panel40.setVisible(false);
                _panel50.setVisible(false);
                _label10.setText(BA.ObjectToCharSequence(buildTitleText("SETTINGS").getObject()));
                _button10.setText(BA.ObjectToCharSequence(buildTitleText("OK").getObject()));
                _panel10.SetVisibleAnimated(1000, true);
                break;
            case 2:
                _panel10.setVisible(false);
                _panel20.setVisible(false);
                _panel30.setVisible(false);
                _panel40.setVisible(false);
                _panel50.setVisible(false);
                // Level label and pause glyph are reset for the new attempt.
                _label2.setText(BA.ObjectToCharSequence("LV " + BA.NumberToString(level)));
                _button1.setText(BA.ObjectToCharSequence(Common.Chr(0xF04C)));
                // Clears the found-point markers that handleTouchHit added during the previous
                // attempt.
                _panel2.RemoveAllViews();
                _panel3.RemoveAllViews();
                _panel1.SetVisibleAnimated(1000, true);
                break;
            // Pause shows the settings panel over the game with pause captions; the game panel
            // stays visible beneath it.
            case 3:
                _label10.setText(BA.ObjectToCharSequence(buildTitleText("PAUSE").getObject()));
                _button10.setText(BA.ObjectToCharSequence(buildTitleText("CONTINUE").getObject()));
                if (!_panel10.getVisible()) {
                    _panel10.SetVisibleAnimated(1000, true);
                }
                break;
            // Back in play only the pause panel is hidden, and only if it is showing.
            case 4:
                if (_panel10.getVisible()) {
                    _panel10.SetVisibleAnimated(1000, false);
                }
                break;
            case 5:
                _label40.setText(BA.ObjectToCharSequence(buildTitleText("LEVEL " + BA.NumberToString(level)).getObject()));
                // The button text depends on whether a file for level + 1 exists, matching what
                // _button40_click does.
                if (hasNextLevel()) {
                    _button40.setText(BA.ObjectToCharSequence(buildTitleText("CONTINUE").getObject()));
                } else {
                    _button40.setText(BA.ObjectToCharSequence(buildTitleText("FINISHED").getObject()));
                }
                if (!_panel40.getVisible()) {
                    _panel40.setVisible(true);
                }
                if (!_panel50.getVisible()) {
                    _panel50.setVisible(true);
                }
                // An interstitial is shown on every win when one is ready.
                showInterstitial();
                break;
            case 6:
                // The offer button appears only when a rewarded ad is already loaded.
                if (adsHelper.isRewardedAdReady()) {
                    _button30.setVisible(true);
                } else {
                    _button30.setVisible(false);
                }
                if (!_panel30.getVisible()) {
                    _panel30.SetVisibleAnimated(1000, true);
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Shows a rewarded interstitial if one is ready; otherwise it only requests one, and the
     * player must try again.
     */
    public String watchRewardedInterstitial() throws Exception {
        if (adsHelper.isRewardedInterstitialReady()) {
            adsHelper.showRewardedInterstitial();
        } else {
            Common.LogImpl("04325380", "wait... loading reward ad", 0);
            adsHelper.loadRewardedInterstitialAd("ca-app-pub-3940256099942544/5354046379", this, "RewardedInterstitialAd");
        }
        return "";
    }

    /**
     * Shows the rewarded ad if one is ready; otherwise it only starts a load, and _button30 stays
     * as it is until the next fail.
     */
    public String watchRewardAdForTime() throws Exception {
        if (adsHelper.isRewardedAdReady()) {
            adsHelper.showRewardedAd();
        } else {
            Common.LogImpl("04390916", "wait... loading reward ad", 0);
            adsHelper.loadRewardedAd("YOUR_REWARD_AD_UNIT_ID", this, "RewardAd");
        }
        return "";
    }

    /**
     * Bar percentage is timeLeft × 100 / timeLimit, truncated; for example, 150 of 300 gives 50.
     */
    public String updateTimeBar() throws Exception {
        _anotherprogressbar1.setProgress((int) (timeLeft * 100 / (double) timeLimit));
        String _text = BA.ObjectToString(Common.Chr(0xF017)) + " " + BA.NumberToString(timeLeft);
        // The label turns red below 30 seconds.
        if (timeLeft < 30) {
            setProgressLabel(_anotherprogressbar1, _text, Color.RED);
        } else {
            setProgressLabel(_anotherprogressbar1, _text, Color.BLACK);
        }
        return "";
    }

    public String _stop_music() throws Exception {
        musicPlayer.Stop();
        return "";
    }

    /**
     * Timer-driven state machine. frontpage and settings show their panel once and move to an idle
     * state, frontpageidle spins the front image, init starts the level, play counts down, and
     * fail and win animate their panels. pause, settingsidle and idle do nothing.
     */
    public String _timer1_tick() throws Exception {
        switch (BA.switchObjectToInt(pageState, "frontpage", "frontpageidle", "settings",
                "settingsidle", "init", "play", "pause", "fail", "win", "idle")) {
            case 0:
                showPageForState();
                pageState = "frontpageidle";
                break;
            case 1:
                // The animation target grows 10 degrees per tick, so the image turns slowly and
                // without end.
                _imageview20.SetRotationAnimated(1000, spinAngle);
                spinAngle += 10;
                break;
            case 2:
                showPageForState();
                pageState = "settingsidle";
                break;
            // Starting a level in this order loads its data, sets a 300-second limit, resets the
            // stars and shows the game panel before play begins on the following tick.
            case 4:
                loadLevelData();
                setTime(300, 300);
                updateStarDisplay();
                showPageForState();
                // A failure to send the analytics event is logged, and play still starts.
                try {
                    starter.analytics.SendEvent("level_start", Common.createMap(new Object[]{"level", level}));
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("02424856", Common.LastException(ba).getMessage(), 0);
                }
                pageState = "play";
                break;
            case 5:
                timeLeft--;
                updateTimeBar();
                // Switching to fail stops this case from running again, so the fail sound plays
                // once.
                if (timeLeft <= 0) {
                    pageState = "fail";
                    _play_sound(failSoundId);
                    showPageForState();
                }
                break;
            case 7:
                // The text size is compared exactly with 128, so any other starting size grows to
                // 128 first and then swings between 128 and 100.
                if (_label31.getTextSize() == 128.0F) {
                    _label31.SetTextSizeAnimated(900, 100.0F);
                } else {
                    _label31.SetTextSizeAnimated(900, 128.0F);
                }
                break;
            case 8:
                if (_label42.getTextSize() == 128.0F) {
                    _label42.SetTextSizeAnimated(900, 100.0F);
                } else {
                    _label42.SetTextSizeAnimated(900, 128.0F);
                }
                _imageview40.SetRotationAnimated(1000, heartAngle);
                heartAngle += 10;
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Handles only B4XPAGE_CREATED directly; every other name returns SubNotFound so the BA looks
     * it up in its own method table.
     */
    @Override
    public Object callSub(String s, Object o, Object[] os) throws Exception {
        BA.senderHolder.set(o);
        if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) os[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty handlers named after the events awaited with WaitFor (complete, mobileads_ready,
     * msgbox_result); the results reach the waiting resumable subs instead.
     */
    public void _complete(boolean z) throws Exception {}

    public void _mobileads_ready() throws Exception {}

    public void _msgbox_result(int i) throws Exception {}
}
