/*
 * Runs the client's private match room screen: it queues the player into a room by match code,
 * then shows the room and the host's option pages as numbered pagination pages (0 loading, 1
 * members and chat, 2 options, 3 flags, 4 misc, 5 category, 6 join requests, 7 seed type, 8 and 9
 * presets, 10 game mode). Socket handlers registered in the constructor write server updates into
 * the shared online match or pass them to whichever room screen is open. Option widgets edit the
 * local match option in place, and closing the options sends the whole option set in one
 * "p$edit_room" message. A static status value, shared by every instance and by the socket
 * handlers, picks the loading and status text and decides whether init sends a queue request.
 */
package com.pelbebex.client.gui.screen.match;

import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.RankedScreen;
import com.pelbebex.client.gui.screen.WarningScreen;
import com.pelbebex.client.gui.widget.FreeSizeButtonWidget;
import com.pelbebex.client.gui.widget.FreeSizeTexturedButtonWidget;
import com.pelbebex.client.gui.widget.MatchCategoryListWidget;
import com.pelbebex.client.gui.widget.MatchChatWidget;
import com.pelbebex.client.gui.widget.MatchJoinRequestListWidget;
import com.pelbebex.client.gui.widget.MatchOptionListWidget;
import com.pelbebex.client.gui.widget.MatchPresetListWidget;
import com.pelbebex.client.gui.widget.MatchRoomMemberListWidget;
import com.pelbebex.client.info.match.MatchType;
import com.pelbebex.client.info.match.online.JoinRequestRemoval;
import com.pelbebex.client.info.match.online.MatchFlag;
import com.pelbebex.client.info.match.online.MatchOption;
import com.pelbebex.client.info.match.online.MatchStatus;
import com.pelbebex.client.info.match.online.OnlineMatch;
import com.pelbebex.client.info.match.online.gamemode.ScoutRouteGameMode;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.socket.SocketInstance;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.RenderUtils;
import com.pelbebex.client.utils.UUIDUtils;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5348;

/**
 * A screen that outlives re-inits: init clears the pagination and rebuilds every page, while the
 * status and match state live in static or client-wide holders.
 */
public class MatchPrivateRoomScreen extends RankedScreen {

    /**
     * Texture sheet for the join-request button; the button reads a 15x12 region of a 31x25
     * texture from it.
     */
    private static final class_2960 INVITE_ICON = new class_2960("realms", "textures/gui/realms/invite_icon.png");
    /**
     * Static so it survives across screen instances and can be set from socket callbacks. NONE
     * means no queue request has been sent yet, FINDING means one was sent, WAITING follows a
     * "p$pending" message, and IDLE follows a member list refresh.
     */
    private static Status CURRENT_STATUS = Status.NONE;
    /**
     * Room code sent with the queue request; it is only read when init moves the status from NONE
     * to FINDING.
     */
    private final String targetMatchCode;
    /**
     * The side tab column (options, rules, misc, category, seed, preset, game mode, close) is
     * built once per init and added to every option page from 2 to 10 except 6. It is cleared
     * first so a re-init does not double the tabs.
     */
    private final List<class_4185> tabButtons = Lists.newArrayList();
    private MatchRoomMemberListWidget memberListWidget;
    /**
     * Switches the room code label between the real code and a hidden placeholder. The toggle
     * button only flips it while a match exists.
     */
    private boolean matchCodeVisible = false;
    /**
     * Player count seen at the last member list refresh; tick compares against it to detect joins
     * and leaves.
     */
    private int currentMemberCount = 0;
    /**
     * Set once the leave button is pressed so the pre-render pass keeps that button disabled until
     * the screen is rebuilt.
     */
    private boolean tryLeaveRoom = false;
    private MatchJoinRequestListWidget matchRequestWidget;
    private FreeSizeButtonWidget requestModeToggleButton;
    private FreeSizeButtonWidget seedTabButton;
    private MatchPresetListWidget presetListWidget;
    /**
     * Ticks left before the join-request toggle is re-enabled. It starts at 1 so the first tick
     * sets the button from the player's permission; a toggle click sets it to 60 ticks.
     */
    private int requestModeToggleCooldown = 1;

    /**
     * Opens the room screen in queue mode, never as a rejoin. Spectators go through a memory
     * warning first, using a 4096 MB threshold.
     */
    public static void makeQueue(class_310 client, class_437 parent, String targetMatchCode) {
        if (PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
            // The callback runs when the warning is answered: confirming opens the room, declining
            // returns to the parent screen.
            boolean result = WarningScreen.check(() -> ClientUtils.getMaxMemoryMB() < 4096L, (confirmed) -> {
                if (confirmed)
                    client.method_1507(new MatchPrivateRoomScreen(parent, targetMatchCode, false));
                else client.method_1507(parent);
            }, new class_2588("projectelo.warning.not_enough_memory", 4096));

            // When check returns false the room opens straight away; when it returns true, the
            // callback above is left to pick the screen.
            if (!result) client.method_1507(new MatchPrivateRoomScreen(parent, targetMatchCode, false));
        }
        else {
            client.method_1507(new MatchPrivateRoomScreen(parent, targetMatchCode, false));
        }
    }

    /**
     * Setting rejoin to true starts the status at IDLE, so init sends no queue request; false
     * starts at NONE, so the first init queues. The socket handlers are registered on each
     * construction.
     */
    public MatchPrivateRoomScreen(class_437 parent, String targetMatchCode, boolean rejoin) {
        super(parent, new class_2588("projectelo.title.match_room"));
        this.targetMatchCode = targetMatchCode;
        // Assigning the static here resets any status left by an earlier room screen.
        CURRENT_STATUS = rejoin ? Status.IDLE : Status.NONE;

        // A full option update from the server replaces the local match option; it is dropped when
        // no match is held.
        SocketInstance.on("m$update", (payload) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                onlineMatch.setOption(new MatchOption(payload));
            });
        });

        // The server reports that the request is pending; the loading page then shows the cancel
        // button.
        SocketInstance.on("p$pending", (payload) -> {
            CURRENT_STATUS = Status.WAITING;
        });

        // Reads a player from the payload and hands it to the join request list. Handlers use the
        // client's current screen, not this instance, so they reach the room screen that is open
        // even after a rebuild. Requests that arrive while another screen is shown are not stored
        // here.
        SocketInstance.on("m$request", (payload) -> {
            OnlinePlayer player = OnlinePlayer.of(payload.getNextString());
            class_310 mcClient = class_310.method_1551();

            // The cast is only done after the instanceof check, so other screens ignore the
            // message.
            if (mcClient.field_1755 instanceof MatchPrivateRoomScreen) {
                ((MatchPrivateRoomScreen)mcClient.field_1755).matchRequestWidget.onReceivedRequest(player);
            }
        });

        // Payload order is player UUID string, then the index of the removal reason in the enum's
        // value order.
        SocketInstance.on("m$request_update", (payload) -> {
            UUID uuid = UUIDUtils.fromString(payload.getNextString());
            // The integer is used as an array index into JoinRequestRemoval.values(), so the
            // server must send an ordinal that exists on the client.
            JoinRequestRemoval reason = JoinRequestRemoval.values()[payload.getNextInteger()];
            class_310 mcClient = class_310.method_1551();

            if (mcClient.field_1755 instanceof MatchPrivateRoomScreen) {
                ((MatchPrivateRoomScreen)mcClient.field_1755).matchRequestWidget.onRemovedRequest(uuid, reason);
            }
        });

        // The payload is a JSON object that maps player nicknames to Twitch ids.
        SocketInstance.on("m$twitch_list", (payload) -> {
            JsonObject jsonObject = new JsonParser().parse(payload.getNextString()).getAsJsonObject();
            PelbeBexClient.getOnlineMatch()
                    .ifPresent((onlineMatch) -> {
                        // Only players whose nickname is a key get a Twitch id set; other players
                        // keep their current value.
                        for (OnlinePlayer p : onlineMatch.getPlayers())
                            if (jsonObject.has(p.getNickname()))
                                p.setTwitchId(jsonObject.get(p.getNickname()).getAsString());
                    });
        });
    }

    /**
     * Init runs on first display and again on each resize. It turns on key repeat, queues once,
     * and then rebuilds every page from scratch.
     */
    @Override
    protected void method_25426() {
        // Key repeat lets held keys keep typing in the seed, number and chat fields.
        if (this.field_22787 != null) this.field_22787.field_1774.method_1462(true);

        // Checking NONE before sending is what stops a resize from sending a second queue request.
        if (CURRENT_STATUS == Status.NONE) {
            CURRENT_STATUS = Status.FINDING;
            // Queue request payload: private match type id, target room code, and the player's
            // queue flag bits.
            SocketInstance.getInstance().emit("p$queue", MatchType.PRIVATE.getID(), targetMatchCode, RankedOptions.getQueueFlag().getFlagValue());
        }

        // Clearing first drops the widgets of the previous init, which were placed for the old
        // screen size.
        this.getPagination().clear();
        this.getPagination().setAlwaysVisibleSelects(false);
        // Page builders must run in this order where they share state: the tab buttons are created
        // before the option pages add them. The member list page only reads the join request
        // widget at render time, so that widget can be built afterwards.
        this.initLoadingPage();
        this.initTabButtons();
        this.initMemberListPage();
        this.initOptionsPage();
        this.initFlagsPage();
        this.initMiscPage();
        this.initCategoryPage();
        this.initJoinRequestPage();
        this.initSeedPage();
        this.initPresetPage();
        this.initGameModePage();
    }

    /**
     * Leaves the option pages for the member list and sends every option of the local match to the
     * server in one edit message. Nothing is sent while no match is held.
     */
    private void closeOption() {
        // The page switch happens even with no match, so the close tab always returns to the room
        // view.
        this.getPagination().setPage(1);
        PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
            String overworldSeed = onlineMatch.getOption().getOverworldSeed();
            String netherSeed = onlineMatch.getOption().getNetherSeed();
            String theEndSeed = onlineMatch.getOption().getTheEndSeed();
            String rngSeed = onlineMatch.getOption().getRNGSeed();
            // Seed fields hold raw user text, and each is turned into a number by
            // ClientUtils.getSeedFromString before sending; unset seeds stay null. The argument
            // order is fixed by the server message: four seeds, flag bits, category id, command,
            // room name, waiting image URL, completions, time limit, time attack, seed type bits,
            // and the game mode written as "type:data".
            SocketInstance.getInstance().emit("p$edit_room",
                    overworldSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(overworldSeed)),
                    netherSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(netherSeed)),
                    theEndSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(theEndSeed)),
                    rngSeed == null ? null : String.valueOf(ClientUtils.getSeedFromString(rngSeed)),
                    onlineMatch.getOption().getFlag().getFlagValue(),
                    onlineMatch.getOption().getCategory().getID(),
                    onlineMatch.getOption().getCommand(),
                    onlineMatch.getOption().getRoomName(),
                    onlineMatch.getOption().getWaitingImageUrl(),
                    onlineMatch.getOption().getCompletions(),
                    onlineMatch.getOption().getTimeLimit(),
                    onlineMatch.getOption().getTimeAttack(),
                    onlineMatch.getOption().getSeedType().getFlagValue(),
                    String.format("%s:%s", onlineMatch.getOption().getGameMode().getType(), onlineMatch.getOption().getGameMode().toDataString())
                    );
        });
    }

    /**
     * Escape does not close this screen, so leaving a room always goes through the leave button
     * and its server message.
     */
    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Each frame this moves from loading to the room page and refreshes the seed tab before the
     * pagination draws the page.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Once the server has delivered a match, the loading page 0 is swapped for the member page
        // 1. This is the only switch away from the loading page.
        if (PelbeBexClient.getOnlineMatch().isPresent() && this.getPagination().getCurrentPage() == 0) this.getPagination().setPage(1);

        // The seed tab is not updated while page 7 is shown.
        if (PelbeBexClient.getOnlineMatch().isPresent() && this.getPagination().getCurrentPage() != 7) {
            OnlineMatch match = PelbeBexClient.getOnlineMatch().get();
            // The seed type tab is only usable when no fixed seed is set and the filtered-seed
            // flag is on.
            seedTabButton.field_22763 = !match.getOption().isSetSeed() && match.getOption().getFlag().isEnableFlag(MatchFlag.Type.FILTERED_SEED);
        }

        this.method_25420(matrices);
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Each tick refreshes the member list when the match roster changes and runs the join-request
     * toggle cooldown.
     */
    @Override
    public void method_25393() {
        super.method_25393();

        // With no match there is no roster, so the cooldown below also waits until a match exists.
        if (!PelbeBexClient.getOnlineMatch().isPresent()) return;

        if (memberListWidget != null) {
            List<OnlinePlayer> players = PelbeBexClient.getOnlineMatch().get().getPlayers();
            // Refreshes when the player count differs from the last count or from the widget's
            // rows. For example, a leave and a join between two ticks keep the size at 4, so no
            // refresh happens then.
            if (currentMemberCount != players.size() || players.size() != memberListWidget.getEntryCount()) {
                currentMemberCount = players.size();
                memberListWidget.updatePlayerList(players);
                // Any roster refresh marks the status IDLE, which ends the "finding" or "waiting"
                // text for the room message.
                CURRENT_STATUS = Status.IDLE;
            }
        }

        // Counts down once per tick. Only the step that reaches zero re-enables the button: from
        // the initial 1 this happens on the first tick, and after a toggle it happens 60 ticks
        // later, about three seconds at twenty ticks per second.
        if (requestModeToggleCooldown > 0) {
            requestModeToggleCooldown--;
            if (requestModeToggleCooldown == 0) {
                // Re-enabled only if the player's permission allows join requests, so players
                // without it keep a disabled toggle.
                requestModeToggleButton.field_22763 = PelbeBexClient.PLAYER_PERMISSION.isJoinRequest();
            }
        }
    }

    /**
     * Draws the room title at height 8 around the given x: the match's display name, or the
     * translated private match type name before a match exists. Option pages pass (width + 80) / 2
     * so the title centers in the area right of the 80-pixel tab column.
     */
    public void drawTitleText(class_4587 matrices, int x) {
        method_27534(matrices, this.field_22793,
                new class_2588("projectelo.text.match_room", PelbeBexClient.getOnlineMatch().map((onlineMatch) -> onlineMatch.getDisplayName().getString()).orElse(class_1074.method_4662(MatchType.PRIVATE.getKey()))),
                x, 8, 0xFFFFFF);
    }

    /**
     * Page 0: room message, loading animation, title and a cancel button that stays hidden until
     * the server reports the request as pending.
     */
    public void initLoadingPage() {
        class_4185 cancelButton = new class_4185(this.field_22789 / 2 - 75,this.field_22790 / 2 + 60, 150, 20, class_5244.field_24335, (button) -> {
            // Disabling on click prevents a second cancel message; the button is rebuilt on the
            // next init.
            button.field_22763 = false;
            SocketInstance.getInstance().emit("p$req_cancel");
        });
        // Hidden at first; the render pass below shows it once the status is WAITING. Nothing here
        // hides it again.
        cancelButton.field_22764 = false;

        this.getPagination().addElement(0, cancelButton);
        this.getPagination().setRenderPage(0, (matrices, mouseX, mouseY, delta) -> {
            method_27534(matrices, this.field_22793, getRoomMessage(), this.field_22789 / 2, this.field_22790 / 2 - 6, 0xFFFFFF);
            renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 / 2 + 5);
            drawTitleText(matrices, this.field_22789 / 2);

            // Checked every frame, because the status is changed from a socket callback and not by
            // this page.
            if (CURRENT_STATUS == Status.WAITING)
                cancelButton.field_22764 = true;
        });
    }

    /**
     * Builds the left tab column: 80-pixel-wide, 26-pixel-tall buttons at y 0, 26, 52 and so on.
     * Each tab is registered as the select button of its page, and the close tab is pinned to the
     * bottom edge.
     */
    private void initTabButtons() {
        this.tabButtons.clear();

        // Each tab just switches the pagination page; the page numbers here must match the ones
        // used by the page builders below.
        FreeSizeButtonWidget optionsButton = new FreeSizeButtonWidget(0, 0, 80, 26, new class_2588("projectelo.button.options"), (button) -> {
            this.getPagination().setPage(2);
        });
        this.tabButtons.add(optionsButton);
        this.getPagination().setPageSelectButton(2, optionsButton);

        FreeSizeButtonWidget rulesButton = new FreeSizeButtonWidget(0, 26, 80, 26, new class_2588("projectelo.button.rules"), (button) -> {
            this.getPagination().setPage(3);
        });
        this.tabButtons.add(rulesButton);
        this.getPagination().setPageSelectButton(3, rulesButton);

        FreeSizeButtonWidget miscButton = new FreeSizeButtonWidget(0, 52, 80, 26, new class_2588("gamerule.category.misc"), (button) -> {
            this.getPagination().setPage(4);
        });
        this.tabButtons.add(miscButton);
        this.getPagination().setPageSelectButton(4, miscButton);

        FreeSizeButtonWidget categoryButton = new FreeSizeButtonWidget(0, 78, 80, 26, new class_2588("projectelo.button.category"), (button) -> {
            this.getPagination().setPage(5);
        });
        this.tabButtons.add(categoryButton);
        this.getPagination().setPageSelectButton(5, categoryButton);

        seedTabButton = new FreeSizeButtonWidget(0, 104, 80, 26, new class_2588("projectelo.text.match.seed"), (button) -> {
            this.getPagination().setPage(7);
        });
        this.tabButtons.add(seedTabButton);
        this.getPagination().setPageSelectButton(7, seedTabButton);

        FreeSizeButtonWidget presetButton = new FreeSizeButtonWidget(0, 130, 80, 26, new class_2588("projectelo.button.preset"), (button) -> {
            this.getPagination().setPage(8);
        });
        this.tabButtons.add(presetButton);
        this.getPagination().setPageSelectButton(8, presetButton);
        // The preset tab selects both the preset list (8) and the export page (9), so it counts as
        // the active tab on either page.
        this.getPagination().setPageSelectButton(9, presetButton);

        FreeSizeButtonWidget gameModeButton = new FreeSizeButtonWidget(0, 156, 80, 26, new class_2588("projectelo.button.gameMode"), (button) -> {
            this.getPagination().setPage(10);
        });
        this.tabButtons.add(gameModeButton);
        this.getPagination().setPageSelectButton(10, gameModeButton);

        // The close tab is not bound to a page. It sends the edited options and returns to page 1
        // through closeOption.
        FreeSizeButtonWidget closeButton = new FreeSizeButtonWidget(0, this.field_22790 - 26, 80, 26, class_5244.field_24335, (button) -> {
            closeOption();
        });
        this.tabButtons.add(closeButton);
    }

    /**
     * Page 1, the room view: member list, chat, leave, start, options, match code copy and hide,
     * and the join-request icon. Host-only controls are switched each frame in the pre-render
     * pass.
     */
    public void initMemberListPage() {
        this.memberListWidget = new MatchRoomMemberListWidget(this.field_22787, this, null);
        this.getPagination().addElement(1, memberListWidget);

        // The chat widget sits 25 pixels above the bottom with a width of 70% of half the screen;
        // for example a 400-pixel-wide screen gives (int)(200 * 0.7) = 140.
        MatchChatWidget matchChatWidget = new MatchChatWidget(this.field_22793, 10, this.field_22790 - 25, (int)((this.field_22789 / 2.0) * 0.7), this);
        // Added both as a screen child, so it gets input and focus, and as a page 1 element.
        this.method_20085(matchChatWidget);
        this.getPagination().addElement(1, matchChatWidget);

        class_4185 leaveButton = new class_4185(this.field_22789 - 130, this.field_22790 - 30, 120, 20, new class_2588("projectelo.button.leave_room"), (button) -> {
            button.field_22763 = false;
            // Leaving is requested from the server; the button stays disabled because the
            // pre-render pass checks this flag.
            this.tryLeaveRoom = true;
            SocketInstance.getInstance().emit("p$leave");
        });
        this.getPagination().addElement(1, leaveButton);

        class_4185 startButton = new class_4185(this.field_22789 - 130, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.start"), (button) -> {
            // Only the host may start. On start every button in the screen's button list is
            // disabled until the server moves the match on.
            if (PelbeBexClient.getOnlineMatch().map(OnlineMatch::isHost).orElse(false)) {
                // This covers all buttons of the screen, not just the page 1 ones.
                this.field_22791.forEach((b) -> b.field_22763 = false);
                SocketInstance.getInstance().emit("p$start");
            }
        });
        // Start and options begin disabled; only the host's pre-render pass turns them on, so
        // other players never get them.
        startButton.field_22763 = false;
        this.getPagination().addElement(1, startButton);

        class_4185 optionButton = new class_4185(this.field_22789 - 68, this.field_22790 - 55, 58, 20, new class_2588("projectelo.button.options"), (button) -> {
            this.getPagination().setPage(2);
        });
        optionButton.field_22763 = false;
        this.getPagination().addElement(1, optionButton);

        class_4185 copyMatchCodeButton = new class_4185(this.field_22789 / 2 - 42, 28, 40, 20, new class_2588("projectelo.button.copy"), (button) -> {
            String matchCode = PelbeBexClient.getOnlineMatch().map(OnlineMatch::getCode).orElse(null);
            if (this.field_22787 != null && matchCode != null) {
                this.field_22787.field_1774.method_1455(matchCode);
                this.field_22787.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.toast.copied_match_code")));
            }
        }, (button, matrices, mouseX, mouseY) -> {
            this.method_25424(matrices, new class_2588("projectelo.tooltip.copy_match_code"), mouseX, mouseY);
        });
        this.getPagination().addElement(1, copyMatchCodeButton);

        class_4185 toggleMatchCodeButton = new class_4185(this.field_22789 / 2 + 2, 28, 40, 20, new class_2588("projectelo.button.toggle"), (button) -> {
            if (PelbeBexClient.getOnlineMatch().isPresent())
                matchCodeVisible = !matchCodeVisible;
        }, (button, matrices, mouseX, mouseY) -> {
            this.method_25424(matrices, new class_2588("projectelo.tooltip.toggle_match_code_visibility"), mouseX, mouseY);
        });
        this.getPagination().addElement(1, toggleMatchCodeButton);

        // The join-request icon sits 20 pixels left of the copy button and 4 pixels lower, to line
        // up its 12-pixel height with the 20-pixel button. It opens page 6.
        FreeSizeTexturedButtonWidget joinRequestButton = new FreeSizeTexturedButtonWidget(copyMatchCodeButton.field_22760 - 20, copyMatchCodeButton.field_22761 + 4, 15, 12, 0, 8, 0, 15, 12, INVITE_ICON, 31, 25, (button) -> {
            this.getPagination().setPage(6);
        }, (button, matrices, mouseX, mouseY) -> {
            this.method_25424(matrices, new class_2588("projectelo.title.pending_join_requests"), mouseX, mouseY);
        });
        this.getPagination().addElement(1, joinRequestButton);
        // Hidden until the pre-render pass finds the local player is the host of a match that is
        // not preparing.
        joinRequestButton.field_22764 = false;

        this.getPagination().setRenderPage(1, (matrices, mouseX, mouseY, delta) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                // 새로운 요청 확인
                if (matchRequestWidget.hasNewRequest()) {
                    // A bold yellow "!" is drawn over the request icon while the request list has
                    // unseen requests.
                    RenderUtils.drawOutlineText(this.field_22793, matrices, new class_2585("!").method_27695(class_124.field_1067, class_124.field_1054), joinRequestButton.field_22760, joinRequestButton.field_22761);
                }

                // 방 정보
                String matchCode = onlineMatch.getCode();
                // The code is underlined. When hidden, a translated placeholder wrapped in angle
                // brackets replaces it, so the code can stay off screen while streaming.
                class_5250 matchCodeText = new class_2585(matchCodeVisible ? matchCode : "<" + class_1074.method_4662("projectelo.button.hidden") + ">").method_27692(class_124.field_1073);
                matchCodeText = new class_2588("projectelo.text.match_code").method_10852(matchCodeText);
                method_27534(matrices, this.field_22793, matchCodeText, this.field_22789 / 2, 17, 0xFFFFFF);

                // 인원 정보
                if (!onlineMatch.isHost() || onlineMatch.getStatus().isPreparing()) {
                    // Status
                    renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                    // Non-hosts, and everyone once the match is preparing, see the status text
                    // such as the start countdown instead of player counts.
                    method_27534(matrices, this.field_22793, getRoomMessage(), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
                }
                else {
                    if (onlineMatch.isHost() || PelbeBexClient.LOCAL_PLAYER.isSpectator()) {
                        // The count line reads spectators/players/max, with spectators in green.
                        // For example, 5 members with 4 non-spectators and a max of 8 show
                        // "1/4/8"; when nobody spectates the first part is empty and it shows
                        // "4/8".
                        int allPlayers = onlineMatch.getPlayers().size();
                        int matchPlayers = onlineMatch.getPlayersExcludeSpectator().size();

                        renderLoadingText(matrices, this.field_22789 / 2, this.field_22790 - 40);
                        method_27534(matrices, this.field_22793, new class_2588("projectelo.text.match.match_players")
                                        .method_27693(": ")
                                        .method_10852(allPlayers == matchPlayers ? class_2585.field_24366 : (new class_2585("").method_10852(new class_2585(String.valueOf(allPlayers-matchPlayers)).method_27692(class_124.field_1060))).method_27693("/"))
                                        .method_10852(new class_2585(String.valueOf(matchPlayers)).method_27692(class_124.field_1054)).method_27693("/")
                                        .method_10852(new class_2585(String.valueOf(onlineMatch.getMaxPlayers())).method_27692(class_124.field_1075)),
                                this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);
                    }
                }

                // 타이틀
                drawTitleText(matrices, this.field_22789 / 2);
            });
        });

        // The pre-render pass runs before the page draws each frame and recomputes which page 1
        // controls are usable from the current match state.
        this.getPagination().setPreRenderPage(1, (matrices, mouseX, mouseY, delta) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                if (onlineMatch.isHost()) {
                    // Start needs the match to report ready and must not already be preparing;
                    // options are locked during preparation.
                    startButton.field_22763 = onlineMatch.isReadyToStart() && !onlineMatch.getStatus().isPreparing();
                    optionButton.field_22763 = !onlineMatch.getStatus().isPreparing();
                }
                // Leave is blocked while preparing and after a leave was already requested.
                leaveButton.field_22763 = !PelbeBexClient.getOnlineMatch().map((matchInfo) -> matchInfo.getStatus().isPreparing()).orElse(false) && !tryLeaveRoom;
                // Only the host of a match that is not preparing sees the join-request icon.
                joinRequestButton.field_22764 = onlineMatch.isHost() && !onlineMatch.getStatus().isPreparing();
            });
        });
    }

    /**
     * Page 2: completion percentage and the four seed fields, each with a label drawn to its left,
     * plus a button that loads the last match's options. Fields are refilled from the match option
     * each time the page is opened.
     */
    public void initOptionsPage() {
        for (class_4185 button : this.tabButtons)
            this.getPagination().addElement(2, button);

        class_2561 completionsText = new class_2588("projectelo.text.completion_percentage").method_27693(": ").method_27692(class_124.field_1075);
        int completionsTextWidth = this.field_22793.method_27525(completionsText);
        // The fields are centered in the area right of the tab column after room for their label.
        // For example, width 400 and a 100-pixel label give x = (400 + 100 + 86 - 30) / 2 = 278,
        // and the label is drawn at 278 - 100 - 8 = 170.
        class_342 completionsField = new class_342(this.field_22793, (this.field_22789 + completionsTextWidth + 86 - 30) / 2, 45, 30, 9 + 5, class_2585.field_24366) {
            // Adds 3 pixels to the inner text width so a full three-digit value fits in the
            // 30-pixel field.
            @Override public int method_1859() { return method_25368() + 3; }
        };
        // Three characters, with the predicate below, allow 0 to 100.
        completionsField.method_1880(3);
        // Empty text is allowed so the user can clear the field; any other text must parse to an
        // integer from 0 to 100, so "101" or "5a" is refused.
        completionsField.method_1890((string) -> {
            if (string.isEmpty()) return true;

            try {
                int value = Integer.parseInt(string);
                return value >= 0 && value <= 100;
            }
            catch(Throwable throwable) { return false; }
        });
        // Writes the typed value into the match option. Empty text fails to parse and sets
        // completions to 0.
        completionsField.method_1863((text) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                try {
                    int value = Integer.parseInt(text);
                    // A single leading zero is stripped, for example "05" becomes "5". The value
                    // stored is the number parsed before stripping, which is the same number.
                    if (text.startsWith("0") && text.length() > 1) completionsField.method_1852(text.substring(1));
                    onlineMatch.getOption().setCompletions(value);
                }
                catch (Throwable t) { onlineMatch.getOption().setCompletions(0); }
            });
        });
        this.getPagination().addElement(2, completionsField);

        class_2561 overworldSeedText = new class_2588("projectelo.text.insert_seed")
                .method_27693(" (" + class_1074.method_4662("createWorld.customize.preset.overworld") + ")").method_27693(": ").method_27692(class_124.field_1075);
        int overworldSeedTextWidth = this.field_22793.method_27525(overworldSeedText);
        class_2561 netherSeedText = new class_2588("projectelo.text.insert_seed")
                .method_27693(" (" + class_1074.method_4662("advancements.nether.root.title") + ")").method_27693(": ").method_27692(class_124.field_1075);
        int netherSeedTextWidth = this.field_22793.method_27525(netherSeedText);
        class_2561 theEndSeedText = new class_2588("projectelo.text.insert_seed")
                .method_27693(" (" + class_1074.method_4662("biome.minecraft.the_end") + ")").method_27693(": ").method_27692(class_124.field_1075);
        int theEndSeedTextWidth = this.field_22793.method_27525(theEndSeedText);
        class_2561 rngSeedText = new class_2585("RNG Seed: ").method_27692(class_124.field_1075);
        int rngSeedTextWidth = this.field_22793.method_27525(rngSeedText);

        int seedTextFieldWidth = 140;
        // All four seed fields share one x, computed from the widest of the four labels, so the
        // fields line up in one column.
        int maxSeedTextWidth = Math.max(overworldSeedTextWidth, Math.max(netherSeedTextWidth, Math.max(theEndSeedTextWidth, rngSeedTextWidth)));
        // Same centering formula as the completions field, with a 140-pixel field and the widest
        // seed label.
        class_342 overworldSeedField = new class_342(this.field_22793, (this.field_22789 + maxSeedTextWidth + 86 - seedTextFieldWidth) / 2, 119, seedTextFieldWidth, 9 + 5, class_2585.field_24366) {
            @Override public int method_1859() { return method_25368() + 3; }
        };
        // Seeds are kept as raw text up to 32 characters; they only become numbers when
        // closeOption sends them.
        overworldSeedField.method_1880(32);
        overworldSeedField.method_1863((text) -> {
            // Shows "..." as a placeholder while empty; the same pattern is used for all four seed
            // fields.
            overworldSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                onlineMatch.getOption().setOverworldSeed(text);
            });
        });
        this.getPagination().addElement(2, overworldSeedField);

        class_342 netherSeedField = new class_342(this.field_22793, (this.field_22789 + maxSeedTextWidth + 86 - seedTextFieldWidth) / 2, 139, seedTextFieldWidth, 9 + 5, class_2585.field_24366) {
            @Override public int method_1859() { return method_25368() + 3; }
        };
        netherSeedField.method_1880(32);
        netherSeedField.method_1863((text) -> {
            netherSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                onlineMatch.getOption().setNetherSeed(text);
            });
        });
        this.getPagination().addElement(2, netherSeedField);

        class_342 theEndSeedField = new class_342(this.field_22793, (this.field_22789 + maxSeedTextWidth + 86 - seedTextFieldWidth) / 2, 159, seedTextFieldWidth, 9 + 5, class_2585.field_24366) {
            @Override public int method_1859() { return method_25368() + 3; }
        };
        theEndSeedField.method_1880(32);
        theEndSeedField.method_1863((text) -> {
            theEndSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                onlineMatch.getOption().setTheEndSeed(text);
            });
        });
        this.getPagination().addElement(2, theEndSeedField);

        class_342 rngSeedField = new class_342(this.field_22793, (this.field_22789 + maxSeedTextWidth + 86 - seedTextFieldWidth) / 2, 179, seedTextFieldWidth, 9 + 5, class_2585.field_24366) {
            @Override public int method_1859() { return method_25368() + 3; }
        };
        rngSeedField.method_1880(32);
        rngSeedField.method_1863((text) -> {
            rngSeedField.method_1887(text.isEmpty() ? "..." : "");
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                onlineMatch.getOption().setRNGSeed(text);
            });
        });
        this.getPagination().addElement(2, rngSeedField);

        // Copies the options of the last match, if one was recorded, into the current room. It is
        // usable once per page visit because the click disables it.
        class_4185 loadOptionsButton = new class_4185((this.field_22789 + 80) / 2 - 100, this.field_22790 - 30, 200, 20, new class_2588("projectelo.button.load_all_from_match"), (button) -> {
            if (PelbeBexClient.getOnlineMatch().isPresent() && PelbeBexClient.LAST_MATCH_OPTION != null)
                PelbeBexClient.getOnlineMatch().get().setOption(PelbeBexClient.LAST_MATCH_OPTION);
            // Disabled even when nothing was loaded; the page change listener re-enables it on the
            // next visit if a last match option exists.
            button.field_22763 = false;
        });
        this.getPagination().addElement(2, loadOptionsButton);

        // On each visit to page 2 the fields are refilled from the match option, so values changed
        // by server updates or presets show up. A null seed is shown as an empty field.
        this.getPagination().setPageChangeListener(2, () -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                loadOptionsButton.field_22763 = PelbeBexClient.LAST_MATCH_OPTION != null;

                completionsField.method_1852(String.valueOf(onlineMatch.getOption().getCompletions()));
                String overworldSeed = onlineMatch.getOption().getOverworldSeed();
                overworldSeedField.method_1852(overworldSeed == null ? "" : overworldSeed);
                String netherSeed = onlineMatch.getOption().getNetherSeed();
                netherSeedField.method_1852(netherSeed == null ? "" : netherSeed);
                String theEndSeed = onlineMatch.getOption().getTheEndSeed();
                theEndSeedField.method_1852(theEndSeed == null ? "" : theEndSeed);
                String rngSeed = onlineMatch.getOption().getRNGSeed();
                rngSeedField.method_1852(rngSeed == null ? "" : rngSeed);
            });
        });

        // Draws the completion explanation under the field, the labels left of their fields, the
        // title, and a hover tooltip for each seed field.
        this.getPagination().setRenderPage(2, (matrices, mouseX, mouseY, delta) -> {
            int completions = PelbeBexClient.getOnlineMatch().map((matchInfo) -> matchInfo.getOption().getCompletions()).orElse(0);
            // The key picks one of two description sets: index 1 for 0% completions and 2
            // otherwise. For example, 50 gives keys ".description.2.1" with 50 as its argument and
            // ".description.2.2".
            int descIndex = completions == 0 ? 1 : 2;
            drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".1", completions).method_27692(class_124.field_1060),
                    (this.field_22789 + 80) / 2, completionsField.field_22761 + 20, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2588("projectelo.text.completion_percentage.description." + descIndex + ".2").method_27692(class_124.field_1054),
                    (this.field_22789 + 80) / 2, completionsField.field_22761 + 30, 0xFFFFFF);
            drawCenteredTextWithShadow(matrices, this.field_22793,
                    new class_2588("projectelo.text.completion_percentage.description.0"),
                    (this.field_22789 + 80) / 2, completionsField.field_22761 + 44, 0xFFFFFF);

            // Labels end 8 pixels left of their field and are drawn 3 pixels down to sit centered
            // in the 14-pixel-tall field.
            method_27535(matrices, this.field_22793, completionsText, completionsField.field_22760 - completionsTextWidth - 8, completionsField.field_22761 + 3, 0xFF_FF_FF);

            method_27535(matrices, this.field_22793, overworldSeedText, overworldSeedField.field_22760 - maxSeedTextWidth - 8, overworldSeedField.field_22761 + 3, 0xFF_FF_FF);
            method_27535(matrices, this.field_22793, netherSeedText, netherSeedField.field_22760 - maxSeedTextWidth - 8, netherSeedField.field_22761 + 3, 0xFF_FF_FF);
            method_27535(matrices, this.field_22793, theEndSeedText, theEndSeedField.field_22760 - maxSeedTextWidth - 8, theEndSeedField.field_22761 + 3, 0xFF_FF_FF);
            method_27535(matrices, this.field_22793, rngSeedText, rngSeedField.field_22760 - maxSeedTextWidth - 8, rngSeedField.field_22761 + 3, 0xFF_FF_FF);

            drawTitleText(matrices, (this.field_22789 + 80) / 2);

            if (overworldSeedField.method_25405(mouseX, mouseY))
                this.setTooltipWithWrap(new class_2588("projectelo.text.insert_seed.description"), (int)(this.field_22789 * 0.8));
            if (netherSeedField.method_25405(mouseX, mouseY))
                this.setTooltipWithWrap(new class_2588("projectelo.text.insert_seed_nether.description"), (int)(this.field_22789 * 0.8));
            if (theEndSeedField.method_25405(mouseX, mouseY))
                this.setTooltipWithWrap(new class_2588("projectelo.text.insert_seed_nether.description"), (int)(this.field_22789 * 0.8));
            if (rngSeedField.method_25405(mouseX, mouseY))
                this.setTooltipWithWrap(new class_2588("projectelo.text.insert_seed_nether.description"), (int)(this.field_22789 * 0.8));
        });
    }

    /**
     * Page 3, the rules page: a flag option list (the true argument) built from the match at init
     * time and refreshed on each visit, with entry tooltips.
     */
    public void initFlagsPage() {
        MatchOptionListWidget matchFlagsWidget = new MatchOptionListWidget(this.field_22787, this,
                PelbeBexClient.getOnlineMatch().orElse(null), true);
        this.getPagination().addElement(3, matchFlagsWidget);

        for (class_4185 button : this.tabButtons)
            this.getPagination().addElement(3, button);

        // Each visit scrolls to the top and rebuilds the entries from the current match, since the
        // match may not have existed at init or may have changed since.
        this.getPagination().setPageChangeListener(3, () -> {
            matchFlagsWidget.method_25307(0.0);
            matchFlagsWidget.updateEntries(PelbeBexClient.getOnlineMatch().orElse(null));
        });
        this.getPagination().setRenderPage(3, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchFlagsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry) {
                // The hovered entry's tooltip is wrapped to 80% of the screen width.
                List<class_5348> tooltips = this.field_22793.method_1728(((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int)(this.field_22789 * 0.8));
                // The tooltip is placed at a tenth of the width and lifted 10 pixels per line from
                // the bottom; for example, 3 lines on a 240-pixel-high screen start at y 210.
                this.setTooltip(tooltips, this.field_22789 / 10, this.field_22790 - tooltips.size() * 10);
            }
            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    /**
     * Page 4: the same option list widget built with false, for the misc options, with the same
     * refresh on visit and the same tooltip handling as page 3.
     */
    public void initMiscPage() {
        MatchOptionListWidget matchMiscOptionsWidget = new MatchOptionListWidget(this.field_22787, this,
                PelbeBexClient.getOnlineMatch().orElse(null), false);
        this.getPagination().addElement(4, matchMiscOptionsWidget);

        for (class_4185 button : this.tabButtons)
            this.getPagination().addElement(4, button);

        this.getPagination().setPageChangeListener(4, () -> {
            matchMiscOptionsWidget.method_25307(0.0);
            matchMiscOptionsWidget.updateEntries(PelbeBexClient.getOnlineMatch().orElse(null));
        });
        this.getPagination().setRenderPage(4, (matrices, mouseX, mouseY, delta) -> {
            Optional<class_364> hoveredElement = matchMiscOptionsWidget.method_19355(mouseX, mouseY);
            if (hoveredElement.isPresent() && hoveredElement.get() instanceof MatchOptionListWidget.ToolTipEntry) {
                List<class_5348> tooltips = this.field_22793.method_1728(((MatchOptionListWidget.ToolTipEntry) hoveredElement.get()).getTooltip(), (int)(this.field_22789 * 0.8));
                this.setTooltip(tooltips, this.field_22789 / 10, this.field_22790 - tooltips.size() * 10);
            }
            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    /**
     * Page 5: the category list, given the current match on each visit with its scroll reset to
     * the top.
     */
    public void initCategoryPage() {
        MatchCategoryListWidget matchCategoryWidget = new MatchCategoryListWidget(this.field_22787, this, null);
        this.getPagination().addElement(5, matchCategoryWidget);

        for (class_4185 button : this.tabButtons)
            this.getPagination().addElement(5, button);

        this.getPagination().setPageChangeListener(5, () -> {
            matchCategoryWidget.method_25307(0.0);
            matchCategoryWidget.updateMatchInfo(PelbeBexClient.getOnlineMatch().orElse(null));
        });
        this.getPagination().setRenderPage(5, (matrices, mouseX, mouseY, delta) -> {
            drawTitleText(matrices, (this.field_22789 + 80) / 2);
        });
    }

    /**
     * Page 6: pending join requests, a back button to the room view, and the join-request mode
     * toggle.
     */
    public void initJoinRequestPage() {
        matchRequestWidget = new MatchJoinRequestListWidget(this.field_22787, this);
        this.getPagination().addElement(6, matchRequestWidget);

        this.getPagination().addElement(6, new class_4185(this.field_22789 / 2 - 100, this.field_22790 - 25, 200, 20, class_5244.field_24335, (button) -> {
            this.getPagination().setPage(1);
        }));

        // Label built again after each toggle: the mode name followed by a green "on" or red
        // "off", and "off" when no match is held.
        Supplier<class_2561> requestModeText = () -> new class_2588("projectelo.button.join_request_mode").method_27693(": ").method_10852(PelbeBexClient.getOnlineMatch().map(OnlineMatch::isJoinRequest).orElse(false) ? new class_2588("options.on").method_27692(class_124.field_1060) : new class_2588("options.off").method_27692(class_124.field_1061));
        // Flips the mode locally, tells the server the new state as 1 or 0, and locks the button
        // for 60 ticks; tick re-enables it only if the permission allows.
        requestModeToggleButton = new FreeSizeButtonWidget(this.field_22789 / 2 - 100, 26, 200, 20, requestModeText.get(), (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                onlineMatch.setJoinRequest(!onlineMatch.isJoinRequest());
                button.method_25355(requestModeText.get());
                // Disabling right away keeps repeated clicks from sending toggles faster than the
                // cooldown allows.
                button.field_22763 = false;
                SocketInstance.getInstance().emit("p$req_toggle", onlineMatch.isJoinRequest() ? 1 : 0);
                requestModeToggleCooldown = 60;
            });
        });
        this.getPagination().addElement(6, requestModeToggleButton);

        // Shows the page title and, for players without the join-request permission, a red notice
        // naming the required tier below the toggle.
        this.getPagination().setRenderPage(6, (matrices, mouseX, mouseY, delta) -> {
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.title.pending_join_requests"), this.field_22789 / 2, 12, 0xFFFFFF);

            if (!PelbeBexClient.PLAYER_PERMISSION.isJoinRequest())
                drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.available_tier", "Diamond Pickaxe").method_27692(class_124.field_1061), this.field_22789 / 2, requestModeToggleButton.field_22761 + 34, 0xFFFFFF);
        });
    }

    /**
     * Page 7: five toggles for the seed structure types, each flipping one bit index (0 to 4) in
     * the match's seed type value. Labels are rebuilt every frame to show on or off.
     */
    private void initSeedPage() {
        // Center of the area right of the 80-pixel tab column.
        int centerX = (this.field_22789 + 80) / 2;

        for (class_4185 button : this.tabButtons)
            this.getPagination().addElement(7, button);

        // F I L T E R   O F   S E E D    T Y P E
        FreeSizeButtonWidget buriedTreasure = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 60, 150, 25, class_2585.field_24366, (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((match) -> {
                // Each toggle inverts its own index; the buttons below use indices 1 to 4 in the
                // same way, and the labels in the pre-render pass read the same indices.
                match.getOption().getSeedType().updateValue(0, !match.getOption().getSeedType().includeValue(0));
            });
        }));

        FreeSizeButtonWidget shipwreck = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 85, 150, 25, class_2585.field_24366, (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((match) -> {
                match.getOption().getSeedType().updateValue(1, !match.getOption().getSeedType().includeValue(1));
            });
        }));

        FreeSizeButtonWidget village = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 110, 150, 25, class_2585.field_24366, (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((match) -> {
                match.getOption().getSeedType().updateValue(2, !match.getOption().getSeedType().includeValue(2));
            });
        }));

        FreeSizeButtonWidget ruinedPortal = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 135, 150, 25, class_2585.field_24366, (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((match) -> {
                match.getOption().getSeedType().updateValue(3, !match.getOption().getSeedType().includeValue(3));
            });
        }));

        FreeSizeButtonWidget desertTemple = this.getPagination().addElement(7, new FreeSizeButtonWidget(centerX - 75, 160, 150, 25, class_2585.field_24366, (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((match) -> {
                match.getOption().getSeedType().updateValue(4, !match.getOption().getSeedType().includeValue(4));
            });
        }));

        // Labels are rebuilt each frame from the seed type bits, as the structure name followed by
        // a bold green "on" or bold red "off"; with no match every toggle reads off.
        this.getPagination().setPreRenderPage(7, (matrices, mouseX, mouseY, delta) -> {
            buriedTreasure.method_25355(new class_2588("projectelo.seed_structure_type.buried_treasure").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getSeedType().includeValue(0)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));
            shipwreck.method_25355(new class_2588("projectelo.seed_structure_type.shipwreck").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getSeedType().includeValue(1)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));
            village.method_25355(new class_2588("projectelo.seed_structure_type.village").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getSeedType().includeValue(2)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));
            ruinedPortal.method_25355(new class_2588("projectelo.seed_structure_type.ruined_portal").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getSeedType().includeValue(3)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));
            desertTemple.method_25355(new class_2588("projectelo.seed_structure_type.desert_temple").method_27693(" : ").method_10852(PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getSeedType().includeValue(4)).orElse(false) ? new class_2585(class_1074.method_4662("options.on")).method_27695(class_124.field_1060, class_124.field_1067) : new class_2585(class_1074.method_4662("options.off")).method_27695(class_124.field_1061, class_124.field_1067)));

            // Without the custom seed type permission all five toggles are disabled each frame;
            // nothing on this page enables them again.
            if (!PelbeBexClient.PLAYER_PERMISSION.isCustomSeedType()) {
                desertTemple.field_22763 = false;
                ruinedPortal.field_22763 = false;
                village.field_22763 = false;
                shipwreck.field_22763 = false;
                buriedTreasure.field_22763 = false;
            }
        });
        this.getPagination().setRenderPage(7, (matrices, mouseX, mouseY, delta) -> {
            drawTitleText(matrices, centerX);
            drawCenteredTextWithShadow(matrices, this.field_22793, new class_2588("projectelo.text.seed_type"), centerX, 48, 0xFFFFFF);
            if (!PelbeBexClient.PLAYER_PERMISSION.isCustomSeedType()) {
                // The tier notice is wrapped to 70% of the width and drawn from y 200, one line
                // every 10 pixels.
                List<class_5348> lines = this.field_22793.method_1728(new class_2588("projectelo.text.available_tier", "Stone Pickaxe").method_27692(class_124.field_1061), (int)(this.field_22789 * 0.7F));

                for(int i = 0; i < lines.size(); ++i) {
                    drawCenteredTextWithShadow(matrices, this.field_22793, lines.get(i), centerX, 200 + i * 10, 0xFFFFFF);
                }
            }
        });
    }

    /**
     * Pages 8 and 9 share the tab column and one preset list widget: page 8 imports, deletes and
     * applies presets, and page 9 names and exports the current options.
     */
    public void initPresetPage() {
        int centerX = (this.field_22789 + 80) / 2;
        for (class_4185 button : this.tabButtons) {
            this.getPagination().addElement(8, button);
            this.getPagination().addElement(9, button);
        }

        // The same widget is added to both pages, so its selection and scroll stay the same when
        // moving between list and export.
        presetListWidget = new MatchPresetListWidget(this.field_22787, this);
        this.getPagination().addElement(8, presetListWidget);
        this.getPagination().addElement(9, presetListWidget);

        this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX - 125, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.import"), (button) -> {
            presetListWidget.tryImport();
        }));
        this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX - 65, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.export"), (button) -> {
            this.getPagination().setPage(9);
        }));
        class_4185 deleteButton = this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX + 5, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.delete"), (button) -> {
            presetListWidget.deleteFromPresets();
        }));
        // Delete and apply start disabled; the page 8 pre-render pass enables them only while a
        // preset is selected.
        deleteButton.field_22763 = false;
        class_4185 applyButton = this.getPagination().addElement(8, new FreeSizeButtonWidget(centerX + 65, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.apply"), (button) -> {
            presetListWidget.apply();
        }));

        this.getPagination().addElement(9, new FreeSizeButtonWidget(centerX + 65, this.field_22790 - 30, 60, 25, class_5244.field_24335, (button) -> this.getPagination().setPage(8)));

        class_342 presetNameField = this.getPagination().addElement(9, new class_342(this.field_22793, centerX - 125, this.field_22790 - 29, 120, 22, class_2585.field_24366));
        // The save button passes the untrimmed field text to tryExport, returns to the list,
        // clears the field and disables itself.
        class_4185 saveButton = this.getPagination().addElement(9, new FreeSizeButtonWidget(centerX + 5, this.field_22790 - 30, 60, 25, new class_2588("projectelo.button.export"), (button) -> {
            // Only the validation below trims the name, so tryExport gets it as typed.
            presetListWidget.tryExport(presetNameField.method_1882());

            this.getPagination().setPage(8);
            presetNameField.method_1852("");
            button.field_22763 = false;
        }));
        saveButton.field_22763 = false;

        // Placeholder text for the empty field; the change listener clears it once something is
        // typed and shows it again when the field is emptied.
        presetNameField.method_1887("My Preset Name...");
        presetNameField.method_1880(64);
        presetNameField.method_1863((text) -> {
            // Save is usable only while checkName accepts the trimmed name, that is returns
            // non-null; for example "   " trims to an empty name.
            saveButton.field_22763 = presetListWidget.checkName(text.trim()) != null;
            presetNameField.method_1887(text.isEmpty() ? "My Preset Name..." : "");
        });

        // Checked each frame so delete and apply follow the list selection.
        this.getPagination().setPreRenderPage(8, (matrices, mouseX, mouseY, delta) -> {
            MatchPresetListWidget.MatchPresetEntry selected = presetListWidget.method_25334();

            deleteButton.field_22763 = selected != null;
            applyButton.field_22763 = selected != null;
        });

        this.getPagination().setRenderPage(8, (matrices, mouseX, mouseY, delta) -> {
            drawTitleText(matrices, centerX);
        });
        this.getPagination().setRenderPage(9, (matrices, mouseX, mouseY, delta) -> {
            drawTitleText(matrices, centerX);
        });
    }

    /**
     * Page 10: a button that cycles the game mode, plus scout settings (time limit, commands,
     * seed) that are shown only while the scout route mode is selected.
     */
    public void initGameModePage() {
        int centerX = (this.field_22789 + 80) / 2;
        for (class_4185 button : this.tabButtons)
            this.getPagination().addElement(10, button);

        class_2561 scoutTimeText = new class_2588("projectelo.text.scouting_time_limit").method_27693(": ").method_27692(class_124.field_1075);
        class_2561 scoutCommandText = new class_2588("projectelo.text.enable_commands").method_27693(": ").method_27692(class_124.field_1075);
        class_2561 scoutSeedText = new class_2588("projectelo.text.enable_seed").method_27693(": ").method_27692(class_124.field_1075);
        // Widest of the three scout labels, used to line up the scout controls in one column the
        // way the seed fields are.
        int scoutMaxTextWidth = Lists.newArrayList(this.field_22793.method_27525(scoutTimeText), this.field_22793.method_27525(scoutCommandText), this.field_22793.method_27525(scoutSeedText)).stream().max(Integer::compareTo).orElse(100);

        // Same centering formula as the completions field, using the widest scout label.
        class_342 scoutTimeField = new class_342(this.field_22793, (this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 77, 30, 9 + 5, class_2585.field_24366) {
            @Override public int method_1859() { return method_25368() + 3; }
        };
        scoutTimeField.method_1880(3);
        // Empty is allowed while typing; otherwise only 1 to 100 minutes of scouting are accepted,
        // so "0" is refused.
        scoutTimeField.method_1890((string) -> {
            if (string.isEmpty()) return true;

            try {
                int value = Integer.parseInt(string);
                return value >= 1 && value <= 100;
            }
            catch(Throwable throwable) { return false; }
        });
        // Writes the scout time only while the game mode is scout route. Text that fails to parse,
        // such as an empty field, sets the time to 15.
        scoutTimeField.method_1863((text) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode)
                    try {
                        int scoutTime = Integer.parseInt(text);
                        // Strips one leading zero, as in the completions field; the parsed value
                        // is unchanged.
                        if (text.startsWith("0") && text.length() > 1) scoutTimeField.method_1852(text.substring(1));
                        ((ScoutRouteGameMode)onlineMatch.getOption().getGameMode()).setScoutTime(scoutTime);
                    }
                    catch (Throwable t) {
                        ((ScoutRouteGameMode)onlineMatch.getOption().getGameMode()).setScoutTime(15);
                    }
            });
        });
        this.getPagination().addElement(10, scoutTimeField);

        // Shows on only when the mode is scout route with cheats enabled; every other case,
        // including no match, shows off.
        Supplier<class_2561> scoutCommandButtonText = () -> PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode)match.getOption().getGameMode()).isEnableCheat()).orElse(false) ? class_5244.field_24332 : class_5244.field_24333;
        // Flips the cheat setting of the scout route mode and relabels; in any other mode the
        // click only relabels. The seed button below works the same way for its setting.
        FreeSizeButtonWidget scoutCommandButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 100, 30, 20, scoutCommandButtonText.get(), (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode)
                    ((ScoutRouteGameMode)onlineMatch.getOption().getGameMode()).setEnableCheat(!((ScoutRouteGameMode)onlineMatch.getOption().getGameMode()).isEnableCheat());
                button.method_25355(scoutCommandButtonText.get());
            });

        }));

        Supplier<class_2561> scoutSeedButtonText = () -> PelbeBexClient.getOnlineMatch().map((match) -> match.getOption().getGameMode() instanceof ScoutRouteGameMode && ((ScoutRouteGameMode)match.getOption().getGameMode()).isEnableSeed()).orElse(false) ? class_5244.field_24332 : class_5244.field_24333;
        FreeSizeButtonWidget scoutSeedButton = this.getPagination().addElement(10, new FreeSizeButtonWidget((this.field_22789 + scoutMaxTextWidth + 86 - 30) / 2, 126, 30, 20, scoutSeedButtonText.get(), (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode)
                    ((ScoutRouteGameMode)onlineMatch.getOption().getGameMode()).setEnableSeed(!((ScoutRouteGameMode)onlineMatch.getOption().getGameMode()).isEnableSeed());
                button.method_25355(scoutSeedButtonText.get());
            });

        }));

        // Shows the three scout controls and fills them from the mode when scout route is
        // selected, and hides them otherwise. It runs on each page visit and after each mode
        // change, so the controls always follow the current mode.
        Runnable refreshWidgets = () -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                    scoutTimeField.method_1862(true);
                    scoutTimeField.method_1852(String.valueOf(((ScoutRouteGameMode) onlineMatch.getOption().getGameMode()).getScoutTime()));

                    scoutCommandButton.field_22764 = true;
                    scoutCommandButton.method_25355(scoutCommandButtonText.get());

                    scoutSeedButton.field_22764 = true;
                    scoutSeedButton.method_25355(scoutSeedButtonText.get());
                }
                else {
                    // Hidden controls are not cleared; they are refilled the next time scout route
                    // is selected.
                    scoutTimeField.method_1862(false);

                    scoutCommandButton.field_22764 = false;
                    scoutSeedButton.field_22764 = false;
                }
            });
        };

        // [GameMode]

        Supplier<class_2561> gameModeText = () -> new class_2588("projectelo.button.gameMode").method_27693(" : ")
                .method_10852(new class_2588(PelbeBexClient.getOnlineMatch().map((match) -> "projectelo.text.gamemode." + (match.getOption().getGameMode().getType())).orElse("")).method_27692(class_124.field_1054));
        // Each click moves the match option to the next game mode, then relabels and refreshes the
        // scout controls. The label reads "projectelo.text.gamemode." followed by the mode's type.
        FreeSizeButtonWidget gameModeButton = this.getPagination().addElement(10, new FreeSizeButtonWidget(centerX - 100, 40, 200, 24, gameModeText.get(), (button) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((match) -> {
                // The next mode is picked by the current mode through nextGameMode.
                match.getOption().setGameMode(match.getOption().getGameMode().nextGameMode());
            });
            button.method_25355(gameModeText.get());
            refreshWidgets.run();
        }));

        // On each visit the scout controls and the mode label are rebuilt from the current match,
        // since presets, loaded options or server updates may have changed the mode.
        this.getPagination().setPageChangeListener(10, () -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                refreshWidgets.run();
                gameModeButton.method_25355(gameModeText.get());
            });
        });

        // Draws the title, and draws the scout labels only while scout route is active, so hidden
        // controls get no labels.
        this.getPagination().setRenderPage(10, (matrices, mouseX, mouseY, delta) -> {
            PelbeBexClient.getOnlineMatch().ifPresent((onlineMatch) -> {
                drawTitleText(matrices, centerX);

                if (onlineMatch.getOption().getGameMode() instanceof ScoutRouteGameMode) {
                    method_27535(matrices, this.field_22793, scoutTimeText, scoutTimeField.field_22760 - scoutMaxTextWidth - 8, scoutTimeField.field_22761 + 3, 0xFF_FF_FF);
                    // Button labels are drawn 6 pixels down to center in the 20-pixel buttons,
                    // while field labels use 3 pixels for the 14-pixel fields.
                    method_27535(matrices, this.field_22793, scoutCommandText, scoutCommandButton.field_22760 - scoutMaxTextWidth - 8, scoutCommandButton.field_22761 + 6, 0xFF_FF_FF);
                    method_27535(matrices, this.field_22793, scoutSeedText, scoutSeedButton.field_22760 - scoutMaxTextWidth - 8, scoutSeedButton.field_22761 + 6, 0xFF_FF_FF);
                }
            });
        });
    }

    /**
     * Room message text: a countdown while the match is preparing and its START_GEN time is known,
     * otherwise a key built from the status name.
     */
    private class_2561 getRoomMessage() {
        Long startTime = PelbeBexClient.getOnlineMatch().map((onlineMatch) -> onlineMatch.getEachTime(MatchStatus.START_GEN)).orElse(null);
        // Both conditions are needed: a preparing match whose start time is not yet recorded still
        // shows the status text.
        if (PelbeBexClient.getOnlineMatch().map((match) -> match.getStatus().isPreparing()).orElse(false) && startTime != null) {
            return new class_2588("projectelo.text.roommessage.ready", getRemainStartTime());
        }
        // The key comes from the status name in lower case, for example FINDING gives
        // "projectelo.text.roommessage.finding", so renaming a Status constant changes the key it
        // uses.
        return new class_2588("projectelo.text.roommessage." + CURRENT_STATUS.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Whole seconds left until the START_GEN time, plus one, never below zero, and 0 when no time
     * is known. Integer division truncates toward zero: 2500 ms left gives 2 + 1 = 3, -500 ms
     * gives 0 + 1 = 1, and -1500 ms gives -1 + 1 = 0.
     */
    public static long getRemainStartTime() {
        Long startTime = PelbeBexClient.getOnlineMatch().map((onlineMatch) -> onlineMatch.getEachTime(MatchStatus.START_GEN)).orElse(null);
        return startTime == null ? 0L : Math.max(((startTime - System.currentTimeMillis()) / 1000L) + 1L, 0L);
    }

    /**
     * Queue progress of the local player; the lower-cased names form the room message translation
     * keys.
     */
    private enum Status {
        NONE,
        FINDING,
        WAITING,
        IDLE
    }
}
