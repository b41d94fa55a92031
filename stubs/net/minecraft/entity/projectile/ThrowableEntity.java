// Stand-in for Minecraft's ThrowableEntity: only what the mod calls.
package net.minecraft.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class ThrowableEntity extends Entity {
	@Nullable
	protected LivingEntity field_70192_c;

	protected ThrowableEntity(EntityType<? extends ThrowableEntity> type, World world) {
		super(type, world);
	}

	// Starts just below the thrower's eyes.
	protected ThrowableEntity(EntityType<? extends ThrowableEntity> type, LivingEntity thrower, World world) {
		this(type, world);
		func_70107_b(thrower.func_226277_ct_(), thrower.func_226278_cu_() + thrower.func_70047_e() - 0.1D, thrower.func_226281_cx_());
		this.field_70192_c = thrower;
	}

	@Nullable
	public LivingEntity func_85052_h() {
		return field_70192_c;
	}

	protected float func_70185_h() {
		return 0.03F;
	}

	protected abstract void func_70184_a(RayTraceResult result);

	/**
	 * Sends it along the direction at the velocity, spread by the inaccuracy.
	 */
	public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
		double length = Math.sqrt(x * x + y * y + z * z);
		double spread = 0.0075D * inaccuracy;
		x = x / length + field_70146_Z.nextGaussian() * spread;
		y = y / length + field_70146_Z.nextGaussian() * spread;
		z = z / length + field_70146_Z.nextGaussian() * spread;
		func_213293_j(x * velocity, y * velocity, z * velocity);
		field_70177_z = (float) Math.toDegrees(Math.atan2(x, z));
		field_70125_A = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
	}

	/**
	 * Flies along its motion; the first thing on this tick's path (the box of an entity that can be hit,
	 * other than the thrower, or a block that is not air) is hit. Then drag and gravity act on the motion.
	 */
	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		Vec3d start = func_213303_ch();
		Vec3d motion = func_213322_ci();
		Vec3d end = new Vec3d(start.field_72450_a + motion.field_72450_a, start.field_72448_b + motion.field_72448_b,
				start.field_72449_c + motion.field_72449_c);
		double hitAt = blockHitFraction(start, motion);
		RayTraceResult hit = null;
		if (hitAt <= 1.0D) {
			Vec3d point = new Vec3d(start.field_72450_a + motion.field_72450_a * hitAt, start.field_72448_b + motion.field_72448_b * hitAt,
					start.field_72449_c + motion.field_72449_c * hitAt);
			hit = new RayTraceResult(point) {
				@Override
				public RayTraceResult.Type func_216346_c() {
					return RayTraceResult.Type.BLOCK;
				}
			};
		}
		AxisAlignedBB swept = new AxisAlignedBB(start.field_72450_a, start.field_72448_b, start.field_72449_c, end.field_72450_a, end.field_72448_b,
				end.field_72449_c).func_72314_b(1.0D, 1.0D, 1.0D);
		for (Entity entity : field_70170_p.func_217357_a(Entity.class, swept)) {
			if (entity == this || entity == field_70192_c || !entity.func_70075_an() || entity.func_175149_v())
				continue;
			double fraction = segmentEntersBox(start, motion, entity.func_174813_aQ().func_72314_b(0.3D, 0.3D, 0.3D));
			if (fraction < hitAt) {
				hitAt = fraction;
				hit = new EntityRayTraceResult(entity);
			}
		}
		if (hit != null)
			func_70184_a(hit);
		func_70107_b(end.field_72450_a, end.field_72448_b, end.field_72449_c);
		double gravity = func_189652_ae() ? 0.0D : func_70185_h();
		// Drag stays 0.99 here even in water, where Minecraft uses 0.8 instead.
		func_213293_j(motion.field_72450_a * 0.99D, motion.field_72448_b * 0.99D - gravity, motion.field_72449_c * 0.99D);
	}

	// The first point of the path, in tenths of a block, that lies in a block other than air; above 1 for none.
	private double blockHitFraction(Vec3d start, Vec3d motion) {
		int steps = Math.max(1, (int) Math.ceil(motion.func_72433_c() * 10.0D));
		for (int step = 1; step <= steps; step++) {
			double t = (double) step / steps;
			BlockPos pos = new BlockPos(start.field_72450_a + motion.field_72450_a * t, start.field_72448_b + motion.field_72448_b * t,
					start.field_72449_c + motion.field_72449_c * t);
			if (!field_70170_p.func_175623_d(pos))
				return t;
		}
		return 2.0D;
	}

	// Where along the path (0 to 1) the segment enters the box; above 1 when it misses.
	private static double segmentEntersBox(Vec3d start, Vec3d motion, AxisAlignedBB box) {
		double[] from = { start.field_72450_a, start.field_72448_b, start.field_72449_c };
		double[] delta = { motion.field_72450_a, motion.field_72448_b, motion.field_72449_c };
		double[] min = { box.field_72340_a, box.field_72338_b, box.field_72339_c };
		double[] max = { box.field_72336_d, box.field_72337_e, box.field_72334_f };
		double enter = 0.0D;
		double exit = 1.0D;
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-9D) {
				if (from[axis] < min[axis] || from[axis] > max[axis])
					return 2.0D;
				continue;
			}
			double t1 = (min[axis] - from[axis]) / delta[axis];
			double t2 = (max[axis] - from[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		return enter <= exit ? enter : 2.0D;
	}

	@Override
	protected void func_70088_a() {
	}

	// The thrower is not kept across a save.
	@Override
	protected void func_213281_b(CompoundNBT compound) {
	}

	@Override
	protected void func_70037_a(CompoundNBT compound) {
	}
}
