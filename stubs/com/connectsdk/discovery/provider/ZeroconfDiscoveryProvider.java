// Stand-in for ConnectSDK's ZeroconfDiscoveryProvider; discovery here reads the TVs named by the setting.
package com.connectsdk.discovery.provider;

public class ZeroconfDiscoveryProvider {
}
