// Stand-in for LG cast's connection manager (i: a received message, m: the keep-alive tick).
package com.connectsdk.service.webos.lgcast.common.connection;

public class ConnectionManager {
    public org.json.JSONObject lastMessage;
    public int keepAliveTicks;

    public static void i(ConnectionManager manager, com.connectsdk.service.webos.lgcast.common.utils.JSONObjectEx message) {
        manager.lastMessage = message;
    }

    public static void m(ConnectionManager manager) {
        manager.keepAliveTicks++;
    }
}
