// Stand-in for Minecraft's EndGenerationSettings: only what the mod calls.
package net.minecraft.world.gen;

import net.minecraft.util.math.BlockPos;

public class EndGenerationSettings extends GenerationSettings {
	// The End's spawn platform is placed by the stand-in's End itself, so the position is not kept.
	public void func_205538_a(BlockPos pos) {
	}
}
