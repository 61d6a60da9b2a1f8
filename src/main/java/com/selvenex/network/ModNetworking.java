/*
 * Sets up the mod's single network channel with six message types, and offers static helpers that
 * the rest of the mod calls to send them. register has to run before any helper sends, because the
 * helpers rely on the encoders and decoders it adds. The client-to-server helpers send ability key
 * presses and holds. Most server-to-client helpers go to the player and every client tracking
 * them; camera shake goes only to the player.
 */
package com.selvenex.network;

import com.selvenex.SelveNexMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance predicates compare against the exact string "1", so a peer reporting any
     * other protocol version is rejected in either direction.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(SelveNexMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * The next message id to hand out. It starts at 0 and only nextId advances it.
     */
    private static int packetId;

    private ModNetworking() {
    }

    /**
     * Ids follow call order: AbilityKey 0, AbilityHold 1, Afterimage 2, HeatVisionState 3,
     * CameraShake 4, HeroAnimation 5. Client and server must register the same list in the same
     * order, so reordering or inserting an entry renumbers every later message on both sides.
     */
    public static void register() {
        CHANNEL.messageBuilder(AbilityKeyC2SPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AbilityKeyC2SPacket::encode)
                .decoder(AbilityKeyC2SPacket::decode)
                .consumerMainThread(AbilityKeyC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(AbilityHoldC2SPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AbilityHoldC2SPacket::encode)
                .decoder(AbilityHoldC2SPacket::decode)
                .consumerMainThread(AbilityHoldC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(AfterimageS2CPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AfterimageS2CPacket::encode)
                .decoder(AfterimageS2CPacket::decode)
                .consumerMainThread(AfterimageS2CPacket::handle)
                .add();

        CHANNEL.messageBuilder(HeatVisionStateS2CPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(HeatVisionStateS2CPacket::encode)
                .decoder(HeatVisionStateS2CPacket::decode)
                .consumerMainThread(HeatVisionStateS2CPacket::handle)
                .add();

        CHANNEL.messageBuilder(CameraShakeS2CPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CameraShakeS2CPacket::encode)
                .decoder(CameraShakeS2CPacket::decode)
                .consumerMainThread(CameraShakeS2CPacket::handle)
                .add();

        CHANNEL.messageBuilder(HeroAnimationS2CPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(HeroAnimationS2CPacket::encode)
                .decoder(HeroAnimationS2CPacket::decode)
                .consumerMainThread(HeroAnimationS2CPacket::handle)
                .add();
    }

    public static void sendAbilityToServer(int ability) {
        CHANNEL.sendToServer(new AbilityKeyC2SPacket(ability));
    }

    public static void sendAbilityHoldToServer(int ability, boolean down) {
        CHANNEL.sendToServer(new AbilityHoldC2SPacket(ability, down));
    }

    public static void sendAfterimages(ServerPlayer player, Vec3 start, Vec3 end, int frames, int lifetime) {
        // Goes to every client tracking the player plus the player's own client. The packet's
        // first field is filled from the sending player via m_19879_.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new AfterimageS2CPacket(player.m_19879_(), start, end, frames, lifetime));
    }

    public static void sendHeatVisionState(ServerPlayer player, boolean active) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new HeatVisionStateS2CPacket(player.m_19879_(), active));
    }

    public static void sendCameraShake(ServerPlayer player, float strength, int duration) {
        // The shake reaches only this player's client, unlike the other server-to-client helpers.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CameraShakeS2CPacket(strength, duration));
    }

    public static void sendHeroAnimation(ServerPlayer player, String animation, int fadeTicks) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new HeroAnimationS2CPacket(player.m_19879_(), animation, fadeTicks, false));
    }

    public static void stopHeroAnimation(ServerPlayer player, int fadeTicks) {
        // The same animation packet is reused for stopping, with an empty name and the stop flag
        // set to true, so the flag rather than the name marks a stop.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new HeroAnimationS2CPacket(player.m_19879_(), "", fadeTicks, true));
    }

    private static int nextId() {
        // Post-increment returns the current value before advancing, so the first registration
        // gets 0 and each later one gets the next integer.
        return packetId++;
    }
}
