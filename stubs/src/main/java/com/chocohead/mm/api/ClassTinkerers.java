// Stand-in for Fabric ASM's ClassTinkerers: adds constants to enums before the game uses them.
package com.chocohead.mm.api;

public final class ClassTinkerers {
    private ClassTinkerers() {
    }

    /**
     * @param type           the enum's dotted binary name, e.g. {@code net.minecraft.class_1928$class_5198}
     * @param parameterTypes the parameter types of the enum constructor the new constants are made
     *                       with, after the name and ordinal: descriptors such as {@code F} or
     *                       {@code Ljava.lang.String;} (dots or slashes), or Class objects
     */
    public static EnumAdder enumBuilder(String type, Object... parameterTypes) {
        return new EnumAdder(type, parameterTypes);
    }

    public static <E extends Enum<E>> E getEnum(Class<E> type, String name) {
        return Enum.valueOf(type, name);
    }
}
