// Stand-in for Minecraft's ItemFrameEntity: only what the mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

// A frame hanging on the block face it looks out of, holding one item.
public class ItemFrameEntity extends Entity {
	private Direction facing = Direction.SOUTH;
	private ItemStack item = ItemStack.field_190927_a;

	public ItemFrameEntity(EntityType<? extends ItemFrameEntity> type, World world) {
		super(type, world);
	}

	/**
	 * Hangs at pos, against the block behind it, looking out towards facing.
	 */
	public ItemFrameEntity(World world, BlockPos pos, Direction facing) {
		this(EntityType.field_200770_J, world);
		this.facing = facing;
		func_70107_b(pos.func_177958_n() + 0.5D - facing.func_82601_c() * 0.46875D, pos.func_177956_o() + 0.5D,
				pos.func_177952_p() + 0.5D - facing.func_82599_e() * 0.46875D);
	}

	@Override
	public Direction func_174811_aO() {
		return facing;
	}

	public ItemStack func_82335_i() {
		return item;
	}

	// The update flag tells the blocks around (comparators) of the change; nothing listens here.
	public void func_174864_a(ItemStack stack, boolean update) {
		item = stack.func_77946_l();
		item.func_190920_e(1);
	}

	@Override
	protected void func_70088_a() {
	}

	// Nothing saves frames here.
	@Override
	protected void func_213281_b(CompoundNBT compound) {
	}

	@Override
	protected void func_70037_a(CompoundNBT compound) {
	}
}
