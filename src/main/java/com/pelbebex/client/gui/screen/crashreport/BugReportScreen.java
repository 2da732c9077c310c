/*
 * Shows an explanation and, when the player asks, uploads the supplied content to mclo.gs on
 * PelbeBexClient.THREAD_EXECUTOR, then shows either the resulting link or a failure line. The
 * public constructor supplies logs/latest.log from the game directory followed by
 * CrashReportUtils.getThreadDump(); subclasses pass their own title, message and content. The
 * upload state is kept in three volatile fields that are written back on the client thread. Each
 * tick, updateButtons reads these fields to enable the upload button and to show the copy button.
 * method_25426 must run before updateButtons, because it creates both buttons.
 */
package com.pelbebex.client.gui.screen.crashreport;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.utils.CrashReportUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

import org.apache.commons.io.FileUtils;

/**
 * Uploads the game log, with a dump of every thread, to mclo.gs so the player can share the link
 * with the developers. Nothing is uploaded until the player presses the upload button.
 */
public class BugReportScreen extends RankedScreen {
    /**
     * The id returned by submitCrash is appended to this base to form the shareable link.
     */
    private static final String MCLO_GS_URL = "https://mclo.gs/";

    private final class_2561 message;
    private final Callable<String> content;
    private class_4185 uploadButton;
    private class_4185 copyButton;
    /**
     * These three fields are written in upload and read by ticks and rendering. link stays null
     * until an upload succeeds, and once it is set it is never cleared.
     */
    private volatile boolean uploading = false;
    private volatile boolean failed = false;
    private volatile String link = null;

    public BugReportScreen(class_437 parent) {
        this(parent, new class_2588("projectelo.title.bug_report"), new class_2588("projectelo.text.bug_report"),
                () -> FileUtils.readFileToString(new File(class_310.method_1551().field_1697, "logs/latest.log"), StandardCharsets.UTF_8) + "\n\n" + CrashReportUtils.getThreadDump());
    }

    /**
     * @param content read on a worker thread when the player uploads
     */
    protected BugReportScreen(class_437 parent, class_2561 title, class_2561 message, Callable<String> content) {
        super(parent, title);
        this.message = message;
        this.content = content;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The upload, copy and privacy buttons share a row 54 px above the bottom, each 100 px
        // wide with 2 px gaps; the back button sits on its own row 30 px above the bottom.
        this.uploadButton = this.method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.upload_log"), button -> this.upload()));
        this.copyButton = this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 54, 100, 20, new class_2588("chat.copy"), button -> {
            // This copies the current link to the clipboard through field_1774; updateButtons
            // shows the button only once link is non-null.
            if (this.field_22787 != null) this.field_22787.field_1774.method_1455(this.link);
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 52, this.field_22790 - 54, 100, 20, new class_2588("projectelo.button.privacy_policy"), button -> class_156.method_668().method_670(CrashReportUtils.MCLO_GS_PRIVACY)));
        this.method_25411(new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20, class_5244.field_24335, button -> this.method_25419()));
        // Calling this here as well sets the buttons' state on the first frame, and again whenever
        // the buttons are rebuilt, without waiting for the next tick.
        this.updateButtons();
    }

    private void upload() {
        this.uploading = true;
        // A retry clears the previous failure, so the failure line disappears while the new upload
        // runs.
        this.failed = false;
        PelbeBexClient.THREAD_EXECUTOR.submit(() -> {
            String id = null;
            try {
                // content.call() runs on the worker thread, so reading the log does not block the
                // game thread. An exception from it or from submitCrash leaves id null, and a null
                // id is reported as a failure.
                id = CrashReportUtils.submitCrash(this.content.call());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The value is copied into an effectively final local because the lambda below cannot
            // capture id, which is reassigned.
            String result = id;
            // The results are applied on the client thread through its executor, the same thread
            // that ticks and renders this screen.
            class_310.method_1551().execute(() -> {
                this.uploading = false;
                this.failed = result == null;
                if (result != null) this.link = MCLO_GS_URL + result;
            });
        });
    }

    @Override
    public void method_25393() {
        super.method_25393();
        this.updateButtons();
    }

    /**
     * A log is uploaded once; the copy button appears with its link.
     */
    private void updateButtons() {
        // The upload button is inactive while an upload runs and permanently after a success;
        // after a failure it becomes active again so the player can retry.
        this.uploadButton.field_22763 = !this.uploading && this.link == null;
        this.copyButton.field_22764 = this.link != null;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        List<class_5348> lines = Lists.newArrayList(this.field_22793.method_1728(this.message, (int) (this.field_22789 * 0.8)));
        lines.add(class_2585.field_24366);
        // On success the link is shown as text formatted with field_1075; after a failure a
        // translated notice is shown instead; otherwise only the blank line follows the message.
        if (this.link != null) lines.add(new class_2585(this.link).method_27692(class_124.field_1075));
        else if (this.failed) lines.add(new class_2588("projectelo.text.upload_failed").method_27692(class_124.field_1061));
        int y = 40;
        for (class_5348 line : lines) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, line, this.field_22789 / 2, y, 0xFFFFFF);
            y += this.field_22793.field_2000 + 2;
        }
        // The loading text goes directly below the last drawn line, because y has already advanced
        // past it.
        if (this.uploading) this.renderLoadingText(matrices, this.field_22789 / 2, y);
    }
}
