// Stand-in for Minecraft 1.16.1's GameMenuScreen (class_433), so the mod compiles and runs outside the game.
package net.minecraft;

/**
 * The pause menu. Of the game's buttons it has those whose screens exist in the stand-in: back to
 * game, feedback, bug report, open to LAN (inactive: the stand-in has no LAN screen) and quit.
 */
public class class_433 extends class_437 {
    private static final String FEEDBACK_URL = "https://aka.ms/javafeedback?ref=game";
    private static final String BUG_URL = "https://aka.ms/snapshotbugs?ref=game";
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(new class_2588(showMenu ? "menu.game" : "menu.paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        if (this.showMenu) {
            this.initWidgets();
        }
    }

    private void initWidgets() {
        int left = this.field_22789 / 2 - 102;
        int right = this.field_22789 / 2 + 4;
        int top = this.field_22790 / 4 - 16;
        this.method_25411(new class_4185(left, top + 24, 204, 20, new class_2588("menu.returnToGame"), button -> this.field_22787.method_1507(null)));
        this.method_25411(new class_4185(left, top + 72, 98, 20, new class_2588("menu.sendFeedback"), button -> this.method_19842(FEEDBACK_URL, button)));
        this.method_25411(new class_4185(right, top + 72, 98, 20, new class_2588("menu.reportBugs"), this::method_19841));
        class_4185 lanButton = this.method_25411(new class_4185(right, top + 96, 98, 20, new class_2588("menu.shareToLan"), this::method_19838));
        lanButton.field_22763 = false;
        boolean local = this.field_22787.field_1759;
        this.method_25411(new class_4185(left, top + 120, 204, 20, new class_2588(local ? "menu.returnToMenu" : "menu.disconnect"), this::method_19836));
    }

    private void method_19842(String url, class_4185 button) {
        this.openLink(url);
    }

    private void method_19841(class_4185 button) {
        this.openLink(BUG_URL);
    }

    private void openLink(String url) {
        this.field_22787.method_1507(new class_407(confirmed -> {
            if (confirmed) {
                class_156.method_668().method_670(url);
            }
            this.field_22787.method_1507(this);
        }, url, true));
    }

    /** Opens the LAN screen in the game; the button is inactive here. */
    private void method_19838(class_4185 button) {
    }

    /** Leaves the world and goes back to the title screen. */
    private void method_19836(class_4185 button) {
        button.field_22763 = false;
        // Always ends at the title screen here; in the game, leaving a remote server goes to the
        // multiplayer list instead.
        this.field_22787.method_18099();
        this.field_22787.method_1507(new class_442());
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.showMenu) {
            this.method_25420(matrices);
            this.method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 40, 0xFFFFFF);
        } else {
            this.method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
        }
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
