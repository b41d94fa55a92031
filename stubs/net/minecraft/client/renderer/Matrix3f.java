// Stand-in for Minecraft's Matrix3f: only what the mod calls.
package net.minecraft.client.renderer;

// A 3x3 matrix, row by row: the normal part of a pose.
public final class Matrix3f {
	final float[] values;

	public Matrix3f(float[] values) {
		this.values = values;
	}

	// The direction through this matrix.
	float[] transform(float x, float y, float z) {
		float[] result = new float[3];
		for (int row = 0; row < 3; row++)
			result[row] = values[row * 3] * x + values[row * 3 + 1] * y + values[row * 3 + 2] * z;
		return result;
	}
}
