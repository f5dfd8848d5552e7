// Stand-in for the app's consent and ads helper (wraps the ad and consent SDKs, not rebuilt): consent is obtained at once, ads load at once.
package com.obtafen.holmes.finds.differences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class adshelper {
    private static final String CONSENT_KEY = "adshelper_consent";
    private BA ba;
    private final Ad rewarded = new Ad();
    private final Ad rewardedInterstitial = new Ad();
    private final Ad openAd = new Ad();

    /** One kind of ad: whether it is ready, and where its events go. */
    private static class Ad {
        boolean ready;
        String adUnitId;
        Object target;
        String eventName;
    }

    /**
     * Amount and type are fixed here, while a real ad's reward comes from the ad unit's settings.
     */
    public static class RewardItem {
        public int getAmount() {
            return 30;
        }

        public String getType() {
            return "seconds";
        }
    }

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    private SharedPreferences prefs() {
        Context context = ba.context;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getConsentStatus() {
        return prefs().getString(CONSENT_KEY, "UNKNOWN");
    }

    private Common.ResumableSubWrapper completed() {
        BA.ResumableSub rsub = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                Common.ReturnFromResumableSub(this, true);
            }
        };
        BA.resumeSub(rsub, ba, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public Common.ResumableSubWrapper showConsent(boolean force) {
        Common.LogImpl("9000201", "Consent form shown", 0);
        prefs().edit().putString(CONSENT_KEY, "OBTAINED").apply();
        return completed();
    }

    public Common.ResumableSubWrapper showPrivacyOptions() {
        Common.LogImpl("9000202", "Privacy options shown", 0);
        return completed();
    }

    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    public Map loadAdConfig() {
        Map config = new Map();
        config.Initialize();
        config.Put("native", "BANNER");
        config.Put("width", ((Activity) ba.context).findViewById(android.R.id.content).getWidth());
        config.Put("height", Common.DipToCurrent(50));
        return config;
    }

    private void load(Ad ad, String adUnitId, Object target, String eventName) {
        ad.ready = true;
        ad.adUnitId = adUnitId;
        ad.target = target;
        ad.eventName = eventName;
        BA targetBA = ((B4AClass) target).getBA();
        BA.post(() -> targetBA.raiseEvent(this, eventName + "_ReceiveAd"), 0);
    }

    public void loadRewardedAd(String adUnitId, Object target, String eventName) {
        load(rewarded, adUnitId, target, eventName);
    }

    public void loadRewardedInterstitialAd(String adUnitId, Object target, String eventName) {
        load(rewardedInterstitial, adUnitId, target, eventName);
    }

    public void loadOpenAd(String adUnitId, Object target, String eventName) {
        load(openAd, adUnitId, target, eventName);
    }

    public boolean isRewardedAdReady() {
        return rewarded.ready;
    }

    public boolean isRewardedInterstitialReady() {
        return rewardedInterstitial.ready;
    }

    private void showRewarding(Ad ad, String message) {
        if (!ad.ready) {
            return;
        }
        ad.ready = false;
        Common.LogImpl("9000203", message, 0);
        BA targetBA = ((B4AClass) ad.target).getBA();
        String eventName = ad.eventName;
        BA.post(() -> targetBA.raiseEvent(this, eventName + "_Rewarded", new RewardItem()), 0);
    }

    public void showRewardedAd() {
        showRewarding(rewarded, "Rewarded ad shown");
    }

    public void showRewardedInterstitial() {
        showRewarding(rewardedInterstitial, "Rewarded interstitial shown");
    }

    public void onBackground() {
    }

    public void onForeground(int minimumMinutes) {
        if (!openAd.ready) {
            return;
        }
        openAd.ready = false;
        Common.LogImpl("9000204", "App open ad shown", 0);
        load(openAd, openAd.adUnitId, openAd.target, openAd.eventName);
    }
}
