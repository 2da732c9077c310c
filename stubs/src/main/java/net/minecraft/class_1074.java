// Stand-in for Minecraft 1.16.1's I18n (class_1074), so the mod compiles and runs outside the game.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.logging.log4j.LogManager;

/**
 * Translates keys with the English language files on the classpath
 * ({@code assets/<namespace>/lang/en_us.json} of every namespace, merged), loaded on first use.
 * A key with no translation stands for itself.
 */
public class class_1074 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/([^/]+)/lang/en_us\\.json");
    private static volatile Map<String, String> translations;

    /**
     * Only the en_us files on the classpath are read, once, whatever language is selected; the
     * game reads the chosen language from its resource packs and reloads it with them.
     */
    public static String method_4662(String key, Object... args) {
        String translation = translation(key);
        try {
            return String.format(translation, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + translation;
        }
    }

    /** The translation of {@code key}, or the key itself when there is none. */
    static String translation(String key) {
        Map<String, String> table = translations;
        if (table == null) {
            synchronized (class_1074.class) {
                if (translations == null) {
                    translations = load();
                }
                table = translations;
            }
        }
        return table.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        ClassLoader loader = class_1074.class.getClassLoader();
        try {
            Set<String> namespaces = new TreeSet<>();
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if ("file".equals(root.getProtocol())) {
                    File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                    if (dirs != null) {
                        for (File dir : dirs) {
                            namespaces.add(dir.getName());
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    jar.stream().forEach(entry -> {
                        Matcher matcher = LANG_FILE.matcher(entry.getName());
                        if (matcher.matches()) {
                            namespaces.add(matcher.group(1));
                        }
                    });
                }
            }
            for (String namespace : namespaces) {
                for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            table.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            // A failure is logged and the part already read is kept, so keys not yet loaded stand
            // for themselves from then on.
            LogManager.getLogger().error("Couldn't read the language files", e);
        }
        return table;
    }
}
