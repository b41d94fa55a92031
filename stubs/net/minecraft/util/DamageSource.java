// Stand-in for Minecraft's DamageSource: only what the mod calls.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.Vec3d;

public class DamageSource {
	public static final DamageSource field_76379_h = new DamageSource("fall", null, null).func_76348_h();

	// The entity that dealt the blow (a mob, or a thrown rock) and the one behind it (the thrower).
	@Nullable
	private final Entity immediateSource;
	@Nullable
	private final Entity trueSource;
	// Armour does not reduce this damage.
	private boolean unblockable;

	// Nothing reads the damage type's name, so it is not kept.
	protected DamageSource(String damageType, @Nullable Entity immediateSource, @Nullable Entity trueSource) {
		this.immediateSource = immediateSource;
		this.trueSource = trueSource;
	}

	public static DamageSource func_76358_a(LivingEntity mob) {
		return new DamageSource("mob", mob, mob);
	}

	public static DamageSource func_76365_a(PlayerEntity player) {
		return new DamageSource("player", player, player);
	}

	public static DamageSource func_76356_a(Entity thrown, @Nullable Entity thrower) {
		return new DamageSource("thrown", thrown, thrower).func_76349_b();
	}

	public DamageSource func_76348_h() {
		this.unblockable = true;
		return this;
	}

	public boolean func_76363_c() {
		return unblockable;
	}

	// Nothing here treats projectile damage apart, so the mark is not kept.
	public DamageSource func_76349_b() {
		return this;
	}

	@Nullable
	public Entity func_76346_g() {
		return trueSource;
	}

	@Nullable
	public Entity func_76364_f() {
		return immediateSource;
	}

	// No source in the stand-in is an explosion.
	public boolean func_94541_c() {
		return false;
	}

	/**
	 * Where the damage comes from: the entity that dealt it, or null for damage with no entity (a fall).
	 */
	@Nullable
	public Vec3d func_188404_v() {
		return immediateSource == null ? null : immediateSource.func_213303_ch();
	}
}
