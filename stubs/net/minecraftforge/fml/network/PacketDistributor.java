// Stand-in for Forge's PacketDistributor: only what the mod calls.
package net.minecraftforge.fml.network;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayerEntity> PLAYER = new PacketDistributor<>(Collections::singletonList);
	private final Function<T, List<ServerPlayerEntity>> recipients;

	private PacketDistributor(Function<T, List<ServerPlayerEntity>> recipients) {
		this.recipients = recipients;
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(() -> recipients.apply(input.get()));
	}

	/**
	 * The players a message goes to, found when it is sent.
	 */
	public static final class PacketTarget {
		private final Supplier<List<ServerPlayerEntity>> players;

		private PacketTarget(Supplier<List<ServerPlayerEntity>> players) {
			this.players = players;
		}

		public List<ServerPlayerEntity> getPlayers() {
			return players.get();
		}
	}
}
