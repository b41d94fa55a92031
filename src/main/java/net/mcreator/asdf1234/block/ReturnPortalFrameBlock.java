package net.mcreator.asdf1234.block;

import elnovik.init.VoidReturnPortalManager;
import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

/**
 * The frame around the Void's return portal.
 */
@Asdf1234ModElements.ModElement.Tag
public class ReturnPortalFrameBlock extends Asdf1234ModElements.ModElement {
	/**
	 * A hardness of -1 makes the frame unbreakable by players.
	 */
	private static final float FRAME_HARDNESS = -1f;
	/**
	 * Explosion resistance high enough that no ordinary explosion removes the frame.
	 */
	private static final float FRAME_RESISTANCE = 3600000f;

	/**
	 * Forge fills this once the block is registered; the item supplier below reads it.
	 */
	@ObjectHolder("asdf1234:return_portal_frame")
	public static final Block block = null;

	public ReturnPortalFrameBlock(Asdf1234ModElements instance) {
		super(instance, 905);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c))
				.setRegistryName(block.getRegistryName()));
	}

	/**
	 * A stone-like frame with stone's sound that players cannot break.
	 */
	public static class CustomBlock extends Block {
		public CustomBlock() {
			// Hardness and resistance come from the constants above.
			super(Block.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185851_d)
					.func_200948_a(FRAME_HARDNESS, FRAME_RESISTANCE));
			setRegistryName("return_portal_frame");
		}

		/**
		 * A frame block placed or removed lets the return portal manager check the frames around it at the end of
		 * the tick.
		 */
		@Override
		public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
			// Runs on each placement. The manager makes the check at the end of the tick, not now.
			VoidReturnPortalManager.scheduleFrameCheck(world, pos);
		}

		@Override
		public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
			// The block's own removal runs first; the frame check comes later, at the end of the
			// tick.
			super.func_196243_a(state, world, pos, newState, isMoving);
			VoidReturnPortalManager.scheduleFrameCheck(world, pos);
		}
	}
}
