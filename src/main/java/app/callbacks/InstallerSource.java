/*
 * Groups several small callbacks in one class, with a mode number chosen per shared instance. Only
 * transform branches on that mode; the other interface methods behave the same for every instance.
 * Together they read the installing package name, log task failures, turn a database-open timeout
 * into an exception, give a fixed task result and read a JSON object.
 */
package app.callbacks;

import android.content.Context;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import constants.Constants;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import logging.Logger;

import persistence.DatabaseTimeoutException;

import platforminfo.InstallerResolver;

import logging.AppLog;

import serialization.JsonCodec;

import storage.DatabaseHelper;


import transform.Transformer;

import java.io.IOException;

public final class InstallerSource implements Transformer, OnFailureListener, DatabaseHelper.Parser, InstallerResolver.Callback, JsonCodec.Reader, Continuation<Object, Object> {
    public static final InstallerSource INSTALLER_NAME = new InstallerSource(0);
    public static final InstallerSource VERSION_NAME = new InstallerSource(1);
    public static final InstallerSource TIMEOUT_ERROR = new InstallerSource(2);
    public static final InstallerSource INSTALL_CODE = new InstallerSource(4);
    public static final InstallerSource RESULT_VOID = new InstallerSource(5);
    public static final InstallerSource ERROR_TIMEOUT = new InstallerSource(6);
    /**
     * Read only by transform: 1 maps any input to null, and every other value throws the database
     * timeout exception.
     */
    public final int mode;

    public InstallerSource(int mode) {
        this.mode = mode;
    }

    @Override
    public final String resolve(Object appContext) {
        Context context = (Context) appContext;
        // getInstallerPackageName returns null when no installer is recorded. That case yields the
        // empty string, and only a non-null name is passed on to a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public final void onFailure(Exception exc) {
        AppLog.error(String.valueOf(exc));
    }

    @Override
    public final Object transform(Object obj) {
        switch (mode) {
            case 1:
                Void ignored = (Void) obj;
                return null;
            default:
                // The input must be a Throwable. It becomes the cause of the thrown
                // DatabaseTimeoutException, so this branch never returns.
                Throwable th = (Throwable) obj;
                Logger logger = DatabaseHelper.logger;
                throw new DatabaseTimeoutException("Timed out while trying to open db.", th);
        }
    }

    @Override
    public final Object then(Task<Object> task) {
        // The task's outcome is not read; every call returns the boxed integer 403.
        Object sentinel = Constants.DEFAULT;
        return 403;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        return JsonCodec.readObject(reader);
    }
}
