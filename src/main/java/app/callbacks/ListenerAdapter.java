/*
 * Routes many unrelated callbacks through one adapter that holds a single target object: camera
 * session setup, billing results, activity results, deferred-listener registration, remote-config
 * activation, a service start and a timer tick. Each callback method casts target to the type it
 * needs, so an instance works only for callbacks that match the target it was built with, and any
 * other call throws ClassCastException. kind is read only by onActivityResult, where it chooses
 * between the main activity's screen-cast permission, the home fragment's permission request and
 * the mirroring fragment's overlay check. No state is kept besides the two final fields.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import service.IntentAction;

import app.ui.binding.HomeMiraBinding;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.core.camBrush.FloatingService;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.funsol.iap.billing.model.ErrorType;

import ads.AdUnitIds;

import app.billing.BillingCallback;
import app.billing.BillingManager;

import config.ConfigActivationCallback;
import config.ConfigContainer;
import config.ConfigParameterHandler;
import config.RemoteConfig;


import deferred.DeferredHandler;
import deferred.DeferredSource;
import deferred.PendingDeferred;


import functions.ResultFunction;

import impl.CaptureConfig;
import impl.DeferredSurface;
import impl.SessionConfig;
import impl.SessionProcessorSurface;

import info.dvkr.screenstream.common.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

import listeners.DialogClickListener;
import listeners.DialogConfirmListener;

import logging.AppLog;

import mirroring.ServiceCallback;

import providers.DeferredProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.core.util.Preconditions;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ListenerAdapter<T> implements ResultFunction, OnSuccessListener<Object>, ActivityResultCallback<T>, TimerUtil.TimerListener, ServiceCallback, DeferredSource {
    /**
     * Branch selector for onActivityResult: 2 and 3 pick their own cases, and any other value
     * takes the overlay case.
     */
    public final int kind;
    /**
     * Owner the callbacks act on; its runtime type has to match the callback being invoked.
     */
    public final Object target;

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Finishes session setup once configuration completes: checks the session is in state 2, wraps
     * its surfaces into a SessionProcessorConfig, reports onStarted, moves to state 3, and then
     * applies any pending session config and pending capture config. Returns null, so the produced
     * future carries no value.
     */
    @Override
    public final Object onSessionConfigured(Object result) {
        ProcessingSession session = (ProcessingSession) this.target;
        SessionProcessor processor = session.sessionProcessor;
        // Any other state throws IllegalStateException with the state in its message, e.g.
        // "Invalid state state:1".
        Preconditions.checkState(session.state == 2,
                new StringBuilder("Invalid state state:").append(session.state)
                .toString());
        List<DeferredSurface> surfaces = session.captureSession.getSurfaces();
        ArrayList<SessionProcessorSurface> processorSurfaces = new ArrayList<>();
        for (DeferredSurface surface : surfaces) {
            // Every surface must be a SessionProcessorSurface; the first one that isn't throws
            // IllegalStateException before any session field changes.
            Preconditions.checkState(surface instanceof SessionProcessorSurface, "Surface must be SessionProcessorSurface");
            processorSurfaces.add((SessionProcessorSurface) surface);
        }
        session.processorConfig = new SessionProcessorConfig(processor, processorSurfaces);
        session.stateListener.onStarted();
        // State becomes 3 before the pending work below is applied.
        session.state = 3;
        SessionConfig pendingConfig = session.pendingSessionConfig;
        if (pendingConfig != null) {
            session.setSessionConfig(pendingConfig);
        }
        if (session.pendingCaptureConfig != null) {
            List captureConfigs = Arrays.asList(new CaptureConfig[]{session.pendingCaptureConfig});
            // Cleared before issuing, so the queued capture config is handed over only once.
            session.pendingCaptureConfig = null;
            session.issueCaptureRequests(captureConfigs);
        }
        return null;
    }

    /**
     * Maps a billing response code to a log line and a BillingCallback event; code 0 handles each
     * returned purchase and then reports owned purchases, while every other code reports an
     * ErrorType. The callback is fetched fresh in each branch and skipped when none is registered.
     */
    public final void onBillingResult(BillingResult billingResult, List list) {
        BillingManager manager = (BillingManager) this.target;
        switch (billingResult.getResponseCode()) {
            // Both -3 and -1 report SERVICE_DISCONNECTED.
            case -3:
            case -1:
                {
                    manager.log("Initialization error: service disconnected/timeout. Trying to reconnect...");
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.SERVICE_DISCONNECTED);
                    }
                    break;
                }
            case 0:
                // With a null list, a success code does nothing, not even onPurchasesLoaded; an
                // empty list skips the loop but still reports owned purchases.
                if (list != null) {
                    for (Purchase purchase : (List<Purchase>) list) {
                        manager.log("purchases --> " + purchase.getOrderId());
                        // Each purchase goes through handlePurchase before the owned list is
                        // reported below.
                        BillingManager.handlePurchase(manager, purchase);
                    }
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onPurchasesLoaded(BillingManager.getOwnedPurchases());
                    }
                }
                break;
            case 1:
                {
                    manager.log(new StringBuilder("User pressed back or canceled a dialog. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.USER_CANCELED);
                    }
                    break;
                }
            case 2:
                {
                    manager.log(new StringBuilder("Network connection is down. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.SERVICE_UNAVAILABLE);
                    }
                    break;
                }
            case 3:
                {
                    manager.log(new StringBuilder("Billing API version is not supported for the type requested. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.BILLING_UNAVAILABLE);
                    }
                    break;
                }
            case 4:
                {
                    manager.log(new StringBuilder("Requested product is not available for purchase. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.ITEM_UNAVAILABLE);
                    }
                    break;
                }
            case 5:
                {
                    manager.log(new StringBuilder("Invalid arguments provided to the API. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.DEVELOPER_ERROR);
                    }
                    break;
                }
            case 6:
                {
                    manager.log(new StringBuilder("Fatal error during the API action. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.ERROR);
                    }
                    break;
                }
            case 7:
                {
                    manager.log(new StringBuilder("Failure to purchase since item is already owned. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.ITEM_ALREADY_OWNED);
                    }
                    break;
                }
            case 8:
                {
                    manager.log(new StringBuilder("Failure to consume since item is not owned. Response code: ")
                            .append(billingResult.getResponseCode()).toString());
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.ITEM_NOT_OWNED);
                    }
                    break;
                }
            // Any code not listed, e.g. 12, is logged as an initialization error and reported as a
            // generic ERROR.
            default:
                {
                    manager.log("Initialization error: ");
                    BillingCallback listener = BillingManager.Companion.getBillingCallback();
                    if (listener != null) {
                        listener.onError(ErrorType.ERROR);
                    }
                    break;
                }
        }
    }

    /**
     * Dispatches on kind, so the result type T must fit the chosen case: an ActivityResult for 2,
     * a map of Boolean grants for 3, and anything for the default case, which ignores the result.
     */
    @Override
    public final void onActivityResult(T result) {
        switch (this.kind) {
            case 2:
                {
                    MainActivity activity = (MainActivity) this.target;
                    ActivityResult activityResult = (ActivityResult) result;
                    // -1 is Activity.RESULT_OK; any other code, including a cancel, counts as
                    // denial.
                    if (activityResult.getResultCode() == -1) {
                        AppLog.info(UtilsKt.getLog(activity, "registerForActivityResult", "Cast permission granted"));
                        Intent data = activityResult.getData();
                        // A granted result must carry the data intent, which becomes the
                        // projection request sent to the app service; a null intent throws here.
                        Intrinsics.checkNotNull(data);
                        new IntentAction.StartProjection(data).sendToAppService(activity);
                    } else {
                        AppLog.warn(UtilsKt.getLog(activity, "registerForActivityResult", "Cast permission denied"));
                        IntentAction.CastPermissionsDenied.INSTANCE.sendToAppService(activity);
                        activity.showErrorDialog(R.string.permission_required, R.string.cast_permission_required);
                    }
                    return;
                }
            case 3:
                {
                    HomeFragment fragment = (HomeFragment) this.target;
                    Map map = (Map) result;
                    // Every requested permission has to be granted
                    boolean allGranted = true;
                    // AND over all values: one false makes allGranted false, e.g. {a=true,
                    // b=false} gives false; an empty map leaves it true and goes on to
                    // checkPrerequisites. A null value fails on unboxing.
                    Iterator iterator = map.values().iterator();
                    while (iterator.hasNext()) {
                        boolean granted = (Boolean) iterator.next();
                        allGranted = allGranted && granted;
                    }
                    if (allGranted) {
                        fragment.checkPrerequisites();
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        // The rationale dialog appears only when the fragment is attached to a
                        // MainActivity; otherwise a refusal produces no UI.
                        if (activity != null && activity instanceof MainActivity) {
                            View view = LayoutInflater.from(activity).inflate(R.layout.layout_permissions_dialog, null);
                            // The dialog is built from layout_permissions_dialog; its cancel and
                            // confirm buttons get a DialogClickListener and a
                            // DialogConfirmListener, and the latter also holds the fragment.
                            Dialog dialog = new AlertDialog.Builder(activity).setView(view).show();
                            dialog.setCanceledOnTouchOutside(false);
                            view.findViewById(R.id.title_heading_tv);
                            ((TextView) view.findViewById(R.id.statement_tv)).getText();
                            ((TextView) view.findViewById(R.id.cancel_btn)).getText();
                            ((TextView) view.findViewById(R.id.confirm_btn)).getText();
                            ((TextView) view.findViewById(R.id.cancel_btn))
                                    .setOnClickListener(new DialogClickListener(dialog, 6));
                            ((TextView) view.findViewById(R.id.confirm_btn))
                                    .setOnClickListener(new DialogConfirmListener(dialog, fragment, 3));
                        }
                    }
                    return;
                }
            default:
                {
                    HomeMiraFragment fragment = (HomeMiraFragment) this.target;
                    // Without overlay permission nothing happens, and the switch keeps its
                    // previous state.
                    if (Settings.canDrawOverlays(fragment.requireContext())) {
                        Context context = fragment.requireContext();
                        Intent intent = new Intent(context, FloatingService.class);
                        intent.setAction("start");
                        fragment.requireActivity().startService(intent);
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // The switch shows whether the service is running at this moment, read
                        // right after startService; a null binding throws from checkNotNull.
                        binding.fragTvFloat.setChecked(UiUtils.isServiceRunning(fragment.requireContext(), FloatingService.class));
                    }
                    return;
                }
        }
    }

    /**
     * Registers a handler on the proxy's current delegate while holding the proxy's lock, so the
     * delegate check and both registrations happen as one step relative to other code that locks
     * the same proxy. While the delegate is still a PendingDeferred, the handler is also recorded
     * in pendingHandlers.
     */
    @Override
    public final void addListener(DeferredHandler handler) {
        DeferredProxy proxy = (DeferredProxy) this.target;
        synchronized (proxy) {
            if (proxy.delegate instanceof PendingDeferred) {
                proxy.pendingHandlers.add(handler);
            }
            proxy.delegate.addListener(handler);
        }
    }

    /**
     * Runs after the remote config task succeeds. Copies the ad capping time and the native-ad CTA
     * styling for each screen into static AdUnitIds fields, checks the show_new_user_guide flag
     * and reads several strategy values. It then waits for the fetched and activated config tasks
     * and hands both to ConfigActivationCallback.
     */
    @Override
    public final void onSuccess(Object result) {
        RemoteConfig remoteConfig = (RemoteConfig) this.target;
        // The cast to int keeps only the low 32 bits, so a long above Integer.MAX_VALUE can wrap,
        // possibly to a negative number, and is then raised by the floor below.
        int cappingTime = (int) remoteConfig.getLong("capping_time");
        // Floor of 30: a configured 10 becomes 30, while 45 stays 45.
        if (cappingTime < 30) {
            cappingTime = 30;
        }
        AdUnitIds.cappingTime = cappingTime;
        // Color strings are stored as given, with no parsing or check here.
        AdUnitIds.homeCtaButtonColor = remoteConfig.getString("native_home_cta_btn_color");
        AdUnitIds.homeCtaTextColor = remoteConfig.getString("native_home_cta_text_color");
        // Each roundness string has to parse as a float, e.g. "12.5"; any other text throws
        // NumberFormatException, and the fields after it are not assigned.
        AdUnitIds.homeCtaRoundness = Float.parseFloat(remoteConfig.getString("native_home_cta_roundness"));
        AdUnitIds.exitCtaButtonColor = remoteConfig.getString("native_exit_cta_btn_color");
        AdUnitIds.exitCtaTextColor = remoteConfig.getString("native_exit_cta_text_color");
        AdUnitIds.exitCtaRoundness = Float.parseFloat(remoteConfig.getString("native_exit_cta_roundness"));
        AdUnitIds.settingsCtaButtonColor = remoteConfig.getString("native_settings_cta_btn_color");
        AdUnitIds.settingsCtaTextColor = remoteConfig.getString("native_settings_cta_text_color");
        AdUnitIds.settingsCtaRoundness = Float.parseFloat(remoteConfig.getString("native_settings_cta_roundness"));
        AdUnitIds.supportedDevicesCtaButtonColor = remoteConfig.getString("native_supported_devices_cta_btn_color");
        AdUnitIds.supportedDevicesCtaTextColor = remoteConfig.getString("native_supported_devices_cta_text_color");
        AdUnitIds.supportedDevicesCtaRoundness = Float.parseFloat(remoteConfig.getString("native_supported_devices_cta_roundness"));
        AdUnitIds.helpCtaButtonColor = remoteConfig.getString("native_help_cta_btn_color");
        AdUnitIds.helpCtaTextColor = remoteConfig.getString("native_help_cta_text_color");
        AdUnitIds.helpCtaRoundness = Float.parseFloat(remoteConfig.getString("native_help_cta_roundness"));
        AdUnitIds.browserCtaButtonColor = remoteConfig.getString("native_browser_cta_btn_color");
        AdUnitIds.browserCtaTextColor = remoteConfig.getString("native_browser_cta_text_color");
        AdUnitIds.browserCtaRoundness = Float.parseFloat(remoteConfig.getString("native_browser_cta_roundness"));
        AdUnitIds.languageCtaButtonColor = remoteConfig.getString("native_language_cta_btn_color");
        AdUnitIds.languageCtaTextColor = remoteConfig.getString("native_language_cta_text_color");
        AdUnitIds.languageCtaRoundness = Float.parseFloat(remoteConfig.getString("native_language_cta_roundness"));
        // Read show_new_user_guide as a boolean, falling back to the defaults
        ConfigParameterHandler handler = remoteConfig.parameterHandler;
        // Activated values are checked first; a value that matches either the true or the false
        // pattern notifies listeners with the activated container and skips the defaults.
        String activatedValue = ConfigParameterHandler.getCachedString(handler.activatedCache, "show_new_user_guide");
        checkGuide: {
            if (activatedValue != null) {
                if (ConfigParameterHandler.TRUE_PATTERN.matcher(activatedValue).matches()) {
                    handler.notifyListeners("show_new_user_guide", ConfigParameterHandler.getCachedContainer(handler.activatedCache));
                    break checkGuide;
                }
                if (ConfigParameterHandler.FALSE_PATTERN.matcher(activatedValue).matches()) {
                    handler.notifyListeners("show_new_user_guide", ConfigParameterHandler.getCachedContainer(handler.activatedCache));
                    break checkGuide;
                }
            }
            // Reached only when the activated value is absent or not boolean-like. A default that
            // is also absent or not boolean-like is logged as a missing Boolean, and a usable
            // default triggers no notification.
            String defaultValue = ConfigParameterHandler.getCachedString(handler.defaultsCache, "show_new_user_guide");
            if (defaultValue == null || !ConfigParameterHandler.TRUE_PATTERN.matcher(defaultValue).matches()
                    && !ConfigParameterHandler.FALSE_PATTERN.matcher(defaultValue).matches()) {
                ConfigParameterHandler.logMissingValue("show_new_user_guide", "Boolean");
            }
        }
        remoteConfig.getLong("welcome_native");
        remoteConfig.getLong("home_native_strategy");
        remoteConfig.getLong("step1_native_strategy");
        remoteConfig.getLong("step2_native_strategy");
        remoteConfig.getLong("step3_native_strategy");
        remoteConfig.getLong("sup_device_native_strategy");
        remoteConfig.getLong("app_setting_native_strategy");
        remoteConfig.getLong("browser_setting_native_strategy");
        // Both tasks are taken from their holders before whenAll, so the callback receives the
        // same two tasks that were awaited.
        Task<ConfigContainer> fetched = remoteConfig.fetchedConfigs.get();
        Task<ConfigContainer> activated = remoteConfig.activatedConfigs.get();
        // continueWith runs ConfigActivationCallback on the config executor after both tasks
        // finish, whether they succeeded or not.
        Tasks.whenAll(fetched, activated).continueWith(remoteConfig.executor, new ConfigActivationCallback(remoteConfig, fetched, activated));
    }

    /**
     * target has to be a MirroringService here; the start event is forwarded to its static handler
     * d.
     */
    @Override
    public final void onStart() {
        MirroringService.d((MirroringService) this.target);
    }

    /**
     * Each timer tick is forwarded to ConnectionManager.m with the target, which must be a
     * ConnectionManager.
     */
    @Override
    public final void onTime() {
        ConnectionManager.m((ConnectionManager) this.target);
    }
}
