/*
 * Immutable holder for a banner: the time window it applies to, plus an optional title, background
 * image URL and click URL, each of which may be null and must be checked by callers.
 */
package com.pelbebex.client.info;

import org.jetbrains.annotations.Nullable;

public class BannerInfo {

    private final DateDuration date;
    @Nullable
    private final String title;
    @Nullable
    private final String backgroundUrl;
    @Nullable
    private final String clickUrl;

    public BannerInfo(DateDuration date, @Nullable String title, @Nullable String backgroundUrl, @Nullable String clickUrl) {
        this.date = date;
        this.title = title;
        this.backgroundUrl = backgroundUrl;
        this.clickUrl = clickUrl;
    }

    public DateDuration getDate() {
        return date;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }

}
