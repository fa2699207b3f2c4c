package rpcutil;

/** Told of changes by the external transport it is set on. */
public interface Observer {
}
