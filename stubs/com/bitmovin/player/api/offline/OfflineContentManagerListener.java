// Stand-in for the player SDK's OfflineContentManagerListener: how a download reports back.
package com.bitmovin.player.api.offline;

import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.source.SourceConfig;

public interface OfflineContentManagerListener {
    void onCompleted(SourceConfig sourceConfig, OfflineContentOptions offlineOptions);

    void onError(SourceConfig sourceConfig, ErrorEvent errorEvent);

    void onProgress(SourceConfig sourceConfig, float progress);

    void onOptionsAvailable(SourceConfig sourceConfig, OfflineContentOptions offlineContentOptions);

    void onDrmLicenseUpdated(SourceConfig sourceConfig);

    void onSuspended(SourceConfig sourceConfig);

    void onResumed(SourceConfig sourceConfig);
}
