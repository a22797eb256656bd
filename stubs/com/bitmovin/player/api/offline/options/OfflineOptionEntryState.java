// Stand-in for the player SDK's OfflineOptionEntryState.
package com.bitmovin.player.api.offline.options;

/**
 * The SDK also has further states, such as Downloading.
 */
public enum OfflineOptionEntryState {
    NotDownloaded,
    Downloaded
}
