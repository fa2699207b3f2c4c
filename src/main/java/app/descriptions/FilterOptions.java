/*
 * Reads filter options from a yl.h_2 protocol: an enabled flag, an integer count and an optional
 * list of name strings. read matches each field by id and by the type byte held in the
 * corresponding *_DESC constant, and skips the rest with TProtocolUtil.skip.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TProtocolUtil;

public final class FilterOptions implements Serializable
{
  public static final yl.c_2 ENABLED_DESC = new yl.c_2((byte)2, (short)1);
  public static final yl.c_2 COUNT_DESC = new yl.c_2((byte)8, (short)2);
  public static final yl.c_2 NAMES_DESC = new yl.c_2((byte)15, (short)3);
  /**
   * Index 0 records that enabled was set and index 1 that count was set; names uses null for
   * absence.
   */
  public boolean[] __isset;
  public boolean enabled;
  public int count;
  public List<String> names;

  public FilterOptions()
  {
    this.__isset = new boolean[2];
  }

  /**
   * Marks both primitives as set, so a FilterOptions built here with count 0 can still be told
   * apart from one where count was never assigned.
   */
  public FilterOptions(boolean enabled, int count, List<String> names)
  {
    this();
    this.enabled = enabled;
    this.__isset[0] = true;
    this.count = count;
    this.__isset[1] = true;
    this.names = names;
  }

  public final void read(yl.h_2 protocol)
    throws org.apache.thrift.TException
  {
    protocol.t();
    while (true)
    {
      yl.c_2 field = protocol.f();
      if (field.a == 0)
      {
        break;
      }
      switch (field.b)
      {
      case 1:
        if (field.a == 2)
        {
          this.enabled = protocol.c();
          this.__isset[0] = true;
        }
        else
        {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      case 2:
        if (field.a == 8)
        {
          this.count = protocol.i();
          this.__isset[1] = true;
        }
        else
        {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      case 3:
        if (field.a == 15)
        {
          yl.e_2 list = protocol.k();
          // Rebuilt on each field 3 with list.b strings, so a count of 0 leaves an empty list.
          this.names = new ArrayList<String>();
          for (int j = 0; j < list.b; j++)
          {
            String str = protocol.s();
            this.names.add(str);
          }
          protocol.l();
        }
        else
        {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      default:
        TProtocolUtil.skip(protocol, field.a);
      }
      protocol.g();
    }
    protocol.u();
  }

  
}
