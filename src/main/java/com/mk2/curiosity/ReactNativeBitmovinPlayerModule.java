/*
 * Exposes a React Native module that lets JavaScript control Bitmovin players shown in the current
 * activity and manage offline downloads. Most player methods take a view id and look it up with
 * getCurrentActivity().findViewById. They act on that PlayerView's Player only when the found view
 * is a PlayerView, and several fall back to the view stored by savePlayerView. Getters answer
 * through a Promise and resolve a default (0, false, 1, or an empty or null-filled map or array)
 * instead of rejecting; setters catch and log exceptions. Download methods share one map of
 * OfflineVideoManager objects keyed by content id, so getContentState must run for an id before
 * the other download calls can act on it.
 */
package com.mk2.curiosity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.SubtitleView;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.api.ui.ScalingMode;
import com.bitmovin.player.casting.BitmovinCastManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactNativeBitmovinPlayerModule extends ReactContextBaseJavaModule {
    /**
     * Kept only so getContentState can hand the React context to each OfflineVideoManager it
     * creates.
     */
    private final ReactApplicationContext _reactContext;
    /**
     * Used to turn track labels into the label strings sent to JavaScript for subtitle and audio
     * tracks.
     */
    private Helper helper = new Helper();
    /**
     * Fallback PlayerView set by savePlayerView. Methods such as togglePlay and destroy use it
     * when the id lookup returns null, and play, pause and isPlaying use it whenever the found
     * view is not a PlayerView. It stays null until savePlayerView finds a PlayerView.
     */
    private PlayerView bPlayerView = null;
    // One download per content id, made by getContentState and dropped by releaseDownload.
    private final Map<String, OfflineVideoManager> offlineVideoManagers = new HashMap<>();

    public ReactNativeBitmovinPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        _reactContext = reactContext;
    }
    @NonNull
    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this name, so renaming it
        // breaks every JavaScript caller.
        return "ReactNativeBitmovinPlayer";
    }

    @ReactMethod
    public void savePlayerView(int id) {
        // Stores the player for later fallback use. An id that resolves to any other view leaves
        // the previous value in place. Errors, such as a null current activity, are dropped
        // without a log line.
        try {
            // getCurrentActivity can be null, for example while no activity is attached. The
            // following findViewById then throws, and the catch below handles it; the same pattern
            // recurs in every id-based method.
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if (view instanceof PlayerView) {
                bPlayerView = (PlayerView)view;
            }
        } catch (Exception e) {
        }
    }

    @ReactMethod
    public void play(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if (view instanceof PlayerView) {
                ((PlayerView) view).getPlayer().play();
            } else {
                // This fallback runs for any non-PlayerView result, null included. If no view was
                // ever saved, the call does nothing.
                if(bPlayerView != null) {
                    bPlayerView.getPlayer().play();
                }
            }
        } catch (Exception e) {
            Log.e("ERR play: ", e.getMessage());
        }
    }

    @ReactMethod
    public void pause(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if (view instanceof PlayerView) {
                ((PlayerView) view).getPlayer().pause();
            } else {
                if(bPlayerView != null) {
                    bPlayerView.getPlayer().pause();
                }
            }
        } catch (Exception e) {
            Log.e("ERR pause: ", e.getMessage());
        }
    }

    @ReactMethod
    public void togglePlay(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            // Only a null lookup is swapped for the saved view. A view that exists but is not a
            // PlayerView is left as is and skipped by the instanceof check.
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                Player p = ((PlayerView)view).getPlayer();
                // The toggle reads isPlaying at call time, so two quick calls normally cancel each
                // other out.
                if(p.isPlaying()) {
                    p.pause();
                } else {
                    p.play();
                }
            }
        } catch (Exception e) {
            Log.e("ERR togglePlay", e.getMessage());
        }
    }

    @ReactMethod
    public void unload(int id) {
        try {
            Activity activity = getCurrentActivity();
            View playerView = activity.findViewById(id);
            if(playerView instanceof PlayerView) {
                // The unload is posted to the main looper. The try block only covers the lookup
                // and the post; anything thrown inside the runnable happens later, outside this
                // catch.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Player p = ((PlayerView)playerView).getPlayer();
                    if(p != null) p.unload();
                });
            }
        } catch (Exception e) {
            Log.e("ERR unload: ", e.getMessage());
        }
    }

    @ReactMethod
    public void seek(int id, Double time) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                // A null time from JavaScript becomes 0.0, so seek(null) seeks to the start.
                if(time == null) time = 0.0;
                ((PlayerView)view).getPlayer().seek(time);
            }
        } catch (Exception e) {
            Log.e("ERR seek: ", e.getMessage());
        }
    }

    @ReactMethod
    public void seekForward(int id, Double time) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                // Seeks relative to the current position. For example, with current 42.5 and time
                // 10 it seeks to 52.5, and with time -10 it seeks to 32.5. A null time or current
                // time counts as 0.
                Double current = ((PlayerView)view).getPlayer().getCurrentTime();
                if(time == null) time = 0.0;
                if(current == null) current = 0.0;
                ((PlayerView)view).getPlayer().seek(current + time);
            }
        } catch (Exception e) {
            Log.e("ERR seekForward: ", e.getMessage());
        }
    }

    @ReactMethod
    public void mute(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                ((PlayerView)view).getPlayer().mute();
            }
        } catch (Exception e) {
            Log.e("ERR mute: ", e.getMessage());
        }
    }

    @ReactMethod
    public void unmute(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                ((PlayerView)view).getPlayer().unmute();
            }
        } catch (Exception e) {
            Log.e("ERR unmute", e.getMessage());
        }
    }

    @ReactMethod
    public void enterFullscreen(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                ((PlayerView)view).enterFullscreen();
            }
        } catch (Exception e) {
            Log.e("ERR enterFullScreen", e.getMessage());
        }
    }

    @ReactMethod
    public void exitFullscreen(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                ((PlayerView)view).exitFullscreen();
            }
        } catch (Exception e) {
            Log.e("ERR exitFullscreen: ", e.getMessage());
        }
    }

    @ReactMethod
    public void replayVideo(int id) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            // Unlike play and pause, this replaces the view only when the lookup returned null.
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                View playerView = view;
                new Handler(Looper.getMainLooper()).post(() -> {
                    Player p = ((PlayerView) playerView).getPlayer();
                    // The source is read before unload so the same Source object can be reloaded
                    // afterwards. Without a loaded source nothing happens.
                    if(p.getSource() != null) {
                        Source source = p.getSource();
                        p.unload();
                        SourceConfig config = source.getConfig();
                        SourceOptions sOpt = config.getOptions();
                        // Setting the start offset to 0.0 on the source's own options makes the
                        // reload start at the beginning rather than at any earlier offset.
                        sOpt.setStartOffset(0.0);
                        p.load(source);
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    @ReactMethod
    public void getCurrentTime(int id, Promise promise) {
        try{
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Double time = ((PlayerView) view).getPlayer().getCurrentTime();
                // A null current time is reported as 0.0 rather than null.
                if(time == null) time = 0.0;
                promise.resolve(time);
            } else {
                promise.resolve(0);
            }
        } catch (Exception e) {
            Log.e("ERR getCurrentTime: ", e.getMessage());
            promise.resolve(0);
        }
    }

    @ReactMethod
    public void getDuration(int id, Promise promise) {
        try{
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                // The duration is passed through unchanged; only the non-PlayerView and exception
                // paths resolve 0.
                promise.resolve(((PlayerView)view).getPlayer().getDuration());
            } else {
                promise.resolve(0);
            }
        } catch (Exception e) {
            Log.e("ERR getDuration: ", e.getMessage());
            promise.resolve(0);
        }
    }

    @ReactMethod
    public void getVolume(int id, Promise promise) {
        try{
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                promise.resolve(((PlayerView)view).getPlayer().getVolume());
            } else {
                promise.resolve(0);
            }
        } catch (Exception e) {
            Log.e("ERR getVolume: ", e.getMessage());
            promise.resolve(0);
        }
    }

    @ReactMethod
    public void setVolume(int id, Integer volume) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                // A null volume sets the player to 0.
                if(volume == null) volume = 0;
                ((PlayerView)view).getPlayer().setVolume(volume);
            }
        } catch (Exception e) {
            Log.e("ERR setVolume: ", e.getMessage());
        }
    }

    @ReactMethod
    public void isMuted(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                promise.resolve(((PlayerView) view).getPlayer().isMuted());
            } else {
                promise.resolve(false);
            }
        } catch (Exception e) {
            Log.e("ERR isMuted: ", e.getMessage());
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void isPaused(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                // A promise settles only once, so when the view is a PlayerView, isPaused wins.
                // The resolve(false) that follows matters only for the other paths.
                promise.resolve(((PlayerView) view).getPlayer().isPaused());
            }
            promise.resolve(false);
        } catch (Exception e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void isStalled(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                // As in isPaused, the first resolve decides the answer and the trailing false
                // applies only when no PlayerView was found.
                promise.resolve(((PlayerView) view).getPlayer().isStalled());
            }
            promise.resolve(false);
        } catch (Exception e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void isPlaying(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);

            if(view instanceof PlayerView) {
                promise.resolve(((PlayerView) view).getPlayer().isPlaying());
            } else {
                // With no saved view, bPlayerView is null; the resulting exception is caught and
                // the answer is false.
                promise.resolve(bPlayerView.getPlayer().isPlaying());
            }
        } catch (Exception e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void setZoom(int id, Promise promise) { 
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                ((PlayerView)view).setScalingMode(ScalingMode.Zoom);
                // Resolves true only after the scaling mode was applied to a PlayerView, and false
                // for any other id.
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } catch (Exception e) {
            Log.e( "ERR setZoom", e.getMessage());
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void setFit(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                ((PlayerView)view).setScalingMode(ScalingMode.Fit);
                // Same contract as setZoom, but with the Fit scaling mode.
                promise.resolve(true);
            } else {
                promise.resolve(false);
            }
        } catch (Exception e) {
            Log.e("ERR setFit: ", e.getMessage());
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void destroy(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                View playerView = view;
                // Destroy is posted to the main looper. The player is destroyed only when the view
                // still has one, and the promise then resolves true.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Player p = ((PlayerView) playerView).getPlayer();
                    if(p != null) {
                    p.destroy();
                    ((PlayerView) playerView).onDestroy();
                    }
                    // When the view has no player, this resolves false, and only from inside the
                    // posted runnable, so the promise settles after the main looper runs it.
                    promise.resolve(p != null);
                });
            } else {
                promise.resolve(false);
            }
            
        } catch (Exception e) {
            Log.e("ERR destroy: ",  e.getMessage());
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void showCastDialog() {
        // The cast dialog is shown from the main looper. It uses the BitmovinCastManager
        // singleton, so it needs no view id.
        new Handler(Looper.getMainLooper()).post(() -> {
            BitmovinCastManager.getInstance().showDialog();
        });
    }

    @ReactMethod
    public void isCastAvailable(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                // The first resolve settles the promise; the following false only applies when the
                // id is not a PlayerView.
                promise.resolve(((PlayerView) view).getPlayer().isCastAvailable());
            }
            promise.resolve(false);
        } catch(Exception e) {
            Log.e("ERR isCastAvailable", e.getMessage());
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void getCurrentVideoQuality(int id, Promise promise) {
        // An empty map is the answer when there is no player or a call fails.
        WritableMap current = Arguments.createMap();
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    Source source = player.getSource();

                    // A null source or selected quality throws here, and the catch resolves the
                    // empty map.
                    String id_video = source.getSelectedVideoQuality().getId();
                    String height_video = String.valueOf(source.getSelectedVideoQuality().getHeight());
                    WritableMap item = Arguments.createMap();
                    String height = height_video + "p";
                    // The "auto" quality id gets the fixed label "Automatique". Any other quality
                    // is labelled by height, so a height of 720 gives "720p".
                    if(id_video.equals("auto")) {
                        height = "Automatique";
                    }
                    item.putString("id", id_video);
                    item.putString("height", height);
                    promise.resolve(item);
                }
            }
            // Reached also after item was resolved; the promise keeps the first value, so this
            // empty map counts only when no player was found.
            promise.resolve(current);
        } catch(Exception e) {
            Log.e("ER CurrentVideoQuality:", e.getMessage());
            promise.resolve(current);
        }
    }

    @ReactMethod
    public void getAvailableQuality(int id, Promise promise) {
        // Empty array resolved when there is no player or an error occurs.
        WritableArray quality = Arguments.createArray();
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                boolean isFree = false;
                if(player != null) {
                    // When the player's maximum selectable video bitrate is at most 3000000, the
                    // list below is filtered to qualities at or below that same bitrate.
                    int desired = player.getConfig().getAdaptationConfig().getMaxSelectableVideoBitrate();
                    if(desired <= 3000000) isFree = true;
                    WritableArray availableQuality = Arguments.createArray();
                    WritableMap item = Arguments.createMap();
                    // The "auto" entry is always first whenever a player exists. Its id, like the
                    // others, is what setVideoQuality expects back.
                    item.putString("id", "auto");
                    item.putString("height", "Automatique");
                    availableQuality.pushMap(item);

                    List<VideoQuality> videoQuality = player.getSource().getAvailableVideoQualities();
                    for (int i=0; i < videoQuality.size(); i++) {
                        item = Arguments.createMap();
                        if(isFree) {
                            // Example: with a cap of 2500000 and qualities at 1500000 and 3500000,
                            // the list is auto plus the 1500000 quality. With a cap of 5000000,
                            // both qualities are listed.
                            if(videoQuality.get(i).getBitrate() <= 3000000) {
                                item.putString("id", videoQuality.get(i).getId());
                                item.putString("height", videoQuality.get(i).getHeight() + "p");
                                availableQuality.pushMap(item);
                            }
                        } else {
                            item.putString("id", videoQuality.get(i).getId());
                            item.putString("height", videoQuality.get(i).getHeight() + "p");
                            availableQuality.pushMap(item);
                        }
                    }

                    promise.resolve(availableQuality);
                }
            }
            promise.resolve(quality);
        } catch (Exception e) {
            Log.e( "ERR AvailableQuality:", e.getMessage());
            promise.resolve(quality);
        }
    }

    @ReactMethod
    public void setVideoQuality(int id, String quality) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    // Takes one of the ids listed by getAvailableQuality, including "auto". A null
                    // source throws and is logged.
                    player.getSource().setVideoQuality(quality);
                }
            }
        } catch(Exception e) {
            Log.e("ERR setVideoQuality: ", e.getMessage());
        }
    }

    @ReactMethod
    public void getAvailableSubtitle(int id, Promise promise) {
        WritableMap nullMap = Arguments.createMap();
        nullMap.putString("id",null);
        nullMap.putString("label",null);
        nullMap.putString("lang",null);
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    List<SubtitleTrack> subtitles = player.getSource().getAvailableSubtitleTracks();
                    WritableArray availableSubtitle = Arguments.createArray();
                    for (int i =0; i < subtitles.size(); i++ ) {
                        SubtitleTrack item = subtitles.get(i);
                        String lang = item.getLanguage();
                        // Tracks with a null or empty language are left out of the list.
                        if(lang != null && !lang.isEmpty()) {
                            WritableMap map = Arguments.createMap();
                            map.putString("id", item.getId());
                            // Only the label goes through helper; id and language are sent as the
                            // track reports them.
                            map.putString("label", helper.getMappingLanguageLabel(item.getLabel()));
                            map.putString("lang", lang);
                            availableSubtitle.pushMap(map);
                        }
                    }
                    promise.resolve(availableSubtitle);
                }
            }
            // Without a player, this resolves a single map with null fields, not an array.
            // JavaScript callers must handle both shapes.
            promise.resolve(nullMap);
        } catch (Exception e) {
            Log.e("ERR AvailableSubtitle", e.getMessage());
            promise.resolve(nullMap);
        }
    }

    @ReactMethod
    public void getSubtitle(int id, Promise promise) {
        WritableMap nullMap = Arguments.createMap();
        nullMap.putString("id", null);
        nullMap.putString("label", null);
        nullMap.putString("lang", null);
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    // If getSubtitle returns null, the next line throws, and the catch resolves
                    // nullMap.
                    SubtitleTrack subtitle = player.getSubtitle();
                    WritableMap item = Arguments.createMap();
                    item.putString("id", subtitle.getId());
                    item.putString("label", helper.getMappingLanguageLabel(subtitle.getLabel()));
                    item.putString("lang", subtitle.getLanguage());
                    promise.resolve(item);
                }
            }
            promise.resolve(nullMap);
        } catch (Exception e) {
            Log.e("ERR getSubtitle: ", e.getMessage());
            promise.resolve(nullMap);
        }
    }

    @ReactMethod
    public void setSubtitle(int id, String sub) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    // The id is passed straight to the source; the id values come from
                    // getAvailableSubtitle.
                    player.getSource().setSubtitleTrack(sub);
                }
            }
        } catch (Exception e) {
            Log.e("ERR setSubtitle: ",  e.getMessage());
        }
    }

    @ReactMethod
    public void getCurrentAudio(int id, Promise promise) {
        WritableMap nullMap = Arguments.createMap();
        nullMap.putString("id", null);
        nullMap.putString("label", null);
        nullMap.putString("lang", null);
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    AudioTrack currentAudio = player.getSource().getSelectedAudioTrack();
                    WritableMap item = Arguments.createMap();
                    // With no selected audio track the resolved map is empty. Without a player, or on
                    // an exception, this resolves a map with null id, label and lang.
                    if(currentAudio != null) {
                        item.putString("id", currentAudio.getId());
                        item.putString("label", helper.getMappingLanguageLabel(currentAudio.getLabel()));
                        item.putString("lang", currentAudio.getLanguage());
                    }
                    promise.resolve(item);
                }
            }
            promise.resolve(nullMap);
        } catch (Exception e) {
            Log.e("ERR getCurrentAudio: ", e.getMessage());
            promise.resolve(nullMap);
        }
    }

    @ReactMethod
    public void getAvailableAudio(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    List<AudioTrack> audios = player.getSource().getAvailableAudioTracks();
                    WritableArray arr = Arguments.createArray();
                    // Languages already emitted, so each language is listed once and the first
                    // track of that language wins.
                    ArrayList<String> listedLanguages = new ArrayList<>();
                    
                    for (int i =0; i < audios.size(); i++ ) {
                        AudioTrack item = audios.get(i);
                        String lang = item.getLanguage();
                        
                        // Example: tracks (a, en), (b, en), (c, fr) produce entries a and c. A
                        // null language also counts as one value, so only the first track without
                        // a language is listed.
                        if(!listedLanguages.contains(lang)) {
                            WritableMap map = Arguments.createMap();
                            listedLanguages.add(lang);
                            map.putString("id", item.getId());
                            map.putString("label", helper.getMappingLanguageLabel(item.getLabel()));
                            map.putString("lang", lang);

                            arr.pushMap(map);
                        }
                    }
                    promise.resolve(arr);
                }
            }
            // An empty array is resolved when there is no player, and after an error.
            promise.resolve(Arguments.createArray());
        } catch (Exception e) {
            Log.e("ERR getAvailableAudio: ", e.getMessage());
            promise.resolve(Arguments.createArray());
        }
    }

    @ReactMethod
    public void setAudio(int id, String audioId) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    // A null or empty id leaves the current audio track unchanged.
                    if(audioId != null && !audioId.isEmpty()) {
                        player.getSource().setAudioTrack(audioId);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ERR setAudio: ", e.getMessage());
        }
    }

    @ReactMethod
    public void setPlaybackSpeed(int id, Float speed) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    // A null speed leaves the playback speed unchanged.
                    if(speed != null) {
                        player.setPlaybackSpeed(speed);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ERR setPlaybackSpeed: ", e.getMessage());
        }
    }

    @ReactMethod
    public void getPlaybackSpeed(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    Float speed = player.getPlaybackSpeed();
                    promise.resolve(speed);
                }
            }
            // Without a player, or on errors, this resolves 1, the normal playback speed.
            promise.resolve(1);
        } catch (Exception e) {
            Log.e("ERR getPlaybackSpeed: ", e.getMessage());
            promise.resolve(1);
        }
    }

    @ReactMethod
    public void isCastConnected(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);

            if(view == null) {
                view = bPlayerView;
            }

            if(view instanceof PlayerView) {
                // Reports whether this player is currently casting, as opposed to isCastAvailable,
                // which asks whether casting could start.
                promise.resolve(((PlayerView)view).getPlayer().isCasting());
            } else {
                promise.resolve(false);
            }

        } catch (Exception e) {
            Log.e("ERR isCastConnected: ", e.getMessage());
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void setSubtitleFontSize(int id, Integer size) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }

            if(view instanceof PlayerView) {
                // the subtitle view is expected as the fourth child of the player view
                View subtitle = ((PlayerView)view).getChildAt(3);
                if(subtitle instanceof SubtitleView) {
                    // The size is applied in density-independent pixels as a fixed text size. A
                    // null size changes nothing.
                    if(size != null) ((SubtitleView)subtitle).setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, size);

                }
            }
        } catch(Exception e) {
            Log.e("ERR SubtitleFontSize:", e.getMessage());
        }
    }

    @ReactMethod
    public void setSubtitleOpacity(int id, Float op) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
             if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                View subtitle = ((PlayerView)view).getChildAt(3);
                if(subtitle instanceof SubtitleView) {
                    // The opacity is set as the subtitle view's alpha, where 0 is fully
                    // transparent and 1 is fully opaque. A null value changes nothing.
                    if(op != null) subtitle.setAlpha(op);
                }
            }
        } catch (Exception e) {
            Log.e("ERR setSubtitleOpacity:", e.getMessage()) ;
        }
    }

    @ReactMethod
    public void loadNewSource(int id, String url, String uuid, String title, @Nullable String drmConfig) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView;
            }
            if(view instanceof PlayerView) {
                Player player = ((PlayerView)view).getPlayer();
                if(player != null) {
                    // Unload and load run on the main looper. The player is captured here, so the
                    // source is replaced on the same player that was found at call time.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        player.unload();
                        SourceConfig configSource;
                        // A non-empty uuid selects the shared static config from
                        // OfflineVideoManager, unless the player is casting. While casting, or
                        // with an empty uuid, a new config is built from url.
                        if(!uuid.equals("") && !player.isCasting()) {
                            configSource = OfflineVideoManager.offlineSourceStatic;
                        } else {
                            configSource = SourceConfig.fromUrl(url);
                        }
                        if(drmConfig != null) {
                            // The drm string is handed to WidevineConfig and attached to whichever
                            // config was chosen above.
                            configSource.setDrmConfig(new WidevineConfig(drmConfig));
                        }
                        configSource.setTitle(title);
                        Source newSource = Source.create(configSource);
                        // This Handler is created on the main thread inside the posted runnable,
                        // so it is bound to the main looper. The load runs 300 ms after the
                        // unload.
                        new Handler().postDelayed(() -> {
                            player.load(newSource);
                        }, 300);
                    });
                }
            }  
        } catch (Exception e) {
            Log.e("ERR loadNewSource", e.getMessage());
        }
    }

    @ReactMethod
    public void playbackData(int id, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            View view = activity.findViewById(id);
            if(view == null) {
                view = bPlayerView; 
            }
            WritableMap item = Arguments.createMap();
            if(view instanceof PlayerView) {
                Player p =  ((PlayerView) view).getPlayer();
                // If either selected track is null, reading its language throws, and the catch
                // resolves a map with both fields null.
                AudioTrack audio = p.getSource().getSelectedAudioTrack();
                SubtitleTrack sub = p.getSource().getSelectedSubtitleTrack();

                // Only the language codes are reported, not track ids or labels.
                item.putString("audio", audio.getLanguage());
                item.putString("subtitle", sub.getLanguage());                
                promise.resolve(item);
            } else {
                item.putString("audio", null);
                item.putString("subtitle", null);
                promise.resolve(item);
            }
        } catch(Exception e) {
            WritableMap item = Arguments.createMap();
            item.putString("audio", null);
            item.putString("subtitle", null);
            promise.resolve(item);
        }
    }

    @ReactMethod
    public void getContentState(String id, String url, String licenseUrl, String title) {
        try {
            // A manager is created only the first time an id is seen. Later calls with the same id
            // reuse it and ignore the url, licenseUrl and title passed in.
            OfflineVideoManager manager = offlineVideoManagers.get(id);
            if(manager == null) {
                manager = new OfflineVideoManager(_reactContext, id, url, licenseUrl, title);
                offlineVideoManagers.put(id, manager);
            }
            // The answer is not returned here; any result has to come from the manager itself.
            manager.getContentState();
        } catch (Exception e) {
            Log.e("ERR getContentState: ", e.getMessage());
        }
    }

    /**
     * Looks up the manager for a content id and logs when getContentState has not created one yet,
     * so callers must check for null.
     */
    private OfflineVideoManager offlineVideoManager(String id) {
        OfflineVideoManager manager = offlineVideoManagers.get(id);
        if(manager == null) {
            Log.e("ERR offline: ", "no download for id " + id);
        }
        return manager;
    }

    @ReactMethod
    public void download(String id) {
        OfflineVideoManager manager = offlineVideoManager(id);
        // Does nothing, apart from the log line, for an id without a manager.
        if(manager != null) manager.download();
    }

    @ReactMethod
    public void pauseDownload(String id) {
        OfflineVideoManager manager = offlineVideoManager(id);
        if(manager != null) manager.pauseDownload();
    }

    @ReactMethod
    public void deleteDownload(String id) {
        OfflineVideoManager manager = offlineVideoManager(id);
        if(manager != null) manager.delete();
    }

    @ReactMethod
    public void cancelDownload(String id) {
        OfflineVideoManager manager = offlineVideoManager(id);
        if(manager != null) manager.cancel();
    }

    @ReactMethod
    public void getOfflineGson(String id, Promise promise) {
        OfflineVideoManager manager = offlineVideoManager(id);
        // Resolves an empty string when the id has no manager, so the promise always settles.
        promise.resolve(manager != null ? manager.getOfflineGson() : "");
    }

    @ReactMethod
    public void releaseDownload(String id) {
        OfflineVideoManager manager = offlineVideoManager(id);
        if(manager != null) {
            // The manager is released before its entry is removed. After this, the next
            // getContentState for the id builds a fresh manager from the arguments it is given.
            manager.release();
            offlineVideoManagers.remove(id);
        }
    }
}
