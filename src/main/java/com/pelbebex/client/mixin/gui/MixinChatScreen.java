package com.pelbebex.client.mixin.gui;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.MatchRoomMemberListWidget;
import com.pelbebex.client.socket.SocketInstance;

import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_4587;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a match is playing and the private chat mode is on (toggled in this screen), the chat is
 * the match's: the message goes to the match chat, whose lines are shown with the match's members.
 */
@Mixin(class_408.class)
public abstract class MixinChatScreen extends class_437 {
    @Shadow protected class_342 field_2382;
    @Unique private MatchChatWidget matchChat;
    @Unique private MatchRoomMemberListWidget memberList;

    protected MixinChatScreen(class_2561 title) {
        super(title);
    }

    @Unique
    private static boolean isMatchChat() {
        // Both conditions are checked on every call. Turning the mode off or the match ending
        // switches back to normal chat without reopening the screen.
        return PelbeBexClient.PRIVATE_CHAT_MODE && PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {
        // Hidden, the match chat takes no typing and draws only its lines; this screen's field is
        // written in.
        int chatWidth = (int) ((this.field_22789 / 2.0) * 0.7);
        // The chat is 70% of half the screen width, set against the right edge with a 4-pixel
        // margin. At width 854 it is 298 wide at x 552.
        this.matchChat = new MatchChatWidget(this.field_22793, this.field_22789 - chatWidth - 4, this.field_22790 - 16, chatWidth, this);
        this.matchChat.method_1862(false);
        // Both widgets are built even with no match running, so the handlers below never meet
        // null. The member list is filled only here, at init.
        this.memberList = new MatchRoomMemberListWidget(this.field_22787, this, null);
        PelbeBexClient.getOnlineMatch().ifPresent(match -> this.memberList.updatePlayerList(match.getPlayers()));
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    public void onRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!isMatchChat()) return;
        // Both are drawn after the screen, on top of it. The chat lines come last, over the member
        // list.
        this.memberList.method_25394(matrices, mouseX, mouseY, delta);
        this.matchChat.method_25359(matrices, mouseX, mouseY, delta);
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    public void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Only a click the member list handles is swallowed. Any other click reaches the chat
        // screen.
        if (isMatchChat() && this.memberList.method_25402(mouseX, mouseY, button)) cir.setReturnValue(true);
    }

    /**
     * Enter sends the message to the match chat instead of to the game, then closes the chat.
     */
    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    public void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) && isMatchChat()) {
            String message = this.field_2382.method_1882().trim();
            // A blank message is dropped, but the chat still closes.
            if (!message.isEmpty()) SocketInstance.getInstance().emit("p$chat", message);
            // Setting the return value cancels the vanilla handler, which would otherwise also
            // send the text to the game chat.
            this.field_22787.method_1507(null);
            cir.setReturnValue(true);
        }
    }
}
