/*
 * Checks the track, speed and subtitle-style calls on the tracks.mpd source, which is loaded
 * before each test with the 300 ms the load needs. Results are compared as plain maps and lists
 * built by track and tracks, so key sets, null values and list order must match exactly. An id
 * that finds no view resolves a map of nulls, an empty list or a default value.
 */
package com.mk2.curiosity;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackJobsTest extends HostTestBase {
    @Before
    public void loadTracks() {
        module.loadNewSource(id, TRACKS_MPD, "", "Tracks", null);
        runMainLooper(300);
    }

    private static Map<String, Object> track(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Keys and values alternate, and a null value is kept as an entry. An odd count leaves the
        // last key without a value and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static List<Object> tracks(Object... maps) {
        return Arrays.asList(maps);
    }

    @Test
    public void videoQuality() {
        // The list opens with this auto entry, whose height is a label, ahead of the real
        // renditions.
        Map<String, Object> auto = track("id", "auto", "height", "Automatique");
        assertEquals(tracks(auto, track("id", "v1", "height", "480p"), track("id", "v2", "height", "720p"),
                track("id", "v3", "height", "1080p")), resolved(p -> module.getAvailableQuality(id, p)));
        // The cap is read at call time: at 3000000 the 1080p entry drops out and 720p stays.
        player.getConfig().getAdaptationConfig().setMaxSelectableVideoBitrate(3000000);
        assertEquals(tracks(auto, track("id", "v1", "height", "480p"), track("id", "v2", "height", "720p")),
                resolved(p -> module.getAvailableQuality(id, p)));
        module.setVideoQuality(id, "v2");
        assertEquals(track("id", "v2", "height", "720p"), resolved(p -> module.getCurrentVideoQuality(id, p)));
        module.setVideoQuality(id, "auto");
        assertEquals(auto, resolved(p -> module.getCurrentVideoQuality(id, p)));
    }

    @Test
    public void subtitles() {
        // With no subtitle chosen, the three keys are present with null values rather than
        // missing.
        Map<String, Object> nulls = track("id", null, "label", null, "lang", null);
        assertEquals(nulls, resolved(p -> module.getSubtitle(id, p)));
        Map<String, Object> french = track("id", "t1", "label", "Français", "lang", "fr");
        assertEquals(tracks(french), resolved(p -> module.getAvailableSubtitle(id, p)));
        module.setSubtitle(id, "t1");
        assertEquals(french, resolved(p -> module.getSubtitle(id, p)));
    }

    @Test
    public void audio() {
        Map<String, Object> french = track("id", "a1", "label", "Français", "lang", "fr");
        Map<String, Object> english = track("id", "a3", "label", "Anglais", "lang", "en");
        assertEquals(tracks(french, english), resolved(p -> module.getAvailableAudio(id, p)));
        module.setAudio(id, "a3");
        assertEquals(english, resolved(p -> module.getCurrentAudio(id, p)));
        // An empty id changes nothing: English stays selected.
        module.setAudio(id, "");
        assertEquals(english, resolved(p -> module.getCurrentAudio(id, p)));
        assertEquals(track("id", null, "label", null, "lang", null), resolved(p -> module.getCurrentAudio(NO_VIEW, p)));
        assertEquals(tracks(), resolved(p -> module.getAvailableAudio(NO_VIEW, p)));
    }

    @Test
    public void playbackSpeed() {
        module.setPlaybackSpeed(id, 1.5f);
        assertEquals(1.5f, resolved(p -> module.getPlaybackSpeed(id, p)));
        module.setPlaybackSpeed(id, null);
        assertEquals(1.5f, resolved(p -> module.getPlaybackSpeed(id, p)));
        // The NO_VIEW fallback resolves the Integer 1, not the Float 1.0, since assertEquals on
        // objects compares both type and value.
        assertEquals(1, resolved(p -> module.getPlaybackSpeed(NO_VIEW, p)));
    }

    @Test
    public void subtitleStyle() {
        // The fourth child of the view is its SubtitleView.
        View subtitleView = host.playerView.getChildAt(3);
        module.setSubtitleFontSize(id, 18);
        // The size is given in dp, so the expected pixel size comes from the display metrics
        // rather than from 18 itself.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, host.activity.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) subtitleView).getTextSize(), 0.01);
        module.setSubtitleOpacity(id, 0.4f);
        assertEquals(0.4f, subtitleView.getAlpha(), 0);
    }

    @Test
    public void playbackData() {
        assertEquals(track("audio", null, "subtitle", null), resolved(p -> module.playbackData(id, p)));
        module.setSubtitle(id, "t1");
        // Choosing subtitle t1 also makes audio read fr, though no audio track was chosen.
        assertEquals(track("audio", "fr", "subtitle", "fr"), resolved(p -> module.playbackData(id, p)));
        assertEquals(track("audio", null, "subtitle", null), resolved(p -> module.playbackData(NO_VIEW, p)));
    }
}
