// Stand-in for Forge's SimpleChannel: each message is encoded, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();
    private final List<Message<?>> byIndex = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, new Message<>(type, index, direction));
    }

    public List<Class<?>> getMessageTypes() {
        return List.copyOf(messages.keySet());
    }

    /**
     * Unlike Forge, nothing crosses a connection: the message is encoded, decoded and handled
     * within this call, with the sender taken from the client's getServerPlayer.
     */
    public void sendToServer(Object message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().getServerPlayer());
    }

    /**
     * Only players with a client attached (the local player) receive; the others have no client here.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        for (ServerPlayer player : target.players()) {
            if (player.f_8906_.hasClient()) {
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null || registered.direction != direction) {
            throw new IllegalStateException("Channel " + name + " has no " + direction + " message " + message.getClass());
        }
        FriendlyByteBuf buffer = FriendlyByteBuf.create();
        buffer.m_130130_(registered.index);
        registered.encoder.accept((M) message, buffer);
        int index = buffer.m_130242_();
        Message<M> received = (Message<M>) byIndex.stream().filter(candidate -> candidate.index == index).findFirst().orElseThrow();
        M decoded = received.decoder.apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.consumer.accept(decoded, () -> context);
    }

    private static final class Message<M> {
        private final Class<M> type;
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private Message(Class<M> type, int index, NetworkDirection direction) {
            this.type = type;
            this.index = index;
            this.direction = direction;
        }
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Message<M> message;

        private MessageBuilder(SimpleChannel channel, Message<M> message) {
            this.channel = channel;
            this.message = message;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            message.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            message.decoder = decoder;
            return this;
        }

        /**
         * Forge's consumerMainThread hands the handler to the main thread and marks the packet
         * handled; here deliver calls it directly, on the sending thread, before the send returns.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            message.consumer = consumer;
            return this;
        }

        public void add() {
            channel.messages.put(message.type, message);
            channel.byIndex.add(message);
        }
    }
}
