// Stand-in for Minecraft 1.16.1's MutableText (class_5250), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * A text that siblings can be appended to. Styles are accepted but not kept: the stand-in draws
 * and reports plain text only.
 */
public interface class_5250 extends class_2561 {
    default class_5250 method_10852(class_2561 text) {
        this.method_10855().add(text);
        return this;
    }

    default class_5250 method_27693(String string) {
        return this.method_10852(new class_2585(string));
    }

    default class_5250 method_27695(class_124... formattings) {
        return this;
    }

    default class_5250 method_27692(class_124 formatting) {
        return this.method_27695(formatting);
    }
}
