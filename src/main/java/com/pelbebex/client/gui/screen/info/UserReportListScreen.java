/*
 * Lists the opponents of recent matches, newest first, each row with a report button. Clicking the
 * button opens a WarningScreen. On confirmation, "p$report" is sent over the socket with the match
 * ID and the UUID string, the pair is added to REPORTED, and a toast is shown; the screen is
 * reopened whether or not the report was confirmed. REPORTED is static, so it lasts as long as the
 * class stays loaded. A row disables its button once its pair is in REPORTED, while the same
 * player in another match can still be reported.
 */
package com.pelbebex.client.gui.screen.info;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.info.player.BasePlayer;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3545;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * The opponents of the player's recent matches (PelbeBexClient.RECENT_MATCHES), each of whom can be
 * reported to the server once, after a confirmation.
 */
public class UserReportListScreen extends RankedScreen {
    /**
     * "matchId:uuid" of every report sent in this session.
     */
    private static final Set<String> REPORTED = Sets.newHashSet();

    /**
     * Made anew on every init, which reads RECENT_MATCHES again.
     */
    private ReportListWidget reportListWidget;

    public UserReportListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.report_players"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.reportListWidget = this.method_25429(new ReportListWidget());
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    private void report(int matchId, OnlinePlayer player) {
        // The warning's answer brings this screen back either way; it is built again on opening.
        WarningScreen.check(() -> true, confirmed -> {
            if (confirmed) {
                // The UUID goes to the server as a string from UUIDUtils, while the key in
                // REPORTED uses the UUID's own toString.
                SocketInstance.getInstance().emit("p$report", matchId, UUIDUtils.toString(player.getUUID()));
                // Must be built the same way as the check in ReportEntry's render, or the button
                // would stay enabled after a report.
                REPORTED.add(matchId + ":" + player.getUUID());
                class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.reported_player", player.getNickname())));
            }
            // Reopening runs init, so any change to RECENT_MATCHES since the screen was first
            // opened shows up in the rebuilt list.
            class_310.method_1551().method_1507(this);
        }, new class_2588("projectelo.text.report_confirm", new class_2585(player.getNickname()).method_27692(class_124.field_1054), matchId));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.reportListWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        // The list has no entries when RECENT_MATCHES was empty at init.
        if (this.reportListWidget.method_25396().isEmpty()) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.no_recent_matches"), this.field_22789 / 2, this.field_22790 / 2 - 10, 0xA0A0A0);
        }
    }

    private class ReportListWidget extends class_4265<ReportEntry> {

        private ReportListWidget() {
            // Rows are 24 pixels high, enough for the 20-pixel button and the 16-pixel head. The
            // list runs from 32 down to 40 pixels above the bottom.
            super(UserReportListScreen.this.field_22787, UserReportListScreen.this.field_22789, UserReportListScreen.this.field_22790, 32, UserReportListScreen.this.field_22790 - 40, 24);
            // Newest match first.
            List<class_3545<Integer, OnlinePlayer>> recentMatches = Lists.newArrayList(PelbeBexClient.RECENT_MATCHES);
            // Walks the copy from its end, so the last element of RECENT_MATCHES becomes the first
            // row. The left of each pair is the match ID and the right is the opponent.
            for (int i = recentMatches.size() - 1; i >= 0; i--) {
                this.method_25321(new ReportEntry(recentMatches.get(i).method_15442(), recentMatches.get(i).method_15441()));
            }
        }
    }

    private class ReportEntry extends class_4265.class_4266<ReportEntry> {
        private final int matchId;
        private final OnlinePlayer player;
        private final class_4185 reportButton;

        private ReportEntry(int matchId, OnlinePlayer player) {
            this.matchId = matchId;
            this.player = player;
            // Made at 0,0; render moves it to the row's current place every frame, since rows move
            // as the list scrolls.
            this.reportButton = new class_4185(0, 0, 60, 20, new class_2588("projectelo.button.report").method_27692(class_124.field_1061), button -> UserReportListScreen.this.report(matchId, player));
        }

        @Override
        public List<? extends class_364> method_25396() {
            // Returning the button lets the list pass clicks on the row to it.
            return Lists.newArrayList(this.reportButton);
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            RenderUtils.renderPlayerHead(this.player.getUUID(), matrices, x, y + 2, 16, 16);
            BasePlayer.renderNickname(matrices, x + 20, y + 6, this.player);
            class_2588 matchText = new class_2588("projectelo.text.match_id", this.matchId);
            // Right-aligned so the text ends 4 pixels before the 60-pixel button, at x +
            // entryWidth - 64.
            UserReportListScreen.this.method_27535(matrices, UserReportListScreen.this.field_22793, matchText, x + entryWidth - 64 - UserReportListScreen.this.field_22793.method_27525(matchText), y + 6, 0xA0A0A0);

            this.reportButton.field_22760 = x + entryWidth - 60;
            this.reportButton.field_22761 = y;
            // Checked every frame, so the button turns off as soon as the report has been sent.
            this.reportButton.field_22763 = !REPORTED.contains(this.matchId + ":" + this.player.getUUID());
            this.reportButton.method_25394(matrices, mouseX, mouseY, tickDelta);
        }
    }
}
