package yl;

/** The single-letter naming of a Thrift map header: a and b are the key and value types, c the size. */
public class f_2 {
  public final byte a;
  public final byte b;
  public final int c;

  public f_2(byte keyType, byte valueType, int size) {
    a = keyType;
    b = valueType;
    c = size;
  }
}
