/*
 * Gives each test a new HostExample, built in @Before, so the module, the player and the view id
 * never carry state between tests. The helpers read promises and drive the main looper that
 * delayed module work runs on.
 */
package com.mk2.curiosity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.bitmovin.player.api.Player;
import com.facebook.react.bridge.Promise;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.Consumer;

/** The module as the host joins it (see HostExample), with the player view's id at hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * With viewId at its default of 1, this id finds no view.
     */
    static final int NO_VIEW = 4242;
    static final String TRACKS_MPD = HostTestBase.class.getResource("/tracks.mpd").toString();

    HostExample host;
    ReactNativeBitmovinPlayerModule module;
    Player player;
    int id;

    @Before
    public void startHost() {
        host = new HostExample();
        module = (ReactNativeBitmovinPlayerModule) host.modules.get("ReactNativeBitmovinPlayer");
        player = host.playerView.getPlayer();
        id = host.playerView.getId();
    }

    /** What a call resolves, read as JS reads it. */
    static Object resolved(Consumer<Promise> call) {
        Promise promise = new Promise();
        call.accept(promise);
        // The value is read at once, so this helper fits only calls that settle before returning.
        return HostExample.plain(promise.getValue());
    }

    static void runMainLooper(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
