// Stand-in for Minecraft 1.16.1's EnderDragonPart (class_1508), so the mod compiles and runs outside the game.
package net.minecraft;

/** One hit box of the dragon, in the dragon's world. */
public class class_1508 extends class_1297 {
    public class_1508(class_1510 owner) {
        super(owner.method_5864(), owner.field_6002);
    }
}
