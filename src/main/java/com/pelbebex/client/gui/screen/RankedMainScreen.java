/*
 * Renders the ranked menu and makes its contents depend on the state of the shared SocketInstance.
 * Opening the screen starts a background connect when the socket is idle or has failed, and adds
 * no widgets. Each tick then checks the status, and once the socket is connected or errored it
 * adds either a single exit button or the full menu, exactly once per layout. Rendering follows
 * the same status: a ban overlay, a status message with optional loading text, or the title art
 * with icons and captions drawn beside the right-hand column of blank buttons.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.screen.crashreport.CrashReportFoundScreen;
import com.pelbebex.client.gui.screen.info.UserProfileScreen;
import com.pelbebex.client.gui.screen.info.UserSearchScreen;
import com.pelbebex.client.gui.screen.match.replay.ReplayListScreen;
import com.pelbebex.client.gui.widget.BannerCardWidget;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.socket.SocketStatus;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.CrashReportUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;
import com.mojang.blaze3d.systems.RenderSystem;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

public class RankedMainScreen extends RankedScreen {

    private static final class_2960 PATREON_ICON_TEXTURE = new class_2960("textures/item/diamond_pickaxe.png");
    private static final class_2960 MOD_INFO_ICON_TEXTURE = new class_2960("textures/item/book.png");
    private static final class_2960 STREAM_INDICATOR_TEXTURE = new class_2960("textures/gui/stream_indicator.png");
    private static final class_2960 TITLE_TEXTURE = new class_2960("pelbebex", "textures/gui/title.png");
    public static final class_2960 ICON_TEXTURE = new class_2960("pelbebex", "textures/gui/icon.png");
    public static final class_2960 ELO_GUI_TEXTURE = new class_2960("pelbebex", "textures/gui/default_gui.png");

    /**
     * Any non-empty PRODUCT_AGREEMENT value counts as agreed and leads to the menu; an empty value
     * sends the user to ContentsAgreementScreen instead.
     */
    public static RankedScreen create() {
        return !((String) SpeedRunOption.getOption(RankedOptions.PRODUCT_AGREEMENT)).isEmpty()
                ? new RankedMainScreen()
                : new ContentsAgreementScreen();
    }

    /**
     * Used by create(), with a new class_442 as the parent screen.
     */
    private RankedMainScreen() {
        this(new class_442());
    }

    /**
     * Guards method_25393 so widgets are added only once per layout. It is reset by method_25426
     * and by method_25410.
     */
    private boolean initWidgets = false;

    private BannerCardWidget bannerCardWidget = null;

    public RankedMainScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.menu"));
    }

    @Override
    protected void method_25426() {
        // A connect is started only from NONE or an error status, so reopening the menu while a
        // connection is in progress or established does not start a second one. The connect runs
        // on PelbeBexClient.THREAD_EXECUTOR rather than on the calling thread.
        SocketInstance webSocket = SocketInstance.getInstance();
        if (webSocket.getStatus() == SocketStatus.NONE || webSocket.getStatus().isError()) {
            PelbeBexClient.THREAD_EXECUTOR.submit(webSocket::connect);
        }

        // Widgets are deliberately not added here, because which set to add depends on a
        // connection result that arrives later; method_25393 adds them once the result is known.
        this.initWidgets = false;
        this.bannerCardWidget = null;
    }

    /**
     * Adds a fallback with one wide button that both closes the screen and closes the socket, used
     * when the connection ended in an error.
     */
    private void initFailWidgets() {
        this.method_25411(new class_4185(this.field_22789 / 2 - 125, this.field_22790 / 2 + 50, 250, 20, class_5244.field_24335, button -> {
            this.method_25419();
            SocketInstance.getInstance().close();
        }));
    }

    private void initNormalWidgets() {
        // The left column has three 140-wide buttons at 98, 74 and 50 pixels above the bottom. The
        // match menu is wrapped in StandardSettingsActiveScreen only when the standardsettings mod
        // is loaded and STANDARD_SETTINGS_CHECKED is still empty.
        this.method_25411(new class_4185(30, this.field_22790 - 98, 140, 20, new class_2588("projectelo.button.start_match"), button -> {
            this.openScreen(FabricLoader.getInstance().isModLoaded("standardsettings") && SpeedRunOption.getOption(RankedOptions.STANDARD_SETTINGS_CHECKED).isEmpty()
                    ? new StandardSettingsActiveScreen(new MatchMenuScreen(this))
                    : new MatchMenuScreen(this)
            );
        }));

        this.method_25411(new class_4185(30, this.field_22790 - 74, 140, 20, new class_2588("projectelo.button.settings"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ModOptionCategoryScreen(this));
            }
        }));

        this.method_25411(new class_4185(30, this.field_22790 - 50, 140, 20, class_5244.field_24335, button -> this.method_25419()));

        // The right-hand buttons are 20x20 with the class_2585.field_24366 label; their icons and
        // captions are drawn in method_25394 at matching offsets. From the bottom, the buttons are
        // profile (-50), leaderboard (-74), store (-98), mod info (-122), search (-146) and
        // replays (-170).
        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 50, 20, 20, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new UserProfileScreen(PelbeBexClient.LOCAL_PLAYER.getUUIDString(), this));
            }
        }));

        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 74, 20, 20, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new LeaderboardMenuScreen(this));
            }
        }));

        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 98, 20, 20, class_2585.field_24366, button -> {
            // The store link is built from PelbeBexClient.getServerUrl("http") with "/store"
            // appended.
            class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/store");
        }));

        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 122, 20, 20, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ModInfoScreen(this));
            }
        }));

        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 146, 20, 20, class_2585.field_24366, button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new UserSearchScreen(this));
            }
        }));

        this.method_25411(new class_4185(this.field_22789 - 40, this.field_22790 - 170, 20, 20, class_2585.field_24366, button -> {
            this.openScreen(new ReplayListScreen(this));
        }));

        // This option button exists only when ClientUtils.isAprilFirst() holds, and its label is
        // rebuilt after each flip of APRIL_FOOLS_2024.
        if (ClientUtils.isAprilFirst()) {
            this.method_25411(new class_4185(this.field_22789 - 110, 10, 100, 20, new class_2585("DVD Buttons : " + (SpeedRunOption.getOption(RankedOptions.APRIL_FOOLS_2024) ? "ON" : "OFF")), button -> {
                SpeedRunOption.setOption(RankedOptions.APRIL_FOOLS_2024, !SpeedRunOption.getOption(RankedOptions.APRIL_FOOLS_2024));
                button.method_25355(new class_2585("DVD Buttons : " + (SpeedRunOption.getOption(RankedOptions.APRIL_FOOLS_2024) ? "ON" : "OFF")));
            }));
        }
    }

    @Override
    public void method_25410(class_310 client, int width, int height) {
        super.method_25410(client, width, height);
        // Clearing the flag makes the next tick add widgets again, laid out for the new width and
        // height.
        this.initWidgets = false;
    }

    @Override
    public boolean method_25422() {
        // Returns true once the socket has either connected or failed, and false while the
        // connection is still in progress.
        return SocketInstance.getInstance().isConnected() || SocketInstance.getInstance().getStatus().isError();
    }

    protected class_2561 getSocketMessage() {
        // The key is derived from the status enum name, lower-cased with Locale.ROOT so the result
        // does not depend on the user's locale. For example, CONNECTED gives
        // projectelo.text.socketmessage.connected.
        return new class_2588("projectelo.text.socketmessage." + SocketInstance.getInstance().getStatus().name().toLowerCase(Locale.ROOT));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_22787 == null) return;
        this.renderSpecialBackground(matrices);

        // The ban view is shown only when the status is BANNED and BAN_INFO is set. It uses index
        // 3 as the reason, index 1 for the time and index 2 as the ban ID.
        if (SocketInstance.getInstance().getStatus() == SocketStatus.BANNED && SocketInstance.BAN_INFO != null) {
            List<class_5348> messageLines = Lists.newArrayList();
            messageLines.add(this.getSocketMessage().method_27662().method_27695(class_124.field_1061, class_124.field_1067));
            messageLines.add(class_2585.field_24366);
            messageLines.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.ban_message"), (int) (this.field_22789 * 0.9f)));
            messageLines.add(class_2585.field_24366);
            messageLines.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.reason", SocketInstance.BAN_INFO[3]), (int) (this.field_22789 * 0.9f)));
            // BAN_INFO[1] must parse as a long; it is multiplied by 1000 before being passed to
            // ClientUtils.timeToDurationFormat.
            messageLines.add(new class_2588("projectelo.text.until", ClientUtils.timeToDurationFormat(Long.parseLong(SocketInstance.BAN_INFO[1]) * 1000L)));
            messageLines.add(new class_2585("Ban ID: " + SocketInstance.BAN_INFO[2]));

            int line = 0;
            // A translucent 0xCC000000 fill covers the whole screen, and the lines are stacked
            // from 60 pixels above the centre at the font height plus 1.
            method_25294(matrices, 0, 0, this.field_22789, this.field_22790, 0xCC000000);
            for (class_5348 messageLine : messageLines) {
                method_27534(matrices, this.field_22793, messageLine, this.field_22789 / 2, this.field_22790 / 2 - 60 + (line++ * (this.field_22793.field_2000 + 1)), 0xFFFFFF);
            }
            // The widgets are drawn over the overlay, and the early return skips the title, icons
            // and version text.
            super.method_25394(matrices, mouseX, mouseY, delta);
            return;
        }

        super.method_25394(matrices, mouseX, mouseY, delta);

        if (SocketInstance.getInstance().getStatus() != SocketStatus.CONNECTED) {
            // The status message is wrapped to 90% of the screen width. When the status reports
            // isLoading, the loading text is drawn 10 pixels below the centre.
            List<class_5348> messageLines = this.field_22793.method_1728(this.getSocketMessage(), (int) (this.field_22789 * 0.9f));
            int line = 0;
            for (class_5348 messageLine : messageLines) {
                method_27534(matrices, this.field_22793, messageLine, this.field_22789 / 2, this.field_22790 / 2 - 10 + (line++ * (this.field_22793.field_2000 + 1)), 0xFFFFFF);
            }
            if (SocketInstance.getInstance().getStatus().isLoading()) {
                this.renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 10);
            }
        } else {
            // Render runs every frame, so this check limits "p$refresh" to one emit per 60 units
            // of ClientUtils.getUnixTime(). For example, if REFRESH_CACHED is 1000, it emits at
            // 1061 and stores 1061. REFRESH_CACHED is static, so the limit also holds across
            // screen instances.
            if (ClientUtils.getUnixTime() - PelbeBexClient.REFRESH_CACHED > 60) {
                SocketInstance.getInstance().emit("p$refresh");
                PelbeBexClient.REFRESH_CACHED = ClientUtils.getUnixTime();
            }
            RenderSystem.pushMatrix();
            // For example, at width 854: titleWidth is 341, the height is 341/4.56, about 74, and
            // iconWidth is 74.78/0.869, about 86. The title image is 255 wide at x 254 and the
            // icon starts at x 514, leaving a 5-pixel gap. In general, the pair spans titleWidth +
            // 5 pixels and is centred.
            int titleWidth = (int) (this.field_22789 / 2.5f);
            int iconWidth = (int) (titleWidth / 4.56f / 0.869f);
            this.field_22787.method_1531().method_22813(TITLE_TEXTURE);
            method_25293(matrices, (this.field_22789 - (titleWidth + 5)) / 2, 26, titleWidth - iconWidth, (int) (titleWidth / 4.56f), 0, 0, 492, 131, 492, 131);
            this.field_22787.method_1531().method_22813(ICON_TEXTURE);
            method_25293(matrices, (this.field_22789 + (titleWidth - iconWidth * 2 + 5)) / 2, 26, iconWidth, (int) (titleWidth / 4.56f), 0, 0, 23, 20, 23, 20);
            RenderSystem.popMatrix();

            class_2561 profileText = new class_2588("projectelo.button.profile");
            // The 12x12 head is drawn inside the profile button, from the UUID string that
            // UUIDUtils parses out of field_22787.method_1548().method_1673().
            RenderUtils.renderPlayerHead(UUIDUtils.fromString(this.field_22787.method_1548().method_1673()), matrices, this.field_22789 - 36, this.field_22790 - 46, 12, 12);
            // Each caption is right-aligned to end 42 pixels from the right edge, just left of its
            // button at width - 40. The icons sit 2 pixels inside their 20x20 buttons.
            method_27535(matrices, this.field_22793, profileText, this.field_22789 - 42 - this.field_22793.method_27525(profileText), this.field_22790 - 44, 0xFFFFFF);

            this.field_22787.method_1531().method_22813(ELO_GUI_TEXTURE);
            class_2561 leaderboardText = new class_2588("projectelo.button.leaderboard");
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 72, 16f, 0f, 16, 16, 64, 64);
            method_27535(matrices, this.field_22793, leaderboardText, this.field_22789 - 42 - this.field_22793.method_27525(leaderboardText), this.field_22790 - 68, 0xFFFFFF);

            RenderSystem.pushMatrix();
            // The pickaxe icon is shifted by -0.5 and the stream indicator below by +0.5. Each
            // shift sits between push and pop, so it affects only that one icon.
            RenderSystem.translatef(-0.5f, -0.5f, 0);
            this.field_22787.method_1531().method_22813(PATREON_ICON_TEXTURE);
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 96, 0, 0, 16, 16, 16, 16);
            RenderSystem.popMatrix();
            class_2561 storeText = new class_2588("projectelo.button.store");
            method_27535(matrices, this.field_22793, storeText, this.field_22789 - 42 - this.field_22793.method_27525(storeText), this.field_22790 - 92, 0xFFFFFF);

            this.field_22787.method_1531().method_22813(MOD_INFO_ICON_TEXTURE);
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 120, 0, 0, 16, 16, 16, 16);
            class_2561 infoText = new class_2588("projectelo.button.info_and_credits");
            method_27535(matrices, this.field_22793, infoText, this.field_22789 - 42 - this.field_22793.method_27525(infoText), this.field_22790 - 116, 0xFFFFFF);

            this.field_22787.method_1531().method_22813(ELO_GUI_TEXTURE);
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 144, 0, 0, 16, 16, 64, 64);
            class_2561 searchProfile = new class_2588("projectelo.button.search_profile");
            method_27535(matrices, this.field_22793, searchProfile, this.field_22789 - 42 - this.field_22793.method_27525(searchProfile), this.field_22790 - 140, 0xFFFFFF);

            RenderSystem.pushMatrix();
            RenderSystem.translatef(0.5f, 0.5f, 0);
            this.field_22787.method_1531().method_22813(STREAM_INDICATOR_TEXTURE);
            // Draws a 16x16 region at v = 0 from a 16x64 texture, which is only the top quarter of
            // the image.
            method_25290(matrices, this.field_22789 - 38, this.field_22790 - 168, 0, 0, 16, 16, 16, 64);
            RenderSystem.popMatrix();
            class_2561 replayText = new class_2588("projectelo.title.my_replays");
            method_27535(matrices, this.field_22793, replayText, this.field_22789 - 42 - this.field_22793.method_27525(replayText), this.field_22790 - 164, 0xFFFFFF);
        }

        // The version line is drawn in both the connected and the not-connected states, but it is
        // skipped by the ban view's early return.
        class_2561 versionText = new class_2588("projectelo.text.client_version", PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString());
        method_27535(matrices, this.field_22793, versionText, this.field_22789 - this.field_22793.method_27525(versionText) - 10, this.field_22790 - 19, 0xFFFFFF);

    }

    @Override
    public void method_25393() {
        super.method_25393();
        if (this.field_22787 == null) return;

        // This runs only once the socket has a result and the flag is still false. An error status
        // adds the fallback widgets, while a connection adds the full menu.
        if ((SocketInstance.getInstance().isConnected() || SocketInstance.getInstance().getStatus().isError()) && !this.initWidgets) {
            if (!SocketInstance.getInstance().isConnected()) {
                this.initFailWidgets();
            } else {
                // A pending crash report takes priority over the menu. The static field is cleared
                // so the report is shown only once, and returning before initWidgets is set leaves
                // the menu to be built on a later tick.
                if (CrashReportUtils.LAST_CRASH_REPORT != null) {
                    this.openScreen(new CrashReportFoundScreen(this, CrashReportUtils.LAST_CRASH_REPORT));
                    CrashReportUtils.LAST_CRASH_REPORT = null;
                    return;
                }
                this.initNormalWidgets();
            }

            // The banner is added at most once, in the top-right corner at 112x63, and only while
            // connected with BANNER_INFO present.
            if (SocketInstance.getInstance().isConnected() && PelbeBexClient.BANNER_INFO != null && this.bannerCardWidget == null) {
                this.bannerCardWidget = this.method_25411(new BannerCardWidget(this.field_22789 - 112, 0, 112, 63, PelbeBexClient.BANNER_INFO, this));
            }

            // Setting the flag stops later ticks from adding duplicate widgets until method_25426
            // or method_25410 clears it.
            this.initWidgets = true;
        }
    }
}
