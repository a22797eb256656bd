/*
 * Pins the JSON form that TweaksConfigSerializer gives TweaksConfig. Decoding fills absent keys
 * with defaults, and encoding writes only the fields that differ from them unless encodeDefaults
 * is on. A value survives a round trip, and the device list needs a contextual DeviceDescription
 * serializer. All but the last test share json, whose module registers that serializer.
 */
package com.bitmovin.player.core.serialization

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TweaksConfigSerializerTest {
    private val devices = SerializersModule { contextual(DeviceDescription::class, DeviceDescription.serializer()) }
    private val json = Json { serializersModule = devices }
    private val device = DeviceDescription("Acme", "TV-1")

    @Test
    fun decodingTakesPresentFieldsAndDefaultsTheRest() {
        // The explicit null for localDynamicDashWindowUpdateInterval equals its default, so the
        // expected value leaves that field unset.
        val config = json.decodeFromString<TweaksConfig>(
            """{"bandwidthEstimateWeightLimit":500,"enableMainContentDecodingDuringAds":false,
               |"localDynamicDashWindowUpdateInterval":null,"minForwardBufferLevelForQualityIncrease":3.5,
               |"devicesThatRequireSurfaceWorkaround":[{"manufacturer":"Acme","model":"TV-1"}]}""".trimMargin()
        )
        assertEquals(
            TweaksConfig(
                bandwidthEstimateWeightLimit = 500,
                enableMainContentDecodingDuringAds = false,
                minForwardBufferLevelForQualityIncrease = 3.5,
                devicesThatRequireSurfaceWorkaround = listOf(device),
            ),
            config,
        )
        assertEquals(TweaksConfig(), json.decodeFromString<TweaksConfig>("{}"))
    }

    @Test
    fun encodingWritesChangedFieldsOrAllWhenDefaultsAreAsked() {
        val config = TweaksConfig(timeChangedInterval = 0.5, shouldApplyTtmlRegionWorkaround = false)
        // 0.5 differs from the 0.2 default and false differs from true, so exactly these two keys
        // appear, in the order the constructor declares them.
        assertEquals("""{"timeChangedInterval":0.5,"shouldApplyTtmlRegionWorkaround":false}""", json.encodeToString(config))
        assertEquals("{}", json.encodeToString(TweaksConfig()))
        // Json(json) keeps the contextual module; with defaults written, every one of the 22
        // properties appears, the two nulls included.
        val all = Json(json) { encodeDefaults = true }.encodeToJsonElement(TweaksConfig.serializer(), config).jsonObject
        assertEquals(22, all.size)
    }

    @Test
    fun valueSurvivesARoundTrip() {
        val config = TweaksConfig(
            timeChangedInterval = 1.0,
            localDynamicDashWindowUpdateInterval = 2.0,
            preferSoftwareDecoding = true,
            enableAdContentAudioCodecInitializationFallback = false,
            devicesThatRequireSurfaceWorkaround = listOf(device),
        )
        assertEquals(config, json.decodeFromString<TweaksConfig>(json.encodeToString(config)))
    }

    @Test
    fun deviceListNeedsTheContextualSerializer() {
        val config = TweaksConfig(devicesThatRequireSurfaceWorkaround = listOf(device))
        // Plain Json has no contextual DeviceDescription serializer, so both directions throw once
        // the list holds a device.
        assertThrows(SerializationException::class.java) { Json.encodeToString(config) }
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString<TweaksConfig>("""{"devicesThatRequireSurfaceWorkaround":[{"manufacturer":"Acme","model":"TV-1"}]}""")
        }
    }
}
