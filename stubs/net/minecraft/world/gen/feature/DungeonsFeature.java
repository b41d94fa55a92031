// Stand-in for Minecraft's DungeonsFeature: only what the mod calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;

/**
 * A monster room: a room 5 or 7 blocks wide inside, 4 high, walled in cobblestone, with a spawner in
 * the middle. It is built only where floor and ceiling are solid and 1 to 5 two-high openings lead
 * into its walls. The stand-in's spawner spawns nothing, and it puts no chests in.
 */
public class DungeonsFeature extends Feature<NoFeatureConfig> {
	DungeonsFeature() {
		super("monster_room");
	}

	@Override
	public boolean func_212245_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random random, BlockPos pos, NoFeatureConfig config) {
		int radiusX = random.nextInt(2) + 2;
		int radiusZ = random.nextInt(2) + 2;
		int openings = 0;
		for (int x = -radiusX - 1; x <= radiusX + 1; x++) {
			for (int z = -radiusZ - 1; z <= radiusZ + 1; z++) {
				for (int y = -1; y <= 4; y++) {
					BlockPos at = pos.func_177982_a(x, y, z);
					boolean solid = world.func_180495_p(at).func_185904_a().func_76220_a();
					if ((y == -1 || y == 4) && !solid)
						return false;
					boolean wall = Math.abs(x) == radiusX + 1 || Math.abs(z) == radiusZ + 1;
					if (wall && y == 0 && world.func_175623_d(at) && world.func_175623_d(at.func_177984_a()))
						openings++;
				}
			}
		}
		if (openings < 1 || openings > 5)
			return false;
		for (int x = -radiusX - 1; x <= radiusX + 1; x++) {
			for (int z = -radiusZ - 1; z <= radiusZ + 1; z++) {
				for (int y = -1; y <= 4; y++) {
					BlockPos at = pos.func_177982_a(x, y, z);
					boolean wall = Math.abs(x) == radiusX + 1 || Math.abs(z) == radiusZ + 1;
					if (y >= 0 && y <= 3 && !wall) {
						// Vanilla fills with cave air and clears wall blocks over non-solid
						// ground; this stub uses air and clears none.
						world.func_180501_a(at, Blocks.field_150350_a.func_176223_P(), 2);
					} else if (world.func_180495_p(at).func_185904_a().func_76220_a()) {
						// Solid rock around the room becomes its shell; three floor blocks in four are mossy.
						boolean mossy = y == -1 && random.nextInt(4) != 0;
						world.func_180501_a(at, (mossy ? Blocks.field_150341_Y : Blocks.field_150347_e).func_176223_P(), 2);
					}
				}
			}
		}
		world.func_180501_a(pos, Blocks.field_150474_ac.func_176223_P(), 2);
		return true;
	}
}
