package com.pelbebex.client.info.match;

import com.pelbebex.client.info.DateDuration;

/**
 * The current event, read by Gson from the server's refresh packet; field names are the JSON keys.
 */
public class EventMode {

    /**
     * Gson fills these from the JSON keys of the same names, so renaming a field stops it from
     * being read.
     */
    private final String name;
    private final String description;
    private final DateDuration date;

    public EventMode(String name, String description, DateDuration date) {
        this.name = name;
        this.description = description;
        this.date = date;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public DateDuration getDate() {
        return this.date;
    }

}
