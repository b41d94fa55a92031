// Stand-in for Forge's BlockEvent: only what the mod calls.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final IWorld world;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(IWorld world, BlockPos pos, BlockState state) {
		this.world = world;
		this.pos = pos;
		this.state = state;
	}

	public IWorld getWorld() {
		return world;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	public static class CropGrowEvent extends BlockEvent {
		public CropGrowEvent(IWorld world, BlockPos pos, BlockState state) {
			super(world, pos, state);
		}

		/**
		 * Posted after a crop grew; the state is the one now at the position.
		 */
		public static class Post extends CropGrowEvent {
			public Post(IWorld world, BlockPos pos, BlockState state) {
				super(world, pos, state);
			}
		}
	}
}
