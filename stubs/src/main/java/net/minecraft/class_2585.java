// Stand-in for Minecraft 1.16.1's LiteralText (class_2585), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A text whose content is a fixed string. */
public class class_2585 implements class_5250 {
    public static final class_2561 field_24366 = new class_2585("");
    private final String string;
    private final List<class_2561> siblings = new ArrayList<>();

    public class_2585(String string) {
        this.string = string;
    }

    @Override
    public String method_10851() {
        return this.string;
    }

    @Override
    public List<class_2561> method_10855() {
        return this.siblings;
    }

    @Override
    public class_2585 method_27662() {
        return new class_2585(this.string);
    }
}
