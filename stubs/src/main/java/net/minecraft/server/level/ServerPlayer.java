// Stand-in for Minecraft's ServerPlayer: keeps the chat and action-bar lines that reached the player, and closes a menu that is no longer valid.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Message> received = new ArrayList<>();
    public ServerGamePacketListenerImpl f_8906_;
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // The message is only recorded here, while Minecraft sends it to the client.
        received.add(new Message(message, actionBar));
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, server.m_129944_(m_36316_()), server);
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    public void m_6915_() {
        if (f_36096_ != null) {
            f_36096_.m_6877_(this);
            // Leaves no menu open, while Minecraft's player falls back to its inventory menu, so
            // its open menu is never null there.
            f_36096_ = null;
            f_8906_.closeClientScreen();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) {
            m_6915_();
        }
    }

    public record Message(Component text, boolean actionBar) {
        @Override
        public String toString() {
            return (actionBar ? "[action bar] " : "[chat] ") + text.getString();
        }
    }
}
