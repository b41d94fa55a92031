// Stand-in for Minecraft's MatrixStack: only what the mod calls.
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.renderer.Matrix3f;
import net.minecraft.client.renderer.Matrix4f;
import net.minecraft.client.renderer.Quaternion;

public class MatrixStack {
	// The saved poses; the top one is current. It starts at the identity.
	private final Deque<MatrixStack.Entry> stack = new ArrayDeque<>();

	public MatrixStack() {
		stack.push(new MatrixStack.Entry(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1},
				new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}));
	}

	public void func_227861_a_(double x, double y, double z) {
		multiply(stack.peek().pose, new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1}, 4);
	}

	/**
	 * Normals are kept at their length: a uniform scale leaves them (a negative one turns them round), an uneven one
	 * takes the inverse scale.
	 */
	public void func_227862_a_(float x, float y, float z) {
		MatrixStack.Entry top = stack.peek();
		multiply(top.pose, new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1}, 4);
		if (x == y && y == z) {
			if (x < 0)
				multiply(top.normal, new float[] {-1, 0, 0, 0, -1, 0, 0, 0, -1}, 3);
		} else {
			multiply(top.normal, new float[] {1 / x, 0, 0, 0, 1 / y, 0, 0, 0, 1 / z}, 3);
		}
	}

	public void func_227863_a_(Quaternion rotation) {
		float x = rotation.func_195889_a();
		float y = rotation.func_195891_b();
		float z = rotation.func_195893_c();
		float w = rotation.func_195894_d();
		float[] turn = {
				1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
				2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
				2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
		MatrixStack.Entry top = stack.peek();
		multiply(top.pose, new float[] {
				turn[0], turn[1], turn[2], 0,
				turn[3], turn[4], turn[5], 0,
				turn[6], turn[7], turn[8], 0,
				0, 0, 0, 1}, 4);
		multiply(top.normal, turn, 3);
	}

	// Saves the current pose; func_227865_b_ goes back to it.
	public void func_227860_a_() {
		MatrixStack.Entry top = stack.peek();
		stack.push(new MatrixStack.Entry(top.pose.clone(), top.normal.clone()));
	}

	public void func_227865_b_() {
		stack.pop();
	}

	public MatrixStack.Entry func_227866_c_() {
		return stack.peek();
	}

	/**
	 * Read-back: a copy of the current pose, row by row.
	 */
	public float[] getPose() {
		return stack.peek().pose.clone();
	}

	// left = left · right, for square matrices of this size stored row by row.
	private static void multiply(float[] left, float[] right, int size) {
		float[] copy = left.clone();
		for (int row = 0; row < size; row++)
			for (int column = 0; column < size; column++) {
				float sum = 0;
				for (int k = 0; k < size; k++)
					sum += copy[row * size + k] * right[k * size + column];
				left[row * size + column] = sum;
			}
	}

	/**
	 * One saved pose: the position matrix and the normal matrix.
	 */
	public static final class Entry {
		private final float[] pose;
		private final float[] normal;

		private Entry(float[] pose, float[] normal) {
			this.pose = pose;
			this.normal = normal;
		}

		/**
		 * This returns a copy, so changing it leaves the pose alone. Minecraft's Entry hands out
		 * its own matrix, and the normal matrix below is copied the same way.
		 */
		public Matrix4f func_227870_a_() {
			return new Matrix4f(pose.clone());
		}

		public Matrix3f func_227872_b_() {
			return new Matrix3f(normal.clone());
		}
	}
}
