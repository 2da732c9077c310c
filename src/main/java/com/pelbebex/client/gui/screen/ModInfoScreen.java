/*
 * Shows the installed mod version, the mod description and the credits as centred lines, with
 * three 100-pixel buttons along the bottom: the website, the server's /discord page, and back.
 * Both links are built from PelbeBexClient.getServerUrl("http"), and the button actions hand them
 * to class_156.method_668().method_670. The text is assembled in method_25394 on every frame
 * rather than once in method_25426.
 */
package com.pelbebex.client.gui.screen;

import com.google.common.collect.Lists;
import com.pelbebex.client.PelbeBexClient;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5348;

/**
 * Information about the mod and its credits, with links to the website and the Discord server.
 */
public class ModInfoScreen extends RankedScreen {

    public ModInfoScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.button.info_and_credits"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The three 100 px buttons have 2 px gaps between them and span x from centre-152 to
        // centre+152, so the middle one is centred.
        this.method_25411(new class_4185(this.field_22789 / 2 - 152, this.field_22790 - 30, 100, 20, new class_2588("projectelo.button.website"), button -> class_156.method_668().method_670(PelbeBexClient.getServerUrl("http"))));
        this.method_25411(new class_4185(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20, new class_2588("projectelo.button.join_discord_server"), button -> class_156.method_668().method_670(PelbeBexClient.getServerUrl("http") + "/discord")));
        this.method_25411(new class_4185(this.field_22789 / 2 + 52, this.field_22790 - 30, 100, 20, class_5244.field_24335, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        this.drawCenteredTextWithShadow(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        // The wrap width is 80% of the screen width; e.g. a 400 px screen wraps at 320 px. Only
        // the two translated bodies are wrapped, while the version line and the credits heading
        // are added as single lines.
        int width = (int) (this.field_22789 * 0.8);
        List<class_5348> lines = Lists.newArrayList();
        lines.add(new class_2588("projectelo.text.client_version", PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString()).method_27692(class_124.field_1054));
        // class_2585.field_24366 is added as an empty spacer line between the sections.
        lines.add(class_2585.field_24366);
        lines.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.mod_info"), width));
        lines.add(class_2585.field_24366);
        lines.add(new class_2588("projectelo.text.credits").method_27695(class_124.field_1054, class_124.field_1067));
        lines.addAll(this.field_22793.method_1728(new class_2588("projectelo.text.credits.description"), width));
        // Lines start at y 30, below the title at 8, and each one advances by field_2000 plus 2
        // px, so with a 9 px font the fifth line lands at 30 + 4 * 11 = 74.
        int y = 30;
        for (class_5348 line : lines) {
            this.drawCenteredTextWithShadow(matrices, this.field_22793, line, this.field_22789 / 2, y, 0xFFFFFF);
            y += this.field_22793.field_2000 + 2;
        }
    }
}
