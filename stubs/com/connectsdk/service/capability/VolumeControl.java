// Stand-in for ConnectSDK's VolumeControl capability: a TV's volume, from 0 to 1.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    String Volume_Up_Down = "VolumeControl.UpDown";
    String Volume_Get = "VolumeControl.Get";
    String Volume_Subscribe = "VolumeControl.Subscribe";

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);

    /**
     * Returns nothing here, unlike ConnectSDK, which returns a subscription.
     */
    void subscribeVolume(VolumeListener listener);

    interface VolumeListener extends ResponseListener<Float> {
    }
}
