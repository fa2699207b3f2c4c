package app.ui.listeners;

import ad.LoadingDialog;

import ads.interstitial.RewardGrantCallback;
import ads.interstitial.RewardedAdManager;
import ads.interstitial.RewardedAdLoader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import dialogs.CastDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
                    activity.TimerDialogOnComplete.dismiss();
                } catch (Exception exception) {
                    // do nothing
                }
                if (RewardedAdManager.rewardedAd != null) {
                    RewardedAdManager.showAd(activity, new TimeLimitBrowserAction(activity));
                }
                else {
                    // The time limit is lifted only by a granted reward: no ad (false) goes on to nothing.
                    Function1<Boolean, Unit> callback = granted -> {
                        if (granted) new TimeLimitBrowserAction(activity).invoke();
                        return Unit.INSTANCE;
                    };
                    if (RewardedAdManager.rewardedAd == null) {
                        LoadingDialog.show(activity);
                        String adUnitId = activity.getString(R.string.rewarded_interstitial);
                        AdRequest adRequest = RewardedAdManager.adManager;
                        RewardedAdLoader loadCallback = new RewardedAdLoader(activity, callback);
                        // The Mobile Ads SDK checks the ad unit id, the request and the main thread
                        // itself, and chooses where to load.
                        RewardedAd.load(activity, adUnitId, adRequest, loadCallback);
                        // One main-looper Handler is created lazily and reused on later clicks.
                        if (RewardedAdManager.mainHandler == null) {
                            RewardedAdManager.mainHandler = new Handler(Looper.getMainLooper());
                        }

                        Handler handler;
                        if ((handler = RewardedAdManager.mainHandler) != null) {
                            // Posts the load timeout to the main thread after 40000 ms (40 s); the
                            // loader clears the handler's callbacks once the ad loads or fails.
                            handler.postDelayed(new RewardedLoadTimeout(activity, callback), 40000L);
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
