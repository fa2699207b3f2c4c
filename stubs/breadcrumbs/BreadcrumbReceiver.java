// Stand-in for Crashlytics' breadcrumb handler.
package breadcrumbs;

public interface BreadcrumbReceiver {
    void leaveBreadcrumb(String breadcrumb);
}
