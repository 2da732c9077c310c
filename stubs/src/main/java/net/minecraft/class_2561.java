// Stand-in for Minecraft 1.16.1's Text (class_2561), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;

/** A piece of text: its own content followed by its siblings. */
public interface class_2561 extends class_5348 {
    /** This text's own content, without the siblings (asString). */
    String method_10851();

    /** The texts appended after this one (getSiblings). */
    List<class_2561> method_10855();

    /** Copies this text's own content, without its siblings. */
    class_5250 method_27662();

    @Override
    default String getString() {
        StringBuilder builder = new StringBuilder(this.method_10851());
        for (class_2561 sibling : this.method_10855()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    static class_2561 method_30163(String string) {
        return string != null ? new class_2585(string) : class_2585.field_24366;
    }
}
