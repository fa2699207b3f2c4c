package support;

/** Builds a hash code from a struct's presence flags and values, 17 and 37 as seeds. */
public class HashBuilder {
  public int hash = 17;

  public HashBuilder appendBoolean(boolean v) {
    hash = hash * 37 + (v ? 0 : 1);
    return this;
  }

  public HashBuilder appendInt(int v) {
    hash = hash * 37 + v;
    return this;
  }

  public HashBuilder appendObject(Object v) {
    hash = hash * 37 + (v == null ? 0 : v.hashCode());
    return this;
  }
}
