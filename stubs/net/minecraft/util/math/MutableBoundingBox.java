// Stand-in for Minecraft's MutableBoundingBox: only what the mod calls.
package net.minecraft.util.math;

public class MutableBoundingBox {
	public int field_78897_a;
	public int field_78895_b;
	public int field_78896_c;
	public int field_78893_d;
	public int field_78894_e;
	public int field_78892_f;

	public MutableBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		this.field_78897_a = minX;
		this.field_78895_b = minY;
		this.field_78896_c = minZ;
		this.field_78893_d = maxX;
		this.field_78894_e = maxY;
		this.field_78892_f = maxZ;
	}

	// An inverted box (min above max) that the first expand replaces.
	public static MutableBoundingBox func_78887_a() {
		return new MutableBoundingBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}

	// Grows this box to also cover the other.
	public void func_78888_b(MutableBoundingBox other) {
		field_78897_a = Math.min(field_78897_a, other.field_78897_a);
		field_78895_b = Math.min(field_78895_b, other.field_78895_b);
		field_78896_c = Math.min(field_78896_c, other.field_78896_c);
		field_78893_d = Math.max(field_78893_d, other.field_78893_d);
		field_78894_e = Math.max(field_78894_e, other.field_78894_e);
		field_78892_f = Math.max(field_78892_f, other.field_78892_f);
	}

	// Whether the box overlaps the x/z rectangle (inclusive).
	public boolean func_78885_a(int minX, int minZ, int maxX, int maxZ) {
		return field_78893_d >= minX && field_78897_a <= maxX && field_78892_f >= minZ && field_78896_c <= maxZ;
	}

	public boolean func_175898_b(BlockPos pos) {
		return pos.func_177958_n() >= field_78897_a && pos.func_177958_n() <= field_78893_d
				&& pos.func_177956_o() >= field_78895_b && pos.func_177956_o() <= field_78894_e
				&& pos.func_177952_p() >= field_78896_c && pos.func_177952_p() <= field_78892_f;
	}
}
