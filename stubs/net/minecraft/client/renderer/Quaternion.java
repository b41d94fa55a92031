// Stand-in for Minecraft's Quaternion: only what the mod calls.
package net.minecraft.client.renderer;

public final class Quaternion {
	private float x;
	private float y;
	private float z;
	private float w;

	private Quaternion(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	Quaternion(Vector3f axis, float angle, boolean degrees) {
		float half = (degrees ? (float) Math.toRadians(angle) : angle) / 2.0F;
		float sin = (float) Math.sin(half);
		this.x = axis.x * sin;
		this.y = axis.y * sin;
		this.z = axis.z * sin;
		this.w = (float) Math.cos(half);
	}

	/**
	 * Euler angles about X, Y and Z: the product X·Y·Z of the three axis rotations, so a vector is turned about Z
	 * first and about X last.
	 */
	public Quaternion(float angleX, float angleY, float angleZ, boolean degrees) {
		this(0.0F, 0.0F, 0.0F, 1.0F);
		func_195890_a(new Quaternion(Vector3f.field_229179_b_, angleX, degrees));
		func_195890_a(new Quaternion(Vector3f.field_229181_d_, angleY, degrees));
		func_195890_a(new Quaternion(new Vector3f(0.0F, 0.0F, 1.0F), angleZ, degrees));
	}

	/**
	 * Hamilton product, this = this · other.
	 */
	public void func_195890_a(Quaternion other) {
		float nx = w * other.x + x * other.w + y * other.z - z * other.y;
		float ny = w * other.y - x * other.z + y * other.w + z * other.x;
		float nz = w * other.z + x * other.y - y * other.x + z * other.w;
		float nw = w * other.w - x * other.x - y * other.y - z * other.z;
		x = nx;
		y = ny;
		z = nz;
		w = nw;
	}

	public float func_195889_a() {
		return x;
	}

	public float func_195891_b() {
		return y;
	}

	public float func_195893_c() {
		return z;
	}

	public float func_195894_d() {
		return w;
	}
}
