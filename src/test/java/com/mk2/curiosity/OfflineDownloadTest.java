/*
 * Drives the offline download calls through the host and checks what they emit and log. Each test
 * registers content with getContentState before downloading it; the release test shows download
 * emitting nothing once the content is released. Progress and completion events are read with no
 * looper run, so a download here finishes within the call; only playing the stored copy waits the
 * 300 ms.
 */
package com.mk2.curiosity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineDownloadTest extends HostTestBase {
    private static final String CONTENT = "content-1";

    /** The data of each event of this name that the host has received. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Object[] event : host.events) {
            if (event[0].equals(name)) data.add((Map<String, Object>) HostExample.plain(event[1]));
        }
        return data;
    }

    private Object state(String content, String url, String licenseUrl) {
        // Clearing first makes get(0) the status from this call; if getContentState emitted no
        // status event, get(0) would throw.
        host.events.clear();
        module.getContentState(content, url, licenseUrl, "Tracks");
        return events("download status").get(0).get("state");
    }

    private Object state() {
        return state(CONTENT, TRACKS_MPD, "");
    }

    private static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) return true;
        }
        return false;
    }

    private String offlineGson(String content) {
        // Resolves "" while no copy is stored, and otherwise the stored source as JSON.
        return (String) resolved(p -> module.getOfflineGson(content, p));
    }

    @Test
    public void downloadReportsStatusProgressAndCompletion() {
        assertEquals("NotDownloaded", state());
        module.download(CONTENT);
        List<Map<String, Object>> progress = events("download progress");
        assertTrue(progress.size() > 1);
        // Progress arrives as a Double, so the last event must be exactly 100.0, not the Integer
        // 100.
        assertEquals(100.0, progress.get(progress.size() - 1).get("progress"));
        assertEquals("Downloaded", events("download complete").get(0).get("videoState"));
        assertEquals("Downloaded", state());
    }

    @Test
    public void storedCopyIsPlayedByItsUuid() {
        state();
        assertEquals("", offlineGson(CONTENT));
        module.download(CONTENT);
        JsonObject stored = JsonParser.parseString(offlineGson(CONTENT)).getAsJsonObject();
        assertTrue(stored.get("url").getAsString().endsWith(CONTENT + "/manifest.mpd"));
        // Once a copy of CONTENT is stored, the player gets the stored source config, with a
        // duration of 60, rather than one for file:/elsewhere.mpd.
        module.loadNewSource(id, "file:/elsewhere.mpd", CONTENT, "Offline", null);
        runMainLooper(300);
        assertSame(OfflineVideoManager.offlineSourceStatic, player.getSource().getConfig());
        assertEquals(60.0, player.getDuration(), 0);
    }

    @Test
    public void storedCopyKeepsTheWidevineConfig() {
        state("drm", TRACKS_MPD, "https://license.example/wv");
        module.download("drm");
        JsonObject drm = JsonParser.parseString(offlineGson("drm")).getAsJsonObject().getAsJsonObject("drmConfig");
        assertEquals("https://license.example/wv", drm.get("licenseUrl").getAsString());
        // Both the licence URL passed to getContentState and two HTTP headers reach the stored
        // drmConfig.
        assertEquals(2, drm.getAsJsonObject("httpHeaders").size());
    }

    @Test
    public void pauseDeleteCancelAndRelease() {
        state();
        module.download(CONTENT);
        module.pauseDownload(CONTENT);
        assertTrue(logged("OFFLINE", "suspended"));
        module.deleteDownload(CONTENT);
        assertEquals("NotDownloaded", state());
        module.download(CONTENT);
        // Clearing the log makes the next check see cancel's own suspended message, not pause's.
        ShadowLog.clear();
        module.cancelDownload(CONTENT);
        assertTrue(logged("OFFLINE", "suspended"));
        assertEquals("NotDownloaded", state());
        module.releaseDownload(CONTENT);
        host.events.clear();
        // After releaseDownload the content is unknown: download emits nothing and logs under the
        // tag "ERR offline: " with the content name.
        module.download(CONTENT);
        assertTrue(host.events.isEmpty());
        assertTrue(logged("ERR offline: ", CONTENT));
    }

    @Test
    public void unreadableUrlIsReportedAndNeverCompletes() throws Exception {
        File manifest = File.createTempFile("gone", ".mpd");
        Files.write(manifest.toPath(), getClass().getResourceAsStream("/tracks.mpd").readAllBytes());
        // The status is taken while the file still exists, so the content is registered before its
        // URL becomes unreadable.
        assertEquals("NotDownloaded", state("gone", manifest.toURI().toString(), ""));
        manifest.delete();
        module.download("gone");
        assertTrue(logged("FirebaseCrashlytics", "ERROR - Play offline"));
        assertTrue(events("download complete").isEmpty());
    }
}
