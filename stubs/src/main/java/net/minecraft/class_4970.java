// Stand-in for Minecraft 1.16.1's AbstractBlock (class_4970), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.common.collect.ImmutableMap;

public abstract class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    /** What a block is like: here only whether it is air and how it sounds. */
    public static class class_2251 {
        final boolean air;
        final class_2498 soundGroup;

        class_2251(boolean air, class_2498 soundGroup) {
            this.air = air;
            this.soundGroup = soundGroup;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, ImmutableMap<class_2769<?>, Comparable<?>> entries) {
            super(block, entries);
        }

        public class_2248 method_26204() {
            return this.owner;
        }

        public boolean method_26215() {
            return this.owner.settings.air;
        }

        public class_2498 method_26231() {
            return this.owner.settings.soundGroup;
        }
    }
}
