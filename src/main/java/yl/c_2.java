package yl;

import org.apache.thrift.protocol.TField;

/** The single-letter naming of a Thrift field header: a is the type, b the id. */
public class c_2 extends TField {
  public final byte a;
  public final short b;

  public c_2(byte type, short id) {
    super("", type, id);
    a = type;
    b = id;
  }

  c_2(TField f) {
    this(f.type, f.id);
  }
}
