/*
 * Gives the Thrift protocol API short method names: each read or write method calls the matching
 * TProtocolDecorator method, which passes it to the wrapped protocol. Reads turn Thrift's field,
 * list, map and message headers into c_2, e_2, f_2 and g_2, and the writes turn those back into
 * Thrift headers. Callers must keep the protocol's usual order: struct begin, then each field's
 * begin and end, then a field stop and the struct end.
 */
package yl;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolDecorator;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransportException;

/**
 * The single-letter naming of a Thrift protocol that the generated structs call; each call hands on
 * to the wrapped TProtocol.
 */
public class h_2 extends TProtocolDecorator {

  /** The transport; c() flushes it. */
  public final Link a = new Link();

  public h_2(TProtocol protocol) {
    super(protocol);
  }

  /** Gives p itself where it already speaks this naming, else wraps it. */
  public static h_2 of(TProtocol p) {
    // Avoids stacking a second wrapper on a protocol that is already an h_2.
    return p instanceof h_2 ? (h_2) p : new h_2(p);
  }

  public final class Link {
    public void c() throws TTransportException {
      getTransport().flush();
    }
  }

  public TStruct t() throws TException { return readStructBegin(); }
  public void u() throws TException { readStructEnd(); }
  public c_2 f() throws TException { return new c_2(readFieldBegin()); }
  public void g() throws TException { readFieldEnd(); }
  public String s() throws TException { return readString(); }
  public int i() throws TException { return readI32(); }
  public short h() throws TException { return readI16(); }
  public long j() throws TException { return readI64(); }
  /**
   * This c() reads a boolean; it is not Link.c(), which flushes the transport through field a.
   */
  public boolean c() throws TException { return readBool(); }
  /**
   * List and map headers are copied into e_2 and f_2, whose fields hold the element or key and
   * value types and the size.
   */
  public e_2 k() throws TException { TList l = readListBegin(); return new e_2(l.elemType, l.size); }
  public void l() throws TException { readListEnd(); }
  public f_2 m() throws TException { TMap m = readMapBegin(); return new f_2(m.keyType, m.valueType, m.size); }
  public void n() throws TException { readMapEnd(); }
  public g_2 o() throws TException { TMessage m = readMessageBegin(); return new g_2(m.name, m.type, m.seqid); }
  public void p() throws TException { readMessageEnd(); }

  /**
   * The struct is written with an empty name, since callers pass none.
   */
  public void J() throws TException { writeStructBegin(new TStruct()); }
  public void K() throws TException { writeStructEnd(); }
  /**
   * c_2 is itself a TField, so it is passed on unchanged.
   */
  public void w(c_2 field) throws TException { writeFieldBegin(field); }
  public void x() throws TException { writeFieldEnd(); }
  public void y() throws TException { writeFieldStop(); }
  public void I(String v) throws TException { writeString(v); }
  public void A(int v) throws TException { writeI32(v); }
  public void z(short v) throws TException { writeI16(v); }
  public void B(long v) throws TException { writeI64(v); }
  public void v(boolean v) throws TException { writeBool(v); }
  public void C(e_2 list) throws TException { writeListBegin(new TList(list.a, list.b)); }
  public void D() throws TException { writeListEnd(); }
  public void E(f_2 map) throws TException { writeMapBegin(new TMap(map.a, map.b, map.c)); }
  public void F() throws TException { writeMapEnd(); }
  public void G(g_2 message) throws TException { writeMessageBegin(new TMessage(message.a, message.b, message.c)); }
  public void H() throws TException { writeMessageEnd(); }
}
