// Stand-in for LG cast's mirroring service events: the listeners the app's callbacks implement.
package com.connectsdk.service.webos.lgcast.screenmirroring.service;

public class MirroringServiceEvent {
    public interface ScreenOnOffListener {
        void onScreenOnOffChanged(boolean on);
    }

    public interface AccessibilitySettingListener {
        void onAccessibilitySettingChanged(boolean enabled);
    }
}
