package xl;

import support.HashBuilder;

/** The single-letter naming of support.HashBuilder that the generated structs call; a is the hash so far. */
public class a_2 extends HashBuilder {
  public int a = hash;

  public a_2 d(boolean v) { a = appendBoolean(v).hash; return this; }
  public a_2 b(Object v) { a = appendObject(v).hash; return this; }
  public a_2 a(int v) { a = appendInt(v).hash; return this; }
  public a_2 c(short v) { a = appendInt(v).hash; return this; }
}
