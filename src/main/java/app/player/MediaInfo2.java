/*
 * Holds the source, metadata and extra strings of one media item as read from a reply, and is used
 * by SimplePlayerClient.getMediaInfo when reply field 0 carries a struct. read walks the fields
 * one header at a time and keeps only string-tagged ids 1 to 3, so any other field in the reply is
 * stepped over instead of failing the read. equals treats null as a value that matches only null,
 * and toString prints each field or the word null.
 */
package app.player;

import java.io.Serializable;

import org.apache.thrift.protocol.TProtocolUtil;

import org.apache.thrift.TException;

import yl.c_2;
import yl.h_2;

public final class MediaInfo2 implements Serializable {
    /**
     * The descriptor for source pairs tag 11 with id 1, the same pair read requires before it
     * takes a string; METADATA_FIELD and EXTRA_FIELD follow the pattern with ids 2 and 3.
     */
    public static final c_2 SOURCE_FIELD = new c_2((byte) 11, (short) 1);
    public static final c_2 METADATA_FIELD = new c_2((byte) 11, (short) 2);
    public static final c_2 EXTRA_FIELD = new c_2((byte) 11, (short) 3);
    public String extra;
    public String metadata;
    public String source;

    /**
     * Reads fields until field.a is 0. Ids 1 to 3 are accepted only with tag 11, and any other id
     * or tag goes to TProtocolUtil.j0. Fields may arrive in any order, a repeated id keeps the last value,
     * and fields missing from the reply keep whatever they held before, since read never clears
     * them.
     */
    public void read(h_2 iprot) throws TException {
        // Opens the struct; the loop below exits normally only through the tag-0 branch, which
        // closes it with u().
        iprot.t();
        while (true) {
            c_2 field = iprot.f();
            if (field.a == 0) {
                iprot.u();
                return;
            }
            // field.b holds the id and field.a the tag, as the case labels and the tag tests show.
            switch (field.b) {
                case 1:
                    if (field.a == 11) {
                        this.source = iprot.s();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                        break;
                    }
                case 2:
                    if (field.a == 11) {
                        this.metadata = iprot.s();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                        break;
                    }
                case 3:
                    if (field.a == 11) {
                        this.extra = iprot.s();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.a);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.a);
                    break;
            }
            // Each field, read or skipped, is closed here before the next header is fetched.
            iprot.g();
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SimplePlayerMediaInfo(");
        sb.append("source:");
        if (this.source == null) {
            sb.append("null");
        } else {
            sb.append(this.source);
        }
        sb.append(", ");
        sb.append("metadata:");
        if (this.metadata == null) {
            sb.append("null");
        } else {
            sb.append(this.metadata);
        }
        sb.append(", ");
        sb.append("extra:");
        if (this.extra == null) {
            sb.append("null");
        } else {
            sb.append(this.extra);
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof MediaInfo2) {
            MediaInfo2 other = (MediaInfo2) that;
            boolean this_present_source = this.source != null;
            boolean that_present_source = other.source != null;
            // Fails unless both sources are null or both are set and equal: null against "a"
            // returns false, while null against null moves on to metadata.
            if ((this_present_source || that_present_source) && (!this_present_source || !that_present_source || !this.source.equals(other.source))) {
                return false;
            }
            boolean this_present_metadata = this.metadata != null;
            boolean that_present_metadata = other.metadata != null;
            if ((this_present_metadata || that_present_metadata) && (!this_present_metadata || !that_present_metadata || !this.metadata.equals(other.metadata))) {
                return false;
            }
            boolean this_present_extra = this.extra != null;
            boolean that_present_extra = other.extra != null;
            if (this_present_extra || that_present_extra) {
                // The last field decides the result directly, and two null extras fall through to
                // true.
                return this_present_extra && that_present_extra && this.extra.equals(other.extra);
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal objects hashing alike, whatever their fields hold.
        return 0;
    }
}
