// Stand-in for the player SDK's SourceOptions: where playback starts when the source is loaded.
package com.bitmovin.player.api.source;

public class SourceOptions {
    private double startOffset;

    public double getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(double startOffset) {
        this.startOffset = startOffset;
    }
}
