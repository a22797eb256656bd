// Stand-in for the player SDK's OfflineContentManager, doing a download for real: the content's
// DASH manifest is copied from its URL into location/id, and its options are read from it. Media
// segments are not fetched.
package com.bitmovin.player.api.offline;

import android.content.Context;

import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry;
import com.bitmovin.player.api.source.DashManifest;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OfflineContentManager {
    private static final int CHUNK = 512;

    private final SourceConfig sourceConfig;
    private final File folder;
    private OfflineContentManagerListener listener;

    private OfflineContentManager(SourceConfig sourceConfig, File folder, OfflineContentManagerListener listener) {
        this.sourceConfig = sourceConfig;
        this.folder = folder;
        this.listener = listener;
    }

    public static OfflineContentManager getOfflineContentManager(SourceConfig sourceConfig, String location, String id,
                                                                 OfflineContentManagerListener listener, Context context) {
        // The context argument is ignored here, unlike the SDK, which needs it to run its
        // downloads.
        return new OfflineContentManager(sourceConfig, new File(location, id), listener);
    }

    /** The stored copy exists only once it is complete. */
    private File storedManifest() {
        return new File(folder, "manifest.mpd");
    }

    /**
     * This runs and fetches the manifest on the calling thread. The SDK works in the background
     * and reports the options later through the listener.
     */
    public void getOptions() {
        DashManifest manifest;
        try {
            manifest = new DashManifest(sourceConfig.getUrl());
        } catch (IOException e) {
            fail(e);
            return;
        }
        // Every entry gets the same state from the one stored file, whereas the SDK keeps each
        // entry's state on its own.
        OfflineOptionEntryState state = storedManifest().exists()
                ? OfflineOptionEntryState.Downloaded : OfflineOptionEntryState.NotDownloaded;
        List<VideoOfflineOptionEntry> video = new ArrayList<>();
        for (VideoQuality quality : manifest.videoQualities) video.add(new VideoOfflineOptionEntry(quality.getId(), state));
        List<AudioOfflineOptionEntry> audio = new ArrayList<>();
        for (AudioTrack track : manifest.audioTracks) audio.add(new AudioOfflineOptionEntry(track.getId(), state));
        List<TextOfflineOptionEntry> text = new ArrayList<>();
        for (SubtitleTrack track : manifest.subtitleTracks) text.add(new TextOfflineOptionEntry(track.getId(), state));
        if (listener != null) listener.onOptionsAvailable(sourceConfig, new OfflineContentOptions(video, audio, text));
    }

    /** Downloads the entries marked Download. */
    public void process(OfflineContentOptions options) {
        List<OfflineOptionEntry> marked = new ArrayList<>();
        for (List<? extends OfflineOptionEntry> entries : List.of(options.getVideoOptions(), options.getAudioOptions(), options.getTextOptions())) {
            for (OfflineOptionEntry entry : entries) {
                if (entry.getAction() == OfflineOptionEntryAction.Download) marked.add(entry);
            }
        }
        if (marked.isEmpty()) return;
        try {
            byte[] bytes;
            try (InputStream in = new URL(sourceConfig.getUrl()).openStream()) {
                bytes = in.readAllBytes();
            }
            folder.mkdirs();
            File part = new File(folder, "manifest.mpd.part");
            try (OutputStream out = new FileOutputStream(part)) {
                for (int done = 0; done < bytes.length; ) {
                    int length = Math.min(CHUNK, bytes.length - done);
                    out.write(bytes, done, length);
                    done += length;
                    if (listener != null) listener.onProgress(sourceConfig, 100f * done / bytes.length);
                }
            }
            if (!part.renameTo(storedManifest())) throw new IOException("cannot store " + storedManifest());
        } catch (IOException e) {
            fail(e);
            return;
        }
        for (OfflineOptionEntry entry : marked) {
            entry.setState(OfflineOptionEntryState.Downloaded);
            entry.setAction(null);
        }
        if (listener != null) listener.onCompleted(sourceConfig, options);
    }

    private void fail(IOException e) {
        if (listener != null) listener.onError(sourceConfig, new ErrorEvent(e.toString()));
    }

    /** A download runs to its end within process, so there is nothing left running to stop. */
    public void suspend() {
        if (listener != null) listener.onSuspended(sourceConfig);
    }

    public void deleteAll() {
        delete(folder);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /** The stored copy, with the content's title and DRM config, or null until it is complete. */
    public OfflineSourceConfig getOfflineSourceConfig() {
        if (!storedManifest().exists()) return null;
        OfflineSourceConfig config = new OfflineSourceConfig(storedManifest().toURI().toString(), SourceType.Dash);
        config.setTitle(sourceConfig.getTitle());
        config.setDrmConfig(sourceConfig.getDrmConfig());
        return config;
    }

    public void release() {
        listener = null;
    }
}
