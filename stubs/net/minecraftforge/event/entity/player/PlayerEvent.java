// Stand-in for Forge's PlayerEvent: only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	private final PlayerEntity player;

	public PlayerEvent(PlayerEntity player) {
		super(player);
		this.player = player;
	}

	public PlayerEntity getPlayer() {
		return player;
	}

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(PlayerEntity player) {
			super(player);
		}
	}

	public static class PlayerRespawnEvent extends PlayerEvent {
		public PlayerRespawnEvent(PlayerEntity player) {
			super(player);
		}
	}

	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		private final DimensionType to;

		/**
		 * Forge's event also records the dimension left, through getFrom; this stub keeps only the
		 * destination.
		 */
		public PlayerChangedDimensionEvent(PlayerEntity player, DimensionType to) {
			super(player);
			this.to = to;
		}

		public DimensionType getTo() {
			return to;
		}
	}
}
