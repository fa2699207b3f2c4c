/*
 * Adapts one owner object to whichever callback interface a caller needs. Each callback method
 * casts the single owner field to the type it serves, then forwards to it or works on its state,
 * so an instance only works through the method that matches its owner; any other method fails with
 * a ClassCastException. The callbacks register analytics listeners for a deferred crash-reporting
 * proxy, mark expired event-store rows as dropped, and turn a messaging registration reply into a
 * token or an IOException. They also store a JPEG converter's close completer, handle the
 * notification-permission result and retry a pending repeating camera request.
 */
package app.callbacks;

import analyticsconnector.AnalyticsHub;
import analyticsevents.HubEventSender;

import android.content.Intent;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import breadcrumbs.BreadcrumbReceiver;
import firebase.bridge.FirebaseBridge;

import telrivik.screenmirroring.miracast.R;

import com.connectsdk.service.capability.RemoteCameraControl;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringServiceEvent;

import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.lifecycle.LifecycleExtKt;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import crashanalytics.AnalyticsDeferredProxy;
import crashanalytics.OriginListener;
import crashlog.CrashLogger;
import deferred.DeferredValue;
import deferred.ValueProvider;
import dropmetrics.DroppedEvent;
import encoding.PayloadEncoding;
import eventlogging.ConnectorEventLogger;
import eventstore.EventStore;
import imaging.JpegConverter;

import info.dvkr.screenstream.common.UtilsKt;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;
import messaging.RegistrationRpc;
import app.ui.listeners.NotificationPermissionActivity;
import app.ui.listeners.RequestNotificationPermissionAction;
import app.ui.listeners.ShowSettingsDialogAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CompositeListener implements SessionStateSource.Listener, androidx.camera.core.f_2.h_2.b_2,
        CallbackToFutureAdapter.Resolver<Object>, ActivityResultCallback<Boolean>, LocalBroadcastEx.BroadcastListener,
        MirroringServiceEvent.AccessibilitySettingListener, EventStore.QueryFunction, DeferredValue.Handler,
        Continuation<Object, Object> {

    /**
     * Receives whatever object the chosen callback expects; it is cast again on every call and
     * never checked up front.
     */
    public final Object owner;

    public CompositeListener(final Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccessibilitySettingChanged(final boolean z) {
        // Forwards the accessibility flag to MirroringService.b together with the owning service.
        MirroringService.b((MirroringService) owner, z);
    }

    @Override
    public final void onAnalyticsAvailable(final ValueProvider provider) {
        // Registers a listener under the "clx" origin first and falls back to "crash". On success
        // it builds one breadcrumb bridge and one event logger and installs both on the listener
        // and on the proxy.
        final AnalyticsDeferredProxy owner = (AnalyticsDeferredProxy) this.owner;
        Objects.requireNonNull(owner);
        CrashLogger logger = CrashLogger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        final AnalyticsHub hub = (AnalyticsHub) provider.get();
        final HubEventSender sender = new HubEventSender(hub);
        final OriginListener analyticsConnectorListener = new OriginListener();
        AnalyticsHub.Registration registration = hub.registerListener("clx", analyticsConnectorListener);
        if (registration == null) {
            // Level 3 is Log.DEBUG, so this message is only written when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // Second attempt with the other origin; a non-null registration here adds a warning
            // and then continues exactly like a first-try success.
            registration = hub.registerListener("crash", analyticsConnectorListener);
            if (registration != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (registration != null) {
            logger.debug("Registered Firebase Analytics listener.");
            final FirebaseBridge firebaseBridge = new FirebaseBridge(8);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            final ConnectorEventLogger eventLogger = new ConnectorEventLogger(sender);
            // Holding the proxy's monitor keeps the handler list stable while it is copied into
            // the bridge, and makes the four field writes appear together to code that also locks
            // the proxy.
            synchronized (owner) {
                // Every breadcrumb handler collected before analytics arrived is subscribed to the
                // new bridge, so none of them miss later breadcrumbs.
                for (BreadcrumbReceiver handler : (ArrayList<BreadcrumbReceiver>) owner.breadcrumbHandlers) {
                    firebaseBridge.registerReceiver(handler);
                }
                analyticsConnectorListener.breadcrumbSource = firebaseBridge;
                analyticsConnectorListener.eventLogger = eventLogger;
                owner.breadcrumbSource = firebaseBridge;
                owner.eventLogger = eventLogger;
            }
            return;
        }
        // Reached only when both origins returned a null registration.
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final Object apply(final Object database) {
        final EventStore owner = (EventStore) this.owner;
        final Cursor cursor = (Cursor) database;
        PayloadEncoding defaultEncoding = EventStore.defaultEncoding;
        Objects.requireNonNull(owner);
        // Reports each remaining row as a dropped event with cause MESSAGE_TOO_OLD: column 0 gives
        // the message id and column 1 the string passed along. A cursor with no rows records
        // nothing, and the method always returns null.
        while (cursor.moveToNext()) {
            final int messageId = cursor.getInt(0);
            String string = cursor.getString(1);
            owner.recordLoss(messageId, DroppedEvent.Cause.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    @Override
    public final Object then(final Task<Object> task) {
        try {
            Objects.requireNonNull((RegistrationRpc) this.owner);
            // Maps the reply bundle to a string: "registration_id" wins, then "unregistered".
            // Otherwise an "error" of "RST" becomes INSTANCE_ID_RESET, any other error text
            // becomes the exception message, and a null bundle or one with none of these keys
            // becomes SERVICE_NOT_AVAILABLE. Example: a bundle holding only error="RST" throws
            // IOException("INSTANCE_ID_RESET").
            BaseBundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            // The assignment inside the condition makes the "unregistered" value the returned
            // string when no registration id is present.
            if (string == null && (string = bundle.getString("unregistered")) == null) {
                String string2 = bundle.getString("error");
                if ("RST".equals(string2)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (string2 != null) {
                    throw new IOException(string2);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            return string;
        } catch (Throwable th) {
            // Every throwable, including the IOException from getResult or from the checks above,
            // leaves unchanged through rethrow, since then() declares no checked exceptions.
            throw rethrow(th);
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> handle) {
        JpegConverter converter = (JpegConverter) this.owner;
        // Stores the completer while holding the converter's lock, so a thread reading
        // closeCompleter under the same lock sees it. The returned text only labels the future.
        synchronized (converter.lock) {
            converter.closeCompleter = handle;
        }
        return "YuvToJpegProcessor-close";
    }

    @Override
    public final void onActivityResult(final Boolean o) {
        // Only a denied result on API 33 or later shows the dialog; a granted result or an older
        // API level just logs.
        NotificationPermissionActivity host = (NotificationPermissionActivity) owner;
        Boolean isGranted = o;
        Intrinsics.checkParameterIsNotNull(host, "this$0");
        AppLog.log(UtilsKt.getLog(host, "requestPermissionLauncher", "registerForActivityResult: " + isGranted));
        Intrinsics.checkExpressionValueIsNotNull(isGranted, "isGranted");
        if (!isGranted && Build.VERSION.SDK_INT >= 33) {
            // Holds the negation of the rationale check: true when the system would not show a
            // rationale, and that selects the open-settings branch below.
            boolean shouldShowRequestPermissionRationale = !host.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
            AppLog.log(UtilsKt.getLog(host, "requestPermissionLauncher", "deniedAndDisabled: " + shouldShowRequestPermissionRationale));
            AppLog.log(UtilsKt.getLog(host, "showMandatoryDialog", "showSettings: " + shouldShowRequestPermissionRationale));
            MaterialDialog dialog = new MaterialDialog(host, MaterialDialog.getDEFAULT_BEHAVIOR());
            // Binds the dialog to the host's lifecycle so it is dismissed when the host is
            // destroyed.
            LifecycleExtKt.lifecycleOwner(dialog, host);
            dialog.icon(R.mipmap.ic_launcher, null);
            dialog.title(null, "Permission required");
            // True sends the user to app settings through ShowSettingsDialogAction; false offers
            // OK, which runs RequestNotificationPermissionAction to ask again.
            if (shouldShowRequestPermissionRationale) {
                dialog.message(null, "Application require permission to send notifications to be able to start streaming service. Please allow sending notifications in application settings.", null);
                dialog.positiveButton(null, "Open settings", new ShowSettingsDialogAction(host, dialog, shouldShowRequestPermissionRationale));
            } else {
                dialog.message(null, "Application require permission to send notifications to be able to start streaming service. Please allow sending notifications.", null);
                dialog.positiveButton(android.R.string.ok, null, new RequestNotificationPermissionAction(host));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Reissues the repeating request with the stored session config, but only while the session's
     * state equals 5; in any other state the call does nothing. The check and the call share the
     * session lock, so the state cannot change between them.
     */
    public final void retryPending() {
        RepeatingSession session = (RepeatingSession) this.owner;
        synchronized (session.lock) {
            if (session.state == 5) {
                session.issueRepeatingRequest(session.sessionConfig);
            }
            return;
        }
    }

    @Override
    public final void onReceive(final Intent intent) {
        // Passes the owner listener and the broadcast intent to RemoteCameraApi.f.
        RemoteCameraApi.f((RemoteCameraControl.RemoteCameraStartListener) owner, intent);
    }

    /**
     * Generic rethrow: the cast to T is unchecked after erasure, so any Throwable, checked or not,
     * escapes without being declared. The RuntimeException return type only lets callers write
     * "throw rethrow(t)"; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

}
