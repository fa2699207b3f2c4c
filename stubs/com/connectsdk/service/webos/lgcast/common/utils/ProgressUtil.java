// Stand-in for LG cast's progress helper (b: a timer tick).
package com.connectsdk.service.webos.lgcast.common.utils;

public class ProgressUtil {
    public int ticks;

    public static void b(ProgressUtil progress) {
        progress.ticks++;
    }
}
