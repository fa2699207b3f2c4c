// Stand-in for Crashlytics' event logger that goes through the analytics connector.
package eventlogging;

public class ConnectorEventLogger implements EventLogger {
    public final analyticsevents.HubEventSender sender;

    public ConnectorEventLogger(analyticsevents.HubEventSender sender) {
        this.sender = sender;
    }

    @Override
    public void logEvent(android.os.Bundle bundle) {
        sender.send(bundle);
    }
}
