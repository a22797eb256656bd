// Stand-in for the player SDK's Player (a video renderer, not available here): it renders
// nothing and keeps the playback state that the module reads and sets.
package com.bitmovin.player.api;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.source.Source;

/**
 * Built here with a public constructor, whereas in the player SDK Player is an interface whose
 * instances come from Player.create.
 */
public class Player {
    private final PlayerConfig config;
    private Source source;
    private boolean playing;
    private boolean muted;
    private boolean destroyed;
    private int volume = 100;
    private double currentTime;
    private float playbackSpeed = 1f;

    public Player(PlayerConfig config) {
        this.config = config;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void load(Source source) {
        this.source = source;
        currentTime = source.getConfig().getOptions().getStartOffset();
    }

    public void unload() {
        source = null;
        playing = false;
        currentTime = 0;
    }

    public Source getSource() {
        return source;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return !playing;
    }

    /** Playback asked for with nothing loaded waits for data. */
    public boolean isStalled() {
        return playing && source == null;
    }

    public void seek(double time) {
        currentTime = time;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public double getDuration() {
        return source == null ? 0 : source.getDuration();
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public SubtitleTrack getSubtitle() {
        return source == null ? null : source.getSelectedSubtitleTrack();
    }

    /** No cast device can be reached here. */
    public boolean isCastAvailable() {
        return false;
    }

    public boolean isCasting() {
        return false;
    }

    public void destroy() {
        unload();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
