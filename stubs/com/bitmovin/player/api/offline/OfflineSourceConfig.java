// Stand-in for the player SDK's OfflineSourceConfig: a source config of content stored on the
// device.
package com.bitmovin.player.api.offline;

import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;

public class OfflineSourceConfig extends SourceConfig {
    public OfflineSourceConfig(String url, SourceType type) {
        super(url, type);
    }
}
