// Stand-in for the player SDK's DeviceDescription: a device, by its maker and model. A format
// registers its serializer as contextual for TweaksConfigSerializer.
package com.bitmovin.player.api

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDescription(val manufacturer: String, val model: String)
