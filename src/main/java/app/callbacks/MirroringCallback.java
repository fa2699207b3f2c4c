/*
 * One owner object is adapted to several callback interfaces, with no kind field. Each method
 * casts the owner to the single type it needs, so an instance is usable only through the methods
 * matching its owner. Most methods forward straight to a static helper with the owner and the
 * incoming argument. Two methods do their own work: attachCompleter stores a completer under the
 * owner's lock, and b runs two SQL statements on the database it is given.
 */
package app.callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import kotlin.jvm.internal.Intrinsics;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.onboarding.TVFragment;

import app.ui.binding.FragmentTvBinding;

import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.RemoteCameraControl;
import com.connectsdk.service.capability.ScreenMirroringControl;
import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.connectsdk.service.webos.lgcast.remotecamera.api.RemoteCameraApi;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher;

import java.util.Objects;

public final class MirroringCallback implements CallbackToFutureAdapter.Resolver<Object>, ActivityResultCallback<ActivityResult>, ScreenMirroringControl.ScreenMirroringErrorListener, LocalBroadcastEx.BroadcastListener, nf.b_2, HandlerThreadEx.HandlerCallback, k9.n_2.a_2 {
    /**
     * The owner's runtime type decides which of the methods below work, and each one casts it
     * without a check.
     */
    public final Object owner;

    public MirroringCallback(Object owner) {
        this.owner = owner;
    }

    @Override // nf.b_2
    public final void a() {
        // The owner is passed to the static MirroringService.d.
        MirroringService.d((MirroringService) this.owner);
    }

    @Override // CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        androidx.camera.core.k_2 imageReader = (androidx.camera.core.k_2) this.owner;
        synchronized (imageReader.a) {
            imageReader.k = completer;
        }
        return "ProcessingImageReader-close";
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        TVFragment tVFragment = (TVFragment) this.owner;
        ActivityResult activityResult = obj;
        Intrinsics.checkNotNullParameter(tVFragment, "this$0");
        FragmentTvBinding fragmentTvBinding = tVFragment.binding;
        if (fragmentTvBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentTvBinding.fragTvDisplayIcon.setImageResource(R.drawable.ic_mira_display);
        fragmentTvBinding.fragTvDisplayIcon.setBackgroundResource(R.drawable.card_inner_bg);
    }

    @Override // com.connectsdk.service.capability.ScreenMirroringControl.ScreenMirroringErrorListener
    public final void onError(ScreenMirroringControl.ScreenMirroringError screenMirroringError) {
        // The owner must be a ScreenMirroringErrorListener; it is passed to WebOSTVService.a
        // together with the error.
        WebOSTVService.a((ScreenMirroringControl.ScreenMirroringErrorListener) this.owner, screenMirroringError);
    }

    @Override // k9.n_2.a_2
    public final Object b(Object obj) {
        k9.n_2 eventStore = (k9.n_2) this.owner;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        a9.b_2 encoding = k9.n_2.w;
        Objects.requireNonNull(eventStore);
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.s.a()).execute();
        return null;
    }

    @Override // com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx.BroadcastListener
    public final void onReceive(Intent intent) {
        // The owner, cast to a RemoteCameraPropertyChangeListener, is passed to RemoteCameraApi.c
        // together with the received intent.
        RemoteCameraApi.c((RemoteCameraControl.RemoteCameraPropertyChangeListener) this.owner, intent);
    }

    @Override // com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx.HandlerCallback
    public final void handleMessage(Message message) {
        // The owner dispatcher and the message are passed to the static UibcAppEventDispatcher.a.
        UibcAppEventDispatcher.a((UibcAppEventDispatcher) this.owner, message);
    }
}
