// Stand-in for Minecraft 1.16.1's ResourcePackManager (class_3283), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The packs its providers offer, by name, and which of them are enabled, in order. */
public class class_3283<T extends class_3288> {
    private final class_3288.class_5351<T> profileFactory;
    private final List<class_3285> providers;
    private final Map<String, T> profiles = new LinkedHashMap<>();
    private final List<T> enabled = new ArrayList<>();

    public class_3283(class_3288.class_5351<T> profileFactory, class_3285... providers) {
        this.profileFactory = profileFactory;
        this.providers = Arrays.asList(providers);
    }

    /** Asks the providers again for their packs; enabled packs that are gone are dropped. */
    public void method_14445() {
        this.profiles.clear();
        for (class_3285 provider : this.providers) {
            provider.method_14453(profile -> this.profiles.put(profile.method_14463(), profile), this.profileFactory);
        }
        this.enabled.removeIf(profile -> !this.profiles.containsKey(profile.method_14463()));
    }

    /** Enables the named packs that exist, in the given order. */
    public void method_14447(Collection<String> names) {
        this.enabled.clear();
        // Unlike the game, always-enabled packs are not added and pack positions are not applied.
        names.stream().distinct().map(this.profiles::get).filter(profile -> profile != null).forEach(this.enabled::add);
    }

    public Collection<String> method_29206() {
        return this.profiles.keySet();
    }

    public Collection<String> method_29210() {
        return this.enabled.stream().map(class_3288::method_14463).collect(Collectors.toList());
    }

    /** The enabled packs, opened to load data from. */
    public List<class_3262> method_29211() {
        return this.enabled.stream().map(profile -> profile.packFactory.get()).collect(Collectors.toList());
    }
}
