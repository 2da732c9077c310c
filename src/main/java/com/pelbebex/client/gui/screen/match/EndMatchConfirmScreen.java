/*
 * Confirmation screen with two buttons. The confirm button sends "p$end" over the socket when the
 * local player hosts a running online match; the other button calls method_25419. The check is
 * made at click time, so a match that has stopped running, or whose host has changed, while the
 * screen was open sends nothing.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_124;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

/**
 * Asks the host whether to end the running match for everyone in the room.
 */
public class EndMatchConfirmScreen extends RankedScreen {

    public EndMatchConfirmScreen(class_437 parent) {
        super(parent, new class_2588("projectelo.text.confirm_end_match").method_27695(class_124.field_1061, class_124.field_1067));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Only the host of a running match can end it; the server then sends the result.
        this.method_25411(new class_4185(this.field_22789 / 2 - 102, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
            // With no online match the Optional is empty, and orElse(false) skips the request.
            if (PelbeBexClient.getOnlineMatch().map(match -> match.isHost() && match.getStatus() == MatchStatus.RUNNING).orElse(false)) {
                SocketInstance.getInstance().emit("p$end");
            }
            // Runs whether or not the request was sent, and calls method_1507(null) rather than
            // method_25419 as the other button does.
            if (this.field_22787 != null) this.field_22787.method_1507(null);
        }));

        this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> this.method_25419()));
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
        method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);
    }
}
