/*
 * One object adapts many callback interfaces by holding an untyped payload and a kind code. Each
 * interface method casts the payload to the one type it needs and then acts on it, so an instance
 * only works through the methods that match its payload; any other method fails with
 * ClassCastException. The kind is read only by b, where 5 selects an HTTP upload and any other
 * value selects grouping cursor rows into a map. Both fields are final and set once in the
 * constructor, so instances hold no mutable state of their own. Every effect lands on the payload
 * or on objects reached through it.
 */
package app.callbacks;

import android.app.Activity;
import android.database.Cursor;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;
import androidx.viewbinding.ViewBindings;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import databinding.FragmentFilesPreviewBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import androidx.constraintlayout.widget.ConstraintLayout;

import telrivik.screenmirroring.miracast.R;
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.FilesPreviewFragment;

import app.ui.UiUtils;
import app.ui.PreferenceStore;
import app.ui.binding.SettingsBinding;
import app.cast.ui.CastPairingController;
import app.cast.ui.MultiClickListener;
import app.ui.listeners2.ActionClickListener;
import app.ui.listeners2.ActionClickListener2;
import app.ui.listeners2.ToggleClickListener;
import app.ui.listeners2.NavClickListener;
import app.ui.listeners2.ToolClickHandler;
import app.ui.listeners2.ServiceClickListener;
import app.billing.BillingManager;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.connectsdk.device.OnFilterClicked;
import com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx;
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAccessibilityService;
import com.google.android.material.button.MaterialButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;


/**
 * The constructor takes the payload first and the kind second, which is the reverse of the field
 * order below. Swapping the arguments at a call site would still compile, because an int boxes
 * into the Object parameter.
 */
public final class DispatchingCallback implements CallbackToFutureAdapter.Resolver<Object>, OnFilterClicked, ActivityResultCallback<ActivityResult>, HandlerThreadEx.HandlerCallback, l9.b_2.a_2, k9.n_2.a_2, ne.a_2.a_3, Continuation<Object, Object> {
    /**
     * The kind is read only by b(Object). The value 5 routes there to the network upload, and
     * every other value routes to cursor grouping; no other method looks at it.
     */
    public final int kind;
    /**
     * The payload's runtime type decides which callback methods of this instance can be used. Each
     * method casts it without checking, so a wrong pairing surfaces only when that method is
     * invoked.
     */
    public final Object payload;

    public DispatchingCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // ne.a_2.a_3
    public final void a(ne.b_2 provider) {
        sd.c_2 nativeComponentProxy = (sd.c_2) this.payload;
        Objects.requireNonNull(nativeComponentProxy);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        nativeComponentProxy.b.set((sd.a_2) provider.get());
    }

    @Override // CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        o1_2 session = (o1_2) this.payload;
        synchronized (session.a) {
            Preconditions.checkState(session.n == null, "Release completer expected to be null");
            session.n = completer;
            return "Release[session=" + session + "]";
        }
    }

    @Override // l9.b_2.a_2
    public final Object g() {
        ((j9.j_2) this.payload).i.f();
        return null;
    }

    @Override // k9.n_2.a_2
    public final Object b(Object obj) {
        try {
            // kind 5 sends a request to the transport backend; any other kind collects rows from a cursor
            switch (this.kind) {
                case 5: {
                    b9.b_2 backend = (b9.b_2) this.payload;
                    b9.b_2.a_2 request = (b9.b_2.a_2) obj;
                    Objects.requireNonNull(backend);
                    // The request's a field is the URL that the connection is opened on, and it is
                    // logged before opening.
                    h9.a_2.e("Making request to: %s", request.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms, which is 30 s. The read timeout
                    // instead comes from the backend's g field, so each backend instance can tune
                    // it.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                    // code below. That code returns the status with the Location URL and lets the
                    // caller decide whether to resend.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The request body is gzip-compressed by the stream chain below, and this
                    // header tells the server so. Accept-Encoding gzip invites a compressed reply,
                    // which is why the response reader checks Content-Encoding.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when the request carries one. With a null
                    // key the request goes out without it.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Try-with-resources closes the gzip stream before the raw output stream. That
                    // close writes the gzip trailer, so the body is complete before
                    // getResponseCode is called below.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        // The backend's a encoder writes request.b as text into a buffered writer
                        // over the gzip stream.
                        backend.a.a(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        h9.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new b9.b_2.b_3(500, null, 0L);
                    } catch (ge.b_2 | IOException e) {
                        h9.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new b9.b_2.b_3(400, null, 0L);
                    }
                    // Only failures while writing the body are turned into status results. An
                    // exception thrown from here onward leaves through the outer catch as a thrown
                    // exception rather than as a status code.
                    int responseCode = httpURLConnection.getResponseCode();
                    h9.a_2.e("Status Code: %d", responseCode);
                    h9.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    h9.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For a redirect, the Location header becomes the result's URL. If that header
                    // is missing, new URL(null) throws MalformedURLException, which escapes
                    // through the outer catch.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new b9.b_2.b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 status, for example 404 or 503, is returned with no URL
                    // and 0, and the response body is not read.
                    if (responseCode != 200) {
                        return new b9.b_2.b_3(responseCode, null, 0L);
                    }
                    // The reply is decompressed only when the server's Content-Encoding header is
                    // exactly "gzip". Otherwise the raw stream is read, and both streams are
                    // closed when the block ends.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        // The body is parsed by c9.n_2.a into a c9.h_2, and that object's a field
                        // becomes the third value of a 200 result.
                        return new b9.b_2.b_3(responseCode, null, ((c9.h_2) c9.n_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a);
                    }
                }
                default: {
                    // The payload is a map from event id to a set, and this branch fills it in
                    // place rather than building a new map. Each row must have the event id as a
                    // long in column 0 and two strings in columns 1 and 2.
                    Map map = (Map) this.payload;
                    Cursor cursor = (Cursor) obj;
                    a9.b_2 encoding = k9.n_2.w;
                    // Rows are read from the cursor's current position to its end, and the cursor
                    // is left open for the caller. For example, rows (7,"a","x"), (7,"b","y") and
                    // (9,"a","x") leave key 7 with two added entries and key 9 with one.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set hashSet = (Set) map.get(Long.valueOf(eventId));
                        // A set is created and stored on the first row seen for an id. Later rows
                        // with the same id add to that same set, and ids already in the map before
                        // the call keep their existing entries.
                        if (hashSet == null) {
                            hashSet = new HashSet();
                            map.put(Long.valueOf(eventId), hashSet);
                        }
                        hashSet.add(new k9.n_2.b_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // The rethrow goes through sneakyThrow, so checked exceptions propagate as they are,
            // without a RuntimeException wrapper. The throw keyword is there only so the compiler
            // sees that the method exits.
            throw sneakyThrow(thrown);
        }
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        FilesPreviewFragment filesPreviewFragment = (FilesPreviewFragment) this.payload;
        ActivityResult activityResult = obj;
        Intrinsics.checkNotNullParameter(filesPreviewFragment, "this$0");
        if (activityResult.getResultCode() == -1) {
            FragmentFilesPreviewBinding mediaPlayerBinding = filesPreviewFragment.binding;
            if (mediaPlayerBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView imageView = mediaPlayerBinding.include7.filesTopWarning;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.include7.filesTopWarning");
            UiUtils.hideView(imageView);
            return;
        }
        FragmentFilesPreviewBinding mediaPlayerBinding2 = filesPreviewFragment.binding;
        if (mediaPlayerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView2 = mediaPlayerBinding2.include7.filesTopWarning;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.include7.filesTopWarning");
        UiUtils.showView(imageView2);
    }

    @Override // Continuation
    public final Object then(Task<Object> task) {
        TaskCompletionSource<Object> completionSource = (TaskCompletionSource<Object>) this.payload;
        ExecutorService executorService = vd.g0_2.a;
        if (task.isSuccessful()) {
            completionSource.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            completionSource.setException(exception);
        }
        return null;
    }

    /**
     * Response code 0 is BillingResponseCode.OK, and only that case reads the list. Every record
     * in the list is logged and then appended to the shared purchase history list held in
     * BillingManager.Companion. That list is static, so records gathered here outlive this
     * callback and this BillingManager.
     */
    public final void logPurchaseHistory(BillingResult billingResult, List list) {
        BillingManager billingManager = (BillingManager) this.payload;
        BillingManager.Companion companion = BillingManager.Companion;
        Intrinsics.checkNotNullParameter(billingManager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            StringBuilder sizeMessage = new StringBuilder("in-APP History item already buy founded list size ");
            // When the list is null, the logged size reads "null", and the loop below is skipped.
            sizeMessage.append(list != null ? Integer.valueOf(list.size()) : null);
            billingManager.log(sizeMessage.toString());
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    PurchaseHistoryRecord purchaseHistoryRecord = (PurchaseHistoryRecord) it.next();
                    StringBuilder productsMessage = new StringBuilder().append("in-APP History already buy products : ");
                    Objects.requireNonNull(purchaseHistoryRecord);
                    List arrayList = purchaseHistoryRecord.getProducts();
                    // Only the first product id of each record is logged, and firstOrNull yields
                    // "null" in the message when the record has no products.
                    productsMessage.append((String) CollectionsKt.firstOrNull(arrayList));
                    billingManager.log(productsMessage.toString());
                    BillingManager.Companion companionRef = BillingManager.Companion;
                    BillingManager.Companion.getPurchaseHistory().add(purchaseHistoryRecord);
                }
                return;
            }
            return;
        }
        // For any non-OK response code, only this message is logged; the list is ignored even if
        // it is non-null.
        billingManager.log("no in-APP History  item already buy");
    }

    @Override // com.connectsdk.device.OnFilterClicked
    public final void onClick() {
        CastPairingController castPairingController = (CastPairingController) this.payload;
        Intrinsics.checkNotNullParameter(castPairingController, "this$0");
        // The PreferenceStore is wrapped in a Ref.ObjectRef so the same holder object can be
        // passed to ServiceClickListener when the apply button is wired.
        Ref.ObjectRef preferencesValue = new Ref.ObjectRef();
        preferencesValue.element = new PreferenceStore(castPairingController.getActivity());
        View inflate = LayoutInflater.from(castPairingController.getActivity()).inflate(R.layout.filter_devices_sheet, null, false);
        int missingId = R.id.apple_checkBox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.apple_checkBox);
        if (checkBox != null) {
            missingId = R.id.apple_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.apple_icon);
            if (imageView != null) {
                missingId = R.id.apple_linear;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.apple_linear);
                if (linearLayoutCompat != null) {
                    missingId = R.id.apple_view;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.apple_view);
                    if (constraintLayout != null) {
                        missingId = R.id.chrome_checkBox;
                        CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.chrome_checkBox);
                        if (checkBox2 != null) {
                            missingId = R.id.chrome_icon;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.chrome_icon);
                            if (imageView2 != null) {
                                missingId = R.id.chrome_linear;
                                LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.chrome_linear);
                                if (linearLayoutCompat2 != null) {
                                    missingId = R.id.chrome_view;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.chrome_view);
                                    if (constraintLayout2 != null) {
                                        missingId = R.id.dlna_checkBox;
                                        CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.dlna_checkBox);
                                        if (checkBox3 != null) {
                                            missingId = R.id.dlna_icon;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.dlna_icon);
                                            if (imageView3 != null) {
                                                missingId = R.id.dlna_linear;
                                                LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.dlna_linear);
                                                if (linearLayoutCompat3 != null) {
                                                    missingId = R.id.dlna_view;
                                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.dlna_view);
                                                    if (constraintLayout3 != null) {
                                                        missingId = R.id.filter_apply;
                                                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.filter_apply);
                                                        if (materialButton != null) {
                                                            missingId = R.id.filter_close;
                                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.filter_close);
                                                            if (imageView4 != null) {
                                                                missingId = R.id.fire_checkBox;
                                                                CheckBox checkBox4 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.fire_checkBox);
                                                                if (checkBox4 != null) {
                                                                    missingId = R.id.fire_icon;
                                                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.fire_icon);
                                                                    if (imageView5 != null) {
                                                                        missingId = R.id.fire_linear;
                                                                        LinearLayoutCompat linearLayoutCompat4 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.fire_linear);
                                                                        if (linearLayoutCompat4 != null) {
                                                                            missingId = R.id.fire_view;
                                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.fire_view);
                                                                            if (constraintLayout4 != null) {
                                                                                missingId = R.id.imageView12;
                                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView12);
                                                                                if (imageView6 != null) {
                                                                                    missingId = R.id.roku_checkBox;
                                                                                    CheckBox checkBox5 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.roku_checkBox);
                                                                                    if (checkBox5 != null) {
                                                                                        missingId = R.id.roku_icon;
                                                                                        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.roku_icon);
                                                                                        if (imageView7 != null) {
                                                                                            missingId = R.id.roku_linear;
                                                                                            LinearLayoutCompat linearLayoutCompat5 = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.roku_linear);
                                                                                            if (linearLayoutCompat5 != null) {
                                                                                                missingId = R.id.roku_view;
                                                                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.roku_view);
                                                                                                if (constraintLayout5 != null) {
                                                                                                    missingId = R.id.scroll;
                                                                                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(inflate, R.id.scroll);
                                                                                                    if (scrollView != null) {
                                                                                                        missingId = R.id.textView4;
                                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView4);
                                                                                                        if (textView != null) {
                                                                                                            // The inflated root is itself the sheet's
                                                                                                            // ConstraintLayout, and it becomes both the
                                                                                                            // binding's root and the dialog's content. Only some
                                                                                                            // of the looked-up views are passed to
                                                                                                            // SettingsBinding; the rest are looked up only to
                                                                                                            // prove they exist.
                                                                                                            ConstraintLayout constraintLayout6 = (ConstraintLayout) inflate;
                                                                                                            SettingsBinding sheetBinding = new SettingsBinding(constraintLayout6, checkBox, constraintLayout, checkBox2, constraintLayout2, checkBox3, constraintLayout3, materialButton, imageView4, checkBox4, constraintLayout4, checkBox5, constraintLayout5);
                                                                                                            Activity activity = castPairingController.getActivity();
                                                                                                            BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.RoundedBottomSheetDialog);
                                                                                                            // Each checkbox takes its state from its own
                                                                                                            // preference key: chromeChk, dlnaChk, rokuChk,
                                                                                                            // appleChk and fireChk. A null return would throw
                                                                                                            // NullPointerException at the check that follows
                                                                                                            // each read.
                                                                                                            Boolean b3 = ((PreferenceStore) preferencesValue.element).getBooleanTrue("chromeChk");
                                                                                                            Intrinsics.checkNotNullExpressionValue(b3, "preferencesValue.getBooleanTrue(\"chromeChk\")");
                                                                                                            checkBox2.setChecked(b3.booleanValue());
                                                                                                            Boolean b4 = ((PreferenceStore) preferencesValue.element).getBooleanTrue("dlnaChk");
                                                                                                            Intrinsics.checkNotNullExpressionValue(b4, "preferencesValue.getBooleanTrue(\"dlnaChk\")");
                                                                                                            checkBox3.setChecked(b4.booleanValue());
                                                                                                            Boolean b5 = ((PreferenceStore) preferencesValue.element).getBooleanTrue("rokuChk");
                                                                                                            Intrinsics.checkNotNullExpressionValue(b5, "preferencesValue.getBooleanTrue(\"rokuChk\")");
                                                                                                            checkBox5.setChecked(b5.booleanValue());
                                                                                                            Boolean b6 = ((PreferenceStore) preferencesValue.element).getBooleanTrue("appleChk");
                                                                                                            Intrinsics.checkNotNullExpressionValue(b6, "preferencesValue.getBooleanTrue(\"appleChk\")");
                                                                                                            checkBox.setChecked(b6.booleanValue());
                                                                                                            Boolean b7 = ((PreferenceStore) preferencesValue.element).getBooleanTrue("fireChk");
                                                                                                            Intrinsics.checkNotNullExpressionValue(b7, "preferencesValue.getBooleanTrue(\"fireChk\")");
                                                                                                            checkBox4.setChecked(b7.booleanValue());
                                                                                                            // Each device row gets its own listener built on the
                                                                                                            // shared sheetBinding, so a row's click handler can
                                                                                                            // reach the sheet's checkboxes.
                                                                                                            constraintLayout2.setOnClickListener(new ActionClickListener(sheetBinding, 1));
                                                                                                            constraintLayout3.setOnClickListener(new ActionClickListener2(sheetBinding, 2));
                                                                                                            constraintLayout5.setOnClickListener(new ToolClickHandler(sheetBinding, 2));
                                                                                                            constraintLayout4.setOnClickListener(new ToggleClickListener(sheetBinding, 3));
                                                                                                            constraintLayout.setOnClickListener(new NavClickListener(sheetBinding, 2));
                                                                                                            // A cancelable dialog can be dismissed with Back or
                                                                                                            // by touching outside it.
                                                                                                            dialog.setCancelable(true);
                                                                                                            dialog.setContentView(constraintLayout6);
                                                                                                            Window window = dialog.getWindow();
                                                                                                            Intrinsics.checkNotNull(window);
                                                                                                            // The window size is set after setContentView,
                                                                                                            // making the sheet full width and as tall as its
                                                                                                            // content. Both getWindow calls are null-checked,
                                                                                                            // and a null window throws.
                                                                                                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                                                            Window window2 = dialog.getWindow();
                                                                                                            Intrinsics.checkNotNull(window2);
                                                                                                            // The window's own background is made transparent,
                                                                                                            // so only the sheet layout's background is drawn.
                                                                                                            window2.setBackgroundDrawableResource(android.R.color.transparent);
                                                                                                            dialog.show();
                                                                                                            // These listeners are attached after show(), but
                                                                                                            // they run on the same main thread, so they are in
                                                                                                            // place before any click can be delivered.
                                                                                                            imageView4.setOnClickListener(new MultiClickListener(dialog, castPairingController, 0));
                                                                                                            // The apply button receives the binding, the
                                                                                                            // preference holder, the controller and the dialog,
                                                                                                            // which are everything it needs to read the
                                                                                                            // checkboxes, store them and close the sheet.
                                                                                                            materialButton.setOnClickListener(new ServiceClickListener(sheetBinding, preferencesValue, castPairingController, dialog));
                                                                                                            return;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. The resource name of the id
        // recorded in missingId is added to the NullPointerException message, so the message names
        // the first view the layout lacks.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.connectsdk.service.webos.lgcast.common.utils.HandlerThreadEx.HandlerCallback
    public final void handleMessage(Message message) {
        // The message is forwarded to the static UibcAccessibilityService.a together with the
        // payload cast to that service.
        UibcAccessibilityService.a((UibcAccessibilityService) this.payload, message);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so this cast never fails and the original Throwable
        // is thrown unchanged. The declared RuntimeException return type is never produced; it
        // exists so callers can write it after throw.
        throw (T) thrown;
    }
}
