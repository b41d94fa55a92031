// Stand-in for Minecraft's Vec3d: only what the mod calls.
package net.minecraft.util.math;

public class Vec3d {
	public static final Vec3d field_186680_a = new Vec3d(0.0D, 0.0D, 0.0D);
	public final double field_72450_a;
	public final double field_72448_b;
	public final double field_72449_c;

	public Vec3d(double x, double y, double z) {
		this.field_72450_a = x;
		this.field_72448_b = y;
		this.field_72449_c = z;
	}

	public Vec3d func_178788_d(Vec3d other) {
		return new Vec3d(field_72450_a - other.field_72450_a, field_72448_b - other.field_72448_b, field_72449_c - other.field_72449_c);
	}

	public double func_72433_c() {
		return Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
	}

	public Vec3d func_186678_a(double factor) {
		return new Vec3d(field_72450_a * factor, field_72448_b * factor, field_72449_c * factor);
	}

	public double func_72436_e(Vec3d other) {
		double dx = other.field_72450_a - field_72450_a;
		double dy = other.field_72448_b - field_72448_b;
		double dz = other.field_72449_c - field_72449_c;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vec3d func_216372_d(double fx, double fy, double fz) {
		return new Vec3d(field_72450_a * fx, field_72448_b * fy, field_72449_c * fz);
	}

	// The other vector minus this one.
	public Vec3d func_72444_a(Vec3d other) {
		return other.func_178788_d(this);
	}

	// Length 1 in the same direction; the zero vector stays zero.
	public Vec3d func_72432_b() {
		double length = func_72433_c();
		return length < 1.0E-4D ? new Vec3d(0.0D, 0.0D, 0.0D) : new Vec3d(field_72450_a / length, field_72448_b / length, field_72449_c / length);
	}

	public double func_72430_b(Vec3d other) {
		return field_72450_a * other.field_72450_a + field_72448_b * other.field_72448_b + field_72449_c * other.field_72449_c;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Vec3d))
			return false;
		Vec3d vec = (Vec3d) other;
		return Double.compare(vec.field_72450_a, field_72450_a) == 0 && Double.compare(vec.field_72448_b, field_72448_b) == 0
				&& Double.compare(vec.field_72449_c, field_72449_c) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * (31 * Double.hashCode(field_72450_a) + Double.hashCode(field_72448_b)) + Double.hashCode(field_72449_c);
	}

	@Override
	public String toString() {
		return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
	}
}
