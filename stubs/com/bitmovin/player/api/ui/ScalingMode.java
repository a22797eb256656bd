// Stand-in for the player SDK's ScalingMode.
package com.bitmovin.player.api.ui;

/**
 * The SDK's enum also has Stretch.
 */
public enum ScalingMode {
    Fit,
    Zoom
}
