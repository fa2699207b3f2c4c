/*
 * Carries the error code and message a player reply reports; SimplePlayerClient creates one when
 * reply field 1 holds tag 12, fills it with read, and throws it once the whole reply is consumed.
 * read converts the wire int into one of the ErrorCode constants, getMessage returns the message
 * field that read sets, and equals compares both fields with null matching only null.
 */
package app.player;

import org.apache.thrift.protocol.TProtocolUtil;

import org.apache.thrift.TException;

import yl.c_2;
import yl.h_2;

public final class SimplePlayerException extends Exception {
    /**
     * Id 1 pairs with tag 8 and id 2 with tag 11, the same tags read insists on.
     */
    public static final c_2 ERROR_FIELD = new c_2((byte) 8, (short) 1);
    public static final c_2 MESSAGE_FIELD = new c_2((byte) 11, (short) 2);
    public ErrorCode error;
    public String message;

    @Override
    public String getMessage() {
        // Nothing is passed to the Exception constructor, so this field, null until read sets it,
        // is the only message source.
        return message;
    }

    /**
     * Reads fields until field.a is 0. Ids 1 and 2 are accepted only with the tags declared in
     * ERROR_FIELD and MESSAGE_FIELD, and anything else goes to TProtocolUtil.j0. A repeated id overwrites
     * the earlier value, and fields missing from the reply are not cleared.
     */
    public void read(h_2 iprot) throws TException {
        iprot.t();
        while (true) {
            c_2 field = iprot.f();
            if (field.a == 0) {
                iprot.u();
                return;
            }
            switch (field.b) {
                case 1:
                    if (field.a == 8) {
                        int value = iprot.i();
                        // Wire values 0, 1 and 2 become NONE, NOT_FOUND and UNSUPPORTED; any other
                        // int, say 7, sets error to null instead of failing the read.
                        switch (value) {
                            case 0:
                                this.error = ErrorCode.NONE;
                                break;
                            case 1:
                                this.error = ErrorCode.NOT_FOUND;
                                break;
                            case 2:
                                this.error = ErrorCode.UNSUPPORTED;
                                break;
                            default:
                                this.error = null;
                                break;
                        }
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                        break;
                    }
                case 2:
                    if (field.a == 11) {
                        this.message = iprot.s();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.a);
                    break;
            }
            // Closes each field before the next header is read.
            iprot.g();
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SimplePlayerException(");
        sb.append("error:");
        if (this.error == null) {
            sb.append("null");
        } else {
            sb.append(this.error);
        }
        sb.append(", ");
        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SimplePlayerException) {
            SimplePlayerException other = (SimplePlayerException) that;
            boolean this_present_error = this.error != null;
            boolean that_present_error = other.error != null;
            // ErrorCode does not override equals, so codes match only when they are the same
            // constant, which read ensures for values 0 to 2.
            if ((!this_present_error && !that_present_error) || (this_present_error && that_present_error && this.error.equals(other.error))) {
                boolean this_present_message = this.message != null;
                boolean that_present_message = other.message != null;
                if (this_present_message || that_present_message) {
                    // The message decides the rest: two nulls give true, one null gives false,
                    // otherwise String.equals.
                    return this_present_message && that_present_message && this.message.equals(other.message);
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal exceptions hashing alike.
        return 0;
    }
}
