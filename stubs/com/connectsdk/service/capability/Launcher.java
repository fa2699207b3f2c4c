// Stand-in for ConnectSDK's Launcher capability: starts the browser, YouTube or Netflix on a TV.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * Only three launches are declared in this stub; ConnectSDK's Launcher also starts apps by id and
 * lists them.
 */
public interface Launcher {
    String Browser = "Launcher.Browser";
    String Browser_Params = "Launcher.Browser.Params";
    String YouTube = "Launcher.YouTube";
    String YouTube_Params = "Launcher.YouTube.Params";
    String Netflix = "Launcher.Netflix";
    String Netflix_Params = "Launcher.Netflix.Params";

    void launchBrowser(String url, AppLaunchListener listener);

    void launchYouTube(String contentId, AppLaunchListener listener);

    void launchNetflix(String contentId, AppLaunchListener listener);

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }
}
