/*
 * Holds a short version number and a string-to-string map, and encodes them as a Thrift struct
 * with version as field 1 and entries as field 2. version is always written, hashed, compared and
 * printed, while write() leaves entries out when null. presenceBits[0] is set by read() and
 * carried over by the copy constructor, but no other method here consults it.
 */
package app.descriptions;

import java.util.HashMap;
import java.util.Map;

public final class Dictionary implements java.io.Serializable {

  public short version;

  public Map<String, String> entries;

  // presenceBits[0]: version was set
  public boolean[] presenceBits;


  /**
   * Builds a new HashMap holding the same key and value strings, so adding to or removing from the
   * copy's entries leaves other's map unchanged.
   */
  public Dictionary(final Dictionary other) {
    this.presenceBits = new boolean[1];
    System.arraycopy(other.presenceBits, 0, this.presenceBits, 0, other.presenceBits.length);
    this.version = other.version;
    if (other.entries != null) {
      final Map<String, String> copy = new HashMap<String, String>();
      for (final Map.Entry<String, String> entry : other.entries.entrySet()) {
        final String key = entry.getKey();
        final String otherValue = entry.getValue();
        final String value = otherValue;
        copy.put(key, value);
      }
      this.entries = copy;
    }
  }

  public Dictionary() {
    this.presenceBits = new boolean[1];
    // presenceBits are initialized to false by default
  }

  /**
   * Type code 6 marks the 16-bit version and 13 the map, and read() expects exactly these codes
   * for ids 1 and 2.
   */
  public static final yl.c_2 VERSION_DESC = new yl.c_2((byte)6, (short)1);

  public static final yl.c_2 ENTRIES_DESC = new yl.c_2((byte)13, (short)2);


  /**
   * version has no null state and is always emitted, so an untouched Dictionary still writes
   * version 0.
   */
  public void write(final yl.h_2 oprot) throws org.apache.thrift.TException {
    oprot.J();
    oprot.w(VERSION_DESC);
    oprot.z(this.version);
    oprot.x();
    if (this.entries != null) {
      oprot.w(ENTRIES_DESC);
      // The header declares string keys and string values (both 11) and the entry count that the
      // loop then writes.
      oprot.E(new yl.f_2((byte)11, (byte)11, this.entries.size()));
      for (final Map.Entry<String, String> entry : this.entries.entrySet()) {
        oprot.I(entry.getKey());
        final String value = entry.getValue();
        oprot.I(value);
      }
      oprot.F();
      oprot.x();
    }
    oprot.y();
    oprot.K();
  }

  /**
   * Reads version and entries by id, skipping mismatched type codes and unknown ids. A map read
   * from the stream replaces any existing entries, and a key repeated in the stream keeps its last
   * value.
   */
  public void read(final yl.h_2 iprot) throws org.apache.thrift.TException {
    iprot.t();
    while (true) {
      final yl.c_2 _field = iprot.f();
      if (_field.a == 0) { 
        break;
      }
      switch (_field.b) {
        case 1:
          if (_field.a == 6) {
            this.version = iprot.h();
            this.presenceBits[0] = true;
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        case 2:
          if (_field.a == 13) {
            final yl.f_2 mapHeader =  iprot.m();
            // Capacity is twice the announced count, and a negative count makes the HashMap
            // constructor throw IllegalArgumentException.
            this.entries = new HashMap<String, String>(2 * mapHeader.c);
            for (int i = 0; i < mapHeader.c; ++i) {
              final String key = iprot.s();
              final String value = iprot.s();
              this.entries.put(key, value);
            }
            iprot.n();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          }
          break;
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, _field.a);
          break;
      }
      iprot.g();
    }
    iprot.u();
  }


  /**
   * version is hashed as always present and entries only when non-null, matching deepEquals.
   */
  @Override
  public int hashCode() {
    final xl.a_2 builder = new xl.a_2();

    boolean present_version = true;
    builder.d(present_version);
    if (present_version) builder.c(version);

    boolean present_entries = true && (this.entries != null);
    builder.d(present_entries);
    if (present_entries) builder.b(entries);

    return builder.a;
  }

  @Override
  public boolean equals(final Object otherObj) {
    if (otherObj == null) {
      return false;
    }
    if (otherObj instanceof Dictionary) {
      return this.deepEquals((Dictionary)otherObj);
    }
    return false;
  }

  /**
   * Two dictionaries are equal when their versions match and their entries are either both null or
   * equal as maps. presenceBits are not compared, so a version 0 that was read equals an unset
   * one.
   */
  public boolean deepEquals(final Dictionary other) {
    if (other == null) {
      return false;
    }

    boolean this_present_version = true;
    boolean other_present_version = true;
    if (this_present_version || other_present_version) {
      if (!(this_present_version && other_present_version)) {
        return false;
      }
      if (this.version != other.version) {
        return false;
      }
    }

    boolean this_present_entries = true && (this.entries != null);
    boolean other_present_entries = true && (other.entries != null);
    if (this_present_entries || other_present_entries) {
      if (!(this_present_entries && other_present_entries)) {
        return false;
      }
      if (!this.entries.equals(other.entries)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Example: version 2 with entries null gives Dictionary(version:2, entries:null).
   */
  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("Dictionary(");
    sb.append("version:");
    sb.append(this.version);
    sb.append(", ");
    sb.append("entries:");
    if (this.entries == null) {
      sb.append("null");
    } else {
      sb.append(this.entries);
    }
    return sb.append(")").toString();
  }

}
