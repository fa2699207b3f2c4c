/*
 * Carries an integer message type and moves an empty struct over a yl.h_2 protocol object. read
 * consumes one struct by passing every field it meets to TProtocolUtil.skip until f() returns a
 * first byte of 0. write hands the protocol to StructWriter.writeEmpty. In both methods, every
 * value of type runs code that behaves the same.
 */
package app.descriptions;

import java.io.Serializable;

import serialization.StructWriter;
import org.apache.thrift.protocol.TProtocolUtil;

public final class ControlMessage implements Serializable
{

  /**
   * Fixed at construction, type only selects a switch branch. No branch in read or write uses it
   * to change what is read or written.
   */
  public final int type;

  public ControlMessage(int type)
  {
    this.type = type;
  }

  // Every message type is an empty struct, so reading only skips its fields.
  public final void read(yl.h_2 iprot)
    throws org.apache.thrift.TException
  {
    switch (this.type)
    {
    case 0:
      {
        iprot.t();
        while (true)
        {
          byte fieldType = iprot.f().a;
          if (fieldType == 0)
          {
            iprot.u();
            return;
          }
          TProtocolUtil.skip(iprot, fieldType);
          iprot.g();
        }
      }
    case 1:
      {
        iprot.t();
        while (true)
        {
          byte fieldType = iprot.f().a;
          if (fieldType == 0)
          {
            iprot.u();
            return;
          }
          TProtocolUtil.skip(iprot, fieldType);
          iprot.g();
        }
      }
    default:
      {
        iprot.t();
        while (true)
        {
          byte fieldType = iprot.f().a;
          if (fieldType == 0)
          {
            iprot.u();
            return;
          }
          TProtocolUtil.skip(iprot, fieldType);
          iprot.g();
        }
      }
    }
  }

  public final void write(yl.h_2 oprot)
    throws org.apache.thrift.TException
  {
    switch (this.type)
    {
    case 0:
      StructWriter.writeEmpty(oprot);
      return;
    case 1:
      StructWriter.writeEmpty(oprot);
      return;
    case 2:
      StructWriter.writeEmpty(oprot);
      return;
    default:
      StructWriter.writeEmpty(oprot);
      return;
    }
  }


}
