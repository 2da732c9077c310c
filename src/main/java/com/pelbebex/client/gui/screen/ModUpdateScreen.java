package com.pelbebex.client.gui.screen;

import com.pelbebex.client.PelbeBexClient;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Shown when the server asks for a newer mod version than the installed one: it names both
 * versions and offers the download page the server sent. Either choice goes back to the parent,
 * since an outdated client cannot connect.
 */
public class ModUpdateScreen extends WarningScreen {

    /**
     * @param downloadUrl the page where the new version is downloaded ("b" of the server's hello)
     * @param version     the version the server requires
     */
    public ModUpdateScreen(String downloadUrl, String version, class_437 parent) {
        super(parent, new class_2588("projectelo.title.mod_update"), download -> {
            // The download page opens first, then the parent comes back either way.
            if (download) class_156.method_668().method_670(downloadUrl);
            // Closing the screen takes this path too, with download false, since WarningScreen
            // treats a close as declining.
            class_310.method_1551().method_1507(parent);
        }, new class_2588("projectelo.button.download").method_27692(class_124.field_1060), class_5244.field_24335,
                new class_2588("projectelo.text.mod_update", new class_2585(version).method_27692(class_124.field_1054),
                        PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion().getFriendlyString()));
    }
}
