// Stand-in for the player SDK's SubtitleView: a text view whose fixed text size can be read back.
package com.bitmovin.player;

import android.content.Context;
import android.widget.TextView;

public class SubtitleView extends TextView {
    public SubtitleView(Context context) {
        super(context);
    }

    public void setFixedTextSize(int unit, float size) {
        setTextSize(unit, size);
    }
}
