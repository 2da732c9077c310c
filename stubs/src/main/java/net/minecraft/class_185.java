// Stand-in for Minecraft 1.16.1's AdvancementDisplay (class_185), so the mod compiles and runs outside the game.
package net.minecraft;

/** How an advancement is shown; here whether completing it pops a toast. */
public class class_185 {
    private final boolean showToast;

    public class_185(boolean showToast) {
        this.showToast = showToast;
    }

    public boolean method_823() {
        return this.showToast;
    }
}
