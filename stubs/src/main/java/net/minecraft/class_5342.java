// Stand-in for Minecraft 1.16.1's LootConditionType (class_5342), so the mod compiles and runs outside the game.
package net.minecraft;

/** A kind of loot condition, with the serializer that reads and writes it in loot table JSON. */
public class class_5342 {
    private final class_5335<? extends class_5341> jsonSerializer;

    public class_5342(class_5335<? extends class_5341> jsonSerializer) {
        this.jsonSerializer = jsonSerializer;
    }
}
