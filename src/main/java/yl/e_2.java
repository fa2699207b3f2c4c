package yl;

/** The single-letter naming of a Thrift list header: a is the element type, b the size. */
public class e_2 {
  public final byte a;
  public final int b;

  public e_2(byte elemType, int size) {
    a = elemType;
    b = size;
  }
}
