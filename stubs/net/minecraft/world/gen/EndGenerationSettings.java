// Stand-in for Minecraft's EndGenerationSettings: only what the mod calls.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;

public class EndGenerationSettings extends GenerationSettings {
	private BlockPos spawnPos = BlockPos.field_177992_a;

	public void func_205538_a(BlockPos pos) {
		this.spawnPos = pos;
	}
}
