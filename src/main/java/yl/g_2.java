package yl;

/** The single-letter naming of a Thrift message header: a is the name, b the type, c the sequence id. */
public class g_2 {
  public final String a;
  public final byte b;
  public final int c;

  public g_2(String name, byte type, int seqid) {
    a = name;
    b = type;
    c = seqid;
  }
}
