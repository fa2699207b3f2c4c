package rpc;

import org.apache.thrift.TException;

/** The processor of a hosted service: d reads one call from in, runs it and writes the reply to out. */
public interface Processor {
    boolean d(yl.h_2 in, yl.h_2 out) throws TException;
}
