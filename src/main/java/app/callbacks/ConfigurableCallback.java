package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import cameracore.CameraSetup;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeMiraFragment;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment;

import collections.CollectionCasts;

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
import mapping.Mapper;
import model.ViewType;
import reports.ReportSender;
import reports.SessionReport;
import scheduling.WorkSetup;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import synchronization.SyncGuard;
import tasks.SuccessTransform;
import tasks.TaskContinuation;
import tasks.TaskResult;
import tasks.TaskResults;
import transport.TransportTarget;
import viewmodel.MediaViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * kind is read only by e(Object): 2 handles HomeMiraFragment, every other value handles
 * HomeVideosFragment. Other methods cast target to their own type.
 */
public final class ConfigurableCallback
        implements ProductDetailsResponseListener, Mapper, androidx.activity.result.b_2,
        LocalBroadcastEx.BroadcastListener, MirroringServiceEvent.ScreenOnOffListener, GuardedTask,
        SyncGuard.Block, EventLogger, TaskContinuation, SuccessTransform {

    public final Object target;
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
        // Products are appended to the shared companion list and never cleared here, so a repeated
        // response adds its entries again. Any other value only logs billingResult.b.
        if (billingResult.getResponseCode() == 0) {
            StringBuilder sbD = new StringBuilder("in productDetailsList ");
            ArrayList products = (ArrayList) list;
            manager.log(sbD.append(products.size()).toString());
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
    public final Object map(Object obj) {
        Context context = (Context) this.target;
        CameraSetup cameraSetup = (CameraSetup) obj;
        androidx.camera.lifecycle.d instance = androidx.camera.lifecycle.d.g;
        instance.e = cameraSetup;
        instance.f = ContextHelper.applicationContextOf(context);
        return instance;
    }

    @Override
    public final Object continueWith(final TaskResult extras) {
        final ReportSender owner = (ReportSender) this.target;
        Objects.requireNonNull(owner);
        boolean success;
        if (extras.isSuccessful()) {
            SessionReport report = (SessionReport) extras.getResult();
            CrashLogger logger = CrashLogger.DEFAULT;
            logger.debug(android.support.v4.media.c_2.d("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.getSessionId()).toString());
            File reportFile = report.getReportFile();
            if (reportFile.delete()) {
                logger.debug(android.support.v4.media.c_2.d("Deleted report file: ").append(reportFile.getPath()).toString());
            } else {
                logger.warn(android.support.v4.media.c_2.d("Crashlytics could not delete report file: ")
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
        // Every active transport context is scheduled with argument 1; none active schedules
        // nothing.
        for (TransportTarget transportTarget : owner.eventStore.loadActiveContexts()) {
            owner.workScheduler.schedule(transportTarget, 1);
        }
        return null;
    }

    @Override
    public final void e(final Object o) {
        switch (kind) {
            case 2:
                {
                    HomeMiraFragment fragment = (HomeMiraFragment) target;
                    androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) o;
                    HomeMiraFragment.Companion companion = HomeMiraFragment.Companion;
                    Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                    Log.d("cast_res", "result " + activityResult.r + ": ");
                    if (activityResult.r == -1) {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnMira.setImageResource(R.drawable.ic_connect);
                    } else {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnMira.setImageResource(R.drawable.ic_stop_mira);
                    }
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    // This check runs after the result check and sets the icon again, so
                    // presentationDisplayId alone decides the final icon. Only the -1 branch logs
                    // the disconnect event.
                    if (((Number) MainActivity.presentationDisplayId.getValue()).intValue() != -1) {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnMira.setImageResource(R.drawable.ic_stop_mira);
                        HomeMiraBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.includeMira.showConnected();
                    } else {
                        HomeMiraBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnMira.setImageResource(R.drawable.ic_connect);
                        HomeMiraBinding binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.includeMira.showDisconnected();
                        fragment.logEvent("mira_cast_home_btn_cast_disconnected");
                    }
                    return;
                }
            default:
                {
                    final HomeVideosFragment owner = (HomeVideosFragment) target;
                    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
                    int defaultIndex = HomeVideosFragment.DEFAULT_INDEX;
                    Intrinsics.checkParameterIsNotNull(owner, "this$0");
                    if (result.r == -1) {
                        ViewType viewType = owner.viewType;
                        // An uninitialized viewType throws here rather than being treated as a
                        // type.
                        if (viewType == null) {
                            Intrinsics.throwUninitializedProperty("viewType");
                            throw null;
                        }
                        if (viewType == ViewType.Videos) {
                            List<File> files = owner.files;
                            File file = owner.selectedFile;
                            // The list entry is removed before the view model deletes the file, so
                            // the adapter sees the shortened list when notified at selectedIndex.
                            CollectionCasts.asMutableCollection(files).remove(file);
                            MediaViewModel viewModel = owner.getViewModel();
                            File selected = owner.selectedFile;
                            Intrinsics.checkNotNull(selected);
                            viewModel.deleteVideo(selected);
                        } else if (viewType == ViewType.Audios) {
                            List<File> files = owner.files;
                            File file = owner.selectedFile;
                            CollectionCasts.asMutableCollection(files).remove(file);
                            MediaViewModel viewModel = owner.getViewModel();
                            File selected = owner.selectedFile;
                            Intrinsics.checkNotNull(selected);
                            viewModel.deleteAudio(selected);
                        }
                        RecyclerView.e_2 filesAdapter = owner.filesAdapter;
                        // A null adapter skips the notification, but the removal above has already
                        // happened.
                        if (filesAdapter != null) {
                            filesAdapter.notifyItemRemoved(owner.selectedIndex);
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
        RemoteCameraApi.a((RemoteCameraControl.RemoteCameraStartListener) target, intent);
    }

    @Override
    public final void onScreenOnOffChanged(final boolean b) {
        MirroringService.c((MirroringService) target, b);
    }

    @Override
    public final TaskResult transform(final Object o) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 fetchResult;
        InstallationToken token;
        fetchResult = (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
        token = (InstallationToken) o;
        final int[] values = com.google.firebase.remoteconfig.internal.a_2.j;
        // Returns an already completed task holding target.
        return TaskResults.completed(fetchResult);
    }

}
