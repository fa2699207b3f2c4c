// Stand-in for ConnectSDK's PlaylistControl capability; the app only keeps a reference to it.
package com.connectsdk.service.capability;

public interface PlaylistControl {
}
