// Stand-in for Minecraft's Path: only what the mod calls.
package net.minecraft.pathfinding;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class Path {
	private final List<Vec3d> points;
	private final BlockPos target;
	private int currentPathIndex;

	public Path(List<Vec3d> points, BlockPos target) {
		this.points = points;
		this.target = target;
	}

	public boolean func_75879_b() {
		return currentPathIndex >= points.size();
	}

	public void func_75875_a() {
		currentPathIndex++;
	}

	// The point the entity is walking to now.
	public Vec3d func_75878_a(Entity entity) {
		// Unlike Minecraft, this ignores the entity's width offset.
		return points.get(currentPathIndex);
	}

	public BlockPos func_224770_k() {
		return target;
	}
}
