/*
 * Reads a request holding an optional Description filter, an optional list of service name strings
 * and an unavailable flag from a yl.h_2 protocol. Fields are matched by id and type byte against
 * the pairs stored in the three *_DESC constants. Mismatches and unknown ids are skipped with
 * TProtocolUtil.skip.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TProtocolUtil;

public final class DescriptionRequest implements Serializable
{
   public static final yl.c_2 FILTER_DESC = new yl.c_2( (byte)12, (short)1 );
   public static final yl.c_2 SERVICE_NAMES_DESC = new yl.c_2( (byte)15, (short)2 );
   public static final yl.c_2 UNAVAILABLE_DESC = new yl.c_2( (byte)2, (short)3 );

   /**
    * Index 0 marks whether unavailable holds a value; the other fields use null for absence.
    */
   public boolean[] __isset;
   public Description filter;
   public List<String> serviceNames;
   public boolean unavailable;

  
   public DescriptionRequest()
   {
      this.__isset = new boolean[1];
   }

   /**
    * Marks unavailable as set even when it is false, while filter and serviceNames are stored as
    * given, null included.
    */
   public DescriptionRequest( Description filter, List<String> serviceNames, boolean unavailable )
   {
      this();
      this.filter = filter;
      this.serviceNames = serviceNames;
      this.unavailable = unavailable;
      this.__isset[0] = true;
   }

   public final void read(yl.h_2 protocol)
     throws org.apache.thrift.TException
  {
    protocol.t();
    while (true) {
      yl.c_2 field = protocol.f();
      if (field.a == 0) {
        break;
      }
      switch (field.b) {
      case 1:
        if (field.a == 12) {
          this.filter = new Description();
          this.filter.read(protocol);
        }
        else {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      case 2:
        if (field.a == 15) {
          // Reads list.b strings with s(), so a count of 0 leaves an empty, non-null list.
          yl.e_2 list = protocol.k();
          this.serviceNames = new ArrayList<String>();
          for (int j = 0; j < list.b; j++) {
            String str = protocol.s();
            this.serviceNames.add(str);
          }
          protocol.l();
        } else {
          TProtocolUtil.skip(protocol, field.a);
        }
        break;
      case 3:
        if (field.a == 2) {
          this.unavailable = protocol.c();
          this.__isset[0] = true;
        } else {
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
