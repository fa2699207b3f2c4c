package app.player;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolUtil;

import yl.c_2;
import yl.h_2;

/**
 * Result of getStatus: the player's state, null when the reply leaves it out.
 */
public final class PlayerStatus implements Serializable {
    public static final c_2 STATE_FIELD = new c_2((byte) 8, (short) 1);
    public PlayerState state;

    /**
     * Reads fields until field.a is 0. Id 1 is accepted only with tag 8, and any other id or tag is
     * skipped.
     */
    public void read(h_2 iprot) throws TException {
        iprot.t();
        while (true) {
            c_2 field = iprot.f();
            if (field.a == 0) {
                iprot.u();
                return;
            }
            if (field.b == 1 && field.a == 8) {
                this.state = new PlayerState(iprot.i());
            } else {
                TProtocolUtil.skip(iprot, field.a);
            }
            iprot.g();
        }
    }

    @Override
    public String toString() {
        return "SimplePlayerStatus(state:" + (this.state == null ? "null" : this.state.value) + ")";
    }
}
