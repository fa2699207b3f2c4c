// Stand-in for Crashlytics' analytics-connector listener: where breadcrumbs and events go.
package crashanalytics;

public class OriginListener {
    public Object breadcrumbSource;
    public eventlogging.EventLogger eventLogger;
}
