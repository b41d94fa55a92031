// Stand-in for Minecraft's RayTraceResult: only what the mod calls.
package net.minecraft.util.math;

// Nothing reads where a hit landed, so the point is not kept.
public abstract class RayTraceResult {
	protected RayTraceResult(Vec3d hitVec) {
	}

	public abstract RayTraceResult.Type func_216346_c();

	public static enum Type {
		MISS, BLOCK, ENTITY
	}
}
