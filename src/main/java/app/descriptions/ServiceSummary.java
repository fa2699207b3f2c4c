/*
 * Carries a service id, name, access level, version and flags, decoded from a yl.h_2 stream by
 * read. Three presence flags track the numeric fields: index 0 is accessLevel, 1 version and 2
 * flags.
 */
package app.descriptions;

import java.io.Serializable;

/**
 * Basic information about a service.
 * <p><b>sid</b>: the service identifier</p>
 * <p><b>friendlyName</b>: user readable name</p>
 * <p><b>accessLevel</b>: this service's access level</p>
 * <p><b>version</b>: this service's version.</p>
 * <p><b>flags</b>: service flags</p>
 */
public final class ServiceSummary implements Serializable
{
  public ServiceSummary(){
    // Only the presence array is set up; strings start null, numbers start at 0, and every flag is
    // clear.
    __isset_vector = new boolean[3];
  }
  /**
   * Sets all five fields and marks all three flags, so the object looks as if every numeric field
   * had been read.
   */
  public ServiceSummary(String sid_1, String friendlyName_1, int accessLevel_1, short version_2, 
  int flags_3){
    this();
    
    sid = sid_1;
    friendlyName = friendlyName_1;
    accessLevel = accessLevel_1;
    __isset_vector[0] = true;
    version = version_2;
    __isset_vector[1] = true;
    flags = flags_3;
    __isset_vector[2] = true;
  }
  
  public String sid;
  
  public String friendlyName;
  
  public int accessLevel;
  
  public short version;
  
  public int flags;
  
  

  // isset tracking
  public boolean[] __isset_vector;
  
  /**
   * Ids run 1 to 5 in declaration order. flags is id 5 here and shares code 8 with accessLevel.
   */
  public static final yl.c_2 SID_FIELD = new yl.c_2((byte)11, (short)1);
  public static final yl.c_2 FRIENDLY_NAME_FIELD = new yl.c_2((byte)11, (short)2);
  public static final yl.c_2 ACCESS_LEVEL_FIELD = new yl.c_2((byte)8, (short)3);
  public static final yl.c_2 VERSION_FIELD = new yl.c_2((byte)6, (short)4);
  public static final yl.c_2 FLAGS_FIELD = new yl.c_2((byte)8, (short)5);
  



  
  /**
   * Decodes until a descriptor with a equal to 0 arrives. Each id is accepted only with the code
   * in its constant; any mismatch or unknown id is skipped, leaving that field and its flag as
   * before.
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
          if (field.a == 11){
            
            this.sid = iprot.s();
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 2:
        {
          if (field.a == 11){
            
            this.friendlyName = iprot.s();
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 3:
        {
          if (field.a == 8){
            
            this.accessLevel = iprot.i();
            this.__isset_vector[0]=true;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 4:
        {
          if (field.a == 6){
            
            // A version read sets the flag at index 1 here, whereas Description keeps its version
            // flag at index 3.
            this.version = iprot.h();
            this.__isset_vector[1]=true;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 5:
        {
          if (field.a == 8){
            
            this.flags = iprot.i();
            this.__isset_vector[2]=true;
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
