/*
 * Pairs a target object with an integer kind and serves many callback interfaces. Each method
 * casts target to the type it needs, so only the method matching the target's type runs without a
 * ClassCastException. The kind is read only by onActivityResult, where 2 selects the casting home
 * screen and any other value the media file list. Other callbacks collect billing product details,
 * set up a shared camera instance, delete a report file once it is handed to transport, and
 * reschedule stored transport work. The rest forward analytics events to a deferred proxy's
 * current logger and relay screen and remote-camera broadcasts.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import kotlin.jvm.internal.TypeIntrinsics;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import cameracore.CameraSetup;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;


import com.connectsdk.service.capability.RemoteCameraControl;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringServiceEvent;

import contextutil.ContextHelper;
import crashanalytics.AnalyticsDeferredProxy;
import crashlog.CrashLogger;
import app.ui.binding.HomeMiraBinding;
import eventlogging.EventLogger;
import guards.GuardedTask;
import installations.InstallationToken;
import kotlin.jvm.internal.Intrinsics;
import model.ViewType;
import reports.ReportSender;
import reports.SessionReport;
import scheduling.WorkSetup;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import transport.TransportTarget;
import viewmodel.FoldersViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ConfigurableCallback
        implements ProductDetailsResponseListener, Function<Object, Object>, ActivityResultCallback<ActivityResult>,
        LocalBroadcastEx.BroadcastListener, MirroringServiceEvent.ScreenOnOffListener, GuardedTask,
        SynchronizationGuard.CriticalSection<Object>, EventLogger, Continuation<Object, Object>, SuccessContinuation<Object, Object> {

    /**
     * Cast on each call to whatever type the invoked callback needs; nothing checks it in the
     * constructor.
     */
    public final Object target;
    /**
     * Consulted only by onActivityResult: 2 picks the HomeMiraFragment branch, and every other
     * value picks the HomeVideosFragment branch.
     */
    public final int kind;

    public ConfigurableCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProductDetailsResponse(final BillingResult billingResult, final List<ProductDetails> list) {
        BillingManager manager = (BillingManager) this.target;
        BillingManager.Companion companion = BillingManager.Companion;
        Intrinsics.checkParameterIsNotNull(manager, "this$0");
        Intrinsics.checkParameterIsNotNull(billingResult, "billingResult");
        // Response code 0 is the billing OK code. Any other code only logs the debug message and
        // leaves the stored product list untouched.
        if (billingResult.getResponseCode() == 0) {
            StringBuilder sbD = new StringBuilder("in productDetailsList ");
            ArrayList products = (ArrayList) list;
            manager.log(sbD.append(products.size()).toString());
            // Appends each product to the companion's shared list without clearing it first, so a
            // second successful response adds its entries after those of the first.
            for (ProductDetails productDetails : (List<ProductDetails>) products) {
                manager.log("SS in app product details " + productDetails);
                BillingManager.Companion companion2 = BillingManager.Companion;
                List detailsList = BillingManager.Companion.getProductDetailsList();
                Intrinsics.checkExpressionValueIsNotNull(productDetails, "productDetails");
                detailsList.add(productDetails);
            }
            return;
        }
        StringBuilder sbD2 = new StringBuilder("Failed to retrieve In-APP Prices ");
        sbD2.append(billingResult.getDebugMessage());
        manager.log(sbD2.toString());
    }

    @Override
    public final Object apply(Object obj) {
        Context context = (Context) this.target;
        CameraSetup cameraSetup = (CameraSetup) obj;
        // Writes the camera setup and the target's application context onto the single instance
        // held in the static field g and returns that instance, so every call overwrites the same
        // object.
        androidx.camera.lifecycle.d instance = androidx.camera.lifecycle.d.g;
        instance.e = cameraSetup;
        instance.f = ContextHelper.applicationContextOf(context);
        return instance;
    }

    @Override
    public final Object then(final Task<Object> extras) {
        final ReportSender owner = (ReportSender) this.target;
        Objects.requireNonNull(owner);
        boolean success;
        // Returns Boolean true once the report is enqueued, even if its file cannot be deleted. A
        // failed task logs its exception and returns false.
        if (extras.isSuccessful()) {
            SessionReport report = (SessionReport) extras.getResult();
            CrashLogger logger = CrashLogger.DEFAULT;
            logger.debug(new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.getSessionId()).toString());
            File reportFile = report.getReportFile();
            // The file is deleted only after a successful enqueue, so a failed enqueue leaves it
            // on disk.
            if (reportFile.delete()) {
                logger.debug(new StringBuilder("Deleted report file: ").append(reportFile.getPath()).toString());
            } else {
                logger.warn(new StringBuilder("Crashlytics could not delete report file: ")
                        .append(reportFile.getPath()).toString(), null);
            }
            success = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", extras.getException());
            success = false;
        }
        return success;
    }

    @Override
    public final Object execute() {
        final WorkSetup owner = (WorkSetup) this.target;
        // Hands every active transport target loaded from the event store to the work scheduler,
        // passing the value 1 each time; always returns null.
        for (TransportTarget transportTarget : owner.eventStore.loadActiveContexts()) {
            owner.workScheduler.schedule(transportTarget, 1);
        }
        return null;
    }

    @Override
    public final void onActivityResult(final ActivityResult o) {
        switch (kind) {
            case 2:
                {
                    HomeMiraFragment fragment = (HomeMiraFragment) target;
                    ActivityResult activityResult = o;
                    HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
                    Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                    // Result code -1 is Activity.RESULT_OK. The icon set by this check is replaced
                    // below in both branches of the display check, so the final button state
                    // follows the presentation display id rather than the result code.
                    Log.d("cast_res", "result " + activityResult.getResultCode() + ": ");
                    if (activityResult.getResultCode() == -1) {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnConnect.setImageResource(R.drawable.ic_connect);
                    } else {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnConnect.setImageResource(R.drawable.ic_stop_mira);
                    }
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    // A display id other than -1 shows the stop state: stop icon and text, with
                    // the red ripple running. An id of -1 shows the connect state, starts the
                    // normal ripple and logs a disconnect event.
                    if (((Number) MainActivity.Companion.getPresentationDisplayId().getValue()).intValue() != -1) {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnConnect.setImageResource(R.drawable.ic_stop_mira);
                        HomeMiraBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.textView3.setText(R.string.stop);
                        binding2.fragTvRipple.stopRippleAnimation();
                        binding2.fragTvRippleRed.startRippleAnimation();
                    } else {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnConnect.setImageResource(R.drawable.ic_connect);
                        HomeMiraBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.textView3.setText(R.string.connect);
                        binding2.fragTvRipple.startRippleAnimation();
                        binding2.fragTvRippleRed.stopRippleAnimation();
                        fragment.logEvent("mira_cast_home_btn_cast_disconnected");
                    }
                    return;
                }
            default:
                {
                    final HomeVideosFragment owner = (HomeVideosFragment) target;
                    ActivityResult result = o;
                    Intrinsics.checkParameterIsNotNull(owner, "this$0");
                    // Only RESULT_OK (-1) changes anything; any other result leaves the list and
                    // the adapter as they were.
                    if (result.getResultCode() == -1) {
                        ViewType viewType = owner.viewType;
                        // A viewType that was never set throws
                        // UninitializedPropertyAccessException, so the throw null after it is
                        // never reached.
                        if (viewType == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewType");
                            throw null;
                        }
                        if (viewType == ViewType.Videos) {
                            List<File> files = owner.getFiles();
                            File file = owner.getSelectedFile();
                            // Removes the selected file from the displayed list first, then from
                            // the view model's video store; checkNotNull throws if no file is
                            // selected.
                            TypeIntrinsics.asMutableCollection(files).remove(file);
                            FoldersViewModel viewModel = owner.getViewModel();
                            File selected = owner.getSelectedFile();
                            Intrinsics.checkNotNull(selected);
                            viewModel.removeVideo(selected);
                        } else if (viewType == ViewType.Audios) {
                            List<File> files = owner.getFiles();
                            File file = owner.getSelectedFile();
                            // Same two removals as the Videos branch, but the view model drops the
                            // file from its audio store.
                            TypeIntrinsics.asMutableCollection(files).remove(file);
                            FoldersViewModel viewModel = owner.getViewModel();
                            File selected = owner.getSelectedFile();
                            Intrinsics.checkNotNull(selected);
                            viewModel.removeAudio(selected);
                        }
                        // When an adapter exists, it is told about one removal at the selected
                        // index, so the list view drops that row.
                        RecyclerView.Adapter filesAdapter = owner.getFilesAdapter();
                        if (filesAdapter != null) {
                            filesAdapter.notifyItemRemoved(owner.getSelectedIndex());
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void logEvent(final Bundle bundle) {
        ((AnalyticsDeferredProxy) target).eventLogger.logEvent(bundle);
    }

    @Override
    public final void onReceive(final Intent intent) {
        // Passes the listener and the intent to RemoteCameraApi.a.
        RemoteCameraApi.a((RemoteCameraControl.RemoteCameraStartListener) target, intent);
    }

    @Override
    public final void onScreenOnOffChanged(final boolean b) {
        // Forwards the screen on/off flag to MirroringService.c together with the service.
        MirroringService.c((MirroringService) target, b);
    }

    @Override
    public final Task<Object> then(final Object o) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResult;
        InstallationToken token;
        // Returns an already completed task holding target; the token argument does not change the
        // result.
        fetchResult = (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
        token = (InstallationToken) o;
        final int[] values = com.google.firebase.remoteconfig.internal.a_2.j;
        return Tasks.forResult(fetchResult);
    }

}
