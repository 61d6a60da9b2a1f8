// Stand-in for Minecraft's integrated server: one level, its players and operators, recipes and commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
    public final Set<String> operators = new HashSet<>();
    public Vec3 spawn = Vec3.f_82478_;
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final ServerLevel overworld;

    public MinecraftServer(long seed) {
        this.overworld = new ServerLevel(this, seed);
    }

    public RecipeManager m_129894_() {
        return recipeManager;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public int m_129944_(GameProfile profile) {
        // Operators match by name and get only level 4 or 0, while Minecraft's ops list matches by
        // UUID and keeps each operator's level.
        return operators.contains(profile.getName()) ? 4 : 0;
    }
}
