// Stand-in for Minecraft 1.16.1's Formatting (class_124), so the mod compiles and runs outside the game.
package net.minecraft;

/** Formatting codes; each prints as the section sign followed by its code, as in the game. */
public enum class_124 {
    field_1074('0'),
    field_1060('a'),
    field_1075('b'),
    field_1061('c'),
    field_1054('e'),
    field_1068('f'),
    field_1065('6'),
    field_1080('7'),
    field_1078('9'),
    field_1067('l'),
    field_1055('m'),
    field_1073('n'),
    field_1056('o');

    private final String string;

    class_124(char code) {
        this.string = "\u00a7" + code;
    }

    @Override
    public String toString() {
        return this.string;
    }
}
