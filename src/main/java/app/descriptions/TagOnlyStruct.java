/*
 * Holds only an immutable int tag. write and read branch on it, yet every branch does the same
 * thing, so the tag does not change what is written or consumed.
 */
package app.descriptions;

import java.io.Serializable;

public final class TagOnlyStruct implements Serializable
{
  public final int tag;

  public TagOnlyStruct(int tag)
  {
    this.tag = tag;
  }

  public final void write(yl.h_2 protocol) throws org.apache.thrift.TException
  {
    // All four branches, for tags 0, 1, 2 and any other, make the same StructWriter.writeEmpty
    // call.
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
   * Each branch reads descriptors until one has a equal to 0 and passes every field to
   * TProtocolUtil.skip. The incoming struct is consumed without storing anything.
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
            
            // No id is matched, so every field, known or not, is discarded.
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
