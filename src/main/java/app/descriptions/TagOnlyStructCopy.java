/*
 * Wraps a final int tag that write and read switch on. Each branch behaves identically, so neither
 * the output nor the amount consumed depends on the tag.
 */
package app.descriptions;

import java.io.Serializable;

public final class TagOnlyStructCopy implements Serializable
{
  public final int tag;

  public TagOnlyStructCopy(int tag)
  {
    this.tag = tag;
  }

  public final void write(yl.h_2 protocol) throws org.apache.thrift.TException
  {
    // Tags 0, 1, 2 and the default all route to StructWriter.writeEmpty with the same protocol.
    switch(tag)
    {
      case 0:
      {
        serialization.StructWriter.writeEmpty(protocol);
        return;
      }
      case 1:
      {
        serialization.StructWriter.writeEmpty(protocol);
        return;
      }
      case 2:
      {
        serialization.StructWriter.writeEmpty(protocol);
        return;
      }
      default:
      {
        serialization.StructWriter.writeEmpty(protocol);
        return;
      }
    }
  }
  


  /**
   * Whatever the tag, the branch loops over descriptors until a is 0, skips each field through
   * TProtocolUtil.skip and returns. Nothing from the stream is kept.
   */
  public final void read(yl.h_2 iprot) throws org.apache.thrift.TException
  {
    switch(tag)
    {
      case 0:
      {
        {
          iprot.t();
          while (true){
            
            yl.c_2 field = iprot.f();
            if (field.a == 0){
              break;
            }
            
            // There is no case on b, so every field is dropped regardless of its id or code.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
            iprot.g();
          }
          iprot.u();
          return;
        }
        
      }
      case 1:
      {
        {
          iprot.t();
          while (true){
            
            yl.c_2 field = iprot.f();
            if (field.a == 0){
              break;
            }
            
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
            iprot.g();
          }
          iprot.u();
          return;
        }
        
      }
      default:
      {
        {
          iprot.t();
          while (true){
            
            yl.c_2 field = iprot.f();
            if (field.a == 0){
              break;
            }
            
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
            iprot.g();
          }
          iprot.u();
          return;
        }
        
      }
    }
  }
}
