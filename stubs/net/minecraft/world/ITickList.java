// Stand-in for Minecraft's ITickList: only what the mod calls.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public interface ITickList<T> {
	void func_205362_a(BlockPos pos, T target, int delay, TickPriority priority);
}
