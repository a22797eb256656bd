/*
 * Manages the offline download of one DASH video for a React Native app, built on the Bitmovin
 * OfflineContentManager. The constructor builds the source, adds Widevine DRM when a license URL
 * is given, and registers this object as the manager's listener. Callers first call
 * getContentState(), and the manager answers through onOptionsAvailable, which caches the options
 * that download() then marks and processes. Progress, status and completion are emitted to
 * JavaScript as device events tagged with the id, and release() ends the object's use.
 */
package com.mk2.curiosity;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry;
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineVideoManager implements OfflineContentManagerListener {

  protected OfflineContentManager offlineContentManager;

  private final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
  /**
   * This field is static, so every instance shares it, and it holds whichever offline config the
   * most recent successful getOfflineGson call found.
   */
  public static OfflineSourceConfig offlineSourceStatic;
  /**
   * Stays null until onOptionsAvailable runs. Calling download() before then hits a
   * NullPointerException that its catch block only logs.
   */
  private OfflineContentOptions offlineContentOptions;
  protected ReactContext context;
  protected Gson gson = new Gson();
  private String url;
  private String licenseUrl;
  private String title;
  private String id;

  public OfflineVideoManager(ReactContext context, String id, String url, String licenseUrl, String title) {

    this.context = context;
    this.id = id;
    this.url = url;
    this.title = title;
    this.licenseUrl = licenseUrl;

    SourceConfig srcConfig = new SourceConfig(url, SourceType.Dash);
    srcConfig.setTitle(title);

    // DRM is set up only for a non-empty license URL. Otherwise the source is configured as
    // unencrypted DASH and no license headers are sent.
    if (licenseUrl != null && !licenseUrl.isEmpty()) {
      WidevineConfig wvConfig = new WidevineConfig(licenseUrl);
      Map<String, String> widevineHeader = new HashMap<>();
      widevineHeader.put("content-type", "application/octet-stream");
      widevineHeader.put("utoken-drm", "wv");
      wvConfig.setHttpHeaders(widevineHeader);
      srcConfig.setDrmConfig(wvConfig);
    }

    // Context.getDir creates this app-private directory if it does not exist, so downloads for
    // every id share one root folder.
    File storageDir = this.context.getDir("VOD_Factory", Context.MODE_PRIVATE);

    // Passing this as the listener sends every callback below to this instance.
    this.offlineContentManager = OfflineContentManager.getOfflineContentManager(srcConfig, storageDir.getPath(), id, this, this.context);
  }

  @Override
  public void onCompleted(SourceConfig sourceConfig, OfflineContentOptions offlineOptions) {
    try {
      WritableMap params = Arguments.createMap();
      params.putString("id", id);
      // Only the first video option is reported. If that list is empty, the get throws, the event
      // is skipped and the error is only logged.
      params.putString("videoState", offlineOptions.getVideoOptions().get(0).getState() + "");
      this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("download complete", params);
    } catch (Exception e) {
      Log.e("ERROR onCompleted", e.getMessage());
    }
  }

  @Override
  public void onError(@NonNull SourceConfig sourceConfig, @NonNull ErrorEvent errorEvent) {
    firebaseCrashlytics.log("ERROR - Play offline: " + errorEvent.getMessage());
    Log.e("ERROR", errorEvent.getMessage());
  }

  @Override
  public void onProgress(@NonNull SourceConfig sourceConfig, float progress) {
    WritableMap params = Arguments.createMap();
    params.putString("id", id);
    params.putDouble("progress", progress);
    try {
      this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("download progress", params);
    } catch (Exception e) {
      Log.e("ERROR onProgress", e.getMessage());
    }
  }

    @Override
    public void onOptionsAvailable(@NonNull SourceConfig sourceConfig, @NonNull OfflineContentOptions offlineContentOptions) {
        try {
            // The options are cached before the event is emitted, so download() can use them even
            // if emitting fails.
            this.offlineContentOptions = offlineContentOptions;
            WritableMap params = Arguments.createMap();
            params.putString("id", id);
            params.putString("state", offlineContentOptions.getVideoOptions().get(0).getState().name());
            this.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("download status", params);
        } catch (Exception e) {
            Log.e("ERR onOptionsAvailable", e.getMessage());
        }
    }

    /**
     * Returns nothing directly. The options arrive later through onOptionsAvailable, which emits
     * "download status" with the state name of the first video entry.
     */
    public void getContentState() {
        this.offlineContentManager.getOptions();
    }

  @Override
  public void onDrmLicenseUpdated(SourceConfig sourceConfig) {
    Log.d("OFFLINE", sourceConfig.getTitle() + ": DRM license successfully updated");
  }

  @Override
  public void onSuspended(@NonNull SourceConfig sourceConfig) {
    Log.d("OFFLINE", sourceConfig.getTitle() + ": download successfully suspended");
  }

  public void pauseDownload() {
    this.offlineContentManager.suspend();
  }

  @Override
  public void onResumed(@NonNull SourceConfig sourceConfig) {
    Log.d("OFFLINE", sourceConfig.getTitle() + ": download successfully resumed");
  }

    public void delete() {
        this.offlineContentManager.deleteAll();
    }

    /**
     * Unlike delete(), this suspends the download before removing all stored content for this
     * source.
     */
    public void cancel() {
        this.offlineContentManager.suspend();
        this.offlineContentManager.deleteAll();
    }

  public OfflineContentOptions getOfflineContentOptions() {
    return this.offlineContentOptions;
  }

  public void download() {
    /* Mark the video and all audio and text tracks for download */
    VideoOfflineOptionEntry videoOptionEntry;
    List<AudioOfflineOptionEntry> audioOptionEntries;
    List<TextOfflineOptionEntry> textOptionEntries;
    try {
      videoOptionEntry = offlineContentOptions.getVideoOptions().get(0);
      audioOptionEntries = offlineContentOptions.getAudioOptions();
      textOptionEntries = offlineContentOptions.getTextOptions();

        // Nothing is requested unless the video is still NotDownloaded, so calling download()
        // again while a download runs, or after it finishes, does not resubmit it. When it does
        // proceed, every audio and text track is marked together with the video.
        if (videoOptionEntry.getState() == OfflineOptionEntryState.NotDownloaded) {
            videoOptionEntry.setAction(OfflineOptionEntryAction.Download);
            for (AudioOfflineOptionEntry option : audioOptionEntries) {
                option.setAction(OfflineOptionEntryAction.Download);
            }
            for (TextOfflineOptionEntry option : textOptionEntries) {
                option.setAction(OfflineOptionEntryAction.Download);
            }
            offlineContentManager.process(offlineContentOptions);
        }
    } catch (Exception e) {
      // Any failure, including missing options, is reduced to a fixed "failed" debug message
      // without the exception details.
      Log.println(Log.DEBUG, "downloading exception", "failed");
    }
  }
  /**
   * Returns an empty string when the manager has no offline config or when any exception occurs.
   * Otherwise the config is cached in offlineSourceStatic and returned as JSON.
   */
  public String getOfflineGson() {
    OfflineSourceConfig offlineSourceConfig = null;
    String stringGson = "";
    try {
      offlineSourceConfig = offlineContentManager.getOfflineSourceConfig();
      if (offlineSourceConfig != null) {
        offlineSourceStatic = offlineSourceConfig;
          stringGson = gson.toJson(offlineSourceConfig);
      }
    } catch (Exception e) {
    }

    return stringGson;
  }

  /**
   * Call this last. Afterwards id is null, so any later event would carry a null id. gson is also
   * null, so a later getOfflineGson that finds a config ends in its caught exception and returns
   * an empty string.
   */
  public void release() {
    this.offlineContentManager.release();
    this.gson = null;
    this.id = null;
    this.url = null;
    this.licenseUrl = null;
  }
}
