// Stand-in for the player SDK's SubtitleTrack: one subtitle track of a source.
package com.bitmovin.player.api.media.subtitle;

import com.bitmovin.player.api.media.MediaTrack;

public class SubtitleTrack extends MediaTrack {
    public SubtitleTrack(String id, String label, String language) {
        super(id, label, language);
    }
}
