package app.ui.listeners;

import ad.LoadingDialog;

import ads.interstitial.RewardGrantCallback;
import ads.interstitial.RewardedAdManager;
import ads.RewardedLoadCallback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.z0_2;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

import cb.e0_2;
import cb.j5_2;
import cb.p5_2;
import cb.t5_2;
import cb.y_2;

import dialogs.CastDialogs;

/**
 * Click handler shared by two buttons. Action 0 dismisses the timer dialog and then shows or loads
 * a rewarded ad; any other value opens the device dialog.
 */
public final class ActionClickListener implements View.OnClickListener{
    public final int action;
    public final MainActivity activity;
    @Override
    public final void onClick(View it) {
        switch (action){
            case 0->{
                MainActivity activity = this.activity;
                // Any exception from dismissing, such as a timerDialog that was never created, is
                // ignored so the ad step still runs.
                try {
                    activity.timerDialog.dismiss();
                } catch (Exception exception) {
                    // do nothing
                }
                if (RewardedAdManager.rewardedAd != null) {
                    RewardedAdManager.showAd(activity, new TimeLimitBrowserAction(activity));
                }
                else {
                    RewardedAdCallback callback = new RewardedAdCallback(activity);
                    if (RewardedAdManager.rewardedAd == null) {
                        LoadingDialog.show(activity);
                        String adUnitId = activity.getString(R.string.rewarded_interstitial);
                        o9.e_2 adRequest = RewardedAdManager.adRequest;
                        RewardedLoadCallback loadCallback = new RewardedLoadCallback(activity, callback);
                        // Per their messages, these checks reject a null ad unit id or request and
                        // require the main UI thread. They run before any load is started.
                        ra.m_2.j(adUnitId, "AdUnitId cannot be null.");
                        ra.m_2.j(adRequest, "AdRequest cannot be null.");
                        ra.m_2.e("#008 Must be called on the main UI thread.");
                        y_2.a(activity);
                        // Load in the background when the SDK flags allow it, else on the UI thread
                        if ((Boolean) e0_2.j.c() && (Boolean) u9.q_2.d.c.a(y_2.m)) {
                            p5_2.b.execute(new ba.c_2(activity, adUnitId, adRequest, loadCallback));
                        } else {
                            t5_2.b("Loading on UI thread");
                            new j5_2(activity, adUnitId).c(adRequest.a, loadCallback);
                        }
                        // One main-looper Handler is created lazily and reused on later clicks.
                        if (RewardedAdManager.mainHandler == null) {
                            RewardedAdManager.mainHandler = new Handler(Looper.getMainLooper());
                        }

                        Handler handler;
                        if ((handler = RewardedAdManager.mainHandler) != null) {
                            // Posts z0_2 with the callback and code 5 to the main thread after
                            // 40000 ms (40 s). It is posted whether or not the load has finished
                            // by then, and nothing here cancels it.
                            handler.postDelayed(new z0_2(callback,5), 40000L);
                        }

                    } else {
                        Log.d("RewardedTAG", "Ad already loaded.");
                        RewardedAdManager.showAd(activity, new RewardGrantCallback(callback));
                    }

                }
            }
            default -> {
                MainActivity mainActivity = activity;
                CastDialogs.showDeviceDialog(mainActivity);
            }
        }
    } public ActionClickListener(MainActivity activity,int action){
        this.action = action;
        this.activity = activity;
    }
}
