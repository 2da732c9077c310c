package com.pelbebex.client.gui.screen.crashreport;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_437;

import org.apache.commons.io.FileUtils;

/**
 * Shown once after the game has crashed since the last start (see CrashReportUtils.init): offers
 * to upload the newest crash report to mclo.gs so it can be shared with the developers.
 */
public class CrashReportFoundScreen extends BugReportScreen {

    public CrashReportFoundScreen(class_437 parent, File crashReport) {
        // The file is not read here: its text comes from the supplier, and only the report's name
        // goes into the message.
        super(parent, new class_2588("projectelo.title.crash_report_found"), new class_2588("projectelo.text.crash_report_found", new class_2585(crashReport.getName())),
                () -> FileUtils.readFileToString(crashReport, StandardCharsets.UTF_8));
    }
}
