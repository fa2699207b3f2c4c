/*
 * Serves as a broadcast listener, a store operation and a billing acknowledge handler, all built
 * on the same three Object fields. apply() does one of two jobs, chosen by kind. Kind 2 saves a
 * transport event, its payload chunks and its metadata into SQLite. Any other kind builds a
 * MetricsReport from a cursor of drop counts, the last metrics upload time and the current
 * database size. onReceive forwards a stop intent to ScreenMirroringApi, and
 * handleAcknowledgeResult updates the purchase cache and calls the billing callback.
 */
package com.connectsdk.service.webos.lgcast.screenmirroring.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.billing.BillingCallback;
import app.billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.connectsdk.service.capability.ScreenMirroringControl;
import com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx;
import com.funsol.iap.billing.model.ErrorType;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import encoding.PayloadFormat;

import metrics.DroppedLogEvent;
import metrics.MetricsReport;
import metrics.MetricsWindow;
import metrics.OverallMetrics;
import metrics.SourceMetrics;
import metrics.StorageUsage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import store.EventStore;
import store.MetricsWindowReader;
import store.StoreConfig;

import text.StringExtensions;

import transport.BackendContext;
import transport.TransportEvent;

public final class ScreenMirroringStopReceiver implements LocalBroadcastEx.BroadcastListener, EventStore.Operation {
        /**
         * The three fields change type by method: an EventStore, event or map, and context or
         * builder in apply(); an api, stop listener and Context in onReceive; a product type,
         * BillingManager and Purchase in handleAcknowledgeResult.
         */
        public final Object api;
        public final Object stopListener;
        public final Object context;

        @Override
        public final Object apply(Object obj) {
            byte[] encode;
            Long id;
            DroppedLogEvent.DropReason reason;
            DroppedLogEvent.DropReason cacheFull = DroppedLogEvent.DropReason.CACHE_FULL;
            Integer zero = 0;
            // The chunk loop below starts from this 1, so sequence numbers run from 1.
            int i = 1;
            switch (this.kind) {
                case 2: {
                    EventStore store = (EventStore) api;
                    TransportEvent event = (TransportEvent) stopListener;
                    BackendContext backendContext = (BackendContext) context;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    PayloadFormat defaultEncoding = EventStore.defaultEncoding;
                    // Database size is page_size times page_count. For example, 4096 × 2560 =
                    // 10,485,760 bytes reaches a 10 MiB limit, so nothing is written, one
                    // CACHE_FULL drop is counted for the transport and -1 is returned.
                    long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    if (store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount >= store.config.getMaxStorageBytes()) {
                        store.recordDroppedEvent(1L, cacheFull, event.getTransportName());
                        id = -1L;
                    } else {
                        // An existing context row is reused; otherwise one is inserted with
                        // next_request_ms 0 and, when present, the extras as Base64 text, and its
                        // new row id is used.
                        Long contextId = store.getContextId(database, backendContext);
                        long contextRowId;
                        if (contextId != null) {
                            contextRowId = contextId;
                        } else {
                            ContentValues contextValues = new ContentValues();
                            contextValues.put("backend_name", backendContext.getBackendName());
                            contextValues.put("priority", Integer.valueOf(PriorityMapping.toInt(backendContext.getPriority())));
                            contextValues.put("next_request_ms", zero);
                            if (backendContext.getExtras() != null) {
                                contextValues.put("extras", Base64.encodeToString(backendContext.getExtras(), 0));
                            }
                            contextRowId = database.insert("transport_contexts", null, contextValues);
                        }
                        int maxBlobSize = store.config.getMaxBlobBytesPerRow();
                        encode = event.getPayload().bytes;
                        boolean inline;
                        // A payload no longer than the per-row limit stays in the events row; a
                        // longer one leaves an empty payload there and is split into
                        // event_payloads rows.
                        if (encode.length <= maxBlobSize) {
                            inline = true;
                        } else {
                            inline = false;
                        }
                        ContentValues eventValues = new ContentValues();
                        eventValues.put("context_id", Long.valueOf(contextRowId));
                        eventValues.put("transport_name", event.getTransportName());
                        eventValues.put("timestamp_ms", Long.valueOf(event.getTimestampMillis()));
                        eventValues.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                        eventValues.put("payload_encoding", event.getPayload().encoding.name);
                        eventValues.put("code", event.getCode());
                        eventValues.put("num_attempts", zero);
                        eventValues.put("inline", Boolean.valueOf(inline));
                        eventValues.put("payload", inline ? encode : new byte[0]);
                        long eventId = database.insert("events", null, eventValues);
                        // payloads too large for one row are stored in chunks
                        if (!inline) {
                            // Rounding up keeps the tail. For example, 2500 bytes with a 1000-byte
                            // limit gives 3 chunks: [0,1000), [1000,2000) and [2000,2500),
                            // numbered 1 to 3. Math.min clips the last chunk to the payload's end.
                            int chunkCount = (int) Math.ceil((double) encode.length / maxBlobSize);
                            for (; i <= chunkCount; i++) {
                                byte[] chunk = Arrays.copyOfRange(encode, (i - 1) * maxBlobSize, Math.min(i * maxBlobSize, encode.length));
                                ContentValues chunkValues = new ContentValues();
                                chunkValues.put("event_id", Long.valueOf(eventId));
                                chunkValues.put("sequence_num", Integer.valueOf(i));
                                chunkValues.put("bytes", chunk);
                                database.insert("event_payloads", null, chunkValues);
                            }
                        }
                        // Each metadata entry becomes its own row tied to the event id; keys and
                        // values are cast to String.
                        for (Map.Entry entry : Collections.unmodifiableMap(event.getMetadata()).entrySet()) {
                            ContentValues metadataValues = new ContentValues();
                            metadataValues.put("event_id", Long.valueOf(eventId));
                            metadataValues.put("name", (String) entry.getKey());
                            metadataValues.put("value", (String) entry.getValue());
                            database.insert("event_metadata", null, metadataValues);
                        }
                        id = eventId;
                    }
                    // This is the new event's row id, or -1 when the size limit stopped the write.
                    return id;
                }
          
                default: {
                    EventStore store = (EventStore) api;
                    Map map = (Map) stopListener;
                    MetricsReport.Builder builder = (MetricsReport.Builder) context;
                    Cursor cursor = (Cursor) obj;
                    PayloadFormat defaultEncoding = EventStore.defaultEncoding;
                    Objects.requireNonNull(store);
                    DroppedLogEvent.DropReason unknownReason = DroppedLogEvent.DropReason.REASON_UNKNOWN;
                    // Each cursor row holds a source name, a numeric reason and a count, in
                    // columns 0, 1 and 2.
                    while (cursor.moveToNext()) {
                        String sourceName = cursor.getString(0);
                        int reasonCode = cursor.getInt(1);
                        // Codes 0 to 6 map to fixed reasons. Any other code, such as 7, is logged
                        // and counted as REASON_UNKNOWN, so an unknown code never stops the
                        // report.
                        switch (reasonCode) {
                            case 0:
                                reason = unknownReason;
                                break;
                            case 1:
                                reason = DroppedLogEvent.DropReason.MESSAGE_TOO_OLD;
                                break;
                            case 2:
                                reason = cacheFull;
                                break;
                            case 3:
                                reason = DroppedLogEvent.DropReason.PAYLOAD_TOO_BIG;
                                break;
                            case 4:
                                reason = DroppedLogEvent.DropReason.MAX_RETRIES_REACHED;
                                break;
                            case 5:
                                reason = DroppedLogEvent.DropReason.INVALID_PAYLOD;
                                break;
                            case 6:
                                reason = DroppedLogEvent.DropReason.SERVER_ERROR;
                                break;
                            default:
                                Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(reasonCode));
                                reason = unknownReason;
                                break;
                        }
                        long droppedCount = cursor.getLong(2);
                        // Drops are grouped by source. A source seen twice gets both
                        // DroppedLogEvents in one list, and lists already in the passed map are
                        // kept and added to.
                        if (!map.containsKey(sourceName)) {
                            map.put(sourceName, new ArrayList<>());
                        }
                        ((List) map.get(sourceName)).add(new DroppedLogEvent(droppedCount, reason));

                    }
                    // Each source list becomes one SourceMetrics in the builder, wrapped as a
                    // read-only view.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        int defaultValue = SourceMetrics.defaultValue;
                        new ArrayList<>();
                        String key = (String) entry.getKey();
                        List value = (List) entry.getValue();
                        SourceMetrics sourceMetrics = new SourceMetrics(key, Collections.unmodifiableList(value));
                        builder.sourceMetrics.add(sourceMetrics);
                    }
                    long time = store.clock.getTime();
                    SQLiteDatabase database = store.getDatabase();
                    // The upload-time read runs in a transaction. It is committed only if the read
                    // returns, and endTransaction in finally closes the transaction even when the
                    // read throws. The current clock time goes to MetricsWindowReader with the
                    // stored time.
                    database.beginTransaction();
                    MetricsWindow window;
                    try {
                        window = (MetricsWindow) EventStore.withCursor(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new MetricsWindowReader(time));
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    builder.window = window;
                    // Current usage is measured the same way as in the insert path. The limit
                    // reported comes from StoreConfig.DEFAULT, not from the store's own config.
                    long simpleQueryForLong = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long simpleQueryForLong2 = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * simpleQueryForLong;
                    long maxStorageBytes = StoreConfig.DEFAULT.maxStorageBytes;
                    StorageUsage storageUsage = new StorageUsage(simpleQueryForLong2, maxStorageBytes);
                    builder.overallMetrics = new OverallMetrics(storageUsage);
                    builder.namespace = store.namespaceProvider.get();
                    // The report takes the builder's window, sources, overall metrics and the
                    // namespace from store.namespaceProvider.
                    return new MetricsReport(builder.window, Collections.unmodifiableList(builder.sourceMetrics), builder.overallMetrics, builder.namespace);
                }
            }
        }
    // selects which operation apply() performs
    public final int kind;

    /**
     * kind only affects apply(); onReceive and handleAcknowledgeResult ignore it.
     */
    public  ScreenMirroringStopReceiver(Object first, Object second, Object third, int i10) {
        this.kind=i10;
        this.api = first;
        this.stopListener = second;
        this.context = third;
    }

    @Override // com.connectsdk.service.webos.lgcast.common.utils.LocalBroadcastEx.BroadcastListener
    public final void onReceive(Intent intent) {
        // The fields must hold a ScreenMirroringApi, a stop listener and a Context, or the casts
        // throw ClassCastException.
        ScreenMirroringApi.handleStopBroadcast((ScreenMirroringApi) this.api, (ScreenMirroringControl.ScreenMirroringStopListener) this.stopListener, (Context) this.context, intent);
    }
        /**
         * Runs after an acknowledge request, with api as the product type, stopListener as the
         * BillingManager and context as the acknowledged Purchase.
         */
        public final void handleAcknowledgeResult(BillingResult billingResult) {
            String productType = (String) this.api;
            BillingManager manager = (BillingManager) this.stopListener;
            Purchase purchase = (Purchase) this.context;

            // Only when billingResult.a is 0 is the purchase cached and reported as a success; any
            // other value goes to the error branch.
            if (billingResult.a == 0) {

                // A blank product type caches nothing, but onPurchaseSuccess still fires.
                if (!StringExtensions.trim(productType).toString().equals("")) {
                    // "inapp" purchases are stored as history records built from purchase.a and
                    // purchase.b. Every other non-blank type is treated as a subscription and
                    // stored as the Purchase itself.
                    if (productType.equals("inapp")) {
                        manager.log("IN-APP item buy after acknowledge ");
                        BillingManager.purchaseCache.getPurchaseHistoryRecords().add(new PurchaseHistoryRecord(purchase.a, purchase.b));
                    } else {
                        manager.log("SUBS item buy after acknowledge ");
                        BillingManager.purchaseCache.getPurchases().add(purchase);
                    }
                } else {
                    manager.log("Product type not found while handle purchases");
                }
                // The callback is static and may be unset, so both branches check for null before
                // calling it.
                BillingCallback billingCallback = BillingManager.billingCallback;
                if (billingCallback != null) {
                    billingCallback.onPurchaseSuccess(purchase);

                }
            } else {
                // The log shows billingResult.b and billingResult.a, and the callback, if one is
                // set, gets ACKNOWLEDGE_ERROR.
                manager.log("Acknowledge error while handle purchase message:  " + billingResult.b + "    code: " + billingResult.a);
                BillingCallback billingCallback = BillingManager.billingCallback;
                if (billingCallback != null) {
                    billingCallback.onError(ErrorType.ACKNOWLEDGE_ERROR);
                }
            }
        }
    }
