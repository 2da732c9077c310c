// Stand-in for Minecraft 1.16.1's CommandManager (class_2170), so the mod compiles and runs outside the game.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** The server's command dispatcher. None of the game's own commands are registered here. */
public class class_2170 {
    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

    /**
     * The environment is ignored here; the game uses it to choose which of its commands to
     * register.
     */
    public class_2170(class_5364 environment) {
    }

    /** Runs the command (a leading slash is skipped); errors go back to the source and give 0. */
    public int method_9249(class_2168 source, String command) {
        StringReader reader = new StringReader(command);
        if (reader.canRead() && reader.peek() == '/') {
            reader.skip();
        }
        try {
            return this.field_9832.execute(reader, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(new class_2585(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.method_9213(new class_2585("An unexpected error occurred trying to execute that command: " + e.getMessage()));
            return 0;
        }
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Which server kind commands are registered for. */
    public enum class_5364 {
        field_25421
    }
}
