// Stand-in for the player SDK's PlayerView (a video renderer, not available here): a view that
// holds its player, its fullscreen and scaling state, and a SubtitleView as its fourth child.
package com.bitmovin.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.ui.ScalingMode;

public class PlayerView extends FrameLayout {
    private final Player player;
    private boolean fullscreen;
    private boolean destroyed;
    private ScalingMode scalingMode = ScalingMode.Fit;

    public PlayerView(Context context, Player player) {
        super(context);
        this.player = player;
        // The video surface, the buffering indicator and the controls come before the subtitles.
        for (int i = 0; i < 3; i++) addView(new View(context));
        addView(new SubtitleView(context));
    }

    public Player getPlayer() {
        return player;
    }

    public void enterFullscreen() {
        fullscreen = true;
    }

    public void exitFullscreen() {
        fullscreen = false;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setScalingMode(ScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public ScalingMode getScalingMode() {
        return scalingMode;
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
