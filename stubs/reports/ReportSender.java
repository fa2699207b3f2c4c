// Stand-in for Crashlytics' report sender.
package reports;

public class ReportSender {
}
