// Stand-in for the player SDK's AudioTrack: one audio track of a source.
package com.bitmovin.player.api.media.audio;

import com.bitmovin.player.api.media.MediaTrack;

public class AudioTrack extends MediaTrack {
    public AudioTrack(String id, String label, String language) {
        super(id, label, language);
    }
}
