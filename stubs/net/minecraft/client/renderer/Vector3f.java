// Stand-in for Minecraft's Vector3f: only what the mod calls.
package net.minecraft.client.renderer;

public final class Vector3f {
	public static final Vector3f field_229179_b_ = new Vector3f(1.0F, 0.0F, 0.0F);
	public static final Vector3f field_229181_d_ = new Vector3f(0.0F, 1.0F, 0.0F);

	float x;
	float y;
	float z;

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float func_195899_a() {
		return x;
	}

	public float func_195900_b() {
		return y;
	}

	public float func_195902_c() {
		return z;
	}

	public void func_195905_a(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void func_195898_a(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	public void func_229189_a_(Vector3f other) {
		x += other.x;
		y += other.y;
		z += other.z;
	}

	// Moves this vector the fraction of the way toward the other.
	public void func_229190_a_(Vector3f other, float fraction) {
		x += (other.x - x) * fraction;
		y += (other.y - y) * fraction;
		z += (other.z - z) * fraction;
	}

	/**
	 * The rotation by the angle (degrees) about this vector as the axis.
	 */
	public Quaternion func_229187_a_(float degrees) {
		return new Quaternion(this, degrees, true);
	}
}
