// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it; PlayerAnimator's register event fires when one is made.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        PlayerAnimationAccess.onPlayerCreated(this);
    }
}
