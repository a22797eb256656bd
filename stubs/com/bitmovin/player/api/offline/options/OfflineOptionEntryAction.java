// Stand-in for the player SDK's OfflineOptionEntryAction: what process does with an entry.
package com.bitmovin.player.api.offline.options;

/**
 * The SDK also has a Delete action.
 */
public enum OfflineOptionEntryAction {
    Download
}
