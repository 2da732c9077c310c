// Stand-in for Mojang authlib's YggdrasilAuthenticationService, so the mod compiles and runs outside the game.
package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import java.net.Proxy;

/** Makes the sign-in services; the stand-in's services reach no server and give nothing. */
public class YggdrasilAuthenticationService {
    public YggdrasilAuthenticationService(Proxy proxy, String clientToken) {
    }

    public MinecraftSessionService createMinecraftSessionService() {
        return new MinecraftSessionService() {
        };
    }

    public GameProfileRepository createProfileRepository() {
        return new GameProfileRepository() {
        };
    }
}
