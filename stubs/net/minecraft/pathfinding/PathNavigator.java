// Stand-in for Minecraft's PathNavigator: only what the mod calls.
package net.minecraft.pathfinding;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * No real pathfinding: a path is the straight line to the target, and following it walks the mob
 * toward each point in turn.
 */
public class PathNavigator {
	private final MobEntity mob;
	private final World world;
	@Nullable
	private Path path;
	private double speed;

	public PathNavigator(MobEntity mob, World world) {
		this.mob = mob;
		this.world = world;
	}

	/**
	 * A straight path to the bottom centre of the target block, one point per block of distance; none for a
	 * target outside the world's height. The line always reaches the target, so the accuracy allowance is
	 * never needed.
	 */
	@Nullable
	public Path func_225466_a(double x, double y, double z, int accuracy) {
		BlockPos target = new BlockPos(x, y, z);
		if (target.func_177956_o() < 0 || target.func_177956_o() >= world.func_72940_L())
			return null;
		Vec3d start = mob.func_213303_ch();
		Vec3d end = new Vec3d(target.func_177958_n() + 0.5D, target.func_177956_o(), target.func_177952_p() + 0.5D);
		Vec3d offset = end.func_178788_d(start);
		int steps = Math.max(1, (int) Math.ceil(offset.func_72433_c()));
		List<Vec3d> points = new ArrayList<>();
		for (int step = 1; step <= steps; step++) {
			double t = (double) step / steps;
			points.add(new Vec3d(start.field_72450_a + offset.field_72450_a * t, start.field_72448_b + offset.field_72448_b * t,
					start.field_72449_c + offset.field_72449_c * t));
		}
		return new Path(points, target);
	}

	public boolean func_75484_a(@Nullable Path path, double speed) {
		if (path == null) {
			func_75499_g();
			return false;
		}
		this.path = path;
		this.speed = speed;
		return true;
	}

	public boolean func_75492_a(double x, double y, double z, double speed) {
		return func_75484_a(func_225466_a(x, y, z, 1), speed);
	}

	@Nullable
	public Path func_75505_d() {
		return path;
	}

	public boolean func_75500_f() {
		return path == null || path.func_75879_b();
	}

	public void func_75499_g() {
		path = null;
	}

	/**
	 * Passes the points the mob has reached, then steers it to the next one at the speed multiplier times
	 * its movement speed per tick, facing where it goes.
	 */
	public void func_75501_e() {
		if (func_75500_f())
			return;
		double reach = Math.max(0.5D, mob.func_213311_cf() / 2.0D);
		while (!path.func_75879_b() && horizontalDistance(path.func_75878_a(mob)) < reach)
			path.func_75875_a();
		Vec3d motion = mob.func_213322_ci();
		if (path.func_75879_b()) {
			mob.func_213293_j(0.0D, motion.field_72448_b, 0.0D);
			return;
		}
		Vec3d point = path.func_75878_a(mob);
		double dx = point.field_72450_a - mob.func_226277_ct_();
		double dz = point.field_72449_c - mob.func_226281_cx_();
		double distance = Math.sqrt(dx * dx + dz * dz);
		double step = Math.min(distance, speed * mob.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
		// Sets the motion directly; Minecraft hands the point to the mob's move helper instead.
		mob.func_213293_j(dx / distance * step, motion.field_72448_b, dz / distance * step);
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		mob.field_70177_z = yaw;
		mob.field_70761_aq = yaw;
	}

	private double horizontalDistance(Vec3d point) {
		double dx = point.field_72450_a - mob.func_226277_ct_();
		double dz = point.field_72449_c - mob.func_226281_cx_();
		return Math.sqrt(dx * dx + dz * dz);
	}
}
