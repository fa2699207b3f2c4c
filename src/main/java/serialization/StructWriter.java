package serialization;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

/** Writes the args or result of a Thrift call that carries no fields. */
public final class StructWriter {
  private StructWriter() {
  }

  public static void writeEmpty(TProtocol protocol) throws TException {
    protocol.writeStructBegin(new TStruct());
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }
}
