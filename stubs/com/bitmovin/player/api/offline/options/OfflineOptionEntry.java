// Stand-in for the player SDK's OfflineOptionEntry: one track that can be downloaded, its state
// and the action asked for it.
package com.bitmovin.player.api.offline.options;

/**
 * setAction accepts any action here, while the SDK throws when the action does not fit the entry's
 * state.
 */
public abstract class OfflineOptionEntry {
    private final String id;
    private OfflineOptionEntryState state;
    private OfflineOptionEntryAction action;

    protected OfflineOptionEntry(String id, OfflineOptionEntryState state) {
        this.id = id;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public OfflineOptionEntryState getState() {
        return state;
    }

    public void setState(OfflineOptionEntryState state) {
        this.state = state;
    }

    public OfflineOptionEntryAction getAction() {
        return action;
    }

    public void setAction(OfflineOptionEntryAction action) {
        this.action = action;
    }
}
