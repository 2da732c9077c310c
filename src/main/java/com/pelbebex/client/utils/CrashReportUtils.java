/*
 * Detects whether a crash report newer than the one recorded earlier exists, builds a full thread
 * dump as text, and uploads text to an online log service, returning the new log's id. init
 * compares the newest file in the crash-reports folder with the name stored in the
 * LAST_CRASH_REPORT option, stores the newest name, and publishes a newly found file through the
 * static LAST_CRASH_REPORT field.
 */
package com.pelbebex.client.utils;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.mojang.datafixers.util.Pair;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;

import net.minecraft.class_310;

public class CrashReportUtils {
    public static final String MCLO_GS_PRIVACY = "https://aternos.gmbh/en/mclogs/privacy";
    private static final String API_URL = "https://api.mclo.gs/1/log";
    /**
     * Stays null unless init finds a newest report whose name differs from a non-empty stored
     * name.
     */
    public static File LAST_CRASH_REPORT = null;

    public static void init() {
        File crashReports = new File(class_310.method_1551().field_1697, "crash-reports");
        if (!crashReports.exists() || !crashReports.isDirectory()) return;

        // The stored name is read here, before setOption overwrites it below, because the
        // comparison needs the earlier value.
        String lastCrashReportName = SpeedRunOption.getOption(RankedOptions.LAST_CRASH_REPORT);
        File[] files = crashReports.listFiles();
        if (files == null || files.length == 0) return;

        List<Pair<File, BasicFileAttributes>> fileList = Lists.newArrayList();
        for (File file : files) {
            try {
                // Files whose attributes cannot be read are skipped after their stack trace is
                // printed.
                fileList.add(new Pair<>(file, Files.readAttributes(file.toPath(), BasicFileAttributes.class)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Comparing file2 to file1 sorts by creation time, newest first, so index 0 is the most
        // recently created report.
        fileList.sort((file1, file2) -> Long.compare(file2.getSecond().creationTime().toMillis(), file1.getSecond().creationTime().toMillis()));

        String newName = fileList.get(0).getFirst().getName();
        SpeedRunOption.setOption(RankedOptions.LAST_CRASH_REPORT, newName);

        // When no name was stored yet, or the newest file has the same name, nothing is published.
        if (lastCrashReportName.isEmpty() || lastCrashReportName.equals(newName)) return;
        LAST_CRASH_REPORT = fileList.get(0).getFirst();
    }

    public static String getThreadDump() {
        ThreadMXBean threadMxBean = ManagementFactory.getThreadMXBean();
        // The two true arguments include locked monitors and ownable synchronizers in each
        // ThreadInfo.
        ThreadInfo[] threadInfos = threadMxBean.dumpAllThreads(true, true);
        StringBuilder stringBuilder = new StringBuilder();
        for (ThreadInfo threadInfo : threadInfos) {
            // ThreadInfo.toString lists only the first few frames, so the full stack is appended
            // after it and those frames appear twice.
            stringBuilder.append(threadInfo.toString()).append("\n");
            for (StackTraceElement element : threadInfo.getStackTrace()) {
                stringBuilder.append("\tat ").append(element.toString()).append("\n");
            }
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Posts raw as the form field "content" and returns the "id" string from the JSON reply. A
     * non-200 status or any exception, including a reply without "id", returns null.
     */
    public static String submitCrash(String raw) {
        try {
            URL apiUrl = new URL(API_URL);
            HttpURLConnection connection = (HttpURLConnection) apiUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setDoOutput(true);

            String urlEncodedContent = "content=" + URLEncoder.encode(raw, "UTF-8");

            // The body is written and the stream closed before getResponseCode, which completes
            // the request.
            try (OutputStream os = connection.getOutputStream()) {
                os.write(urlEncodedContent.getBytes(StandardCharsets.UTF_8));
                os.flush();
            }

            int responseCode = connection.getResponseCode();

            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                JsonObject jsonObject = PelbeBexClient.GSON.fromJson(br, JsonObject.class);
                return jsonObject.get("id").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
