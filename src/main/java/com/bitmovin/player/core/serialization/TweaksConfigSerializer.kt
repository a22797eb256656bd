/*
 * Converts TweaksConfig to and from a kotlinx.serialization structure of 22 optional elements,
 * written by hand instead of generated. The descriptor fixes each element's name and its index
 * from 0 to 21, and both deserialize and encode refer to elements only by those index literals.
 * Decoding starts every field at a default and overwrites only the elements the input contains.
 * Encoding skips any element whose value equals that same default unless the format asks for
 * defaults, so the two sets of defaults must stay identical for a round trip to keep values. The
 * device list goes through a contextual serializer, so the format's serializers module has to
 * provide one for DeviceDescription.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Serializer for [TweaksConfig].
 */
@OptIn(ExperimentalSerializationApi::class)
object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /**
     * The order of these calls sets the indices used by every decode and encode call below, so
     * adding or moving an element shifts every later index and all literal indices must move with
     * it. Because every element is optional, a format such as JSON can omit any key; for example,
     * an empty object decodes to all defaults.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.bitmovin.player.api.TweaksConfig") {
        element<Double>("timeChangedInterval", isOptional = true)
        element<Int>("bandwidthEstimateWeightLimit", isOptional = true)
        element<Boolean>("languagePropertyNormalization", isOptional = true)
        // The nullable descriptor lets element 3 hold an explicit null as well as a number.
        element<Double?>("localDynamicDashWindowUpdateInterval", isOptional = true)
        element<Boolean>("useFiletypeExtractorFallbackForHls", isOptional = true)
        element<Boolean>("useDrmSessionForClearPeriods", isOptional = true)
        element<Boolean>("useDrmSessionForClearSources", isOptional = true)
        element<Boolean>("shouldApplyTtmlRegionWorkaround", isOptional = true)
        // This descriptor comes from the same list-of-contextual serializer as
        // deviceListSerializer, so the declared shape of element 8 matches what is actually read
        // and written.
        element(
            "devicesThatRequireSurfaceWorkaround",
            ListSerializer(ContextualSerializer(DeviceDescription::class)).descriptor,
            isOptional = true,
        )
        element<Boolean>("enableImageMediaPlaylistThumbnailParsingForLive", isOptional = true)
        element<Boolean>("enableExoPlayerDebugLogging", isOptional = true)
        element<Boolean>("discardAdsWhileCasting", isOptional = true)
        element<Boolean>("preferSoftwareDecodingForAds", isOptional = true)
        element<Boolean>("preferSoftwareDecoding", isOptional = true)
        element<Boolean>("allowChunklessPreparationForHls", isOptional = true)
        element<Boolean>("enableFrameAboutToBeRenderedEvent", isOptional = true)
        // Element 16 is nullable in the same way as element 3, and its default is null.
        element<Double?>("minForwardBufferLevelForQualityIncrease", isOptional = true)
        element<Boolean>("enableMainContentDecodingDuringAds", isOptional = true)
        element<Boolean>("enableMainContentVideoCodecInitializationFallback", isOptional = true)
        element<Boolean>("enableMainContentAudioCodecInitializationFallback", isOptional = true)
        element<Boolean>("enableAdContentVideoCodecInitializationFallback", isOptional = true)
        element<Boolean>("enableAdContentAudioCodecInitializationFallback", isOptional = true)
    }

    /**
     * Serializes the [DeviceDescription] elements via a contextual serializer.
     */
    private val deviceListSerializer = ListSerializer(ContextualSerializer(DeviceDescription::class))

    /**
     * Builds a TweaksConfig by seeding one local per element with its default, letting the decoder
     * overwrite the elements it supplies, and then passing all 22 locals to the constructor. For
     * example, an input without timeChangedInterval leaves that local at 0.2, which is the same
     * value encode omits.
     */
    override fun deserialize(decoder: Decoder): TweaksConfig {
        // Each default here must match the comparison in encode for the same index; otherwise an
        // omitted value would decode to something else.
        var localDynamicDashWindowUpdateInterval: Double? = null
        var languagePropertyNormalization = true
        var useFiletypeExtractorFallbackForHls = false
        var useDrmSessionForClearPeriods = false
        var useDrmSessionForClearSources = false
        // This 0.2 matches the compareTo(0.2) check for element 0 in encode.
        var timeChangedInterval: Double = 0.2
        var shouldApplyTtmlRegionWorkaround: Boolean = true
        // This 2000 matches the check for element 1 in encode.
        var bandwidthEstimateWeightLimit: Int = 2000
        // This empty list matches the emptyList comparison for element 8 in encode.
        var devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList()
        var enableImageMediaPlaylistThumbnailParsingForLive: Boolean = false
        var enableExoPlayerDebugLogging: Boolean = false
        var discardAdsWhileCasting: Boolean = false
        var preferSoftwareDecodingForAds: Boolean = false
        var preferSoftwareDecoding: Boolean = false
        var allowChunklessPreparationForHls: Boolean = false
        var enableFrameAboutToBeRenderedEvent: Boolean = false
        // Both nullable doubles, at indices 3 and 16, default to null.
        var minForwardBufferLevelForQualityIncrease: Double? = null
        // These five flags default to true, so encode writes them only when they are false.
        var enableMainContentDecodingDuringAds = true
        var enableMainContentVideoCodecInitializationFallback = true
        var enableMainContentAudioCodecInitializationFallback = true
        var enableAdContentVideoCodecInitializationFallback = true
        var enableAdContentAudioCodecInitializationFallback = true

        // decodeStructure opens the structure for this descriptor and closes it after the block,
        // including when the loop below exits with break.
        decoder.decodeStructure(descriptor) {
            // A decoder returns true here only when it promises to deliver all elements in
            // descriptor order. In that case each index is read directly without
            // decodeElementIndex, and every one of the 22 elements must be present in the input.
            if (decodeSequentially()) {
                // Formats that decode sequentially provide every element in order
                timeChangedInterval = decodeDoubleElement(descriptor, 0)
                bandwidthEstimateWeightLimit = decodeIntElement(descriptor, 1)
                languagePropertyNormalization = decodeBooleanElement(descriptor, 2)
                // In sequential mode no previous value is passed, so the decoded value, which may
                // be null, replaces the default.
                localDynamicDashWindowUpdateInterval = decodeNullableSerializableElement(descriptor, 3, Double.serializer())
                useFiletypeExtractorFallbackForHls = decodeBooleanElement(descriptor, 4)
                useDrmSessionForClearPeriods = decodeBooleanElement(descriptor, 5)
                useDrmSessionForClearSources = decodeBooleanElement(descriptor, 6)
                shouldApplyTtmlRegionWorkaround = decodeBooleanElement(descriptor, 7)
                // Each list item is decoded through the contextual serializer, so a missing
                // registration for DeviceDescription fails here.
                devicesThatRequireSurfaceWorkaround = decodeSerializableElement(descriptor, 8, deviceListSerializer)
                enableImageMediaPlaylistThumbnailParsingForLive = decodeBooleanElement(descriptor, 9)
                enableExoPlayerDebugLogging = decodeBooleanElement(descriptor, 10)
                discardAdsWhileCasting = decodeBooleanElement(descriptor, 11)
                preferSoftwareDecodingForAds = decodeBooleanElement(descriptor, 12)
                preferSoftwareDecoding = decodeBooleanElement(descriptor, 13)
                allowChunklessPreparationForHls = decodeBooleanElement(descriptor, 14)
                enableFrameAboutToBeRenderedEvent = decodeBooleanElement(descriptor, 15)
                minForwardBufferLevelForQualityIncrease = decodeNullableSerializableElement(descriptor, 16, Double.serializer())
                enableMainContentDecodingDuringAds = decodeBooleanElement(descriptor, 17)
                enableMainContentVideoCodecInitializationFallback = decodeBooleanElement(descriptor, 18)
                enableMainContentAudioCodecInitializationFallback = decodeBooleanElement(descriptor, 19)
                enableAdContentVideoCodecInitializationFallback = decodeBooleanElement(descriptor, 20)
                enableAdContentAudioCodecInitializationFallback = decodeBooleanElement(descriptor, 21)
            } else {
                // Elements can arrive in any order and any number of times. Each pass asks for the
                // next index, and elements the input never names keep their seeded defaults.
                while (true) {
                    // Indices 0 to 21 map one to one onto the descriptor. Any other value except
                    // DECODE_DONE, such as CompositeDecoder.UNKNOWN_NAME, falls to the else branch
                    // and throws UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> timeChangedInterval = decodeDoubleElement(descriptor, 0)
                        1 -> bandwidthEstimateWeightLimit = decodeIntElement(descriptor, 1)
                        2 -> languagePropertyNormalization = decodeBooleanElement(descriptor, 2)
                        // The current value is passed as the previous value, which a decoder may
                        // use when the element repeats. A repeated key otherwise replaces the
                        // earlier value, as it does for the primitive branches.
                        3 -> localDynamicDashWindowUpdateInterval = decodeNullableSerializableElement(descriptor, 3, Double.serializer(), localDynamicDashWindowUpdateInterval)
                        4 -> useFiletypeExtractorFallbackForHls = decodeBooleanElement(descriptor, 4)
                        5 -> useDrmSessionForClearPeriods = decodeBooleanElement(descriptor, 5)
                        6 -> useDrmSessionForClearSources = decodeBooleanElement(descriptor, 6)
                        7 -> shouldApplyTtmlRegionWorkaround = decodeBooleanElement(descriptor, 7)
                        // The list decoded so far is passed as the previous value, so a repeated
                        // key can be merged by the decoder instead of simply replacing the list.
                        8 -> devicesThatRequireSurfaceWorkaround = decodeSerializableElement(descriptor, 8, deviceListSerializer, devicesThatRequireSurfaceWorkaround)
                        9 -> enableImageMediaPlaylistThumbnailParsingForLive = decodeBooleanElement(descriptor, 9)
                        10 -> enableExoPlayerDebugLogging = decodeBooleanElement(descriptor, 10)
                        11 -> discardAdsWhileCasting = decodeBooleanElement(descriptor, 11)
                        12 -> preferSoftwareDecodingForAds = decodeBooleanElement(descriptor, 12)
                        13 -> preferSoftwareDecoding = decodeBooleanElement(descriptor, 13)
                        14 -> allowChunklessPreparationForHls = decodeBooleanElement(descriptor, 14)
                        15 -> enableFrameAboutToBeRenderedEvent = decodeBooleanElement(descriptor, 15)
                        16 -> minForwardBufferLevelForQualityIncrease = decodeNullableSerializableElement(descriptor, 16, Double.serializer(), minForwardBufferLevelForQualityIncrease)
                        17 -> enableMainContentDecodingDuringAds = decodeBooleanElement(descriptor, 17)
                        18 -> enableMainContentVideoCodecInitializationFallback = decodeBooleanElement(descriptor, 18)
                        19 -> enableMainContentAudioCodecInitializationFallback = decodeBooleanElement(descriptor, 19)
                        20 -> enableAdContentVideoCodecInitializationFallback = decodeBooleanElement(descriptor, 20)
                        21 -> enableAdContentAudioCodecInitializationFallback = decodeBooleanElement(descriptor, 21)
                        // DECODE_DONE signals that no elements remain; break leaves the while
                        // loop, and decodeStructure then ends the structure.
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // Named arguments bind each local to its parameter by name, so this call does not depend
        // on the constructor's parameter order.
        return TweaksConfig(
            timeChangedInterval = timeChangedInterval,
            bandwidthEstimateWeightLimit = bandwidthEstimateWeightLimit,
            languagePropertyNormalization = languagePropertyNormalization,
            localDynamicDashWindowUpdateInterval = localDynamicDashWindowUpdateInterval,
            useFiletypeExtractorFallbackForHls = useFiletypeExtractorFallbackForHls,
            useDrmSessionForClearPeriods = useDrmSessionForClearPeriods,
            useDrmSessionForClearSources = useDrmSessionForClearSources,
            shouldApplyTtmlRegionWorkaround = shouldApplyTtmlRegionWorkaround,
            devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround,
            enableImageMediaPlaylistThumbnailParsingForLive = enableImageMediaPlaylistThumbnailParsingForLive,
            enableExoPlayerDebugLogging = enableExoPlayerDebugLogging,
            discardAdsWhileCasting = discardAdsWhileCasting,
            preferSoftwareDecodingForAds = preferSoftwareDecodingForAds,
            preferSoftwareDecoding = preferSoftwareDecoding,
            allowChunklessPreparationForHls = allowChunklessPreparationForHls,
            enableFrameAboutToBeRenderedEvent = enableFrameAboutToBeRenderedEvent,
            minForwardBufferLevelForQualityIncrease = minForwardBufferLevelForQualityIncrease,
            enableMainContentDecodingDuringAds = enableMainContentDecodingDuringAds,
            enableMainContentVideoCodecInitializationFallback = enableMainContentVideoCodecInitializationFallback,
            enableMainContentAudioCodecInitializationFallback = enableMainContentAudioCodecInitializationFallback,
            enableAdContentVideoCodecInitializationFallback = enableAdContentVideoCodecInitializationFallback,
            enableAdContentAudioCodecInitializationFallback = enableAdContentAudioCodecInitializationFallback,
        )
    }

    /**
     * Delegates to encode, which stays public so other code can write a TweaksConfig with exactly
     * the same rules.
     */
    override fun serialize(encoder: Encoder, value: TweaksConfig) = encode(encoder, value)

    /**
     * Writes elements in index order. Each element is guarded by
     * shouldEncodeElementDefault(descriptor, i) OR "value differs from its default", so a format
     * that requests defaults gets all 22 elements and others get only the changed ones. For
     * example, with defaults off, a bandwidthEstimateWeightLimit of 2000 is skipped, while 1500 is
     * written as element 1.
     */
    fun encode(encoder: Encoder, value: TweaksConfig) {
        encoder.encodeStructure(descriptor) {
            // Double.compareTo returns 0 only for a value equal to 0.2 in its ordering. For
            // example, 0.25 compares as 1 and is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.timeChangedInterval.compareTo(0.2) != 0) {
                encodeDoubleElement(descriptor, 0, value.timeChangedInterval)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.bandwidthEstimateWeightLimit != 2000) {
                encodeIntElement(descriptor, 1, value.bandwidthEstimateWeightLimit)
            }
            // The check is inverted for true-defaulted flags: the element is written only when the
            // value is false.
            if (shouldEncodeElementDefault(descriptor, 2) || !value.languagePropertyNormalization) {
                encodeBooleanElement(descriptor, 2, value.languagePropertyNormalization)
            }
            // A nullable element is written only when it is non-null, or when defaults are
            // requested, in which case null is written explicitly.
            if (shouldEncodeElementDefault(descriptor, 3) || value.localDynamicDashWindowUpdateInterval != null) {
                encodeNullableSerializableElement(descriptor, 3, Double.serializer(), value.localDynamicDashWindowUpdateInterval)
            }
            // This and the other false-defaulted flags are written only when they are true.
            if (shouldEncodeElementDefault(descriptor, 4) || value.useFiletypeExtractorFallbackForHls) {
                encodeBooleanElement(descriptor, 4, value.useFiletypeExtractorFallbackForHls)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.useDrmSessionForClearPeriods) {
                encodeBooleanElement(descriptor, 5, value.useDrmSessionForClearPeriods)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.useDrmSessionForClearSources) {
                encodeBooleanElement(descriptor, 6, value.useDrmSessionForClearSources)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || !value.shouldApplyTtmlRegionWorkaround) {
                encodeBooleanElement(descriptor, 7, value.shouldApplyTtmlRegionWorkaround)
            }
            // List equality compares contents, so any empty list is skipped whatever its
            // implementation. A list with one or more devices is written through the contextual
            // item serializer.
            if (shouldEncodeElementDefault(descriptor, 8) || value.devicesThatRequireSurfaceWorkaround != emptyList<DeviceDescription>()) {
                encodeSerializableElement(descriptor, 8, deviceListSerializer, value.devicesThatRequireSurfaceWorkaround)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.enableImageMediaPlaylistThumbnailParsingForLive) {
                encodeBooleanElement(descriptor, 9, value.enableImageMediaPlaylistThumbnailParsingForLive)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.enableExoPlayerDebugLogging) {
                encodeBooleanElement(descriptor, 10, value.enableExoPlayerDebugLogging)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.discardAdsWhileCasting) {
                encodeBooleanElement(descriptor, 11, value.discardAdsWhileCasting)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.preferSoftwareDecodingForAds) {
                encodeBooleanElement(descriptor, 12, value.preferSoftwareDecodingForAds)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.preferSoftwareDecoding) {
                encodeBooleanElement(descriptor, 13, value.preferSoftwareDecoding)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.allowChunklessPreparationForHls) {
                encodeBooleanElement(descriptor, 14, value.allowChunklessPreparationForHls)
            }
            if (shouldEncodeElementDefault(descriptor, 15) || value.enableFrameAboutToBeRenderedEvent) {
                encodeBooleanElement(descriptor, 15, value.enableFrameAboutToBeRenderedEvent)
            }
            // Index 16 follows the same rule as index 3: it is written only when non-null unless
            // defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 16) || value.minForwardBufferLevelForQualityIncrease != null) {
                encodeNullableSerializableElement(descriptor, 16, Double.serializer(), value.minForwardBufferLevelForQualityIncrease)
            }
            // Indices 17 to 21 default to true and are written only when false, matching the seeds
            // in deserialize.
            if (shouldEncodeElementDefault(descriptor, 17) || !value.enableMainContentDecodingDuringAds) {
                encodeBooleanElement(descriptor, 17, value.enableMainContentDecodingDuringAds)
            }
            if (shouldEncodeElementDefault(descriptor, 18) || !value.enableMainContentVideoCodecInitializationFallback) {
                encodeBooleanElement(descriptor, 18, value.enableMainContentVideoCodecInitializationFallback)
            }
            if (shouldEncodeElementDefault(descriptor, 19) || !value.enableMainContentAudioCodecInitializationFallback) {
                encodeBooleanElement(descriptor, 19, value.enableMainContentAudioCodecInitializationFallback)
            }
            if (shouldEncodeElementDefault(descriptor, 20) || !value.enableAdContentVideoCodecInitializationFallback) {
                encodeBooleanElement(descriptor, 20, value.enableAdContentVideoCodecInitializationFallback)
            }
            // Index 21 is the last descriptor element; encodeStructure ends the structure after
            // this check, whether or not the element was written.
            if (shouldEncodeElementDefault(descriptor, 21) || !value.enableAdContentAudioCodecInitializationFallback) {
                encodeBooleanElement(descriptor, 21, value.enableAdContentAudioCodecInitializationFallback)
            }
        }
    }
}
