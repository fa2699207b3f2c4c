/*
 * Pairs a Description with a list of name strings and decodes both from a yl.h_2 stream. read
 * dispatches on field id, hands field 1 to Description.read and fills field 2 one string at a
 * time.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A service description together with a list of names.
 * <b>description</b>: the service description
 * <b>names</b>: a list of names
 */
public final class DescriptorList implements Serializable
{
  public DescriptorList(){
  }
  
  public Description description;
  
  public List<String> names;
  
  

  
  public static final yl.c_2 DESCRIPTION_FIELD = new yl.c_2((byte)12, (short)1);
  public static final yl.c_2 NAMES_FIELD = new yl.c_2((byte)15, (short)2);
  





  /**
   * Loops until a descriptor with a equal to 0 arrives. A wrong code or an unknown id is passed to
   * TProtocolUtil.skip. Absent fields keep their earlier values, so names stays null if never
   * sent.
   */
  public final void read(yl.h_2 iprot) throws org.apache.thrift.TException
  {
    
    iprot.t();
    while (true){
      
      yl.c_2 field = iprot.f();
      if (field.a == 0){
        break;
      }
      
      switch(field.b)
      {
        case 1:
        {
          if (field.a == 12){
            
            this.description = new Description();
            this.description.read(iprot);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 2:
        {
          if (field.a == 15){
            
            {
              // The b value of the object from k() presizes the list and bounds the loop, and l()
              // follows the last element.
              yl.e_2 _list22 = iprot.k();
              this.names = new ArrayList<String>(_list22.b);
              for (int _i23 = 0; _i23 < _list22.b; ++_i23){

                String _elem21;
                _elem21 = iprot.s();
                this.names.add(_elem21);
              }
              iprot.l();
            }
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        default:
        {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
        }
      }
      iprot.g();
    }
    iprot.u();
  }
}
