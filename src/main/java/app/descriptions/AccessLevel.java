/*
 * Defines a fixed set of named access levels as shared constant instances, each carrying an int
 * returned through the Thrift TEnum getValue method. fromName maps a name string to one of those
 * instances.
 */
package app.descriptions;

import java.io.Serializable;

public final class AccessLevel implements org.apache.thrift.TEnum, Serializable {

  @Override
  public final int getValue()
  {
    return value;
  }

  // look up a level by its name
  public static AccessLevel fromName(String name)
  {
    if ("ALL".equals(name)) {
      return ALL_LEVEL;
    } else if ("HIDDEN".equals(name)) {
      return HIDDEN_LEVEL;
    } else if ("LOCAL".equals(name)) {
      return LOCAL_LEVEL;
    } else if ("GUEST".equals(name)) {
      return GUEST_LEVEL;
    } else if ("FAMILY".equals(name)) {
      return FAMILY_LEVEL;
    } else if ("ACCOUNT".equals(name)) {
      return ACCOUNT_LEVEL;
    } else if ("AMAZON".equals(name)) {
      return VENDOR_LEVEL;
    } else if ("APPLICATION".equals(name)) {
      return APPLICATION_LEVEL;
    }

    return null;
  }


  public static final AccessLevel ALL_LEVEL = new AccessLevel(0);

  public static final AccessLevel HIDDEN_LEVEL = new AccessLevel(1);

  public static final AccessLevel LOCAL_LEVEL = new AccessLevel(2);

  public static final AccessLevel GUEST_LEVEL = new AccessLevel(8);

  public static final AccessLevel FAMILY_LEVEL = new AccessLevel(16);

  public static final AccessLevel ACCOUNT_LEVEL = new AccessLevel(32);

  public static final AccessLevel VENDOR_LEVEL = new AccessLevel(64);

  public static final AccessLevel APPLICATION_LEVEL = new AccessLevel(128);
  public final int value;

  /**
   * The constructor is public, so values outside the constants can be created. equals is not
   * overridden, so == and equals match only the same instance.
   */
  public AccessLevel(int value)
  {
    this.value = value;
  }
}
