/*
 * Holds an endpoint Device, a list of Descriptions and a hash string, decoded from a yl.h_2 stream
 * by read. read dispatches on field id and passes mismatched or unknown fields to
 * TProtocolUtil.skip.
 */
package app.descriptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds an endpoint, a list of service descriptions and a hash string.
 * <p><b>endpoint</b>: endpoint information</p>
 * <p><b>connections</b>: service descriptions</p>
 * <p><b>hash</b>: a hash string</p>
 */
public final class ConnectionRequest implements Serializable
{
  public ConnectionRequest(){
  }
  
  public Device endpoint;
  
  public List<Description> connections;
  
  public String hash;
  
  

  
  public static final yl.c_2 ENDPOINT_FIELD = new yl.c_2((byte)12, (short)1);
  public static final yl.c_2 CONNECTIONS_FIELD = new yl.c_2((byte)15, (short)2);
  public static final yl.c_2 HASH_FIELD = new yl.c_2((byte)11, (short)3);
  





  /**
   * Nothing is cleared first, so a field missing from the stream keeps its earlier value.
   * connections stays null, not empty, if its field never arrives.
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
            
            this.endpoint = new Device();
            this.endpoint.read(iprot);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 2:
        {
          if (field.a == 15){
            
            {
              // The b value of the object from k() presizes the ArrayList and bounds the loop.
              // Each element is a new Description filled by its own read, in stream order, and l()
              // is called once after the last one.
              yl.e_2 _list2 = iprot.k();
              this.connections = new ArrayList<Description>(_list2.b);
              for (int _i3 = 0; _i3 < _list2.b; ++_i3){

                Description _elem1;
                _elem1 = new Description();
                _elem1.read(iprot);
                this.connections.add(_elem1);
              }
              iprot.l();
            }
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 3:
        {
          if (field.a == 11){
            
            // Taken only when the descriptor code is 11, matching HASH_FIELD.
            this.hash = iprot.s();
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
