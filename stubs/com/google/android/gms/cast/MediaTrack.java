// Stand-in for the Cast SDK's MediaTrack (play-services-cast is not served): the track fields that MediaTrackCreator reads.
package com.google.android.gms.cast;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds a track's fields as given, with no check of their values.
 */
public final class MediaTrack {
    public final long id;
    public final int type;
    public final String contentId;
    public final String contentType;
    public final String name;
    public final String language;
    public final int subtype;
    public final List<String> roles;
    public final JSONObject customData;

    public MediaTrack(long id, int type, String contentId, String contentType, String name, String language, int subtype,
            List<String> roles, JSONObject customData) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.contentType = contentType;
        this.name = name;
        this.language = language;
        this.subtype = subtype;
        this.roles = roles;
        this.customData = customData;
    }
}
