// Stand-in for React Native's WritableArray: an array of maps handed to JS.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * This takes only maps, unlike React Native's array.
 */
public class WritableArray {
    private final ArrayList<WritableMap> maps = new ArrayList<>();

    public void pushMap(WritableMap map) {
        maps.add(map);
    }

    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (WritableMap map : maps) list.add(map.toHashMap());
        return list;
    }
}
