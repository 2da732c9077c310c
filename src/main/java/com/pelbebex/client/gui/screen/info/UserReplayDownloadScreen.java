/*
 * Downloads one match's replay on a dedicated thread as soon as the screen is constructed, then
 * copies it into SAVED_REPLAYS_PATH as "<match id>.rpd". The thread first checks free space, then
 * fetches the file through ReplayManager, then copies it. Any failure becomes a translation key in
 * failMessage and success sets savedFile; both are set on the client thread. Render shows the
 * failure, the saved file's name, or a loading text, and the open-folder button is enabled only
 * once savedFile is set.
 */
package com.pelbebex.client.gui.screen.info;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.anticheat.replay.file.ReplayManager;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.ClientUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

import org.apache.commons.io.FileUtils;

/**
 * Downloads a match's replay and keeps a copy among the saved replays, where the replay cache does
 * not delete it. The download starts when the screen is made.
 */
public class UserReplayDownloadScreen extends RankedScreen {
    /**
     * Where saved replays are kept, one "<match id>.rpd" file per match.
     */
    public static final Path SAVED_REPLAYS_PATH = PelbeBexClient.GLOBAL_PATH.resolve("replays");

    /**
     * At most one of savedFile and failMessage is ever set. While both are null, the download is
     * still running.
     */
    private volatile File savedFile = null;
    private volatile String failMessage = null;
    private class_4185 openFolderButton;

    public UserReplayDownloadScreen(class_437 parent, int matchId) {
        super(parent, new class_2588("projectelo.button.download_replay"));

        // The download runs on its own thread, as watching a replay does, so the shared executor
        // is not held up by a large file.
        new Thread(() -> {
            // Stays null on success, and holds a translation key on failure.
            String message = null;
            File target = null;
            if (!ClientUtils.hasEnoughSpaceForReplay()) {
                message = "projectelo.text.not_enough_space";
            } else {
                // The same cache entry as watching the match's replay, so either finds the other's
                // download.
                File replayFile = ReplayManager.downloadReplayFile(matchId, String.valueOf(matchId), true);
                target = SAVED_REPLAYS_PATH.resolve(matchId + ".rpd").toFile();
                try {
                    // A missing download is turned into an IOException, so it gets the same
                    // logging and message as a failed copy.
                    if (replayFile == null) throw new IOException("Replay " + matchId + " was not downloaded");
                    FileUtils.copyFile(replayFile, target);
                } catch (IOException e) {
                    PelbeBexClient.LOGGER.error("Failed to save replay {}", matchId, e);
                    message = "projectelo.text.downloading_replay_failed";
                }
            }
            // Copied into locals that are never reassigned, so the lambda below can capture them.
            String result = message;
            File saved = target;
            // Applied on the client thread, where render and tick read these fields.
            class_310.method_1551().execute(() -> {
                if (result == null) this.savedFile = saved;
                else this.failMessage = result;
            });
        }, "Replay Download").start();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Opens the saved-replays folder with the operating system's file opener.
        this.openFolderButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 54, 200, 20, new class_2588("projectelo.button.open_folder"), button -> class_156.method_668().method_672(SAVED_REPLAYS_PATH.toFile())));
        // Set here as well as in the tick, because init makes a new button whenever the screen is
        // built again.
        this.openFolderButton.field_22763 = this.savedFile != null;
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Enables the button on the first tick after the save finishes.
        this.openFolderButton.field_22763 = this.savedFile != null;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        int y = this.field_22790 / 2 - 20;
        // Failure is checked first. Only when neither field is set does the loading text show.
        if (this.failMessage != null) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588(this.failMessage).method_27692(class_124.field_1061), this.field_22789 / 2, y, 0xFFFFFF);
        } else if (this.savedFile != null) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.replay_saved").method_27692(class_124.field_1060), this.field_22789 / 2, y, 0xFFFFFF);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2585(this.savedFile.getName()).method_27692(class_124.field_1080), this.field_22789 / 2, y + 12, 0xFFFFFF);
        } else {
            this.renderLoadingText(matrices, this.field_22789 / 2, y);
            this.drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.downloading_replay"), this.field_22789 / 2, y + 12, 0xFFFFFF);
        }
    }
}
