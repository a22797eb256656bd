// Stand-in for the player SDK's VideoQuality: one video representation of a source.
package com.bitmovin.player.api.media.video.quality;

/**
 * Unlike the SDK's class, this one keeps no label, codec or width.
 */
public class VideoQuality {
    private final String id;
    private final int bitrate;
    private final int height;

    public VideoQuality(String id, int bitrate, int height) {
        this.id = id;
        this.bitrate = bitrate;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }
}
