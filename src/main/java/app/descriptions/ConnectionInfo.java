/*
 * Holds a remote and a local Device, a services hash string and an int version, and moves them to
 * and from a yl.h_2 protocol stream in Thrift style. read fills the fields by field id and hands
 * nested devices to Device.read. write emits the fields in id order through Device.write. equals,
 * hashCode and toString all treat a null reference field as absent. Only the version has a
 * presence flag, and only read sets it.
 */
package app.descriptions;

import java.io.Serializable;

/**
 * Identifies a destination and a source endpoint.
 * <p><b>destination</b>: the remote endpoint</p>
 * <p><b>source</b>: your own endpoint</p>
 * <p><b>sourceServicesHash</b>: a hash string for the source's services</p>
 * <p><b>connectionInfoVersion</b>: the version of this ConnectionInfo</p>
 */
public final class ConnectionInfo implements Serializable
{
  public ConnectionInfo(){
    // One slot, index 0, records whether read saw the version field. No shown method checks it,
    // and write sends the version either way.
    __isset_vector = new boolean[1];
  }
  
  public Device destination;
  
  public Device source;
  
  public String sourceServicesHash;
  
  public int connectionInfoVersion;
  
  

  // isset tracking
  public boolean[] __isset_vector;
  
  /**
   * Each descriptor pairs a code with a field id, and read expects the same code before decoding.
   * For example, both Device fields use 12 and the hash uses 11.
   */
  public static final yl.c_2 DESTINATION_FIELD = new yl.c_2((byte)12, (short)1);
  public static final yl.c_2 SOURCE_FIELD = new yl.c_2((byte)12, (short)2);
  public static final yl.c_2 SOURCE_SERVICES_HASH_FIELD = new yl.c_2((byte)11, (short)3);
  public static final yl.c_2 VERSION_FIELD = new yl.c_2((byte)8, (short)4);
  



  
  /**
   * Decodes fields in any order until f() returns a descriptor whose a is 0. Fields not sent keep
   * their current values, since nothing is reset first.
   */
  public final void read(yl.h_2 iprot) throws org.apache.thrift.TException
  {
    
    iprot.t();
    while (true){
      
      yl.c_2 field = iprot.f();
      if (field.a == 0){
        break;
      }
      
      // b selects the field id. A wrong code in a, or an unknown id, goes to TProtocolUtil.skip,
      // so extra or retyped fields from a sender are passed over rather than decoded.
      switch(field.b)
      {
        case 1:
        {
          if (field.a == 12){
            
            // A new Device is created on each read, so an instance held earlier is replaced rather
            // than partly overwritten.
            this.destination = new Device();
            this.destination.read(iprot);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 2:
        {
          if (field.a == 12){
            
            this.source = new Device();
            this.source.read(iprot);
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 3:
        {
          if (field.a == 11){
            
            this.sourceServicesHash = iprot.s();
          } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot,field.a);
          }
          break;
        }
        
        
        case 4:
        {
          if (field.a == 8){
            
            this.connectionInfoVersion = iprot.i();
            this.__isset_vector[0]=true;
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
  
  
  public final void write(yl.h_2 oprot) throws org.apache.thrift.TException
  {
    
    // Null references are left out entirely, while the version is written every time, as 0 if
    // never assigned.
    oprot.J();
    
    if (this.destination != null){
      oprot.w(DESTINATION_FIELD);
      this.destination.write(oprot);
      oprot.x();
    }
    
    if (this.source != null){
      oprot.w(SOURCE_FIELD);
      this.source.write(oprot);
      oprot.x();
    }
    
    if (this.sourceServicesHash != null){
      oprot.w(SOURCE_SERVICES_HASH_FIELD);
      oprot.I(this.sourceServicesHash);
      oprot.x();
    }
    
    oprot.w(VERSION_FIELD);
    oprot.A(this.connectionInfoVersion);
    oprot.x();
    
    oprot.y();
    oprot.K();
  }

  @Override
  public final boolean equals(Object that)
  {
    if (that == null){
      return false;
    }
    if (!(that instanceof ConnectionInfo)){
      return false;
    }
    ConnectionInfo other = (ConnectionInfo)that;
    
    // Two nulls count as equal, and a null against a non-null does not. The same rule repeats for
    // source and for the hash.
    boolean this_present_destination = true && this.destination != null;
    boolean that_present_destination = true && other.destination != null;
    if (this_present_destination || that_present_destination){
      if (!(this_present_destination && that_present_destination)){
        return false;
      }
      if (!this.destination.deepEquals(other.destination)){
        return false;
      }
    }
    
    boolean this_present_source = true && this.source != null;
    boolean that_present_source = true && other.source != null;
    if (this_present_source || that_present_source){
      if (!(this_present_source && that_present_source)){
        return false;
      }
      if (!this.source.deepEquals(other.source)){
        return false;
      }
    }
    
    boolean this_present_sourceServicesHash = true && this.sourceServicesHash != null;
    boolean that_present_sourceServicesHash = true && other.sourceServicesHash != null;
    if (this_present_sourceServicesHash || that_present_sourceServicesHash){
      if (!(this_present_sourceServicesHash && that_present_sourceServicesHash)){
        return false;
      }
      if (!this.sourceServicesHash.equals(other.sourceServicesHash)){
        return false;
      }
    }
    
    // The version is compared whether or not its presence flag is set.
    return this.connectionInfoVersion == other.connectionInfoVersion;
  }

  @Override
  public final int hashCode() {
    // Feeds a presence flag and then, if present, the value for each field, in the order equals
    // compares them. A null field therefore contributes differently from a non-null one.
    xl.a_2 builder = new xl.a_2();
    
    boolean present_destination = true && (this.destination != null);
    builder.d(present_destination);
    if (present_destination)
      builder.b(this.destination);
    
    boolean present_source = true && (this.source != null);
    builder.d(present_source);
    if (present_source)
      builder.b(this.source);
    
    boolean present_sourceServicesHash = true && (this.sourceServicesHash != null);
    builder.d(present_sourceServicesHash);
    if (present_sourceServicesHash)
      builder.b(this.sourceServicesHash);
    
    boolean present_connectionInfoVersion = true;
    builder.d(present_connectionInfoVersion);
    if (present_connectionInfoVersion)
      builder.a(this.connectionInfoVersion);
    
    return builder.a;
  }

  @Override
  public final String toString()
  {
    // Every field is printed, with null shown as the word null.
    StringBuffer ret = new StringBuffer("ConnectionInfo(");
    
    ret.append("destination:");
    if (this.destination == null){
      ret.append("null");
    } else {
      ret.append(this.destination);
    }
    ret.append(", ");
    ret.append("source:");
    if (this.source == null){
      ret.append("null");
    } else {
      ret.append(this.source);
    }
    ret.append(", ");
    ret.append("sourceServicesHash:");
    if (this.sourceServicesHash == null){
      ret.append("null");
    } else {
      ret.append(this.sourceServicesHash);
    }
    ret.append(", ");
    ret.append("connectionInfoVersion:");
    ret.append(this.connectionInfoVersion);
    
    ret.append(")");
    
    return ret.toString();
  }
}
