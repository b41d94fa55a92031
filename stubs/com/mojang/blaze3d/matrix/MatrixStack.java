// Stand-in for Minecraft's MatrixStack: only what the mod calls.
package com.mojang.blaze3d.matrix;

import net.minecraft.client.renderer.Quaternion;

public class MatrixStack {
	// The current pose, a 4x4 matrix stored row by row; each step multiplies onto its right, as the host does.
	private final float[] pose = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	public void func_227861_a_(double x, double y, double z) {
		multiply(new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1});
	}

	public void func_227862_a_(float x, float y, float z) {
		multiply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
	}

	public void func_227863_a_(Quaternion rotation) {
		float x = rotation.func_195889_a();
		float y = rotation.func_195891_b();
		float z = rotation.func_195893_c();
		float w = rotation.func_195894_d();
		multiply(new float[] {
				1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
				2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
				2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
				0, 0, 0, 1});
	}

	/**
	 * Read-back: a copy of the current pose, row by row.
	 */
	public float[] getPose() {
		return pose.clone();
	}

	private void multiply(float[] right) {
		float[] left = pose.clone();
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++) {
				float sum = 0;
				for (int k = 0; k < 4; k++)
					sum += left[row * 4 + k] * right[k * 4 + column];
				pose[row * 4 + column] = sum;
			}
	}
}
