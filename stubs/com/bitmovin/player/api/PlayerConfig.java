// Stand-in for the player SDK's PlayerConfig: only its adaptation config is read.
package com.bitmovin.player.api;

public class PlayerConfig {
    private final AdaptationConfig adaptationConfig = new AdaptationConfig();

    public AdaptationConfig getAdaptationConfig() {
        return adaptationConfig;
    }
}
