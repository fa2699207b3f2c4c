// Stand-in for LG cast's timer helper: its listener.
package com.connectsdk.service.webos.lgcast.common.utils;

public class TimerUtil {
    public interface TimerListener {
        void onTime();
    }
}
