// Stand-in for the Cast client's join-application callback (Cast is not served).
package events;

import tasks.JoinRequest;

public interface ExceptionSink {
    void attachToApplication(JoinRequest request);
}
