/*
 * Hooks class_3222 to apply online-match rules and send match events over the socket. Construction
 * applies the ICARUS and HALF_HEART flags of a playing match, and each dimension change records
 * the start position in the static lastPortalPos read later by the blind-travel check. Every
 * playerTick runs, in order, the one-time match command setup, a throttled inventory upload, the
 * blind-travel check, the overworld position record and an armor check. Command setup and blind
 * travel keep their done flags in states looked up by key from method_30002().method_17983().
 * Deaths emit a timeline event that marks whether the player died near field_23192.
 */
package com.pelbebex.client.mixin.player;

import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.info.match.online.InventoryParser;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.world.BlindState;
import com.pelbebex.client.world.CommandSetupState;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3442;
import net.minecraft.class_3468;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.include.com.google.common.collect.Lists;

@Mixin(class_3222.class)
public abstract class MixinServerPlayerEntity extends class_1657 {

    @Shadow public abstract void method_5859(double x, double y, double z);

    @Shadow @Final public class_3225 field_13974;

    @Shadow @Final private class_3442 field_13966;

    @Shadow @Final public MinecraftServer field_13995;

    @Shadow public abstract void method_9203(class_2561 message, UUID sender);

    @Shadow private class_5321<class_1937> field_23191;

    @Shadow @Nullable private class_2338 field_23192;

    @Shadow protected abstract void method_5623(double heightDifference, boolean onGround, class_2680 landedState, class_2338 landedPosition);

    public MixinServerPlayerEntity(class_1937 world, class_2338 blockPos, GameProfile gameProfile) {
        super(world, blockPos, gameProfile);
    }

    /**
     * Static, so one value is shared by every instance; it stays null until the first dimension
     * change, and the blind-travel check is skipped while it is null.
     */
    @Unique
    private static class_2338 lastPortalPos = null;
    /**
     * Ticks left before the inventory may be sent again; set to 100 after each send and lowered by
     * one per playerTick, never below 0.
     */
    @Unique
    private int inventoryUpdateTick = 0;
    /**
     * Last string emitted as p$inventory; it starts empty, so the first parse that differs from it
     * is sent.
     */
    @Unique
    private String lastInventoryParse = "";

    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(MinecraftServer server, class_3218 world, GameProfile profile, class_3225 interactionManager, CallbackInfo ci) {
        // Runs only for a present, playing match, and writes straight into the inventory lists of
        // the player being built.
        PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
            if (!onlineMatch.getStatus().isPlaying()) return;

            if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.ICARUS)) {
                class_1799 elytra = new class_1799(class_1802.field_8833);
                // Unbreakable is set true in the tag from method_7948 before the stack goes into
                // slot 2 of field_7548.
                elytra.method_7948().method_10556("Unbreakable", true);
                this.field_7514.field_7548.set(2, elytra);
                class_1799 fireworks = new class_1799(class_1802.field_8639, 64);
                // 64 fireworks whose "Fireworks" sub-tag gets Flight 3, placed in slot 0 of
                // field_7547.
                fireworks.method_7911("Fireworks").method_10569("Flight", 3);
                this.field_7514.field_7547.set(0, fireworks);
            }

            if (onlineMatch.getOption().getFlag().isEnableFlag(MatchFlag.Type.HALF_HEART)) {
                this.method_6033(1F);
                // method_6033 gets 1 and the base of the class_5134.field_23716 attribute becomes
                // 1; requireNonNull throws if method_5996 returns null.
                Objects.requireNonNull(this.method_5996(class_5134.field_23716)).method_6192(1D);
            }
        });
    }

    @Inject(method = "changeDimension", at = @At("HEAD"))
    public void onChangeDimension(class_3218 destination, CallbackInfoReturnable<class_1297> cir) {
        // Read at HEAD, before the change runs, so the stored value is where the player stood when
        // it began.
        lastPortalPos = this.method_24515();
    }

    @Inject(method = "playerTick", at = @At("TAIL"))
    public void onPlayerTick(CallbackInfo ci) {
        // Looked up under "command_setup" with CommandSetupState::new as the factory, so the done
        // flag lives outside this player object.
        CommandSetupState commandSetupState = field_13995.method_30002().method_17983().method_17924(CommandSetupState::new, "command_setup");

        // All four tests must pass: not yet set up, match playing, the class_3468 counter at 20 or
        // more, and a non-null command; get() is reached only after the map check has shown the
        // match is present.
        if (!commandSetupState.isCommandSetup()
                && PelbeBexClient.getOnlineMatch().map(onlineMatch -> onlineMatch.getStatus().isPlaying()).orElse(false)
                && field_13966.method_15024(class_3468.field_15419, class_3468.field_15417) >= 20
                && PelbeBexClient.getOnlineMatch().get().getOption().getCommand() != null) {
            // method_14607 gets true before the commands, and the reset to false is handed to
            // field_13995.execute.
            field_13995.method_3760().method_14607(true);

            // Split on ";", so "a;b" runs a then b, each with this player's method_5671() as
            // source.
            for (String command : Objects.requireNonNull(PelbeBexClient.getOnlineMatch().get().getOption().getCommand()).split(";")) {
                field_13995.method_3734().method_9249(method_5671(), command);
            }

            field_13995.execute(() -> field_13995.method_3760().method_14607(false));
            // Set after the loop so later ticks do not run the commands again.
            commandSetupState.setCommandSetup(true);
        }

        // Inventory Parse
        List<class_1799> totalInv = Lists.newArrayList();
        // Combined in the order field_7547, field_7544, field_7548; both the inventory parse and
        // the blind-travel scan read this list.
        totalInv.addAll(this.field_7514.field_7547);
        totalInv.addAll(this.field_7514.field_7544);
        totalInv.addAll(this.field_7514.field_7548);

        // Counts down every tick, even when no match is playing.
        if (this.inventoryUpdateTick > 0) this.inventoryUpdateTick--;

        if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus().isPlaying()).orElse(false) && PelbeBexClient.getOnlineMatch().get().getReplay().getPersonalPlayerTracker().isActive()) {
            // Sends only at cooldown 0 and with a changed parse; a send at tick T sets 100, so the
            // next check comes at tick T+100, and an unchanged inventory leaves the cooldown at 0
            // so it is checked again each tick.
            if (this.inventoryUpdateTick == 0) {
                String invParse = InventoryParser.toString(totalInv);
                if (!Objects.equals(this.lastInventoryParse, invParse)) {
                    this.lastInventoryParse = invParse;
                    this.inventoryUpdateTick = 100;
                    SocketInstance.getInstance().emit("p$inventory", this.lastInventoryParse);
                }
            }
        }

        // Blind Travel Tracker
        BlindState blindState = field_13995.method_30002().method_17983().method_17924(BlindState::new, "blind_state");
        // Checked only while not blinded, in the world keyed class_1937.field_25179, and once some
        // dimension change has set lastPortalPos.
        if (!blindState.isBlinded() && field_6002.method_27983() == class_1937.field_25179 && lastPortalPos != null) {
            boolean blaze = false; boolean pearl = false;
            // Null entries are skipped; a field_8449 stack sets both flags and ends the scan
            // early.
            for (class_1799 itemStack : totalInv) {
                if (itemStack == null) continue;
                if (itemStack.method_7909() == class_1802.field_8634) pearl = true;
                if (itemStack.method_7909() == class_1802.field_8894) blaze = true;
                if (itemStack.method_7909() == class_1802.field_8183) blaze = true;
                if (itemStack.method_7909() == class_1802.field_8449) {
                    pearl = true;
                    blaze = true;
                    break;
                }
            }
            // setBlinded runs whenever both are found, even if the emit test fails, so the event
            // is sent at most once per state.
            if (blaze && pearl) {
                if (PelbeBexClient.getOnlineMatch().map(match -> match.getStatus() == MatchStatus.RUNNING && match.isGameplayInteractable()).orElse(false)) {
                    SocketInstance.getInstance().emit("p$timeline", "projectelo.timeline.blind_travel", true, lastPortalPos.method_23854().trim());
                }
                blindState.setBlinded(true);
            }
        }

        // Set Last Overworld Position
        if (method_5770().method_27983() == class_3218.field_25179) {
            // Copies the position into a new class_2338 on each tick in the world keyed
            // class_3218.field_25179.
            PelbeBexClient.getOnlineMatch().ifPresent(match -> match.getLocalData().setLastOverworldPos(new class_2338(method_24515())));
        }

        // Find Equip Armor
        PelbeBexClient.getOnlineMatch().ifPresent(match -> {
            // Searched only until the flag is set; each class_1738 item found in field_7548 sets
            // it again, because the loop does not stop early.
            if (!match.getLocalData().hasEquipArmor()) {
                for (class_1799 itemStack : field_7514.field_7548) {
                    if (itemStack == null) continue;
                    if (itemStack.method_7909() instanceof class_1738) {
                        match.getLocalData().setHasEquipArmor();
                    }
                }
            }
        });
    }

    @Inject(method = "onDeath", at = @At(value = "RETURN"))
    public void injectOnDeath(class_1282 source, CallbackInfo ci) {
        boolean isDeathReset = false;
        // A spawn-point death needs field_23192 set, field_23191's key equal to the current
        // world's, and method_19771 to pass between field_23192 and the death position with 48.0.
        if (field_23192 != null && field_23191.method_29177().equals(field_6002.method_27983().method_29177()) && field_23192.method_19771(method_24515(), 48.0D)) {
            isDeathReset = true;
        }

        if (PelbeBexClient.getOnlineMatch().isPresent()) {
            OnlineMatch matchInfo = PelbeBexClient.getOnlineMatch().get();
            // Deaths outside a playing, interactable match send nothing.
            if (!matchInfo.getStatus().isPlaying() || !matchInfo.isGameplayInteractable()) return;

            // The key gets "_spawnpoint" appended in that case, and the flag argument is false
            // where the blind-travel emit passes true.
            SocketInstance.getInstance().emit("p$timeline", "projectelo.timeline.death" + (isDeathReset ? "_spawnpoint" : ""), false, method_24515().method_23854().trim());
        }
    }

    @Override
    protected void method_5825() {
        // Skips the parent method_5825 while field_13974.method_14257() equals
        // class_1934.field_9219; for any other value the parent runs.
        if (this.field_13974.method_14257() == class_1934.field_9219) return;
        super.method_5825();
    }
}
