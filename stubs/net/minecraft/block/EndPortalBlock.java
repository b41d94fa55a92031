// Stand-in for Minecraft's EndPortalBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.dimension.EndDimension;

public class EndPortalBlock extends Block {
	public EndPortalBlock(Block.Properties properties) {
		super(properties);
	}

	/**
	 * On the server an entity in the portal travels: out of the End to the overworld's spawn, from elsewhere to the
	 * End's arrival point.
	 */
	@Override
	public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
		// Minecraft also requires the entity's box to meet the portal's shape; this stub does not
		// check it.
		if (world.field_72995_K || entity.func_184218_aH() || entity.func_184207_aI() || !entity.func_184222_aU())
			return;
		DimensionType destination = world.func_201675_m().func_186058_p() == DimensionType.field_223229_c_ ? DimensionType.field_223227_a_
				: DimensionType.field_223229_c_;
		entity.changeDimension(destination, (traveller, from, to, yaw, repositionEntity) -> {
			Entity placed = repositionEntity.apply(Boolean.FALSE);
			BlockPos target = destination == DimensionType.field_223229_c_ ? EndDimension.field_209958_g : to.func_175694_M();
			placed.func_70012_b(target.func_177958_n() + 0.5D, target.func_177956_o(), target.func_177952_p() + 0.5D, yaw, placed.field_70125_A);
			return placed;
		});
	}
}
