// Stand-in for Forge's PlayerInteractEvent: only what the mod calls.
package net.minecraftforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

// A player's right click with one hand. When a listener cancels it, the cancellation result is what the click returns.
public class PlayerInteractEvent extends PlayerEvent {
	private final Hand hand;
	private ActionResultType cancellationResult = ActionResultType.PASS;

	public PlayerInteractEvent(PlayerEntity player, Hand hand) {
		super(player);
		this.hand = hand;
	}

	public Hand getHand() {
		return hand;
	}

	public ItemStack getItemStack() {
		return getPlayer().func_184586_b(hand);
	}

	public World getWorld() {
		return getPlayer().field_70170_p;
	}

	public ActionResultType getCancellationResult() {
		return cancellationResult;
	}

	public void setCancellationResult(ActionResultType result) {
		this.cancellationResult = result;
	}

	@Cancelable
	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(PlayerEntity player, Hand hand) {
			super(player, hand);
		}
	}

	@Cancelable
	public static class RightClickBlock extends PlayerInteractEvent {
		private final BlockPos pos;

		public RightClickBlock(PlayerEntity player, Hand hand, BlockPos pos) {
			super(player, hand);
			this.pos = pos;
		}

		// The clicked block.
		public BlockPos getPos() {
			return pos;
		}
	}

	@Cancelable
	public static class EntityInteract extends PlayerInteractEvent {
		@Nullable
		private final Entity target;

		/**
		 * Forge offers only the constructor that takes a target; with this one the target is null.
		 */
		public EntityInteract(PlayerEntity player, Hand hand) {
			this(player, hand, null);
		}

		public EntityInteract(PlayerEntity player, Hand hand, @Nullable Entity target) {
			super(player, hand);
			this.target = target;
		}

		@Nullable
		public Entity getTarget() {
			return target;
		}
	}

	/**
	 * Forge's EntityInteractSpecific also carries the target entity and the hit's local position;
	 * this stub carries neither.
	 */
	@Cancelable
	public static class EntityInteractSpecific extends PlayerInteractEvent {
		public EntityInteractSpecific(PlayerEntity player, Hand hand) {
			super(player, hand);
		}
	}
}
