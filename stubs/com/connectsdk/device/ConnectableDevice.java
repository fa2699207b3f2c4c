// Stand-in for ConnectSDK's ConnectableDevice: a TV named by the connectsdk.devices setting.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * No network is used: capabilities come from a fixed table per kind, one TvControls object serves
 * every capability, Cast, Roku, FireTV and DLNA report ready at once on the main looper, and
 * AirPlay and webOS ask for a PIN checked against pairingKey.
 */
public class ConnectableDevice {
    /** The kinds of TV, as the setting names them. */
    public static final List<String> KINDS = Arrays.asList("Cast", "Roku", "FireTV", "AirPlay", "DLNA", "webOS");

    private static final List<String> MEDIA = Arrays.asList(MediaPlayer.Play_Video, MediaPlayer.Play_Audio,
            MediaPlayer.Display_Image, MediaControl.Play, MediaControl.Pause, MediaControl.Seek, MediaControl.Duration,
            MediaControl.Position, MediaControl.PlayState, MediaControl.PlayState_Subscribe);
    private static final List<String> VOLUME = Arrays.asList(VolumeControl.Volume_Up_Down, VolumeControl.Volume_Get,
            VolumeControl.Volume_Subscribe);

    private final String friendlyName;
    private final String kind;
    private final String address;
    private final String pairingKey;
    private final List<String> capabilities = new ArrayList<>(MEDIA);
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final TvControls controls = new TvControls(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    /** kind is one of KINDS; pairingKey, where set, is the key the TV accepts (else any non-blank key). */
    public ConnectableDevice(String friendlyName, String kind, String address, String pairingKey) {
        this.friendlyName = friendlyName;
        this.kind = kind;
        this.address = address;
        this.pairingKey = pairingKey;
        if (!kind.equals("FireTV") && !kind.equals("AirPlay")) capabilities.addAll(VOLUME);
        if (kind.equals("Cast") || kind.equals("Roku") || kind.equals("webOS")) {
            capabilities.addAll(Arrays.asList(Launcher.YouTube, Launcher.YouTube_Params));
        }
        if (kind.equals("Roku") || kind.equals("webOS")) {
            capabilities.addAll(Arrays.asList(Launcher.Netflix, Launcher.Netflix_Params));
        }
        if (kind.equals("webOS")) capabilities.addAll(Arrays.asList(Launcher.Browser, Launcher.Browser_Params));
    }

    /** The kind a name stands for ("chromecast", "Fire TV", "apple", "lg", ...), or null. */
    public static String kindOf(String name) {
        if (name == null) return null;
        String n = name.toLowerCase(Locale.US).replaceAll("[^a-z]", "");
        if (n.startsWith("cast") || n.startsWith("chrome") || n.equals("googlecast")) return "Cast";
        if (n.startsWith("roku")) return "Roku";
        if (n.startsWith("fire") || n.startsWith("amazon")) return "FireTV";
        if (n.startsWith("airplay") || n.startsWith("apple")) return "AirPlay";
        if (n.startsWith("dlna")) return "DLNA";
        if (n.startsWith("webos") || n.startsWith("lg")) return "webOS";
        return null;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return address;
    }

    public String getServiceId() {
        return kind;
    }

    public String getConnectedServiceNames() {
        return connected ? kind : null;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }

    /** The TV's MediaPlayer, MediaControl, VolumeControl or Launcher, or null where its kind has none. */
    public <T> T getCapability(Class<T> controllerClass) {
        // MediaPlayer and MediaControl are given for every kind; VolumeControl and Launcher only
        // where the kind's table lists them.
        boolean has = controllerClass == MediaPlayer.class || controllerClass == MediaControl.class
                || (controllerClass == VolumeControl.class && hasCapability(VolumeControl.Volume_Up_Down))
                || (controllerClass == Launcher.class && (hasCapability(Launcher.YouTube) || hasCapability(Launcher.Browser)));
        return has ? controllerClass.cast(controls) : null;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** AirPlay and webOS TVs ask for the key they show; the others are ready at once. */
    public void connect() {
        if (connected) {
            main.post(this::ready);
        } else if (kind.equals("AirPlay") || kind.equals("webOS")) {
            connecting = true;
            DeviceService service = new DeviceService(kind);
            main.post(() -> {
                for (ConnectableDeviceListener l : listeners) {
                    l.onPairingRequired(this, service, DeviceService.PairingType.PIN_CODE);
                }
            });
        } else {
            connecting = true;
            main.post(this::ready);
        }
    }

    public void sendPairingKey(String key) {
        if (!connecting) return;
        // Any non-blank key passes when pairingKey is null; a refused key sets connecting false,
        // so later keys are ignored until connect() runs again.
        boolean accepted = key != null && !key.trim().isEmpty() && (pairingKey == null || pairingKey.equals(key.trim()));
        if (accepted) {
            main.post(this::ready);
        } else {
            connecting = false;
            ServiceCommandError error = new ServiceCommandError(401, "The TV refused the pairing key");
            main.post(() -> {
                for (ConnectableDeviceListener l : listeners) l.onConnectionFailed(this, error);
            });
        }
    }

    private void ready() {
        connecting = false;
        connected = true;
        for (ConnectableDeviceListener l : listeners) l.onDeviceReady(this);
    }

    public void disconnect() {
        boolean was = connected || connecting;
        connected = false;
        connecting = false;
        controls.closeAll();
        if (was) {
            main.post(() -> {
                for (ConnectableDeviceListener l : listeners) l.onDeviceDisconnected(this);
            });
        }
    }

    @Override
    public String toString() {
        return friendlyName + " (" + kind + ")";
    }
}
