// Stand-in for the player SDK's AdaptationConfig: the app may cap the selectable video bitrate.
package com.bitmovin.player.api;

public class AdaptationConfig {
    private int maxSelectableVideoBitrate = Integer.MAX_VALUE;

    public int getMaxSelectableVideoBitrate() {
        return maxSelectableVideoBitrate;
    }

    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrate) {
        this.maxSelectableVideoBitrate = maxSelectableVideoBitrate;
    }
}
