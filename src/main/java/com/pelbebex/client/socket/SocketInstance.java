/*
 * Socket.IO client link to the ranked server, held as one lazily created instance. connect builds
 * the socket once, with an auth map from ClientAuth. It then registers handlers for connection,
 * handshake ("hello") and game events and starts connecting, so status moves from AUTHENTICATING
 * to CONNECTING and then to CONNECTED, OUTDATED or an error state. emit remembers each payload by
 * event name until the server replies with an "r" packet naming that event, and a reconnect
 * resends whatever is still remembered. onDisconnect clears match and queue state and notifies the
 * player on the client thread.
 */
package com.pelbebex.client.socket;

import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelbebex.client.PelbeBexClient;
import com.pelbebex.client.auth.ClientAuth;
import com.pelbebex.client.config.RankedOptions;
import com.pelbebex.client.gui.AchievementHud;
import com.pelbebex.client.gui.MessageToast;
import com.pelbebex.client.gui.screen.ModUpdateScreen;
import com.pelbebex.client.info.BannerInfo;
import com.pelbebex.client.info.match.EventMode;
import com.pelbebex.client.info.match.online.MatchArgument;
import com.pelbebex.client.info.player.OnlinePlayer;
import com.pelbebex.client.info.player.PlayerConnections;
import com.pelbebex.client.info.player.PlayerPermission;
import com.pelbebex.client.info.player.achievement.PlayerAchievement;
import com.pelbebex.client.utils.ClientUtils;
import com.pelbebex.client.utils.DiscordRPCUtils;
import com.pelbebex.client.utils.SSLFixer;
import com.redlimerl.speedrunigt.option.SpeedRunOption;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.EngineIOException;

import java.net.URI;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.loader.api.Version;
import net.minecraft.class_1074;
import net.minecraft.class_124;
import net.minecraft.class_155;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_442;

import org.json.JSONObject;

public class SocketInstance {

    private static SocketInstance instance = null;
    /**
     * Built on the first connect and reused afterwards; the hello handler adds an "elo-socket-id"
     * entry to it.
     */
    private static Map<String, String> authMap = null;
    /**
     * Set by a "p$afk" event and cleared at each connect; it picks the "afk" or "normal"
     * disconnect message key.
     */
    private static boolean afkStatus = false;

    /**
     * Colon-split parts of a "ban:" connect error message, e.g. "ban:a:b" gives {"ban", "a", "b"};
     * null until such an error arrives.
     */
    public static String[] BAN_INFO = null;

    public static SocketInstance getInstance() {
        if (instance == null) {
            instance = new SocketInstance();
        }
        return instance;
    }

    /**
     * Called for a server-initiated disconnect or after reconnection gives up. State resets
     * immediately on the calling thread, while the chat line, sound and toast run through
     * client.execute; the toast appears only when client.field_1724 is null.
     */
    private static void onDisconnect() {
        PelbeBexClient.resetOnlinePlay();
        PelbeBexClient.setCurrentQueue(null);

        class_310 client = class_310.method_1551();
        client.execute(() -> {
            ClientUtils.addMessage(new class_2588("projectelo.text.disconnected_server." + (afkStatus ? "afk" : "normal")).method_27695(class_124.field_1061, class_124.field_1067));
            ClientUtils.playSound(class_3417.field_14879, 0f, SpeedRunOption.getOption(RankedOptions.DISCONNECT_SOUND_VOLUME));
            if (client.field_1724 == null) {
                client.method_1566().method_1999(new MessageToast(class_1074.method_4662("projectelo.text.disconnected_server." + (afkStatus ? "afk" : "normal"))));
            }
        });
    }

    private Socket socket;
    private SocketStatus status;
    /**
     * Pending payloads keyed by event name: a second emit of the same event overwrites the first,
     * and an entry leaves only when an "r" acknowledgement names it. emit is called from game code
     * while the "r" handler runs in socket callbacks, hence the concurrent map.
     */
    private final Map<String, Object[]> sendPackets = Maps.newConcurrentMap();

    private SocketInstance() {
        this.status = SocketStatus.NONE;
        this.socket = null;
    }

    public void connect() {
        // Returns only while connected; a closed or still-connecting socket goes through setup
        // again, reusing the existing socket object.
        if (this.socket != null && this.socket.connected()) return;
        this.setStatus(SocketStatus.AUTHENTICATING);

        ClientAuth auth = ClientAuth.getInstance();
        // Without ClientAuth no auth map can be built, so the attempt ends in FAILED_AUTH.
        if (auth == null) {
            this.setStatus(SocketStatus.FAILED_AUTH);
            return;
        }
        if (authMap == null) authMap = auth.createMessageJson(class_310.method_1551().method_1548().method_1676(), String.valueOf(class_155.method_16673().getWorldVersion()));

        if (this.socket == null) {
            // WebSocket transport only, with up to five reconnection attempts 1500 ms apart;
            // reconnect_failed fires once they are used up.
            IO.Options options = IO.Options.builder()
                    .setTransports(new String[]{ "websocket" })
                    .setAuth(authMap)
                    .setReconnectionAttempts(5)
                    .setReconnectionDelay(1500)
                    .build();

            options.callFactory = SSLFixer.OK_HTTP_CLIENT;
            options.webSocketFactory = SSLFixer.OK_HTTP_CLIENT;

            this.socket = IO.socket(URI.create(PelbeBexClient.getServerUrl("ws")), options);
        }

        // on and onIO skip events that already have a listener, so repeated connect calls do not
        // stack duplicate handlers.
        this.onIO("reconnect", event -> {
            PelbeBexClient.LOGGER.info("reconnected: " + event.toString());
            this.setStatus(SocketStatus.CONNECTED);
            // Resend every packet the server has not acknowledged yet
            for (Map.Entry<String, Object[]> entry : this.sendPackets.entrySet()) {
                this.emit(entry.getKey(), entry.getValue());
            }
        });
        on("disconnect", event -> {
            PelbeBexClient.LOGGER.info("disconnected: " + event.toString());
            this.setStatus(SocketStatus.DISCONNECTED);
            // Only a server-initiated disconnect clears match state here; other reasons just mark
            // DISCONNECTED and leave recovery to the reconnection settings.
            if (event.getNextString().equals("io server disconnect")) {
                onDisconnect();
            }
        });
        on("connect_error", eventObj -> {
            PelbeBexClient.LOGGER.info("Connection Error: " + eventObj.toString());
            Object error = eventObj.next();
            // Transport-level EngineIOException errors leave the status unchanged. Any other error
            // counts as rejected authentication, which becomes BANNED when the JSON message starts
            // with "ban:".
            if (!(error instanceof EngineIOException)) {
                this.setStatus(SocketStatus.FAILED_AUTH);

                if (error instanceof JSONObject) {
                    JsonObject jsonObject = new JsonParser().parse(error.toString()).getAsJsonObject();
                    if (jsonObject.has("message")) {
                        String errorMessage = jsonObject.get("message").getAsString();
                        if (errorMessage.startsWith("ban:")) {
                            SocketInstance.BAN_INFO = errorMessage.split(":");
                            this.setStatus(SocketStatus.BANNED);
                        }
                    }
                }
            }
            if (error instanceof Throwable) {
                ((Throwable)error).printStackTrace();
            }
        });
        onIO("error", event -> PelbeBexClient.LOGGER.info("Socket Error: " + event.toString()));
        onIO("reconnect_error", event -> PelbeBexClient.LOGGER.info("Socket Reconnect Error: " + event.toString()));
        onIO("reconnect_failed", event -> {
            PelbeBexClient.LOGGER.info("Socket Failed: " + event.toString());
            // A status still AUTHENTICATING or CONNECTING means the connection never completed and
            // is reported as ERROR; a lost connection becomes DISCONNECTED.
            this.setStatus(this.getStatus().isLoading() ? SocketStatus.ERROR : SocketStatus.DISCONNECTED);
            onDisconnect();
        });

        on("hello", event -> {
            try {
                JsonObject init = new JsonParser().parse(event.getNextString()).getAsJsonObject();
                // Positive when the server's "v" version is newer than this mod's; equal or older
                // versions proceed to CONNECTED.
                int versionCompare = Version.parse(init.get("v").getAsString()).compareTo(PelbeBexClient.MOD_CONTAINER.getMetadata().getVersion());

                if (versionCompare > 0) {
                    // Deferred to the client thread, so status stays CONNECTING until this task
                    // runs.
                    class_310.method_1551().execute(() -> {
                        SocketInstance.getInstance().setStatus(SocketStatus.OUTDATED);
                        class_310.method_1551().method_1507(new ModUpdateScreen(init.get("b").getAsString(), init.get("v").getAsString(), new class_442()));
                    });
                } else {
                    SocketInstance.getInstance().setStatus(SocketStatus.CONNECTED);
                    // "p", "c", "d" and "pe" reach their parsers as raw JSON text; "sk" is
                    // optional and gives null when absent.
                    PelbeBexClient.LOCAL_PLAYER = OnlinePlayer.of(init.get("p").toString());
                    PelbeBexClient.PLAYER_CONNECTIONS = PlayerConnections.of(init.get("c").toString());
                    PelbeBexClient.MATCH_ARGUMENT = MatchArgument.of(init.get("d").toString());
                    PelbeBexClient.PLAYER_PERMISSION = PlayerPermission.of(init.get("pe").toString());
                    PelbeBexClient.LOCAL_REPLAY_SIGNED_KEY = init.has("sk") ? init.get("sk").toString() : null;

                    // Stored in authMap, the map given to setAuth when the socket was built.
                    SocketInstance.authMap.put("elo-socket-id", init.get("rc").getAsString());

                    DiscordRPCUtils.start();
                }

                // Runs after either version branch: a match still in progress when hello arrives
                // is announced as ended, then match and queue state are cleared.
                if (PelbeBexClient.getOnlineMatch().isPresent()) {
                    ClientUtils.playSound(class_3417.field_15008, 1f, 0.7f);
                    ClientUtils.addMessage(new class_2588("projectelo.text.disconnected_server.success_match_end").method_27695(class_124.field_1061, class_124.field_1067));
                }
                PelbeBexClient.resetOnlinePlay();
                PelbeBexClient.setCurrentQueue(null);
            } catch (Exception e) {
                e.printStackTrace();
                SocketInstance.getInstance().setStatus(SocketStatus.ERROR);
                SocketInstance.getInstance().close();
            }
        });
        on("p$refresh", event -> {
            // Reads two string arguments in order: banner info first, then event mode.
            PelbeBexClient.BANNER_INFO = PelbeBexClient.GSON.fromJson(event.getNextString(), BannerInfo.class);
            PelbeBexClient.CURRENT_EVENT = PelbeBexClient.GSON.fromJson(event.getNextString(), EventMode.class);
        });
        on("p$achieve", event -> {
            String achievementID = event.getNextString();
            // Arguments arrive as achievement ID then level; the unlock time is taken locally.
            int level = event.getNextInteger();

            AchievementHud.addQueue(new PlayerAchievement(achievementID, ClientUtils.getUnixTime(), new String[0], level, null));
        });
        on("p$afk", event -> afkStatus = true);

        // Acknowledge every incoming event except acknowledgements themselves
        this.socket.offAnyIncoming();
        // offAnyIncoming on the previous line drops catch-all listeners from earlier connect
        // calls, leaving a single acknowledger. args[0] is the event name, and skipping "r" keeps
        // acknowledgements from bouncing back and forth.
        this.socket.onAnyIncoming(args -> {
            if (args[0].toString().equals("r")) return;
            this.emit("r", args[0].toString());
        });
        on("r", event -> {
            String acknowledgedEvent = event.getNextString();
            // Removing the entry stops it being resent on the next reconnect.
            this.sendPackets.remove(acknowledgedEvent);
        });

        // Replaced later by the hello handler or an error handler.
        this.status = SocketStatus.CONNECTING;
        afkStatus = false;

        this.socket.connect();
    }

    /**
     * The socket object is kept, so a later connect reuses it and its listeners.
     */
    public void close() {
        if (this.socket != null) {
            this.socket.close();
        }
    }

    public boolean isConnected() {
        return this.getStatus() == SocketStatus.CONNECTED;
    }

    /**
     * Static and bound to the singleton; nothing is registered while the socket is null. Listener
     * exceptions are caught and printed so they do not reach the library's dispatch.
     */
    public static void on(String event, Consumer<SocketEvent> listener) {
        SocketInstance socketInstance = getInstance();
        if (socketInstance.socket != null && !socketInstance.socket.hasListeners(event)) socketInstance.socket.on(event, args -> {
            try {
                listener.accept(new SocketEvent(args));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Registers on the socket's Manager, which emits the reconnect-related events rather than the
     * socket itself.
     */
    public void onIO(String event, Consumer<SocketEvent> listener) {
        if (this.socket.io() != null && !this.socket.io().hasListeners(event)) this.socket.io().on(event, args -> {
            try {
                listener.accept(new SocketEvent(args));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Records the payload before sending so a reconnect can resend it; "r" acknowledgements are
     * never recorded. With a null socket the payload is only recorded.
     */
    public void emit(String event, Object... data) {
        if (!event.equals("r")) this.sendPackets.put(event, data);
        if (this.socket != null) this.socket.emit(event, data);
    }

    public SocketStatus getStatus() {
        return this.status;
    }

    public void setStatus(SocketStatus status) {
        this.status = status;
    }

}
