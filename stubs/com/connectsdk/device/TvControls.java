// Part of the ConnectSDK stand-in: what a TV named by the setting does when it is asked to play,
// show, control or launch. It fetches media URLs over HTTP and keeps a play state and a volume.
package com.connectsdk.device;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only three launchers exist here, while ConnectSDK's Launcher can also launch, close and list
 * other apps on the TV.
 */
final class TvControls implements MediaPlayer, MediaControl, VolumeControl, Launcher {
    private static final String TAG = "ConnectSDK";
    private static final ExecutorService FETCHER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tv-fetch");
        t.setDaemon(true);
        return t;
    });

    private final ConnectableDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final List<VolumeListener> volumeListeners = new CopyOnWriteArrayList<>();
    private final Runnable finisher = this::finish;
    private PlayStateStatus state = PlayStateStatus.Idle;
    private LaunchSession media;
    private LaunchSession app;
    private long duration;
    private long position;
    private long startedAt;
    private float volume = 0.5f;

    TvControls(ConnectableDevice device) {
        this.device = device;
    }

    // MediaPlayer

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        // shouldLoop is ignored here, so the media plays once and ends Finished, whereas in
        // ConnectSDK the flag asks the TV to loop the media.
        fetch(mediaInfo, listener, true);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        fetch(mediaInfo, listener, false);
    }

    /** Reads the whole URL, then starts the media (with its duration where it can be read) or answers the error. */
    private void fetch(MediaInfo info, LaunchListener listener, boolean playable) {
        if (!device.isConnected()) {
            error(listener, 0, "The TV is not connected");
            return;
        }
        // Here the media is downloaded on the phone to check it, while ConnectSDK only hands the
        // URL to the TV, which fetches it itself.
        FETCHER.execute(() -> {
            long length = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();
                if (code >= 400) {
                    connection.disconnect();
                    error(listener, code, "HTTP " + code + " " + connection.getResponseMessage());
                    return;
                }
                byte[] buffer = new byte[65536];
                try (InputStream in = connection.getInputStream()) {
                    for (int n; (n = in.read(buffer)) != -1; ) length += n;
                }
                connection.disconnect();
            } catch (Exception e) {
                error(listener, 0, "Could not fetch " + info.getUrl() + ": " + e);
                return;
            }
            long mediaDuration = playable ? readDuration(info.getUrl()) : 0;
            long fetched = length;
            main.post(() -> start(info, listener, playable, fetched, mediaDuration));
        });
    }

    private static long readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Throwable t) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }

    private void start(MediaInfo info, LaunchListener listener, boolean playable, long length, long mediaDuration) {
        if (media != null) media.close(null);
        LaunchSession[] session = new LaunchSession[1];
        session[0] = new LaunchSession(playable ? "media" : "image", info.getTitle(), () -> {
            if (media == session[0]) {
                media = null;
                main.removeCallbacks(finisher);
                setState(PlayStateStatus.Idle);
            }
        });
        media = session[0];
        Log.i(TAG, device + " read " + length + " bytes of " + info.getUrl() + ", duration " + mediaDuration + " ms");
        duration = mediaDuration;
        position = 0;
        if (playable) {
            startedAt = SystemClock.uptimeMillis();
            scheduleFinish();
            setState(PlayStateStatus.Playing);
        }
        if (listener != null) listener.onSuccess(new MediaLaunchObject(media, this, null));
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) {
        if (launchSession != null) {
            launchSession.close(listener);
        } else if (listener != null) {
            listener.onSuccess(null);
        }
    }

    // MediaControl

    @Override
    public void play(ResponseListener<Object> listener) {
        if (noMedia(listener)) return;
        if (state != PlayStateStatus.Playing) {
            if (state == PlayStateStatus.Finished) position = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleFinish();
            setState(PlayStateStatus.Playing);
        }
        success(listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        if (noMedia(listener)) return;
        if (state == PlayStateStatus.Playing) {
            position = currentPosition();
            main.removeCallbacks(finisher);
            setState(PlayStateStatus.Paused);
        }
        success(listener);
    }

    @Override
    public void seek(long to, ResponseListener<Object> listener) {
        if (noMedia(listener)) return;
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
        if (state == PlayStateStatus.Playing) {
            startedAt = SystemClock.uptimeMillis();
            scheduleFinish();
        }
        success(listener);
    }

    @Override
    public void getDuration(DurationListener listener) {
        if (!noMedia(listener)) listener.onSuccess(duration);
    }

    @Override
    public void getPosition(PositionListener listener) {
        if (!noMedia(listener)) listener.onSuccess(currentPosition());
    }

    @Override
    public void subscribePlayState(PlayStateListener listener) {
        if (!playStateListeners.contains(listener)) playStateListeners.add(listener);
        PlayStateStatus now = state;
        main.post(() -> listener.onSuccess(now));
    }

    private long currentPosition() {
        if (state != PlayStateStatus.Playing) return position;
        long at = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(at, duration) : at;
    }

    private void scheduleFinish() {
        main.removeCallbacks(finisher);
        if (duration > 0) main.postDelayed(finisher, Math.max(0, duration - position));
    }

    private void finish() {
        position = duration;
        setState(PlayStateStatus.Finished);
    }

    private void setState(PlayStateStatus newState) {
        state = newState;
        for (PlayStateListener l : playStateListeners) l.onSuccess(newState);
    }

    private boolean noMedia(ResponseListener<?> listener) {
        if (media != null && !"image".equals(media.getAppId())) return false;
        error(listener, 0, "No media is playing");
        return true;
    }

    // VolumeControl

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        setVolume(volume + 0.1f, listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        setVolume(volume - 0.1f, listener);
    }

    private void setVolume(float value, ResponseListener<Object> listener) {
        if (!device.isConnected()) {
            error(listener, 0, "The TV is not connected");
            return;
        }
        volume = Math.round(Math.max(0f, Math.min(1f, value)) * 10) / 10f;
        for (VolumeListener l : volumeListeners) l.onSuccess(volume);
        success(listener);
    }

    @Override
    public void getVolume(VolumeListener listener) {
        listener.onSuccess(volume);
    }

    @Override
    public void subscribeVolume(VolumeListener listener) {
        if (!volumeListeners.contains(listener)) volumeListeners.add(listener);
        listener.onSuccess(volume);
    }

    // Launcher

    @Override
    public void launchBrowser(String url, AppLaunchListener listener) {
        // The url is ignored here: a browser session opens with no page, unlike ConnectSDK, which
        // opens that URL in the TV's browser.
        launch("browser", "Browser", Launcher.Browser, listener);
    }

    @Override
    public void launchYouTube(String contentId, AppLaunchListener listener) {
        // contentId is ignored here, while ConnectSDK starts that YouTube video.
        launch("youtube", "YouTube", Launcher.YouTube, listener);
    }

    @Override
    public void launchNetflix(String contentId, AppLaunchListener listener) {
        // contentId is ignored here, while ConnectSDK opens that Netflix title.
        launch("netflix", "Netflix", Launcher.Netflix, listener);
    }

    private void launch(String appId, String appName, String capability, AppLaunchListener listener) {
        if (!device.isConnected()) {
            error(listener, 0, "The TV is not connected");
        } else if (!device.hasCapability(capability)) {
            error(listener, 0, device + " does not support " + capability);
        } else {
            if (app != null) app.close(null);
            LaunchSession[] session = new LaunchSession[1];
            session[0] = new LaunchSession(appId, appName, () -> {
                if (app == session[0]) app = null;
            });
            app = session[0];
            main.post(() -> {
                if (listener != null) listener.onSuccess(session[0]);
            });
        }
    }

    /** The TV disconnects: its media and app sessions end. */
    void closeAll() {
        if (media != null) media.close(null);
        if (app != null) app.close(null);
    }

    private void success(ResponseListener<Object> listener) {
        if (listener != null) listener.onSuccess(null);
    }

    private void error(ResponseListener<?> listener, int code, String message) {
        Log.w(TAG, device + ": " + message);
        if (listener != null) main.post(() -> listener.onError(new ServiceCommandError(code, message)));
    }
}
