// Stand-in for LG cast's logger (b: logs that a call was made).
package com.connectsdk.service.webos.lgcast.common.utils;

public class Logger {
    public static void b() {
        android.util.Log.d("LGCast", "called");
    }
}
