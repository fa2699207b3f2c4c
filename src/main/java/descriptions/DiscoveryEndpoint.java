package descriptions;

import discovery.DiscoveryHandler;

/**
 * The endpoint-discovery service ("amzn.endpoint"); its processor, RpcDelegate, holds the service
 * as a DiscoveryHandler.
 */
public interface DiscoveryEndpoint extends DiscoveryHandler {
}
