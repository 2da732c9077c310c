/*
 * Streaming platforms a player can choose, each with display text, cycled in declaration order and
 * able to mark its choice in an EasyBitFlag.
 */
package com.pelbebex.client.info.player;

import com.pelbebex.client.utils.EasyBitFlag;

import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;

public enum StreamPlatform {

    NONE(new class_2588("gui.none")),
    TWITCH(new class_2585("Twitch"));

    private final class_2561 text;

    StreamPlatform(class_2561 text) {
        this.text = text;
    }

    public class_2561 getText() {
        return this.text;
    }

    public void updateFlag(EasyBitFlag flag) {
        if (this == TWITCH) {
            // Only TWITCH sets index 5; NONE leaves the flag unchanged rather than clearing that
            // index.
            flag.updateValue(5, true);
        }
    }

    public StreamPlatform next() {
        // Moving past the last constant wraps to NONE, so TWITCH.next() gives NONE.
        int i = ordinal() + 1;
        StreamPlatform[] values = values();
        if (i >= values.length) {
            return NONE;
        } else {
            return values[i];
        }
    }

}
