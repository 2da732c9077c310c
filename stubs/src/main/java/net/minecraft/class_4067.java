// Stand-in for Minecraft 1.16.1's DoubleOption (class_4067), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/** An option with a value between a minimum and a maximum. */
public class class_4067 {
    private double max;

    public class_4067(String key, double min, double max, float step, Function<class_315, Double> getter, BiConsumer<class_315, Double> setter, BiFunction<class_315, class_4067, class_2561> displayStringGetter) {
        // Only max is kept here; the game keeps every argument.
        this.max = max;
    }

    public void method_18612(float max) {
        this.max = max;
    }
}
