// Stand-in for Minecraft's AxisAlignedBB: only what the mod calls.
package net.minecraft.util.math;

public class AxisAlignedBB {
	public final double field_72340_a;
	public final double field_72338_b;
	public final double field_72339_c;
	public final double field_72336_d;
	public final double field_72337_e;
	public final double field_72334_f;

	// The corners may come in any order; each axis keeps its smaller value as the minimum.
	public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.field_72340_a = Math.min(x1, x2);
		this.field_72338_b = Math.min(y1, y2);
		this.field_72339_c = Math.min(z1, z2);
		this.field_72336_d = Math.max(x1, x2);
		this.field_72337_e = Math.max(y1, y2);
		this.field_72334_f = Math.max(z1, z2);
	}

	// Boxes that only touch on a face do not intersect.
	public boolean func_72326_a(AxisAlignedBB other) {
		return field_72340_a < other.field_72336_d && field_72336_d > other.field_72340_a && field_72338_b < other.field_72337_e
				&& field_72337_e > other.field_72338_b && field_72339_c < other.field_72334_f && field_72334_f > other.field_72339_c;
	}

	public AxisAlignedBB func_72317_d(double dx, double dy, double dz) {
		return new AxisAlignedBB(field_72340_a + dx, field_72338_b + dy, field_72339_c + dz, field_72336_d + dx, field_72337_e + dy, field_72334_f + dz);
	}

	public AxisAlignedBB func_72314_b(double dx, double dy, double dz) {
		return new AxisAlignedBB(field_72340_a - dx, field_72338_b - dy, field_72339_c - dz, field_72336_d + dx, field_72337_e + dy, field_72334_f + dz);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof AxisAlignedBB))
			return false;
		AxisAlignedBB box = (AxisAlignedBB) other;
		return Double.compare(box.field_72340_a, field_72340_a) == 0 && Double.compare(box.field_72338_b, field_72338_b) == 0
				&& Double.compare(box.field_72339_c, field_72339_c) == 0 && Double.compare(box.field_72336_d, field_72336_d) == 0
				&& Double.compare(box.field_72337_e, field_72337_e) == 0 && Double.compare(box.field_72334_f, field_72334_f) == 0;
	}

	@Override
	public int hashCode() {
		int hash = Double.hashCode(field_72340_a);
		hash = 31 * hash + Double.hashCode(field_72338_b);
		hash = 31 * hash + Double.hashCode(field_72339_c);
		hash = 31 * hash + Double.hashCode(field_72336_d);
		hash = 31 * hash + Double.hashCode(field_72337_e);
		return 31 * hash + Double.hashCode(field_72334_f);
	}

	@Override
	public String toString() {
		return "box[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + " -> " + field_72336_d + ", " + field_72337_e + ", "
				+ field_72334_f + "]";
	}
}
