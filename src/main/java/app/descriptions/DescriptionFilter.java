/*
 * Models a filter with an optional sid string, an optional Device and an optional unavailable
 * flag, and moves it over a yl.h_2 protocol. read loops over the objects returned by f() and
 * dispatches on b. It accepts a value only when the type byte in a matches the one in the
 * corresponding *_DESC constant, and otherwise skips it with TProtocolUtil.skip. write emits only
 * non-null references, and emits the flag only when __isset[0] is true. equals, hashCode and
 * toString follow the same presence rules.
 */
package app.descriptions;

import java.io.Serializable;

import org.apache.thrift.protocol.TProtocolUtil;

public class DescriptionFilter implements Serializable {
   /**
    * Each constant pairs a type byte with a field id, and read's case numbers and type checks use
    * the same pairs. Changing one side alone makes read skip that field.
    */
   public static final yl.c_2 SID_DESC = new yl.c_2( (byte)11, (short)1 );
   public static final yl.c_2 DEVICE_DESC = new yl.c_2( (byte)12, (short)2 );
   public static final yl.c_2 UNAVAILABLE_DESC = new yl.c_2( (byte)2, (short)3 );

   public String sid;
   public Device device;
   public boolean unavailable;
   /**
    * Holds one flag, at index 0, recording whether unavailable carries a value. A primitive
    * boolean cannot be null, so this array is the only presence marker for it.
    */
   public boolean[] __isset;

   public DescriptionFilter() {
      this.__isset = new boolean[1];
   }

   /**
    * read never clears fields, so any field absent from the input keeps whatever value the object
    * already held. A 0 in a ends the loop before u() runs.
    */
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
          if (field.a == 11)
            this.sid = protocol.s();
          else
            TProtocolUtil.skip(protocol, field.a);
          break;
        case 2:
          if (field.a == 12) {
        	  this.device = new Device();
             this.device.read(protocol);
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

  public final void write( yl.h_2 protocol )
     throws org.apache.thrift.TException
  {
    protocol.J();
    if( this.sid != null )
    {
      protocol.w( SID_DESC );
      protocol.I( this.sid );
      protocol.x();
    }
    if( this.device != null )
    {
      protocol.w( DEVICE_DESC );
      this.device.write(protocol);
      protocol.x();
    }
    // If unavailable is assigned without setting __isset[0], the flag is left out of the output
    // and also out of equals, hashCode and toString.
    if( this.__isset[0] )
    {
      protocol.w( UNAVAILABLE_DESC );
      protocol.v( this.unavailable );
      protocol.x();
    }

    protocol.y();
    protocol.K();
  }

  public final boolean equals(Object paramObject) {
    if (paramObject == null)
      return false;
    if ((paramObject instanceof DescriptionFilter)) {
      DescriptionFilter localDescriptionFilter = (DescriptionFilter)paramObject;
      boolean result = true;
      result = result && ( (this.sid  != null) == (localDescriptionFilter.sid  != null) );
      if( this.sid  != null && localDescriptionFilter.sid  != null )
         result = result && this.sid.equals( localDescriptionFilter.sid );
      result = result && ( (this.device  != null) == (localDescriptionFilter.device  != null) );
      if( this.device  != null && localDescriptionFilter.device  != null )
         result = result && this.device.deepEquals( localDescriptionFilter.device );
      // Two filters with __isset[0] false compare equal whatever their unavailable values, for
      // example true and false.
      result = result && ( (this.__isset[0]) == ( localDescriptionFilter.__isset[0]) );
      if( this.__isset[0] && localDescriptionFilter.__isset[0] )
         result = result && this.unavailable == localDescriptionFilter.unavailable;
      return result;
    }
    return false;
  }

  public final int hashCode()
  {
    xl.a_2 builder = new xl.a_2();
         boolean bool1 = this.sid  != null;
    builder.d(bool1);
    if (bool1)
      builder.b(this.sid );
         bool1 = this.device  != null;
    builder.d(bool1);
    if (bool1)
      builder.b(this.device );
    bool1 = this.__isset[0];
    builder.d(bool1);
    if( bool1 )
      builder.d( this.unavailable );
    return builder.a;
  }

  public final String toString() {
    StringBuffer localStringBuffer = new StringBuffer("DescriptionFilter(");
    localStringBuffer.append("sid:");
    if (this.sid == null)
      localStringBuffer.append("null");
    else {
      localStringBuffer.append(this.sid);
    }
    localStringBuffer.append(", ");
    localStringBuffer.append("device:");
    if (this.device == null)
      localStringBuffer.append("null");
    else {
      localStringBuffer.append(this.device);
    }
    if( this.__isset[0] )
    {
       localStringBuffer.append(", ");
       localStringBuffer.append("unavailable:");
       localStringBuffer.append( this.unavailable );
    }
    localStringBuffer.append(")");
    return localStringBuffer.toString();
  }

 
}
