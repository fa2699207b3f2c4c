// Stand-in for ConnectSDK's CastDiscoveryProvider; discovery here reads the TVs named by the setting.
package com.connectsdk.discovery.provider;

public class CastDiscoveryProvider {
}
