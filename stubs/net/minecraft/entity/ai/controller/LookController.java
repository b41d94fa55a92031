// Stand-in for Minecraft's LookController: only what the mod calls.
package net.minecraft.entity.ai.controller;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.MathHelper;

public class LookController {
	private final MobEntity mob;
	private float deltaLookYaw;
	private float deltaLookPitch;
	private boolean isLooking;
	private double posX;
	private double posY;
	private double posZ;

	public LookController(MobEntity mob) {
		this.mob = mob;
	}

	public void func_75651_a(Entity entity, float deltaYaw, float deltaPitch) {
		func_75650_a(entity.func_226277_ct_(), entity.func_226278_cu_() + entity.func_70047_e(), entity.func_226281_cx_(), deltaYaw, deltaPitch);
	}

	public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
		this.posX = x;
		this.posY = y;
		this.posZ = z;
		this.deltaLookYaw = deltaYaw;
		this.deltaLookPitch = deltaPitch;
		this.isLooking = true;
	}

	/**
	 * Turns the head (and pitch) toward the point set this tick, at most by the deltas; the point is then
	 * forgotten until set again.
	 */
	public void func_75649_a() {
		// With no point set, this stub leaves the head where it is, while the game's controller
		// turns it back toward the body by at most 10 degrees a tick.
		if (!isLooking)
			return;
		isLooking = false;
		double dx = posX - mob.func_226277_ct_();
		double dy = posY - (mob.func_226278_cu_() + mob.func_70047_e());
		double dz = posZ - mob.func_226281_cx_();
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		mob.field_70759_as = turn(mob.field_70759_as, yaw, deltaLookYaw);
		mob.field_70125_A = turn(mob.field_70125_A, pitch, deltaLookPitch);
	}

	private static float turn(float current, float target, float maxChange) {
		float change = MathHelper.func_76142_g(target - current);
		return current + Math.max(-maxChange, Math.min(maxChange, change));
	}
}
