/*
 * Shows a confirmation screen for leaving an online match, with a forfeit button and a cancel
 * button. A tick counter keeps the forfeit button disabled for a short cooldown, and while it is
 * disabled the render pass draws a dark overlay and a countdown over it. Clicking forfeit while
 * the match is running marks the local forfeit, emits "p$forfeit" over the socket and shows a
 * toast. It then runs the supplied callback and closes the screen.
 */
package com.pelbebex.client.gui.screen.match;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5253;
import net.minecraft.server.MinecraftServer;

public class ForfeitMatchConfirmScreen extends RankedScreen {

	/**
	 * Runs after every forfeit click, whether or not a forfeit was sent; the one-argument
	 * constructor passes a no-op.
	 */
	private final Runnable runnable;

	private static final int MAX_FORFEIT_COOLDOWN = 60;

	private class_4185 forfeitButton;
	/**
	 * Ticks since the last init; it drives both the countdown text and the unlock.
	 */
	private int forfeitCount;

	public ForfeitMatchConfirmScreen(class_437 parent) {
		this(parent, () -> {});
	}

	public ForfeitMatchConfirmScreen(class_437 parent, Runnable runnable) {
		super(parent, new class_2588("projectelo.text.confirm_leave_match").method_27695(class_124.field_1061, class_124.field_1067));
		this.runnable = runnable;
	}

	@Override
	protected void method_25426() {
		super.method_25426();

		this.forfeitButton = this.method_25411(new class_4185(this.field_22789 / 2 - 100 - 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24336, button -> {
			// Only a RUNNING match is forfeited; with no match or any other status the click just
			// runs the callback and closes the screen.
			if (PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus() == MatchStatus.RUNNING).orElse(false)) {
				PelbeBexClient.getOnlineMatch().get().getLocalData().setHasForfeit();
				SocketInstance.getInstance().emit("p$forfeit");
				class_310.method_1551().method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.has_been_forfeited")));
				MinecraftServer server = class_310.method_1551().method_1576();
				if (server != null) {
					// When a local server exists, each of its players is switched to game mode
					// class_1934.field_9219.
					for (class_3222 serverPlayerEntity : server.method_3760().method_14571()) {
						serverPlayerEntity.method_7336(class_1934.field_9219);
					}
				}
			}
			this.runnable.run();
			class_310.method_1551().method_1507(null);
		}));
		// Forfeiting stays locked until the cooldown has run out
		this.forfeitButton.field_22763 = false;

		// Resetting here restarts the full cooldown each time the screen is initialised.
		this.forfeitCount = 0;

		this.method_25411(new class_4185(this.field_22789 / 2 + 2, this.field_22790 / 2 + 40, 100, 20, class_5244.field_24337, button -> this.method_25419()));
	}

	@Override
	public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
		this.method_25420(matrices);
		super.method_25394(matrices, mouseX, mouseY, delta);
		method_27534(matrices, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 50, 0xFFFFFF);
		if (!this.forfeitButton.field_22763) {
			class_332.method_25294(matrices, this.forfeitButton.field_22760, this.forfeitButton.field_22761, this.forfeitButton.field_22760 + this.forfeitButton.method_25368(), this.forfeitButton.field_22761 + this.forfeitButton.method_25364(), class_5253.class_5254.method_27764(150, 0, 0, 0));
			// At count 0, s is 60/2+1 = 31, shown as "3.1..."; at count 59, s is 1/2+1 = 1, shown
			// as "0.1...".
			int s = (MAX_FORFEIT_COOLDOWN - this.forfeitCount) / 2 + 1;
			method_27534(matrices, this.field_22793, class_2561.method_30163(String.format("%s.%s...", s / 10, s % 10)), this.forfeitButton.field_22760 + this.forfeitButton.method_25368() / 2, this.forfeitButton.field_22761 + (this.forfeitButton.method_25364() - 8) / 2, 0xFFFFFF);
		}
	}

	@Override
	public void method_25393() {
		super.method_25393();
		// The check uses the value before the increment, so the button unlocks on the tick when
		// the count already equals 60.
		if (this.forfeitCount++ >= MAX_FORFEIT_COOLDOWN) this.forfeitButton.field_22763 = true;
	}
}
