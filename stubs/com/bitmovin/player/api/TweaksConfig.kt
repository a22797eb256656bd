// Stand-in for the player SDK's TweaksConfig: the tweaks that TweaksConfigSerializer reads and
// writes, each defaulting to the value that the serializer treats as default.
package com.bitmovin.player.api

import com.bitmovin.player.core.serialization.TweaksConfigSerializer
import kotlinx.serialization.Serializable

@Serializable(with = TweaksConfigSerializer::class)
data class TweaksConfig(
    val timeChangedInterval: Double = 0.2,
    val bandwidthEstimateWeightLimit: Int = 2000,
    val languagePropertyNormalization: Boolean = true,
    val localDynamicDashWindowUpdateInterval: Double? = null,
    val useFiletypeExtractorFallbackForHls: Boolean = false,
    val useDrmSessionForClearPeriods: Boolean = false,
    val useDrmSessionForClearSources: Boolean = false,
    val shouldApplyTtmlRegionWorkaround: Boolean = true,
    val devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList(),
    val enableImageMediaPlaylistThumbnailParsingForLive: Boolean = false,
    val enableExoPlayerDebugLogging: Boolean = false,
    val discardAdsWhileCasting: Boolean = false,
    val preferSoftwareDecodingForAds: Boolean = false,
    val preferSoftwareDecoding: Boolean = false,
    val allowChunklessPreparationForHls: Boolean = false,
    val enableFrameAboutToBeRenderedEvent: Boolean = false,
    val minForwardBufferLevelForQualityIncrease: Double? = null,
    val enableMainContentDecodingDuringAds: Boolean = true,
    val enableMainContentVideoCodecInitializationFallback: Boolean = true,
    val enableMainContentAudioCodecInitializationFallback: Boolean = true,
    val enableAdContentVideoCodecInitializationFallback: Boolean = true,
    val enableAdContentAudioCodecInitializationFallback: Boolean = true,
)
