// Stand-in for the copy of Guava's Lists that the Mixin jar ships (org.spongepowered.include...).
package org.spongepowered.include.com.google.common.collect;

import java.util.ArrayList;

public final class Lists {
    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
