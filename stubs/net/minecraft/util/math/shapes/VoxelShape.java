// Stand-in for Minecraft's VoxelShape: only what the mod calls.
package net.minecraft.util.math.shapes;

import java.util.Collections;
import java.util.List;

import net.minecraft.util.math.AxisAlignedBB;

// A shape here is a single box, or no box for the empty shape.
public class VoxelShape {
	private final AxisAlignedBB box;

	VoxelShape(AxisAlignedBB box) {
		this.box = box;
	}

	public boolean func_197766_b() {
		return box == null;
	}

	public AxisAlignedBB func_197752_a() {
		if (box == null)
			throw new UnsupportedOperationException("No bounds for empty shape.");
		return box;
	}

	public List<AxisAlignedBB> func_197756_d() {
		return box == null ? Collections.emptyList() : Collections.singletonList(box);
	}
}
