// Stand-in for Minecraft's EntitySize: only what the mod calls.
package net.minecraft.entity;

public class EntitySize {
	public final float field_220315_a;
	public final float field_220316_b;

	private EntitySize(float width, float height) {
		this.field_220315_a = width;
		this.field_220316_b = height;
	}

	public static EntitySize func_220311_c(float width, float height) {
		return new EntitySize(width, height);
	}
}
