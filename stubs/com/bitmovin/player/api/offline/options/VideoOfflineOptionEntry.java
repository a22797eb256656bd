// Stand-in for the player SDK's VideoOfflineOptionEntry.
package com.bitmovin.player.api.offline.options;

public class VideoOfflineOptionEntry extends OfflineOptionEntry {
    public VideoOfflineOptionEntry(String id, OfflineOptionEntryState state) {
        super(id, state);
    }
}
