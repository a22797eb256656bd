// Stand-in for React Native's Arguments (the host program, not runnable on this JVM): plain Java
// maps and arrays in place of the native-backed ones.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
