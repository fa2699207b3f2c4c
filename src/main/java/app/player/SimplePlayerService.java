/*
 * Declares the eleven player operations a client can call; SimplePlayerClient implements each as
 * one request followed by reading its reply over its protocol pair.
 */
package app.player;

import app.descriptions.DeviceCallback;

public interface SimplePlayerService {
    void pause();

    void play();

    void addStatusCallback(DeviceCallback deviceCallback);

    PlayerStatus getStatus();

    MediaInfo2 getMediaInfo();

    long getDuration();

    long getPosition();

    void seek(SeekMode seekMode, long position);

    void setMediaSource(String source, String metadata, boolean autoPlay, boolean autoPrefetch, String customCommand);

    void removeStatusCallback(DeviceCallback deviceCallback);

    void stop();
}
