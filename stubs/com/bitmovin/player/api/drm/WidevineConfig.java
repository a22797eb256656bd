// Stand-in for the player SDK's WidevineConfig: where a license is asked for, and with which
// headers.
package com.bitmovin.player.api.drm;

import java.util.Map;

/**
 * Unlike the SDK's config, which sends them with license requests, this stub stores the headers
 * and never reads them.
 */
public class WidevineConfig {
    private final String licenseUrl;
    private Map<String, String> httpHeaders;

    public WidevineConfig(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }
}
