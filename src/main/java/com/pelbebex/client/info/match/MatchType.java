package com.pelbebex.client.info.match;

import java.util.Locale;

import net.minecraft.class_1074;

/**
 * The kinds of match the server runs. Each constant's id is the number the server sends and
 * receives for it (queue requests, match init packets and match data).
 */
public enum MatchType {

    /**
     * The ids travel to and from the server, so they must stay fixed whatever the constant order.
     */
    CASUAL(1),
    RANKED(2),
    PRIVATE(3),
    EVENT(4);

    private final int id;

    MatchType(int id) {
        this.id = id;
    }

    public int getID() {
        return this.id;
    }

    /**
     * Unknown ids throw, so a packet with a type this client does not know is not mistaken for
     * another type.
     */
    public static MatchType byID(int id) {
        for (MatchType type : values()) {
            if (type.id == id) return type;
        }
        // Reached only when no constant has the id.
        throw new IllegalArgumentException("Unknown match type: " + id);
    }

    /**
     * Translation key of the type's name, e.g. "projectelo.text.matchtype.ranked".
     */
    public String getKey() {
        // Locale.ROOT keeps the key the same under every user locale.
        return "projectelo.text.matchtype." + this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Translated description; lines are separated by "\n".
     */
    public String getDescription() {
        return class_1074.method_4662(this.getKey() + ".description");
    }

}
