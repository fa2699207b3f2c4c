/*
 * Describes one service with an id, name, access level, security value, flags, version, optional
 * minimum supported version and an app data string, and carries them over a yl.h_2 stream in
 * Thrift style. Five presence flags sit in __isset_vector, but only index 4, for
 * minSupportedVersion, changes behaviour: write, matches, hashCode and toString include that field
 * only when it is flagged. Strings count as absent when null, and the int and short fields are
 * always written and compared. equals delegates to matches, and hashCode hashes the same fields
 * under the same presence rules.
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
public final class Description implements Serializable
{
  public Description(){
    // Index layout used throughout: 0 is accessLevel, 1 security, 2 flags, 3 version and 4
    // minSupportedVersion.
    __isset_vector = new boolean[5];
    this.accessLevel = 0;
    this.security = 0;
    this.flags = 0;
    this.version = 0;
  }
  /**
   * Marks indexes 0 to 3 but leaves index 4 clear, so minSupportedVersion stays out of writes and
   * comparisons until read or a flag copy sets it.
   */
  public Description(String sid_1, int accessLevel_2, short version_3){
    this();
    
    sid = sid_1;
    friendlyName = null;
    accessLevel = accessLevel_2;
    __isset_vector[0] = true;
    security = 0;
    __isset_vector[1] = true;
    flags = 0;
    __isset_vector[2] = true;
    version = version_3;
    __isset_vector[3] = true;
  }
  /**
   * Copies the flags array from other, so presence, including index 4, carries over. String
   * references are shared rather than duplicated.
   */
  public Description(Description other) {
    __isset_vector = new boolean[5];
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.sid != null) {
      this.sid = other.sid;
    }
    if (other.friendlyName != null) {
      this.friendlyName = other.friendlyName;
    }
    // Primitive fields are copied whatever their flags say.
    this.accessLevel = other.accessLevel;
    this.security = other.security;
    this.flags = other.flags;
    this.version = other.version;
    this.minSupportedVersion = other.minSupportedVersion;
    if (other.appData != null) {
      this.appData = other.appData;
    }
  }
  
  public String sid;
  
  public String friendlyName;
  
  public int accessLevel;
  
  public int security;
  
  public int flags;
  
  public short version;
  
  /**
   * Optional; only written and compared when marked as set.
   */
  public short minSupportedVersion;
  
  public String appData;
  

  // isset tracking
  public boolean[] __isset_vector;
  
  /**
   * Field ids are not in declaration order: version is id 4, while security and flags are 6 and 7.
   * No id 5 is handled, so a field 5 in the stream falls to the default branch and is skipped.
   */
  public static final yl.c_2 SID_FIELD = new yl.c_2((byte)11, (short)1);
  public static final yl.c_2 FRIENDLY_NAME_FIELD = new yl.c_2((byte)11, (short)2);
  public static final yl.c_2 ACCESS_LEVEL_FIELD = new yl.c_2((byte)8, (short)3);
  public static final yl.c_2 SECURITY_FIELD = new yl.c_2((byte)8, (short)6);
  public static final yl.c_2 FLAGS_FIELD = new yl.c_2((byte)8, (short)7);
  public static final yl.c_2 VERSION_FIELD = new yl.c_2((byte)6, (short)4);
  public static final yl.c_2 MIN_SUPPORTED_VERSION_FIELD = new yl.c_2((byte)6, (short)8);
  public static final yl.c_2 APP_DATA_FIELD = new yl.c_2((byte)11, (short)9);
  



  
  /**
   * Reads until a descriptor with a equal to 0 arrives. Each known id is taken only when a matches
   * the code in its constant and is skipped otherwise. Fields not in the stream keep their prior
   * values and flags.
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
            
            // A string field that arrives with a different code is skipped, and the current value,
            // possibly null, is kept.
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
        
        
        // The cases follow declaration order, not id order; the switch behaves the same in any
        // order.
        case 6:
        {
          if (field.a == 8){
            
            this.security = iprot.i();
            this.__isset_vector[1]=true;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 7:
        {
          if (field.a == 8){
            
            this.flags = iprot.i();
            this.__isset_vector[2]=true;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 4:
        {
          if (field.a == 6){
            
            // Code 6 is shared by version and minSupportedVersion, the two short fields.
            this.version = iprot.h();
            this.__isset_vector[3]=true;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 8:
        {
          if (field.a == 6){
            
            // Apart from the copy constructor copying flags, setting index 4 here is what makes
            // minSupportedVersion count in writes, comparisons, hashes and toString.
            this.minSupportedVersion = iprot.h();
            this.__isset_vector[4]=true;
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 9:
        {
          if (field.a == 11){
            
            this.appData = iprot.s();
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
  

  // setters

  public final void setAccessLevel(int accessLevel)
  {
    // Marks index 0. Since only index 4 is read elsewhere, this setter and the other two act like
    // direct assignment as far as writes and comparisons go.
    this.accessLevel = accessLevel;
    this.__isset_vector[0] = true;
  }

  public final void setSecurity(int security)
  {
    this.security = security;
    this.__isset_vector[1] = true;
  }

  public final void setVersion(short version)
  {
    this.version = version;
    this.__isset_vector[3] = true;
  }

  @Override
  public final boolean equals(Object that)
  {
    // The type check comes before matches. Because the class is final, instanceof admits only
    // Description instances.
    if (that == null){
      return false;
    }
    if (that instanceof Description){
      return this.matches((Description)that);
    }
    return false;
  }

  
  /**
   * Compares field by field and returns false at the first difference. A null argument returns
   * false.
   */
  public final boolean matches(Description that)
  {
    if (that == null){
      return false;
    }
    
    // For strings, both null counts as equal, and exactly one null counts as unequal.
    boolean this_present_sid = true && this.sid != null;
    boolean that_present_sid = true && that.sid != null;
    if (this_present_sid || that_present_sid){
      if (!(this_present_sid && that_present_sid)){
        return false;
      }
      if (!this.sid.equals(that.sid)){
        return false;
      }
    }
    
    boolean this_present_friendlyName = true && this.friendlyName != null;
    boolean that_present_friendlyName = true && that.friendlyName != null;
    if (this_present_friendlyName || that_present_friendlyName){
      if (!(this_present_friendlyName && that_present_friendlyName)){
        return false;
      }
      if (!this.friendlyName.equals(that.friendlyName)){
        return false;
      }
    }
    
    // These presence values are always true, so the int and short fields are always compared by
    // value.
    boolean this_present_accessLevel = true;
    boolean that_present_accessLevel = true;
    if (this_present_accessLevel || that_present_accessLevel){
      if (!(this_present_accessLevel && that_present_accessLevel)){
        return false;
      }
      if (this.accessLevel != that.accessLevel){
        return false;
      }
    }
    
    boolean this_present_security = true;
    boolean that_present_security = true;
    if (this_present_security || that_present_security){
      if (!(this_present_security && that_present_security)){
        return false;
      }
      if (this.security != that.security){
        return false;
      }
    }
    
    boolean this_present_flags = true;
    boolean that_present_flags = true;
    if (this_present_flags || that_present_flags){
      if (!(this_present_flags && that_present_flags)){
        return false;
      }
      if (this.flags != that.flags){
        return false;
      }
    }
    
    boolean this_present_version = true;
    boolean that_present_version = true;
    if (this_present_version || that_present_version){
      if (!(this_present_version && that_present_version)){
        return false;
      }
      if (this.version != that.version){
        return false;
      }
    }
    
    // Presence here comes from the flag, not the value. If one side has index 4 set with
    // minSupportedVersion 0 and the other has it clear with the default 0, the result is false.
    boolean this_present_minSupportedVersion = true && this.__isset_vector[4];
    boolean that_present_minSupportedVersion = true && that.__isset_vector[4];
    if (this_present_minSupportedVersion || that_present_minSupportedVersion){
      if (!(this_present_minSupportedVersion && that_present_minSupportedVersion)){
        return false;
      }
      if (this.minSupportedVersion != that.minSupportedVersion){
        return false;
      }
    }
    
    boolean this_present_appData = true && this.appData != null;
    boolean that_present_appData = true && that.appData != null;
    if (this_present_appData || that_present_appData){
      if (!(this_present_appData && that_present_appData)){
        return false;
      }
      if (!this.appData.equals(that.appData)){
        return false;
      }
    }
    
    return true;
  }

  public final void write(yl.h_2 oprot) throws org.apache.thrift.TException
  {
    
    // Fields go out in ascending id order (1, 2, 3, 4, 6, 7, 8, 9), which differs from declaration
    // order. Null strings and an unflagged minSupportedVersion are left out.
    oprot.J();
    
    if (this.sid != null){
      oprot.w(SID_FIELD);
      oprot.I(this.sid);
      oprot.x();
    }
    
    if (this.friendlyName != null){
      oprot.w(FRIENDLY_NAME_FIELD);
      oprot.I(this.friendlyName);
      oprot.x();
    }
    
    // accessLevel, version, security and flags are written every time, even if never set, as their
    // default 0.
    oprot.w(ACCESS_LEVEL_FIELD);
    oprot.A(this.accessLevel);
    oprot.x();
    
    oprot.w(VERSION_FIELD);
    oprot.z(this.version);
    oprot.x();
    
    oprot.w(SECURITY_FIELD);
    oprot.A(this.security);
    oprot.x();
    
    oprot.w(FLAGS_FIELD);
    oprot.A(this.flags);
    oprot.x();
    
    if (this.__isset_vector[4]){
      
      oprot.w(MIN_SUPPORTED_VERSION_FIELD);
      oprot.z(this.minSupportedVersion);
      oprot.x();
    }
    
    if (this.appData != null){
      oprot.w(APP_DATA_FIELD);
      oprot.I(this.appData);
      oprot.x();
    }
    
    oprot.y();
    oprot.K();
  }

  @Override
  public final int hashCode() {
    // Follows matches: for each field it feeds a presence flag and then the value, with
    // minSupportedVersion gated by index 4. Fields and presence rules line up with what matches
    // compares.
    xl.a_2 builder = new xl.a_2();
    
    boolean present_sid = true && (this.sid != null);
    builder.d(present_sid);
    if (present_sid)
      builder.b(this.sid);
    
    boolean present_friendlyName = true && (this.friendlyName != null);
    builder.d(present_friendlyName);
    if (present_friendlyName)
      builder.b(this.friendlyName);
    
    boolean present_accessLevel = true;
    builder.d(present_accessLevel);
    if (present_accessLevel)
      builder.a(this.accessLevel);
    
    boolean present_security = true;
    builder.d(present_security);
    if (present_security)
      builder.a(this.security);
    
    boolean present_flags = true;
    builder.d(present_flags);
    if (present_flags)
      builder.a(this.flags);
    
    boolean present_version = true;
    builder.d(present_version);
    if (present_version)
      builder.c(this.version);
    
    boolean present_minSupportedVersion = true && this.__isset_vector[4];
    builder.d(present_minSupportedVersion);
    if (present_minSupportedVersion)
      builder.c(this.minSupportedVersion);
    
    boolean present_appData = true && (this.appData != null);
    builder.d(present_appData);
    if (present_appData)
      builder.b(this.appData);
    
    return builder.a;
  }

  @Override
  public final String toString()
  {
    StringBuffer ret = new StringBuffer("Description(");
    
    ret.append("sid:");
    if (this.sid == null){
      ret.append("null");
    } else {
      ret.append(this.sid);
    }
    ret.append(", ");
    ret.append("friendlyName:");
    if (this.friendlyName == null){
      ret.append("null");
    } else {
      ret.append(this.friendlyName);
    }
    ret.append(", ");
    ret.append("accessLevel:");
    ret.append(this.accessLevel);
    ret.append(", ");
    ret.append("security:");
    ret.append(this.security);
    ret.append(", ");
    ret.append("flags:");
    ret.append(this.flags);
    ret.append(", ");
    ret.append("version:");
    ret.append(this.version);
    // The optional fields appear only when present, so the output for an object without them ends
    // right after version.
    if (this.__isset_vector[4]){
      
      ret.append(", ");
      ret.append("minSupportedVersion:");
      ret.append(this.minSupportedVersion);
    }
    if (this.appData != null){
      
      ret.append(", ");
      ret.append("appData:");
      if (this.appData == null){
        ret.append("null");
      } else {
        ret.append(this.appData);
      }
    }
    
    ret.append(")");
    
    return ret.toString();
  }
}
