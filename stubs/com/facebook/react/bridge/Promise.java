// Stand-in for React Native's Promise: as in React Native, only the first settle counts and later
// calls are ignored.
package com.facebook.react.bridge;

/**
 * There is no reject here, unlike React Native's Promise.
 */
public class Promise {
    private boolean settled;
    private Object value;

    public void resolve(Object value) {
        if (settled) return;
        settled = true;
        this.value = value;
    }

    public boolean isSettled() {
        return settled;
    }

    public Object getValue() {
        return value;
    }
}
