// Stand-in for Crashlytics' analytics-event receiver that is also a breadcrumb source (Firebase is not served).
package breadcrumbs;

import android.os.Bundle;

public interface AnalyticsListener {
    void recordEvent(String name, Bundle bundle);

    void registerReceiver(BreadcrumbReceiver breadcrumbReceiver);
}
