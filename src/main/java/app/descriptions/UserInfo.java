/*
 * Maps three optional strings, a user id and first and last names, to Thrift field ids 1 to 3 and
 * back. read fills whichever fields arrive with string type and skips the rest. write emits only
 * non-null fields, then the stop field, so a write-then-read round trip keeps which fields are
 * null. equals and hashCode treat null as its own state and walk the fields in the same order.
 */
package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.TException;
import support.HashBuilder;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * User information.
 */
public final class UserInfo implements Serializable {
    /**
     * Type 11 is Thrift's string type, and these ids must match the cases in read.
     */
    public static final TField userIdHeader = new TField("", (byte) 11, (short) 1);
    public static final TField firstNameHeader = new TField("", (byte) 11, (short) 2);
    public static final TField lastNameHeader = new TField("", (byte) 11, (short) 3);
    /**
     * ID of the user
     */
    public String userId;
    /**
     * Users first name
     */
    public String firstName;
    /**
     * Users last name
     */
    public String lastName;

    /**
     * The protocol must be at a struct start. Fields missing from the input keep their current
     * value. The type-0 stop marker closes the struct and returns from inside the loop.
     */
    public final void read(TProtocol protocol) throws TException {
        protocol.readStructBegin();
        while (true) {
            TField _field = protocol.readFieldBegin();
            byte _type = _field.type;
            if (_type == 0) {
                protocol.readStructEnd();
                return;
            }
            switch (_field.id) {
                case 1:
                    // A field with the expected id but another type is skipped rather than
                    // rejected.
                    if (_type == 11) {
                        userId = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 2:
                    if (_type == 11) {
                        firstName = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                case 3:
                    if (_type == 11) {
                        lastName = protocol.readString();
                    } else {
                        TProtocolUtil.skip(protocol, _type);
                    }
                    break;

                default:
                    TProtocolUtil.skip(protocol, _type);
            }
            protocol.readFieldEnd();
        }
    }


    /**
     * For example, userId "u1" with both names null writes only field 1 and then the stop field.
     */
    public final void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(new TStruct());
        if (userId != null) {
            protocol.writeFieldBegin(userIdHeader);
            protocol.writeString(userId);
            protocol.writeFieldEnd();
        }
        if (firstName != null) {
            protocol.writeFieldBegin(firstNameHeader);
            protocol.writeString(firstName);
            protocol.writeFieldEnd();
        }
        if (lastName != null) {
            protocol.writeFieldBegin(lastNameHeader);
            protocol.writeString(lastName);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }


    /**
     * Returns false for null, for a non-UserInfo, or when a field is set on one side only. Set
     * pairs are compared with String.equals, which is case-sensitive.
     */
    public final boolean equals(Object _that) {
        if (_that == null) {
            return false;
        }
        if (!(_that instanceof UserInfo))
            return false;
        UserInfo that = (UserInfo) _that;
        boolean this_present_userId = true && (this.userId != null);
        boolean that_present_userId = true && (that.userId != null);
        if (this_present_userId || that_present_userId) {
            if (!(this_present_userId && that_present_userId))
                return false;
            if (!this.userId.equals(that.userId))
                return false;
        }
        boolean this_present_firstName = true && (this.firstName != null);
        boolean that_present_firstName = true && (that.firstName != null);
        if (this_present_firstName || that_present_firstName) {
            if (!(this_present_firstName && that_present_firstName))
                return false;
            if (!this.firstName.equals(that.firstName))
                return false;
        }
        boolean this_present_lastName = true && (this.lastName != null);
        boolean that_present_lastName = true && (that.lastName != null);
        if (this_present_lastName || that_present_lastName) {
            if (!(this_present_lastName && that_present_lastName))
                return false;
            if (!this.lastName.equals(that.lastName))
                return false;
        }
        return true;
    }

    /**
     * Appends a presence flag for each field, then the value when set, in the same order that
     * equals checks the fields.
     */
    public final int hashCode() {
        HashBuilder hasher = new HashBuilder();
        boolean present_userId = true && (userId != null);
        hasher.appendBoolean(present_userId);
        if (present_userId)
            hasher.appendObject(userId);
        boolean present_firstName = true && (firstName != null);
        hasher.appendBoolean(present_firstName);
        if (present_firstName)
            hasher.appendObject(firstName);
        boolean present_lastName = true && (lastName != null);
        hasher.appendBoolean(present_lastName);
        if (present_lastName)
            hasher.appendObject(lastName);
        return hasher.hash;
    }

    /**
     * userId is always printed, even when null, while firstName and lastName appear only when set.
     * With userId null and lastName "X", the result is UserInfo(userId:null, lastName:X).
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer("UserInfo(");
        boolean first = true;
        sb.append("userId:");
        if (this.userId == null) {
            sb.append("null");
        } else {
            sb.append(this.userId);
        }
        // first is false from here on, so each optional field that follows is preceded by ", ".
        first = false;
        if (this.firstName != null) {
            if (!first) sb.append(", ");
            sb.append("firstName:");
            if (this.firstName == null) {
                sb.append("null");
            } else {
                sb.append(this.firstName);
            }
            first = false;
        }
        if (this.lastName != null) {
            if (!first) sb.append(", ");
            sb.append("lastName:");
            if (this.lastName == null) {
                sb.append("null");
            } else {
                sb.append(this.lastName);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Leaves all three fields null, so write emits only the stop field.
     */
    public UserInfo() {
    }
}
