// Stand-in for the player SDK's cast manager: no cast device can be reached here, so the dialog
// only logs that it was asked for.
package com.bitmovin.player.casting;

import android.util.Log;

public class BitmovinCastManager {
    private static final BitmovinCastManager INSTANCE = new BitmovinCastManager();

    public static BitmovinCastManager getInstance() {
        return INSTANCE;
    }

    public void showDialog() {
        Log.i("BitmovinCastManager", "cast dialog asked for: no cast device found");
    }
}
