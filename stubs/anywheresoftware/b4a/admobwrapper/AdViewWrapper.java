// Stand-in for the AdMob library (an ad SDK, not rebuilt): a grey "Ad" banner, and ads that load and show at once.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    private BA ba;
    private String eventName;

    public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
        this.ba = ba;
        this.eventName = eventName;
        TextView tv = new TextView(ba.context);
        tv.setText("Ad");
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(0xFF333333);
        tv.setTextColor(Color.WHITE);
        setObject(tv);
    }

    /**
     * This stub raises ReceiveAd on the next main-looper turn without any request, so a banner
     * never fails to load. The real AdMob library requests an ad over the network, and that
     * request can fail.
     */
    public void LoadAd() {
        BA.post(() -> ba.raiseEvent(this, eventName + "_ReceiveAd"), 0);
    }

    public static class InterstitialAdWrapper extends AbsObjectWrapper<Object> {
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.eventName = eventName;
            setObject(String.valueOf(adUnitId));
        }

        public void LoadAd(BA ba) {
            ready = true;
            BA.post(() -> ba.raiseEvent(this, eventName + "_ReceiveAd"), 0);
        }

        public boolean getReady() {
            return ready;
        }

        public void Show(BA ba) {
            if (!ready) {
                return;
            }
            ready = false;
            Common.LogImpl("9000001", "Interstitial shown", 0);
            BA.post(() -> {
                ba.raiseEvent(this, eventName + "_AdOpened");
                ba.raiseEvent(this, eventName + "_AdClosed");
            }, 0);
        }
    }

    public static class MobileAdsWrapper {
        public Object Initialize(BA ba) {
            BA.post(() -> ba.raiseEvent(this, "MobileAds_Ready"), 0);
            return this;
        }
    }
}
