// Stand-in for the player SDK's TextOfflineOptionEntry.
package com.bitmovin.player.api.offline.options;

public class TextOfflineOptionEntry extends OfflineOptionEntry {
    public TextOfflineOptionEntry(String id, OfflineOptionEntryState state) {
        super(id, state);
    }
}
