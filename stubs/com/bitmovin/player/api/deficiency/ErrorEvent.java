// Stand-in for the player SDK's ErrorEvent: what went wrong, in words.
package com.bitmovin.player.api.deficiency;

public class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
