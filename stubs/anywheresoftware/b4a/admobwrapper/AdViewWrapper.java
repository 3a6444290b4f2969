// Stand-in for the ad library: no ad network here. A load answers receivead after a short delay, as a fetch
// would (failedtoreceivead only when a test's own call sets failure); a banner is a plain placeholder view, and
// Show displays a plain placeholder ad.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";
    /** Set only by a test: every load then fails with this message. */
    public static String failure;
    static final int LOAD_MILLIS = 1000;

    public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
        // adUnitId and size are ignored here, and no ad is requested; the ad library instead
        // fetches a banner of that size for that unit.
        Initialize(ba, eventName);
    }

    @Override
    protected TextView create(Context context) {
        TextView v = new TextView(context);
        v.setText("Ad");
        v.setTextColor(0xFFFFFFFF);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    public void LoadAd() {
        load(ba, eventName, this, null);
    }

    static void load(BA ba, String event, Object sender, FullScreenAd ad) {
        BA.handler.postDelayed(() -> {
            if (failure != null) {
                ba.raiseEvent(sender, event + "_failedtoreceivead", failure);
            } else {
                if (ad != null)
                    ad.ready = true;
                ba.raiseEvent(sender, event + "_receivead");
            }
        }, LOAD_MILLIS);
    }

    /** A placeholder full-screen ad: a dialog; a rewarded one pays out only when watched to the end. */
    public abstract static class FullScreenAd {
        BA ba;
        String eventName;
        boolean ready;

        void init(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public boolean getReady() {
            return ready;
        }

        void show(boolean rewarded) {
            ready = false;
            Msgbox.show(ba, "Placeholder ad", "Ad", rewarded ? "Watch to the end" : "", "", "Close", null, null, true,
                    r -> {
                        if (r == DialogResponse.POSITIVE)
                            ba.raiseEvent(this, eventName + "_rewarded", (Object) null);
                        else
                            ba.raiseEvent(this, eventName + "_adclosed");
                    });
        }
    }

    public static class InterstitialAdWrapper extends FullScreenAd {
        public void Initialize(BA ba, String eventName, String adUnitId) {
            init(ba, eventName);
        }

        public void LoadAd() {
            load(ba, eventName, this, this);
        }

        public void Show() {
            show(false);
        }
    }

    public static class RewardedVideoAdWrapper extends FullScreenAd {
        public void Initialize(BA ba, String eventName) {
            init(ba, eventName);
        }

        public void LoadAd(String adUnitId) {
            // adUnitId is ignored here; the ad library loads the rewarded ad of that unit.
            load(ba, eventName, this, this);
        }

        public void Show() {
            show(true);
        }
    }
}
