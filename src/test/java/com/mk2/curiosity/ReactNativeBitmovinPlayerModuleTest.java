/*
 * Checks the module's player calls against the host's view and the Player it drives, reading their
 * state directly or through the promises. An id that finds no view either does nothing, resolves
 * false, or falls back to a saved view. A source takes effect only after 300 ms of looper time, so
 * tests that need one idle the looper first through load().
 */
package com.mk2.curiosity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.ui.ScalingMode;
import com.facebook.react.bridge.Promise;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ReactNativeBitmovinPlayerModuleTest extends HostTestBase {
    private void load() {
        module.loadNewSource(id, TRACKS_MPD, "", "Tracks", null);
        runMainLooper(300);
    }

    @Test
    public void savedViewServesIdsThatFindNoPlayerView() {
        module.play(NO_VIEW);
        assertFalse(player.isPlaying());
        module.savePlayerView(id);
        // Once id is saved, an id that finds no view falls back to the saved one, so NO_VIEW now
        // plays the host's player.
        module.play(NO_VIEW);
        assertTrue(player.isPlaying());
    }

    @Test
    public void playPauseAndToggle() {
        module.play(id);
        assertEquals(true, resolved(p -> module.isPlaying(id, p)));
        module.togglePlay(id);
        assertEquals(true, resolved(p -> module.isPaused(id, p)));
        module.togglePlay(id);
        assertEquals(false, resolved(p -> module.isPaused(id, p)));
        module.pause(id);
        assertEquals(false, resolved(p -> module.isPlaying(id, p)));
    }

    @Test
    public void seekAndTimes() {
        load();
        assertEquals(60.0, resolved(p -> module.getDuration(id, p)));
        module.seek(id, 10.0);
        module.seekForward(id, 5.0);
        // Seeking to 10 and then 5 forward gives 15; the duration of 60 comes from the loaded
        // source.
        assertEquals(15.0, resolved(p -> module.getCurrentTime(id, p)));
        // A null time lands at 0 rather than failing.
        module.seek(id, null);
        assertEquals(0.0, resolved(p -> module.getCurrentTime(id, p)));
    }

    @Test
    public void muteAndVolume() {
        module.mute(id);
        assertEquals(true, resolved(p -> module.isMuted(id, p)));
        module.unmute(id);
        assertEquals(false, resolved(p -> module.isMuted(id, p)));
        module.setVolume(id, 30);
        assertEquals(30, resolved(p -> module.getVolume(id, p)));
    }

    @Test
    public void fullscreenAndScaling() {
        module.enterFullscreen(id);
        assertTrue(host.playerView.isFullscreen());
        module.exitFullscreen(id);
        assertFalse(host.playerView.isFullscreen());
        assertEquals(true, resolved(p -> module.setZoom(id, p)));
        assertEquals(ScalingMode.Zoom, host.playerView.getScalingMode());
        assertEquals(true, resolved(p -> module.setFit(id, p)));
        assertEquals(ScalingMode.Fit, host.playerView.getScalingMode());
        assertEquals(false, resolved(p -> module.setZoom(NO_VIEW, p)));
        assertEquals(false, resolved(p -> module.setFit(NO_VIEW, p)));
        // Resuming with null leaves the module no activity, so setZoom resolves false even for the
        // real id.
        host.reactContext.onHostResume(null);
        assertEquals(false, resolved(p -> module.setZoom(id, p)));
    }

    @Test
    public void replayStartsTheSameSourceAtZeroAndUnloadDropsIt() {
        load();
        Source source = player.getSource();
        // Player.load sets the time to the start offset, so with an offset of 20 a plain reload
        // would read 20; replay has to bring the time to 0 on the same Source.
        source.getConfig().getOptions().setStartOffset(20);
        module.seek(id, 40.0);
        module.replayVideo(id);
        runMainLooper(0);
        assertSame(source, player.getSource());
        assertEquals(0.0, player.getCurrentTime(), 0);
        module.unload(id);
        runMainLooper(0);
        assertNull(player.getSource());
    }

    @Test
    public void destroyTearsDownTheFoundViewWithNoViewSaved() {
        // A fresh host has no saved view, so NO_VIEW has no fallback and resolves false.
        assertEquals(false, resolved(p -> module.destroy(NO_VIEW, p)));
        Promise promise = new Promise();
        // This promise settles only once the looper has run, which is why it is built here rather
        // than read through resolved.
        module.destroy(id, promise);
        runMainLooper(0);
        assertEquals(true, promise.getValue());
        assertTrue(player.isDestroyed());
        assertTrue(host.playerView.isDestroyed());
    }

    @Test
    public void loadNewSourceLoadsAfter300ms() {
        module.loadNewSource(id, TRACKS_MPD, "", "Tracks", "https://license.example/wv");
        runMainLooper(299);
        assertNull(player.getSource());
        runMainLooper(1);
        SourceConfig config = player.getSource().getConfig();
        assertEquals(TRACKS_MPD, config.getUrl());
        assertEquals("Tracks", config.getTitle());
        assertEquals("https://license.example/wv", config.getDrmConfig().getLicenseUrl());
        // A later load without a licence URL drops the earlier DRM config instead of keeping it.
        module.loadNewSource(id, TRACKS_MPD, "", "Clear", null);
        runMainLooper(300);
        assertNull(player.getSource().getConfig().getDrmConfig());
    }

    @Test
    public void stallAndCast() {
        module.play(id);
        assertEquals(true, resolved(p -> module.isStalled(id, p)));
        load();
        module.play(id);
        assertEquals(false, resolved(p -> module.isStalled(id, p)));
        assertEquals(false, resolved(p -> module.isCastAvailable(id, p)));
        assertEquals(false, resolved(p -> module.isCastConnected(id, p)));
        module.showCastDialog();
        runMainLooper(0);
        // The dialog request shows only as a single log entry under BitmovinCastManager.
        assertEquals(1, ShadowLog.getLogsForTag("BitmovinCastManager").size());
    }
}
