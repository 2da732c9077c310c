// Stand-in for Minecraft 1.16.1's ConfirmChatLinkScreen (class_407), so the mod compiles and runs outside the game.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

/** Asks whether to open a link: Yes and No give the answer to the callback; Copy copies the link. */
public class class_407 extends class_437 {
    private final BooleanConsumer callback;
    private final String link;

    public class_407(BooleanConsumer callback, String link, boolean trusted) {
        super(new class_2588(trusted ? "chat.link.confirmTrusted" : "chat.link.confirm"));
        this.callback = callback;
        this.link = link;
    }

    @Override
    protected void method_25426() {
        int y = this.field_22790 / 6 + 96;
        // Always Yes and No here; the game labels a trusted link's buttons Open and Cancel.
        this.method_25411(new class_4185(this.field_22789 / 2 - 155, y, 100, 20, class_5244.field_24336, button -> this.callback.accept(true)));
        this.method_25411(new class_4185(this.field_22789 / 2 - 50, y, 100, 20, new class_2588("chat.copy"), button -> {
            this.field_22787.field_1774.method_1455(this.link);
            this.callback.accept(false);
        }));
        this.method_25411(new class_4185(this.field_22789 / 2 + 55, y, 100, 20, class_5244.field_24337, button -> this.callback.accept(false)));
    }

    @Override
    public void method_25419() {
        this.callback.accept(false);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        this.method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, 70, 0xFFFFFF);
        this.method_27534(matrices, this.field_22793, new class_2585(this.link), this.field_22789 / 2, 90, 0xFFFFFF);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }
}
