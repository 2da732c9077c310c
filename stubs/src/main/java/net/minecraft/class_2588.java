// Stand-in for Minecraft 1.16.1's TranslatableText (class_2588), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text whose content is the translation of a key, with {@code %s} and {@code %1$s} filled from
 * the arguments as the game does. A translation with a bad placeholder shows as it is.
 */
public class class_2588 implements class_5250 {
    private static final Pattern ARG_FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String method_10851() {
        String format = class_1074.translation(this.key);
        StringBuilder builder = new StringBuilder();
        Matcher matcher = ARG_FORMAT.matcher(format);
        int position = 0;
        int nextArg = 0;
        while (matcher.find(position)) {
            builder.append(format, position, matcher.start());
            String conversion = matcher.group(2);
            if ("%".equals(conversion) && matcher.group(1) == null) {
                builder.append('%');
            } else if ("s".equals(conversion)) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : nextArg++;
                if (index < 0 || index >= this.args.length) {
                    return format;
                }
                Object arg = this.args[index];
                builder.append(arg instanceof class_2561 ? ((class_2561) arg).getString() : String.valueOf(arg));
            } else {
                return format;
            }
            position = matcher.end();
        }
        return builder.append(format.substring(position)).toString();
    }

    @Override
    public List<class_2561> method_10855() {
        return this.siblings;
    }

    @Override
    public class_2588 method_27662() {
        return new class_2588(this.key, this.args);
    }

    /** Copies the key and arguments, without the siblings. */
    public class_2588 method_11020() {
        return this.method_27662();
    }
}
