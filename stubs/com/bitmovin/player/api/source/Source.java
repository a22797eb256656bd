// Stand-in for the player SDK's Source: its qualities and tracks come from the DASH manifest at
// its config's URL, read when the source is created, and it keeps which of them are selected.
package com.bitmovin.player.api.source;

import com.bitmovin.player.api.media.MediaTrack;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

import java.io.IOException;
import java.util.List;

public class Source {
    /** The adaptive choice: the player picks the quality itself. */
    private static final VideoQuality AUTO = new VideoQuality("auto", 0, 0);

    private final SourceConfig config;
    private final DashManifest manifest;
    private VideoQuality selectedVideoQuality = AUTO;
    private AudioTrack selectedAudioTrack;
    private SubtitleTrack selectedSubtitleTrack;

    private Source(SourceConfig config) {
        this.config = config;
        DashManifest manifest;
        try {
            manifest = new DashManifest(config.getUrl());
        } catch (IOException e) {
            // A manifest that cannot be read leaves the source with no tracks and raises no error.
            // The SDK reports a failed load as an error event.
            manifest = new DashManifest();
        }
        this.manifest = manifest;
        if (!manifest.audioTracks.isEmpty()) selectedAudioTrack = manifest.audioTracks.get(0);
    }

    public static Source create(SourceConfig config) {
        return new Source(config);
    }

    public SourceConfig getConfig() {
        return config;
    }

    public double getDuration() {
        return manifest.duration;
    }

    public List<VideoQuality> getAvailableVideoQualities() {
        return manifest.videoQualities;
    }

    public VideoQuality getSelectedVideoQuality() {
        return selectedVideoQuality;
    }

    /** "auto" goes back to the adaptive choice; an unknown id changes nothing. */
    public void setVideoQuality(String id) {
        if (AUTO.getId().equals(id)) selectedVideoQuality = AUTO;
        for (VideoQuality quality : manifest.videoQualities) {
            if (quality.getId().equals(id)) selectedVideoQuality = quality;
        }
    }

    public List<AudioTrack> getAvailableAudioTracks() {
        return manifest.audioTracks;
    }

    public AudioTrack getSelectedAudioTrack() {
        return selectedAudioTrack;
    }

    public void setAudioTrack(String id) {
        AudioTrack track = find(manifest.audioTracks, id);
        if (track != null) selectedAudioTrack = track;
    }

    public List<SubtitleTrack> getAvailableSubtitleTracks() {
        return manifest.subtitleTracks;
    }

    public SubtitleTrack getSelectedSubtitleTrack() {
        return selectedSubtitleTrack;
    }

    /** An id that names no track turns subtitles off. */
    public void setSubtitleTrack(String id) {
        selectedSubtitleTrack = find(manifest.subtitleTracks, id);
    }

    private static <T extends MediaTrack> T find(List<T> tracks, String id) {
        for (T track : tracks) {
            if (track.getId() != null && track.getId().equals(id)) return track;
        }
        return null;
    }
}
