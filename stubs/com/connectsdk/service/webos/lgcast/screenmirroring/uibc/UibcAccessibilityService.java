// Stand-in for LG cast's UIBC accessibility service (a, b: handle a message on its thread).
package com.connectsdk.service.webos.lgcast.screenmirroring.uibc;

public class UibcAccessibilityService {
    public android.os.Message lastMessage;

    public static void a(UibcAccessibilityService service, android.os.Message message) {
        service.lastMessage = android.os.Message.obtain(message);
    }

    public static void b(UibcAccessibilityService service, android.os.Message message) {
        a(service, message);
    }
}
