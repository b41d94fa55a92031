// Stand-in for Forge's SimpleChannel: keeps each registered message's id and codec, and carries sent messages.
package net.minecraftforge.fml.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.network.NetworkDirection;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
	private static final Logger LOGGER = LogManager.getLogger();

	private static final class MessageType<MSG> {
		final int index;
		final BiConsumer<MSG, PacketBuffer> encoder;
		final Function<PacketBuffer, MSG> decoder;
		final BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

		MessageType(int index, BiConsumer<MSG, PacketBuffer> encoder, Function<PacketBuffer, MSG> decoder,
				BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
			this.index = index;
			this.encoder = encoder;
			this.decoder = decoder;
			this.handler = handler;
		}
	}

	private static final class SentPacket {
		final ServerPlayerEntity player;
		final PacketBuffer payload;

		SentPacket(ServerPlayerEntity player, PacketBuffer payload) {
			this.player = player;
			this.payload = payload;
		}
	}

	private final ResourceLocation name;
	private final Map<Class<?>, MessageType<?>> messages = new LinkedHashMap<>();
	private final List<SentPacket> sent = new ArrayList<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, PacketBuffer> encoder,
			Function<PacketBuffer, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		messages.put(messageType, new MessageType<>(index, encoder, decoder, messageConsumer));
	}

	/**
	 * Encodes the message (its index byte, then its own bytes) for each target player and keeps what was sent. In
	 * a client JVM the server is the integrated one and its player is this client, which receives the packet at once.
	 */
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		for (ServerPlayerEntity player : target.getPlayers()) {
			PacketBuffer payload = encode(message);
			sent.add(new SentPacket(player, payload));
			if (FMLEnvironment.dist == Dist.CLIENT)
				receive(payload.copy(), NetworkDirection.PLAY_TO_CLIENT, null);
		}
	}

	/**
	 * Encodes the message and hands it to the integrated server's side, as sent by that server's player, which (as in
	 * send) is this client's.
	 */
	public <MSG> void sendToServer(MSG message) {
		PacketBuffer payload = encode(message);
		MinecraftServer server = Minecraft.func_71410_x().func_71401_C();
		if (server == null)
			throw new IllegalStateException("No integrated server to send " + message.getClass().getName() + " to");
		receive(payload, NetworkDirection.PLAY_TO_SERVER, server.func_184103_al().func_181057_v().get(0));
	}

	/**
	 * The messages of the type sent so far to the player, decoded from the bytes that went out.
	 */
	public <MSG> List<MSG> getSentMessages(ServerPlayerEntity player, Class<MSG> messageType) {
		List<MSG> found = new ArrayList<>();
		for (SentPacket packet : sent) {
			if (packet.player != player)
				continue;
			PacketBuffer payload = packet.payload.copy();
			MessageType<?> type = byIndex(payload.readByte() & 0xFF);
			Object message = type.decoder.apply(payload);
			if (messageType.isInstance(message))
				found.add(messageType.cast(message));
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private <MSG> PacketBuffer encode(MSG message) {
		MessageType<MSG> type = (MessageType<MSG>) messages.get(message.getClass());
		if (type == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		PacketBuffer payload = new PacketBuffer();
		payload.writeByte(type.index);
		type.encoder.accept(message, payload);
		return payload;
	}

	private void receive(PacketBuffer payload, NetworkDirection direction, ServerPlayerEntity sender) {
		handle(byIndex(payload.readByte() & 0xFF), payload, direction, sender);
	}

	private <MSG> void handle(MessageType<MSG> type, PacketBuffer payload, NetworkDirection direction, ServerPlayerEntity sender) {
		MSG message = type.decoder.apply(payload);
		NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
		type.handler.accept(message, () -> context);
		if (!context.getPacketHandled())
			LOGGER.warn("Message {} on channel {} was not handled", message.getClass().getName(), name);
	}

	private MessageType<?> byIndex(int index) {
		for (MessageType<?> type : messages.values())
			if (type.index == index)
				return type;
		// An unknown index throws here, while Forge logs an error and drops the packet.
		throw new IllegalStateException("No message with index " + index + " on channel " + name);
	}
}
