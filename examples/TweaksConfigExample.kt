// Reads the player tweaks from the JSON file named on the command line, prints them, then prints
// them encoded again: only the fields that differ from the defaults.
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.TweaksConfig
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

fun main(args: Array<String>) {
    val json = Json {
        // Without this contextual serializer, a file listing any device in
        // devicesThatRequireSurfaceWorkaround fails with SerializationException.
        serializersModule = SerializersModule { contextual(DeviceDescription::class, DeviceDescription.serializer()) }
    }
    // Keys missing from the file take their defaults; with no argument, args[0] throws.
    val config = json.decodeFromString<TweaksConfig>(File(args[0]).readText())
    println(config)
    println(json.encodeToString(config))
}
