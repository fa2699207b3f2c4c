// Stand-in for LG cast's local broadcast helper: its listener.
package com.connectsdk.service.webos.lgcast.common.utils;

public class LocalBroadcastEx {
    public interface BroadcastListener {
        void onReceive(android.content.Intent intent);
    }
}
