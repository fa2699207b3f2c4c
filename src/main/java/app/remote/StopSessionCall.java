/*
 * Stops a session by passing its id, with this call, to the channel's callSession. A null or empty
 * id is rejected before the channel is touched.
 */
package app.remote;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import castclient.ApiCall;
import castclient.ApiChannel;
import api.ApiSpec.Execution;
import api.Client;

public final class StopSessionCall extends ApiCall {

    public final String sessionId;

    public StopSessionCall(Client client, String sessionId) {
        super(client);

        this.sessionId = sessionId;
    }

    public final void run(ApiChannel channel) {
      final String id = this.sessionId;

      // TextUtils.isEmpty is true for both null and "". Either case sets a failed Status with code
      // 2001, and callSession is never reached.
      if (TextUtils.isEmpty(id)) {
          this.setFailedResult(new Status(2001,
                  "IllegalArgument: sessionId cannot be null or empty", null));
     } else {
          try {
              channel.callSession(id, this);
          } catch (IllegalStateException exception) {
              this.fail();
          }
      }
    }

    @Override
    public final void execute(Execution execution) {
        run((ApiChannel) execution);
    }

}
