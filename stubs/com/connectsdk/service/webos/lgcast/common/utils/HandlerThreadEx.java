// Stand-in for LG cast's handler thread: its message callback.
package com.connectsdk.service.webos.lgcast.common.utils;

public class HandlerThreadEx {
    public interface HandlerCallback {
        void handleMessage(android.os.Message message);
    }
}
