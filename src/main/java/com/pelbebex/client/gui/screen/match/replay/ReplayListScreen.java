/*
 * Lists the .rpd files in the replay cache folder, newest modification first. Buttons watch the
 * selected replay, open the folder in the system file browser, or go back. init reads the folder
 * and fills a ReplayFileWidget, and a left click on a row selects it. Every frame, the watch
 * button is enabled only while a row is selected. play hands the chosen file to ReplayManager on a
 * new thread behind a ReplayLoadingScreen; a failed read replaces that screen with a
 * NoticeMessageScreen whose parent is this list.
 */
package com.pelbebex.client.gui.screen.match.replay;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.match.NoticeMessageScreen;
import com.pelbebex.client.utils.ClientUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * The replays kept on this computer (the replay cache of ReplayManager), newest first. A selected
 * replay is read and played in a spectator world.
 */
public class ReplayListScreen extends RankedScreen {

    /**
     * Both are rebuilt in each init call, so the folder is read again and the selection is lost
     * whenever init runs.
     */
    private ReplayFileWidget replayFileWidget;
    private class_4185 watchButton;

    public ReplayListScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.title.replays"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // listFiles returns null when the folder is missing or cannot be read, which becomes an
        // empty list below. The filter makes every name end in .rpd, which the entry's substring
        // relies on.
        File[] files = PelbeBexClient.REPLAY_CACHE_PATH.toFile().listFiles((dir, name) -> name.endsWith(".rpd"));
        this.replayFileWidget = new ReplayFileWidget(this);
        this.replayFileWidget.setFiles(files == null ? new File[0] : files);
        this.method_25429(this.replayFileWidget);

        // Three 100 px buttons with 4 px gaps span width/2 - 154 to width/2 + 154. The null check
        // still covers a press with nothing selected.
        this.watchButton = this.method_25411(new class_4185(this.field_22789 / 2 - 154, this.field_22790 - 30, 100, 20, new class_2588("projectelo.button.watch_replay"), button -> {
            ReplayFileWidget.Entry selected = this.replayFileWidget.method_25334();
            if (selected != null) this.play(selected.file);
        }));
        // Opens the cache folder itself with the operating system's default handler.
        this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20, new class_2588("projectelo.button.open_folder"), button -> class_156.method_668().method_672(PelbeBexClient.REPLAY_CACHE_PATH.toFile())));
        this.method_25411(new class_4185(this.field_22789 / 2 + 54, this.field_22790 - 30, 100, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    /**
     * The file is read off the client thread while the loading screen shows; on success the replay
     * world takes over the screen.
     */
    private void play(File file) {
        // The loading screen is opened on the client thread before the reader thread starts, so it
        // is already showing while the file is read.
        this.openScreen(new ReplayLoadingScreen(this));
        new Thread(() -> {
            // Any exception from reading the file or starting the replay, unchecked ones included,
            // is caught below.
            try {
                ReplayManager.playReplayProcessor(this, ReplayManager.convertReplayFile(file));
            } catch (Exception e) {
                e.printStackTrace();
                // This runs on the reader thread, so the screen change is posted back to the
                // client thread with execute.
                class_310.method_1551().execute(() -> this.openScreen(new NoticeMessageScreen(this, "projectelo.text.loading_replay_failed")));
            }
        }, "Replay Reader").start();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        // Recomputed every frame, so the watch button follows the selection without a listener.
        this.watchButton.field_22763 = this.replayFileWidget.method_25334() != null;
        this.replayFileWidget.method_25394(matrices, mouseX, mouseY, delta);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        // Checked after the list is drawn, so the message sits over its empty area, centred on the
        // screen.
        if (this.replayFileWidget.method_25396().isEmpty()) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.no_replays").method_27692(class_124.field_1080), this.field_22789 / 2, this.field_22790 / 2, 0xFFFFFF);
        }
    }

    private static class ReplayFileWidget extends class_4280<ReplayFileWidget.Entry> {

        private ReplayFileWidget(ReplayListScreen parent) {
            // The list spans y 32 to height - 40 with 13 px rows: 9 px of text plus 4 px spacing.
            super(parent.field_22787, parent.field_22789, parent.field_22790, 32, parent.field_22790 - 40, 9 + 4);
        }

        private void setFiles(File[] files) {
            // reversed() puts the largest lastModified first. A file whose time cannot be read
            // reports 0 and sinks to the end.
            this.method_25314(Arrays.stream(files).sorted(Comparator.comparingLong(File::lastModified).reversed())
                    .map(file -> new Entry(this, file)).collect(Collectors.toList()));
        }

        private static class Entry extends class_4280.class_4281<Entry> {

            /**
             * Kept to ask the widget whether this entry is selected, and to select it on click.
             */
            private final ReplayFileWidget widget;
            private final File file;

            private Entry(ReplayFileWidget widget, File file) {
                this.widget = widget;
                this.file = file;
            }

            @Override
            public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
                class_327 textRenderer = class_310.method_1551().field_1772;
                String name = this.file.getName();
                // Cuts the 4-character extension, so "match.rpd" shows as "match". The selected
                // row is drawn in a different colour from the rest.
                textRenderer.method_27517(matrices, class_2561.method_30163(name.substring(0, name.length() - ".rpd".length())), x, y, this.widget.method_25334() == this ? 0xFFFF55 : 0xFFFFFF);
                class_2561 dateText = class_2561.method_30163(ClientUtils.getDateFormat(new Date(this.file.lastModified()), true));
                // The file's modification date, right-aligned 4 px before the row's right edge.
                textRenderer.method_27517(matrices, dateText, x + entryWidth - textRenderer.method_27525(dateText) - 4, y, 0xA0A0A0);
            }

            @Override
            public boolean method_25402(double mouseX, double mouseY, int button) {
                // Only the left button (0) selects. Other buttons return false, leaving the click
                // unhandled by this entry.
                if (button != 0) return false;
                this.widget.method_25313(this);
                // Returning true marks the click as handled.
                return true;
            }
        }
    }
}
