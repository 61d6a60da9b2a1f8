// Stand-in for Forge's NetworkEvent: the context a packet handler runs in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * The sending player for client-to-server packets, null on the client.
         */
        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Packets are already handled on the main thread here, so the work runs at once.
         */
        public void enqueueWork(Runnable runnable) {
            runnable.run();
        }

        /**
         * Every message is handled where it arrives, so nothing waits on this flag.
         */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
