// Stand-in for Minecraft 1.16.1's EntityView (class_1924), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

/** Entity lookups a world answers. */
public interface class_1924 {
    /** The entities other than {@code except} inside the box that pass the predicate (null: all). */
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);

    List<? extends class_1657> method_18456();
}
