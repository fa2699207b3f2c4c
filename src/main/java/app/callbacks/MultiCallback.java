/*
 * Adapts one target object to several callback interfaces, and each method casts target to the
 * type it expects. transform marks a stream as streaming. The purchase listener passes active
 * subscriptions on to a coroutine. then updates experiments after a config activation task.
 * attachCompleter wires a future completer into one of five targets selected by mode. Only
 * attachCompleter reads mode, so an instance meant for another interface needs a target of that
 * method's type, or it fails with ClassCastException at call time.
 */
package app.callbacks;

import android.util.Log;

import abt.AbtUpdateException;

import app.billing.BillingManager;
import app.billing.SubsAlreadyOwnedCoroutineKt;

import capture.CaptureHolder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import configstore.ConfigResult;
import configstore.ConfigStore;
import configstore.FileStore;



import futureutils.FutureUtils;

import interop.SessionHelper;

import kotlin.jvm.internal.Intrinsics;

import listenable.NonCancellationHolder;

import preview.ListenerHolder;
import preview.StreamController;
import preview.TextureViewImpl;


import remoteconfig.RemoteConfigClient;


import torch.TorchController;

import transform.Transformer;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MultiCallback implements CallbackToFutureAdapter.Resolver<Object>, Transformer, PurchasesResponseListener, Continuation<Object, Object> {
    public final Object target;
    /**
     * Selects the attachCompleter branch: 0 to 3 are explicit, and any other value goes to the
     * texture-view branch.
     */
    public final int mode;

    public MultiCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object transform(Object obj) {
        StreamController controller = (StreamController) target;
        Void ignored = (Void) obj;
        // The Void input is ignored; the controller moves to STREAMING and null is returned.
        controller.setState(ListenerHolder.StreamState.STREAMING);
        return null;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        BillingManager manager = (BillingManager) target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(list, "purchases");
        manager.log("BillingResult " + billingResult);
        // Response code 0 is the billing library's OK code; any other code only logs that nothing
        // was found.
        if (billingResult.getResponseCode() == 0) {
            manager.log(new StringBuilder("SUBS item already buy founded list size ").append(list.size()).toString());
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (true) {
                boolean hasNext = it.hasNext();
                int i = 0;
                if (!hasNext) {
                    break;
                }
                Object next = it.next();
                // Purchase state 1 is PURCHASED, so pending and unspecified purchases are dropped.
                // Example: states [1, 2, 1] leave two purchases in arrayList.
                if (((Purchase) next).getPurchaseState() == 1) {
                    i = 1;
                }
                if (i != 0) {
                    arrayList.add(next);
                }
            }
            manager.log(new StringBuilder(" SUBS active item already buy founded list size ").append(arrayList.size()).toString());
            // The filtered list goes to subsAlreadyOwnedCoroutine in a new IO-dispatched scope;
            // this callback returns without waiting for it.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> SubsAlreadyOwnedCoroutineKt.subsAlreadyOwnedCoroutine(arrayList, manager, c));
            return;
        }
        manager.log("no SUBS item already buy");
    }

    @Override
    public final Object then(Task<Object> task) {
        RemoteConfigClient client = (RemoteConfigClient) target;
        Objects.requireNonNull(client);
        boolean activated = false;
        // A failed task skips every step and returns false. A successful one returns true even
        // when the result is null or experiment parsing fails.
        if (task.isSuccessful()) {
            ConfigStore store = client.configStore;
            synchronized (store) {
                // pendingTask is replaced by a completed null task under the store's lock, then
                // the backing file is deleted under the file store's own lock.
                store.pendingTask = Tasks.forResult(null);
            }
            FileStore fileStore = store.fileStore;
            synchronized (fileStore) {
                fileStore.context.deleteFile(fileStore.fileName);
            }
            if (task.getResult() != null) {
                JSONArray experiments = ((ConfigResult) task.getResult()).experiments;
                // Experiments are forwarded only when an ABT listener exists. JSON parse errors
                // and update failures are logged and swallowed, so activation still counts as
                // successful.
                if (client.abtListener != null) {
                    try {
                        List<Map<String, String>> list = RemoteConfigClient.parseExperiments(experiments);
                        client.abtListener.updateExperiments(list);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtUpdateException exception) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", exception);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        }
        return activated;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        switch (mode) {
            case 0:
                ((TorchController) target).session.registry.addCompleter(completer, true);
                return "TorchOn";
            case 1:
                SessionHelper helper = (SessionHelper) target;
                // Completion is deferred to the helper's executor through TaskRunnable kind 2,
                // which calls setCompleter there.
                helper.executor.execute(new TaskRunnable(helper, completer, 2));
                return "clearCaptureRequestOptions";
            case 2:
                ((CaptureHolder) target).completer = completer;
                return "CaptureCompleteFuture";
            case 3:
                NonCancellationHolder holder = (NonCancellationHolder) target;
                FutureUtils.propagate(false, holder, completer, androidx.lifecycle.g0_2.x0());
                // The label includes holder's toString, so each such future can be told apart.
                return "nonCancellationPropagating[" + holder + "]";
            default:
                ((TextureViewImpl) target).nextFrameFuture.set(completer);
                return "textureViewImpl_waitForNextFrame";
        }
    }
}
