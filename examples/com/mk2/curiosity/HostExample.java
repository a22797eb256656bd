/*
 * Wires a Robolectric host once per instance and replays JSON calls against it by reflection. The
 * field initializers build the activity, the view and the context. The constructor joins them and
 * registers an emitter that appends to events. For each line, run() picks the @ReactMethod by its
 * name and its number of JS arguments, fills its parameters and invokes it. It then idles the main
 * looper, prints and clears events, and prints the promise's value if it was settled. HostTestBase
 * makes one per test and reads its fields directly.
 */
package com.mk2.curiosity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host app's part, and no more: an activity holding one PlayerView (id -DviewId, player
 * capped at -DmaxBitrate), a React context resumed with it, and the modules of
 * ReactNativeBitmovinPlayerPackage. run() then makes each call of the file -Dcalls, one JSON array
 * [module, method, args...] a line, as JS would, and prints what it resolves and emits.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Initializers run in declaration order before the constructor body, so the activity exists
     * when the view and the context below are built from it.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final PlayerView playerView = new PlayerView(activity, new Player(new PlayerConfig()));
    final ReactApplicationContext reactContext = new ReactApplicationContext(activity.getApplication());
    final Map<String, NativeModule> modules = new HashMap<>();
    /** What the host's event emitter received: the event's name, then its data. */
    final List<Object[]> events = new ArrayList<>();

    public HostExample() {
        playerView.setId(Integer.getInteger("viewId", 1));
        playerView.getPlayer().getConfig().getAdaptationConfig()
                .setMaxSelectableVideoBitrate(Integer.getInteger("maxBitrate", Integer.MAX_VALUE));
        activity.setContentView(playerView);
        reactContext.registerJSModule(RCTDeviceEventEmitter.class, (name, data) -> events.add(new Object[]{name, data}));
        // The module finds the activity through this resume: ReactNativeBitmovinPlayerModuleTest
        // sees setZoom resolve false after a resume with null.
        reactContext.onHostResume(activity);
        for (NativeModule module : new ReactNativeBitmovinPlayerPackage().createNativeModules(reactContext)) {
            modules.put(module.getName(), module);
        }
    }

    @Test
    public void run() throws Exception {
        // serializeNulls keeps null map values, so an unselected subtitle prints as
        // {"id":null,"label":null,"lang":null} rather than {}.
        Gson gson = new GsonBuilder().serializeNulls().create();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.jsonl")))) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            JsonArray call = JsonParser.parseString(line).getAsJsonArray();
            NativeModule module = modules.get(call.get(0).getAsString());
            List<JsonElement> args = call.asList().subList(2, call.size());
            // For ["ReactNativeBitmovinPlayer","isPlaying",1], args is [1] and isPlaying taking an
            // id and a Promise matches: two parameters less one Promise leaves 1.
            Method method = reactMethod(module, call.get(1).getAsString(), args.size());
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            Promise promise = new Promise();
            // A Promise slot takes the promise without using up a JSON argument, so for isPlaying
            // the 1 fills the id and the promise fills the second slot.
            for (int i = 0, arg = 0; i < types.length; i++) {
                values[i] = types[i] == Promise.class ? promise : convert(args.get(arg++), types[i]);
            }
            method.invoke(module, values);
            // Past the 300 ms after which loadNewSource loads the new source.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
            for (Object[] event : events) System.out.println("< event \"" + event[0] + "\" " + gson.toJson(plain(event[1])));
            events.clear();
            // A method with no Promise parameter never receives this one, so its line shows only
            // its events.
            if (promise.isSettled()) System.out.println("< " + gson.toJson(plain(promise.getValue())));
        }
    }

    private static Method reactMethod(NativeModule module, String name, int jsArguments) {
        for (Method method : module.getClass().getMethods()) {
            int promises = List.of(method.getParameterTypes()).contains(Promise.class) ? 1 : 0;
            if (method.isAnnotationPresent(ReactMethod.class) && method.getName().equals(name)
                    && method.getParameterCount() - promises == jsArguments) {
                return method;
            }
        }
        throw new IllegalArgumentException("no @ReactMethod " + name + " taking " + jsArguments + " arguments");
    }

    private static Object convert(JsonElement value, Class<?> type) {
        // JSON null becomes null, which only a reference parameter can take, as with seek's time
        // in the module test; for a primitive parameter, invoke throws IllegalArgumentException.
        if (value.isJsonNull()) return null;
        if (type == int.class || type == Integer.class) return value.getAsInt();
        if (type == double.class || type == Double.class) return value.getAsDouble();
        if (type == float.class || type == Float.class) return value.getAsFloat();
        // Any other type gets the element's text, so a JSON number given for a String parameter
        // arrives as its digits, while a JSON object has no text and throws.
        return value.getAsString();
    }

    /** A resolved value or event data as JS receives it. */
    static Object plain(Object value) {
        if (value instanceof WritableMap) return ((WritableMap) value).toHashMap();
        if (value instanceof WritableArray) return ((WritableArray) value).toArrayList();
        return value;
    }
}
