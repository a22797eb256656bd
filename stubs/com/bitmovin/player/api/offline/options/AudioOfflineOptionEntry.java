// Stand-in for the player SDK's AudioOfflineOptionEntry.
package com.bitmovin.player.api.offline.options;

public class AudioOfflineOptionEntry extends OfflineOptionEntry {
    public AudioOfflineOptionEntry(String id, OfflineOptionEntryState state) {
        super(id, state);
    }
}
