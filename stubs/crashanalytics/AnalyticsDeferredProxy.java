// Stand-in for Crashlytics' deferred analytics proxy: breadcrumb handlers and the current logger.
package crashanalytics;

import java.util.ArrayList;

public class AnalyticsDeferredProxy {
    public ArrayList<breadcrumbs.BreadcrumbReceiver> breadcrumbHandlers = new ArrayList<>();
    public Object breadcrumbSource;
    public eventlogging.EventLogger eventLogger;
}
