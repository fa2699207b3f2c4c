// Stand-in for LG cast's UIBC accessibility service (b: handles a message on its thread).
package com.connectsdk.service.webos.lgcast.screenmirroring.uibc;

public class UibcAccessibilityService {
    public android.os.Message lastMessage;

    public static void b(UibcAccessibilityService service, android.os.Message message) {
        service.lastMessage = android.os.Message.obtain(message);
    }
}
