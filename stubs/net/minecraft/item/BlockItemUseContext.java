// Stand-in for Minecraft's BlockItemUseContext: only what the mod calls.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

// Placing a stack at a position, by a player or (player null) by something else.
public class BlockItemUseContext {
	private final World world;
	@Nullable
	private final PlayerEntity player;
	private final ItemStack stack;
	private final BlockPos pos;

	public BlockItemUseContext(World world, @Nullable PlayerEntity player, ItemStack stack, BlockPos pos) {
		this.world = world;
		this.player = player;
		this.stack = stack;
		this.pos = pos;
	}

	public World func_195991_k() {
		return world;
	}

	@Nullable
	public PlayerEntity func_195999_j() {
		return player;
	}

	public ItemStack func_195996_i() {
		return stack;
	}

	public BlockPos func_195995_a() {
		return pos;
	}

	// Only air is replaced.
	public boolean func_196011_b() {
		// Unlike Minecraft, replaceable blocks such as tall grass give false here.
		return world.func_180495_p(pos).isAir(world, pos);
	}

	public Direction func_195992_f() {
		return player == null ? Direction.NORTH : player.func_174811_aO();
	}
}
