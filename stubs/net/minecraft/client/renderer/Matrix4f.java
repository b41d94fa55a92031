// Stand-in for Minecraft's Matrix4f: only what the mod calls.
package net.minecraft.client.renderer;

// A 4x4 matrix, row by row: a pose that vertices are put through.
public final class Matrix4f {
	final float[] values;

	public Matrix4f(float[] values) {
		this.values = values;
	}

	// The point (x, y, z, 1) through this matrix; x, y and z of the result.
	float[] transform(float x, float y, float z) {
		float[] result = new float[3];
		for (int row = 0; row < 3; row++)
			result[row] = values[row * 4] * x + values[row * 4 + 1] * y + values[row * 4 + 2] * z + values[row * 4 + 3];
		return result;
	}
}
