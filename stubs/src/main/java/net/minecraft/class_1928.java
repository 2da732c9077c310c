// Stand-in for Minecraft 1.16.1's GameRules (class_1928), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Game rules: {@link #method_8359} registers a rule type under a name in one static table; each
 * instance holds its own value for every rule registered when it was made (or asked for later).
 */
public class class_1928 {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * This keeps registration order; the game's table is sorted by rule name instead.
     */
    private static final Map<class_4313<?>, class_4314<?>> RULE_TYPES = new LinkedHashMap<>();

    public static final class_4313<class_4310> field_19387 = method_8359("doFireTick", class_5198.field_24098, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19392 = method_8359("doTileDrops", class_5198.field_24097, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19393 = method_8359("doEntityDrops", class_5198.field_24097, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19396 = method_8359("doDaylightCycle", class_5198.field_24098, class_4310.method_20759(true));
    public static final class_4313<class_4312> field_19399 = method_8359("randomTickSpeed", class_5198.field_24098, class_4312.create(3));
    public static final class_4313<class_4310> field_19402 = method_8359("spectatorsGenerateChunks", class_5198.field_24094, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19406 = method_8359("doWeatherCycle", class_5198.field_24098, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19409 = method_8359("announceAdvancements", class_5198.field_24099, class_4310.method_20759(true));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public class_1928() {
        RULE_TYPES.forEach((key, type) -> this.rules.put(key, type.method_20775()));
    }

    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        if (RULE_TYPES.put(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /** This instance's rule for the key; one registered after this instance was made starts at its default. */
    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        // The game's rule map is fixed when the instance is made, so there a later key gives null.
        return (T) this.rules.computeIfAbsent(key, k -> RULE_TYPES.get(k).method_20775());
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return this.method_20746(key).value;
    }

    /** A rule's name and the category the game's rule screen lists it under. */
    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final class_5198 category;

        public class_4313(String name, class_5198 category) {
            this.name = name;
            this.category = category;
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o instanceof class_4313 && ((class_4313<?>) o).name.equals(this.name);
        }

        @Override
        public int hashCode() {
            return this.name.hashCode();
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /** How to make a rule of one kind with its default value. */
    public static class class_4314<T extends class_4315<T>> {
        private final Function<class_4314<T>, T> ruleFactory;

        /**
         * This holds only the factory; the game's type also carries a command argument type and a
         * change callback.
         */
        class_4314(Function<class_4314<T>, T> ruleFactory) {
            this.ruleFactory = ruleFactory;
        }

        public T method_20775() {
            return this.ruleFactory.apply(this);
        }
    }

    /** One rule's value. */
    public abstract static class class_4315<T extends class_4315<T>> {
        protected final class_4314<T> type;

        public class_4315(class_4314<T> type) {
            this.type = type;
        }

        /** Sets the value from its text form, as the gamerule command and saved worlds give it. */
        public abstract void method_20777(String value);
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(class_4314<class_4310> type, boolean initialValue) {
            super(type);
            this.value = initialValue;
        }

        public static class_4314<class_4310> method_20759(boolean initialValue) {
            return new class_4314<>(type -> new class_4310(type, initialValue));
        }

        /** Sets the value; the server, when given, is where the game would announce the change. */
        public void method_20758(boolean value, MinecraftServer server) {
            // The server is ignored here; the game passes it to the rule's change callback.
            this.value = value;
        }

        @Override
        public void method_20777(String value) {
            this.value = Boolean.parseBoolean(value);
        }

        @Override
        public String toString() {
            return Boolean.toString(this.value);
        }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private int value;

        public class_4312(class_4314<class_4312> type, int initialValue) {
            super(type);
            this.value = initialValue;
        }

        private static class_4314<class_4312> create(int initialValue) {
            return new class_4314<>(type -> new class_4312(type, initialValue));
        }

        /** Text that is not a number gives 0, as in the game. */
        @Override
        public void method_20777(String value) {
            try {
                this.value = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                LOGGER.warn("Failed to parse integer {}", value);
                this.value = 0;
            }
        }

        @Override
        public String toString() {
            return Integer.toString(this.value);
        }
    }

    /** The rule screen's sections (player, drops, updates, chat); more can be appended. */
    public enum class_5198 {
        field_24094("gamerule.category.player"),
        field_24097("gamerule.category.drops"),
        field_24098("gamerule.category.updates"),
        field_24099("gamerule.category.chat");

        private final String category;

        class_5198(String category) {
            this.category = category;
        }
    }
}
