// Stand-in for Minecraft 1.16.1's BucketItem (class_1755), so the mod compiles and runs outside the game.
package net.minecraft;

/** A bucket holding one fluid (the empty fluid for an empty bucket); using it is not simulated. */
public class class_1755 extends class_1792 {
    private final class_3611 fluid;

    public class_1755(class_3611 fluid) {
        this.fluid = fluid;
    }
}
