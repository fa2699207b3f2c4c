package core;

import java.util.ArrayList;

import android.content.Context;

/**
 * One service entry as read from a package's service XML, before it becomes a ServiceDescription.
 */
public final class ServiceConfig {
    public String serviceId;
    public final ArrayList accessLevels = new ArrayList();
    public final ArrayList securities = new ArrayList();
    public final ArrayList flags = new ArrayList();
    public Short version;
    public String appData;
    public String startAction;
    public String startService;
    public Context context;
    public String packageName;
}
