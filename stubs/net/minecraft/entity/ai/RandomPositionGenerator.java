// Stand-in for Minecraft's RandomPositionGenerator: only what the mod calls.
package net.minecraft.entity.ai;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class RandomPositionGenerator {
	@Nullable
	public static Vec3d func_75463_a(CreatureEntity creature, int horizontalRange, int verticalRange) {
		return find(creature, horizontalRange, verticalRange, null);
	}

	@Nullable
	public static Vec3d func_75464_a(CreatureEntity creature, int horizontalRange, int verticalRange, Vec3d target) {
		return find(creature, horizontalRange, verticalRange, target.func_178788_d(creature.func_213303_ch()));
	}

	@Nullable
	public static Vec3d func_75461_b(CreatureEntity creature, int horizontalRange, int verticalRange, Vec3d avoid) {
		return find(creature, horizontalRange, verticalRange, creature.func_213303_ch().func_178788_d(avoid));
	}

	/**
	 * Ten tries at a random column within the horizontal range (mirrored into the half that faces the
	 * direction, when one is given); in it, the highest spot within the vertical range where the creature
	 * can stand wins: two blocks of air over a block that is not air. The result is that block's bottom centre.
	 */
	@Nullable
	private static Vec3d find(CreatureEntity creature, int horizontalRange, int verticalRange, @Nullable Vec3d direction) {
		Random rand = creature.func_70681_au();
		World world = creature.field_70170_p;
		BlockPos origin = new BlockPos(creature);
		for (int attempt = 0; attempt < 10; attempt++) {
			int dx = rand.nextInt(2 * horizontalRange + 1) - horizontalRange;
			int dz = rand.nextInt(2 * horizontalRange + 1) - horizontalRange;
			if (direction != null) {
				double facing = dx * direction.field_72450_a + dz * direction.field_72449_c;
				if (facing == 0.0D)
					continue;
				if (facing < 0.0D) {
					dx = -dx;
					dz = -dz;
				}
			}
			for (int dy = verticalRange; dy >= -verticalRange; dy--) {
				BlockPos pos = origin.func_177982_a(dx, dy, dz);
				if (world.func_175623_d(pos) && world.func_175623_d(pos.func_177984_a()) && !world.func_175623_d(pos.func_177977_b()))
					return new Vec3d(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D);
			}
		}
		return null;
	}
}
