// Stand-in for React Native's ViewManager, used here as a type only.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
