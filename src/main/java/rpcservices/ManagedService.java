package rpcservices;

/** A service that the platform's container holds and hands out by class. */
public interface ManagedService {
}
