// Stand-in for the player SDK's SourceConfig: what to play, under which title and DRM.
package com.bitmovin.player.api.source;

import com.bitmovin.player.api.drm.WidevineConfig;

public class SourceConfig {
    private final String url;
    private final SourceType type;
    private String title;
    private WidevineConfig drmConfig;
    private final SourceOptions options = new SourceOptions();

    public SourceConfig(String url, SourceType type) {
        this.url = url;
        this.type = type;
    }

    /** The type is told by the URL's file ending. */
    public static SourceConfig fromUrl(String url) {
        String path = url.split("[?#]")[0];
        SourceType type = path.endsWith(".mpd") ? SourceType.Dash
                : path.endsWith(".m3u8") ? SourceType.Hls : SourceType.Progressive;
        return new SourceConfig(url, type);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WidevineConfig getDrmConfig() {
        return drmConfig;
    }

    public void setDrmConfig(WidevineConfig drmConfig) {
        this.drmConfig = drmConfig;
    }

    public SourceOptions getOptions() {
        return options;
    }
}
