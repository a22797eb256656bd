// Part of the player SDK stand-in: what an audio and a subtitle track share, as the manifest
// describes them.
package com.bitmovin.player.api.media;

public abstract class MediaTrack {
    private final String id;
    private final String label;
    private final String language;

    protected MediaTrack(String id, String label, String language) {
        this.id = id;
        this.label = label;
        this.language = language;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }
}
