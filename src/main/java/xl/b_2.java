package xl;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;

/** The single-letter naming of a Thrift application exception: a reads one, b writes it. */
public class b_2 extends TApplicationException {
  public b_2(int type, String message) {
    super(type, message);
  }

  public static b_2 a(yl.h_2 iprot) throws TException {
    TApplicationException e = TApplicationException.read(iprot);
    return new b_2(e.getType(), e.getMessage());
  }

  public void b(yl.h_2 oprot) throws TException {
    write(oprot);
  }
}
