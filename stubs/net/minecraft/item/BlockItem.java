// Stand-in for Minecraft's BlockItem: only what the mod calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		field_179220_a.put(block, this);
	}

	/**
	 * Sets the block's placement state where the context points, tells the block who placed it, and uses up one item
	 * unless the player is in creative mode.
	 */
	public ActionResultType func_195942_a(BlockItemUseContext context) {
		if (!context.func_196011_b())
			return ActionResultType.FAIL;
		World world = context.func_195991_k();
		BlockPos pos = context.func_195995_a();
		BlockState state = block.func_196258_a(context);
		if (state == null || !block.func_196260_a(state, world, pos) || !world.func_180501_a(pos, state, 11))
			return ActionResultType.FAIL;
		BlockState placed = world.func_180495_p(pos);
		PlayerEntity player = context.func_195999_j();
		ItemStack stack = context.func_195996_i();
		// Minecraft also plays the place sound and applies the stack's block-entity data here.
		if (placed.func_177230_c() == block)
			block.func_180633_a(world, pos, placed, player, stack);
		if (player == null || !player.func_184812_l_())
			stack.func_190918_g(1);
		return ActionResultType.SUCCESS;
	}
}
