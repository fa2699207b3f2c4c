// Stand-in for LG cast's UIBC app-event dispatcher (a: handles a message on its thread).
package com.connectsdk.service.webos.lgcast.screenmirroring.uibc;

public class UibcAppEventDispatcher {
    public android.os.Message lastMessage;

    public static void a(UibcAppEventDispatcher dispatcher, android.os.Message message) {
        dispatcher.lastMessage = android.os.Message.obtain(message);
    }
}
