// Stand-in for LG cast's mirroring service: the state its listeners hand on (b: accessibility, c: screen on/off, d: started).
package com.connectsdk.service.webos.lgcast.screenmirroring.service;

public class MirroringService {
    public boolean accessibilityEnabled;
    public boolean screenOn = true;
    public boolean started;

    public static void b(MirroringService service, boolean enabled) {
        service.accessibilityEnabled = enabled;
    }

    public static void c(MirroringService service, boolean on) {
        service.screenOn = on;
    }

    public static void d(MirroringService service) {
        service.started = true;
    }
}
