// Stand-in for Minecraft's EntityRayTraceResult: only what the mod calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;

public class EntityRayTraceResult extends RayTraceResult {
	private final Entity entity;

	// The hit point is the entity's own position.
	public EntityRayTraceResult(Entity entity) {
		super(entity.func_213303_ch());
		this.entity = entity;
	}

	public Entity func_216348_a() {
		return entity;
	}

	@Override
	public RayTraceResult.Type func_216346_c() {
		return RayTraceResult.Type.ENTITY;
	}
}
