/*
 * Shows the preset files stored in the client's presets folder as a selectable list beside the
 * room screen, and lets the player import, export, delete and apply them. The constructor reads
 * each file in that folder into an entry that holds the parsed MatchPreset and its path. Import,
 * export and delete change the folder and the list together, so the two stay in step. Applying
 * copies the selected preset's match option into the current online match. The list is drawn 80
 * pixels in from the left, and the scrollbar position is shifted by the same amount.
 */
package com.pelbebex.client.gui.widget;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.MatchPreset;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.OnlineMatch;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1074;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4239;
import net.minecraft.class_4280;
import net.minecraft.class_4587;
import net.minecraft.class_5348;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class MatchPresetListWidget extends class_4280<MatchPresetListWidget.MatchPresetEntry> {

    /**
     * The constructor creates this folder when it is missing, but only its last level, since mkdir
     * does not create parent folders.
     */
    private static final Path PRESETS_PATH = PelbeBexClient.GLOBAL_PATH.resolve("presets");
    private final RankedScreen screen;

    public MatchPresetListWidget(class_310 minecraftClient, RankedScreen screen) {
        super(minecraftClient, screen.field_22789 - 80, screen.field_22790, 24, screen.field_22790 - 40, 20);
        this.screen = screen;
        this.method_25333(80);
        File presetDir = PRESETS_PATH.toFile();
        presetDir.mkdir();
        // listFiles returns null when the folder can't be listed, so requireNonNull makes the
        // constructor throw in that case. A file that fails to read or parse is printed and
        // skipped, so one bad preset never hides the others.
        for (File file : Objects.requireNonNull(presetDir.listFiles())) {
            try {
                MatchPreset preset = MatchPreset.fromJsonLatest(FileUtils.readFileToString(file, Charset.defaultCharset()));
                method_25321(new MatchPresetEntry(preset, file.toPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int method_25329() {
        // The constructor moved the list 80 pixels to the right, so the scrollbar moves with it to
        // stay at the list's right edge.
        return super.method_25329() + 80;
    }

    /**
     * Opens a native file picker for a .rsp file, copies the chosen file into the presets folder
     * under a free name, then parses it and adds an entry. The work runs on its own thread because
     * the picker call blocks until the user answers.
     */
    public void tryImport() {
        new Thread(() -> {
            // The thread's MemoryStack holds the native filter-pattern array the dialog reads; it
            // is closed at the end of the thread.
            MemoryStack stack = MemoryStack.stackPush();
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.rsp"));
            filters.flip();
            String selectedPath = TinyFileDialogs.tinyfd_openFileDialog("Import Private Room Settings Preset", PRESETS_PATH.toString(), filters, "Preset File (*.rsp)", false);
            // A null path means the user cancelled, so nothing is copied and no toast is shown.
            if (selectedPath != null) {
                Path path = Paths.get(selectedPath);
                try {
                    String data = FileUtils.readFileToString(path.toFile(), Charset.defaultCharset());
                    String nextName = path.toFile().getName();
                    String originalName = nextName;
                    // Worked example: importing a.rsp when a.rsp and a_1.rsp already exist yields
                    // a_2.rsp. Each attempt rebuilds the name from the original base name, so
                    // suffixes never pile up as a_1_2.
                    int dupIndex = 0;
                    // Append an increasing suffix until the name is free, keeping the base name at most 200 chars
                    while (PRESETS_PATH.resolve(nextName).toFile().exists())
                        nextName = ((nextName = FilenameUtils.getBaseName(originalName) + "_" + ++dupIndex).length() > 200 ? nextName.substring(0, 200) : nextName) + "." + FilenameUtils.getExtension(originalName);

                    // The copy is written before parsing, so a file that fails to parse still
                    // lands in the folder while the fail toast shows and no entry is added.
                    FileUtils.writeStringToFile(PRESETS_PATH.resolve(nextName).toFile(), data, Charset.defaultCharset());

                    MatchPreset preset = MatchPreset.fromJsonLatest(data);
                    // The entry is added on the client thread, which draws the list.
                    MatchPresetEntry entry = new MatchPresetEntry(preset, PRESETS_PATH.resolve(nextName));
                    field_22740.execute(() -> method_25321(entry));
                    field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.preset_load_success")));
                } catch (Exception e) {
                    field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.preset_load_fail")));
                    e.printStackTrace();
                }
            }
            stack.close();
        }).start();
    }

    /**
     * Saves the current room's option as a preset with the player's chosen name, adds it to the
     * list and reveals the file. On Windows, Explorer opens with the file selected; on other
     * systems the presets folder is opened. A name that checkName rejects does nothing at all and
     * shows no toast.
     */
    public void tryExport(String name) {
        Path finalPath = checkName(name);
        if (finalPath != null) {
            // The saved option is a copy of the room's, so later changes to the room never alter
            // the preset; it is a fresh default when there is no online match.
            MatchPreset preset = new MatchPreset(PelbeBexClient.LOCAL_PLAYER.getNickname(), name, PelbeBexClient.getOnlineMatch().map(OnlineMatch::getOption).map(MatchOption::copy).orElseGet(MatchOption::new));
            String json = PelbeBexClient.GSON.toJson(preset);
            try {
                // The success toast, the new entry and the reveal all follow the write, so a
                // failed write shows only the fail toast.
                FileUtils.writeStringToFile(finalPath.toFile(), json, Charset.defaultCharset());
                field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.preset_export_success")));
                method_25321(new MatchPresetEntry(preset, finalPath));
                if (class_156.method_668() == class_156.class_158.field_1133) {
                    String windowsDirectory  = System.getenv("WINDIR");
                    String explorerFilePath = windowsDirectory + "\\explorer.exe";
                    // Explorer takes "/select," and the path as separate arguments, which makes it
                    // highlight that file.
                    ProcessBuilder builder = new ProcessBuilder(explorerFilePath, "/select,", finalPath.toString());
                    try {
                        builder.start();
                    } catch (IOException e){
                        e.printStackTrace();
                    }
                } else {
                    class_156.method_668().method_672(PRESETS_PATH.toFile());
                }
            } catch (IOException e) {
                e.printStackTrace();
                field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.preset_export_fail")));
            }
        }
    }

    /**
     * Turns a typed name into the target path, or returns null. Leading and trailing spaces are
     * dropped and .rsp is appended, so " duel set " becomes "duel set.rsp". The path must pass
     * both of the game's file-name checks and must not exist yet, so an export never overwrites a
     * preset. Blank input returns null.
     */
    public Path checkName(String name) {
        if (!name.trim().isEmpty()) {
            String finalName = name.trim();
            Path finalPath = PRESETS_PATH.resolve(finalName + ".rsp");
            if (class_4239.method_20201(finalPath) && class_4239.method_20200(finalPath)
                    && !finalPath.toFile().exists()) {
                return finalPath;
            }
        }
        return null;
    }

    /**
     * Deletes the file first and removes the entry only if that succeeds, so a failed delete
     * leaves the list and the folder unchanged. Nothing happens when no entry is selected.
     */
    public void deleteFromPresets() {
        MatchPresetEntry selected = this.method_25334();
        if (selected != null) {
            try {
                FileUtils.forceDelete(selected.getPath().toFile());
                this.method_25330(selected);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts a copy of the selected preset's option into the online match, so later edits to the
     * room never alter the stored preset. A player without custom-seed-type permission keeps the
     * room's current seed-type flag, or the default option's flag when there is no match. Without
     * a match nothing is set, but the success toast still shows.
     */
    public void apply() {
        MatchPresetEntry selected = this.method_25334();
        if (selected != null) {
            MatchOption prevOption = PelbeBexClient.getOnlineMatch().map(OnlineMatch::getOption).orElse(new MatchOption());
            MatchOption option = selected.getPreset().getOption().copy();
            if (!PelbeBexClient.PLAYER_PERMISSION.isCustomSeedType()) {
                option.getSeedType().setFlagValue(prevOption.getSeedType().getFlagValue());
            }
            PelbeBexClient.getOnlineMatch().ifPresent(match -> match.setOption(option));
            field_22740.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.preset_applied_success")));
        }
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
        // When there are no entries, draws the wrapped "no presets" message centred between the
        // list's left edge and the screen's right edge.
        if (this.method_25396().isEmpty()) {
            List<class_5348> texts = field_22740.field_1772.method_1728(new class_2588("projectelo.text.preset_none"), this.method_25322());
            int index = -1;
            for (class_5348 text : texts) {
                // index starts at -1 and is post-incremented, so with two wrapped lines the rows
                // sit 2 and then 1 line heights (font height plus 1) above half the list's height.
                this.screen.method_27534(matrices, this.field_22740.field_1772, text, (this.screen.field_22789 + this.field_19088) / 2, this.field_22743 / 2 + (-(texts.size() / 2) + index++) * (this.field_22740.field_1772.field_2000 + 1), 0xFFFFFF);
            }
        }
    }

    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }

    /**
     * One row of the list: a preset and the file it came from, which deleteFromPresets removes.
     */
    public class MatchPresetEntry extends class_4280.class_4281<MatchPresetEntry> {

        private final MatchPreset preset;
        private final Path path;

        public MatchPresetEntry(MatchPreset preset, Path path) {
            this.preset = preset;
            this.path = path;
        }

        @Override
        public void method_25343(class_4587 matrices, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            assert MatchPresetListWidget.this.field_22740 != null;
            assert MatchPresetListWidget.this.field_22740.field_1755 != null;
            class_327 textRenderer = MatchPresetListWidget.this.field_22740.field_1772;
            // The name is centred vertically for a 9-pixel line. Hovering shows the name and
            // author in a tooltip wrapped at 200 pixels.
            screen.method_27535(matrices, textRenderer, new class_2585(this.getPreset().getName()), x + 2, y + (entryHeight - 9) / 2, 0xFFFFFF);
            if (this.method_25405(mouseX, mouseY)) {
                screen.setTooltipWithWrap(new class_2585(this.getPreset().getName() + " by " + this.getPreset().getAuthor()), 200);
            }
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only the left button (0) selects the row; every button then goes on to the default
            // handling.
            if (button == 0) {
                MatchPresetListWidget.this.method_25313(this);
            }

            return super.method_25402(mouseX, mouseY, button);
        }

        public MatchPreset getPreset() {
            return preset;
        }

        public Path getPath() {
            return path;
        }
    }
}
