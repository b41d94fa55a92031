// Stand-in for Minecraft's DamageSource: only what the mod calls.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;

public class DamageSource {
	public static final DamageSource field_76379_h = new DamageSource("fall", null, null);

	public final String field_76373_n;
	// The entity that dealt the blow (a mob, or a thrown rock) and the one behind it (the thrower).
	@Nullable
	private final Entity immediateSource;
	@Nullable
	private final Entity trueSource;
	private boolean projectile;

	protected DamageSource(String damageType, @Nullable Entity immediateSource, @Nullable Entity trueSource) {
		this.field_76373_n = damageType;
		this.immediateSource = immediateSource;
		this.trueSource = trueSource;
	}

	public static DamageSource func_76358_a(LivingEntity mob) {
		return new DamageSource("mob", mob, mob);
	}

	public static DamageSource func_76356_a(Entity thrown, @Nullable Entity thrower) {
		return new DamageSource("thrown", thrown, thrower).func_76349_b();
	}

	public DamageSource func_76349_b() {
		this.projectile = true;
		return this;
	}

	@Nullable
	public Entity func_76346_g() {
		return trueSource;
	}
}
