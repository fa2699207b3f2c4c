/*
 * Adapts two held objects to three callback interfaces. Each method casts the two fields to the
 * types it needs, so what a caller stores decides which method may be used. As a broadcast
 * listener it hands an error intent to ScreenMirroringApi. As a store operation it checks whether
 * a backend context has any events. As a critical section it records dropped-event counts from a
 * map.
 */
package com.connectsdk.service.webos.lgcast.screenmirroring.api;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.connectsdk.service.capability.ScreenMirroringControl;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.callbacks.ResultMapper;

import metrics.DroppedLogEvent;

import scheduling.EventUploader;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import store.EventStore;

import transport.BackendContext;

public final class ScreenMirroringErrorReceiver implements LocalBroadcastEx.BroadcastListener, SynchronizationGuard.CriticalSection, EventStore.Operation {
    public final Object api;
    public final Object listener;

    public ScreenMirroringErrorReceiver(Object first, Object second) {
        this.api = first;
        this.listener = second;
    }

    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) api;
        BackendContext backendContext = (BackendContext) listener;
        SQLiteDatabase db = (SQLiteDatabase) obj;
        Long contextId = store.getContextId(db, backendContext);
        // Without a context row no event can match, so the query is skipped; otherwise LIMIT 1
        // stops at the first matching event.
        return contextId == null ? Boolean.FALSE
                : (Boolean) EventStore.withCursor(store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), ResultMapper.JSON_RESULT);
    }

    @Override
    public final Object execute() {
        EventUploader cllient = (EventUploader) api;
        Map map2 = (Map) listener;

        Objects.requireNonNull(cllient);
        // Keys are cast to source names and values to Integer counts; any other types throw
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
            cllient.metricsStore.recordDroppedEvent(((Integer) entry.getValue()).intValue(), DroppedLogEvent.DropReason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }


    @Override // com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx.BroadcastListener
    public final void onReceive(Intent intent) {
        ScreenMirroringApi.handleErrorBroadcast((ScreenMirroringApi) this.api, (ScreenMirroringControl.ScreenMirroringErrorListener) this.listener, intent);
    }



}
