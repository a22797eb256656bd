// Stand-in for the player SDK's SourceType.
package com.bitmovin.player.api.source;

/**
 * The SDK's enum also has Smooth.
 */
public enum SourceType {
    Dash,
    Hls,
    Progressive
}
