/*
 * Wraps one service entry parsed from a package's config and rebuilds a Description record from it
 * on every request. The lists of access levels, encryption types and flags are each folded into a
 * bitmask. Only non-empty lists and a non-null version are written, so the other fields stay
 * unset. getId reads the id back through that rebuilt record. disconnect starts the owning
 * package: a named activity class first, else a named service, else the package's default launcher
 * intent.
 */
package app.calbedor;

import android.content.Context;
import android.content.Intent;

import arrays.ArrayUtils;

import org.apache.thrift.TEnum;

import core.ServiceConfig;

import app.descriptions.AccessLevel;
import app.descriptions.Description;
import app.descriptions.EncryptionType;
import app.descriptions.ServiceFlag;

import discovery.DescribedExplorerHandle;

import java.util.ArrayList;

import platform.DeviceUtils;
import platform.Logger2;

public final class ServiceDescription implements DescribedExplorerHandle {
    public final ArrayList accessLevels;
    public final Context context;
    public final String description;
    public final ArrayList flags;
    public final String packageName;
    public final ArrayList securities;
    public final String serviceId;
    public final String startAction;
    public final String startService;
    public final Short version;

    public ServiceDescription(ServiceConfig serviceConfig) {
        this.serviceId = serviceConfig.serviceId;
        this.accessLevels = serviceConfig.accessLevels;
        this.securities = serviceConfig.securities;
        this.flags = serviceConfig.flags;
        this.version = serviceConfig.version;
        this.description = DeviceUtils.normalizeValue(serviceConfig.appData, "ServiceDescription");
        this.startAction = serviceConfig.startAction;
        this.startService = serviceConfig.startService;
        this.context = serviceConfig.context;
        this.packageName = serviceConfig.packageName;
    }

    @Override
    public final String getId() {
        // A full Description is built just to read sid, so the result equals serviceId.
        return getDescription().sid;
    }

    @Override
    public final void disconnect() {
        // The launch path is chosen in order. With neither class name given, the package's
        // launcher intent is used. startAction wins over startService when both are set.
        if (startAction == null && startService == null) {
            Logger2.debug("ServiceDescription", new StringBuilder("Launching ").append(packageName).append(" with default launch intent").toString(), null);
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package has no launcher activity;
            // nothing is started then and only a debug line is written.
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
            } else {
                Logger2.debug("ServiceDescription", new StringBuilder("No launch intent for ").append(packageName).toString(), null);
            }
        } else if (startAction != null) {
            Logger2.debug("ServiceDescription", new StringBuilder("Launching ").append(packageName).append(" with custom action launch ").append(startAction).toString(), null);
            Intent intent = new Intent();
            // NEW_TASK is required when the context is not an Activity; starting an activity from
            // such a context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startAction is used as a class name inside packageName, not as an intent action
            // string.
            intent.setClassName(packageName, startAction);
            context.startActivity(intent);
        } else {
            Logger2.debug("ServiceDescription", new StringBuilder("Launching ").append(packageName).append(" with custom service launch ").append(startService).toString(), null);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(packageName, startService);
            context.startService(intent);
        }
    }

    @Override
    public final Description getDescription() {
        Description description = new Description();
        description.sid = this.serviceId;
        // An empty list leaves the field unset rather than zero. A non-empty list is copied into
        // an array of its enum type and folded by ArrayUtils.toBitmask.
        if (accessLevels.size() != 0) {
            ArrayList arrayList = accessLevels;
            description.setAccessLevel(ArrayUtils.toBitmask((TEnum[]) arrayList.toArray(new AccessLevel[arrayList.size()])));
        }

        if (securities.size() != 0) {
            ArrayList arrayList2 = securities;
            description.setSecurity(ArrayUtils.toBitmask((TEnum[]) arrayList2.toArray(new EncryptionType[arrayList2.size()])));
        }

        if (flags.size() != 0) {
            ArrayList arrayList3 = flags;
            // flags is assigned directly instead of through a setter, so its presence bit has to
            // be set by hand.
            description.flags = ArrayUtils.toBitmask((TEnum[]) arrayList3.toArray(new ServiceFlag[arrayList3.size()]));

            // Marks the flags field as set
            boolean[] presence = description.__isset_vector;
            presence[2] = true;
        }

        Short value = version;
        if (value != null) {
            description.setVersion(value);
        }
        // This is the normalized appData text that the constructor stored.
        description.appData = this.description;
        return description;
    }

    @Override
    public final String getName() {
        // The package name serves as the display name.
        return packageName;
    }
}
