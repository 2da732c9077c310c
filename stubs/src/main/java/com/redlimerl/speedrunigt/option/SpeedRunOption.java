// Stand-in for SpeedRunIGT's SpeedRunOption: the option store, kept in
// <gameDir>/config/speedrunigt/options.txt as one "key=value" line per option that has been set.
package com.redlimerl.speedrunigt.option;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;

public final class SpeedRunOption {
    /** The stored text of every option set so far, by key; read from the file on first use. */
    private static Map<String, String> stored;
    /** The values already read or set, so the text is parsed once. */
    private static final Map<String, Object> VALUES = new HashMap<>();

    private SpeedRunOption() {
    }

    private static Path getFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("speedrunigt").resolve("options.txt");
    }

    private static Map<String, String> getStored() {
        if (stored == null) {
            stored = new LinkedHashMap<>();
            Path file = getFile();
            if (Files.isRegularFile(file)) {
                try {
                    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                        int split = line.indexOf('=');
                        if (split > 0) stored.put(line.substring(0, split), line.substring(split + 1));
                    }
                } catch (IOException e) {
                    LogManager.getLogger().error("Failed to read " + file, e);
                }
            }
        }
        return stored;
    }

    /** The option's value: the one last set, else the one in the file, else its default. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getOption(OptionArgument<T> option) {
        String key = option.getKey().toString();
        if (VALUES.containsKey(key)) return (T) VALUES.get(key);
        if (!getStored().containsKey(key)) return option.getDefaultValue();
        T value = option.valueFromString(getStored().get(key));
        VALUES.put(key, value);
        return value;
    }

    /** Sets the option and saves the file. */
    public static synchronized <T> void setOption(OptionArgument<T> option, T value) {
        String key = option.getKey().toString();
        VALUES.put(key, value);
        getStored().put(key, option.valueToString(value));
        List<String> lines = new ArrayList<>();
        getStored().forEach((k, v) -> lines.add(k + "=" + v));
        Path file = getFile();
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogManager.getLogger().error("Failed to save " + file, e);
        }
    }
}
