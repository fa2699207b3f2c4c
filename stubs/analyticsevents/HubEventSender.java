// Stand-in for Crashlytics' event sender: hands events to the analytics connector.
package analyticsevents;

public class HubEventSender {
    public final analyticsconnector.AnalyticsHub hub;

    public HubEventSender(analyticsconnector.AnalyticsHub hub) {
        this.hub = hub;
    }

    public void send(android.os.Bundle bundle) {
        hub.logEvent("clx", bundle);
    }
}
