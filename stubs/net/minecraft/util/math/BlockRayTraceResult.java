// Stand-in for Minecraft's BlockRayTraceResult: only what the mod calls.
package net.minecraft.util.math;

import net.minecraft.util.Direction;

// The face and whether the hit is inside the block are not kept: nothing reads them.
public class BlockRayTraceResult extends RayTraceResult {
	private final BlockPos pos;

	public BlockRayTraceResult(Vec3d hitVec, Direction face, BlockPos pos, boolean inside) {
		super(hitVec);
		this.pos = pos;
	}

	public BlockPos func_216350_a() {
		return pos;
	}

	@Override
	public RayTraceResult.Type func_216346_c() {
		return RayTraceResult.Type.BLOCK;
	}
}
