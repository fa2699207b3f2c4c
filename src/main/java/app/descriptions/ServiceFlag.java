/*
 * Each flag is a distinct power of two, so flags combine with bitwise OR. For example,
 * REQUIRE_DEVICE with HIGH_BANDWIDTH gives 18.
 */
package app.descriptions;

import java.io.Serializable;

/**
 * A service's flags, one bit each, ORed into Description.flags. EMPTY_FLAGS is no bit.
 */
public final class ServiceFlag implements org.apache.thrift.TEnum, Serializable {
  public static final ServiceFlag EMPTY_FLAGS = new ServiceFlag(0);
  public static final ServiceFlag REQUIRE_DEVICE_CONN_INFO = new ServiceFlag(1);
  public static final ServiceFlag REQUIRE_DEVICE = new ServiceFlag(2);
  public static final ServiceFlag CONNECTABLE_WHILE_SLEEPING = new ServiceFlag(4);
  public static final ServiceFlag REQUIRE_SYMMETRIC_DISCOVERY = new ServiceFlag(8);
  public static final ServiceFlag HIGH_BANDWIDTH = new ServiceFlag(16);
  public static final ServiceFlag BRIDGE = new ServiceFlag(32);

  public final int value;

  /**
   * The constructor is public, so values other than the named bits can be built; getValue returns
   * the value unchanged.
   */
  public ServiceFlag(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
