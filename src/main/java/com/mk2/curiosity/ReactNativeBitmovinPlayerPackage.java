/*
 * Builds one ReactNativeBitmovinPlayerModule on the context it is given, so every module call
 * shares that context. It offers no view managers, so this package gives JS no native view;
 * HostExample adds the PlayerView itself.
 */
package com.mk2.curiosity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * What the app's React Native setup adds to its package list, so that JS reaches the player module
 * as NativeModules.ReactNativeBitmovinPlayer.
 */
public class ReactNativeBitmovinPlayerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new ReactNativeBitmovinPlayerModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
