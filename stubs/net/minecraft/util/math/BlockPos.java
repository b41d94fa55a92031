// Stand-in for Minecraft's BlockPos: only what the mod calls.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.Direction;

public class BlockPos {
	public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

	// The host's long layout: x in the top 26 bits, then z in 26 bits, then y in the low 12 bits.
	private static final int XZ_BITS = 26;
	private static final int Y_BITS = 12;
	private static final long XZ_MASK = (1L << XZ_BITS) - 1L;
	private static final long Y_MASK = (1L << Y_BITS) - 1L;
	private static final int Z_SHIFT = Y_BITS;
	private static final int X_SHIFT = Y_BITS + XZ_BITS;

	private final int x;
	private final int y;
	private final int z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos(double x, double y, double z) {
		this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public BlockPos(Entity entity) {
		this(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_());
	}

	public int func_177958_n() {
		return x;
	}

	public int func_177956_o() {
		return y;
	}

	public int func_177952_p() {
		return z;
	}

	// Offsets read the coordinates through the getters, so a Mutable gives its current place.
	public BlockPos func_177982_a(int dx, int dy, int dz) {
		// A zero offset still makes a new object here, where Minecraft's add gives back the same
		// position; the two stay equal.
		return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz);
	}

	public BlockPos func_177971_a(BlockPos offset) {
		return func_177982_a(offset.func_177958_n(), offset.func_177956_o(), offset.func_177952_p());
	}

	public BlockPos func_177972_a(Direction direction) {
		return func_177982_a(direction.func_82601_c(), direction.func_96559_d(), direction.func_82599_e());
	}

	public BlockPos func_177967_a(Direction direction, int n) {
		return func_177982_a(direction.func_82601_c() * n, direction.func_96559_d() * n, direction.func_82599_e() * n);
	}

	public BlockPos func_177979_c(int n) {
		return func_177982_a(0, -n, 0);
	}

	public BlockPos func_177984_a() {
		return func_177982_a(0, 1, 0);
	}

	public BlockPos func_177981_b(int n) {
		return func_177982_a(0, n, 0);
	}

	public BlockPos func_177977_b() {
		return func_177982_a(0, -1, 0);
	}

	public BlockPos func_177978_c() {
		return func_177982_a(0, 0, -1);
	}

	public BlockPos func_177968_d() {
		return func_177982_a(0, 0, 1);
	}

	public BlockPos func_177976_e() {
		return func_177982_a(-1, 0, 0);
	}

	public BlockPos func_177974_f() {
		return func_177982_a(1, 0, 0);
	}

	public BlockPos func_177964_d(int n) {
		return func_177982_a(0, 0, -n);
	}

	public BlockPos func_177970_e(int n) {
		return func_177982_a(0, 0, n);
	}

	public BlockPos func_177985_f(int n) {
		return func_177982_a(-n, 0, 0);
	}

	public BlockPos func_177965_g(int n) {
		return func_177982_a(n, 0, 0);
	}

	public BlockPos func_185334_h() {
		return this;
	}

	public long func_218275_a() {
		return ((long) func_177958_n() & XZ_MASK) << X_SHIFT | ((long) func_177952_p() & XZ_MASK) << Z_SHIFT | ((long) func_177956_o() & Y_MASK);
	}

	public static BlockPos func_218283_e(long packed) {
		// Shift each part to the top of the long, then back down with sign extension.
		int x = (int) (packed >> X_SHIFT);
		int z = (int) (packed << (64 - X_SHIFT) >> (64 - XZ_BITS));
		int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
		return new BlockPos(x, y, z);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof BlockPos))
			return false;
		BlockPos pos = (BlockPos) other;
		return func_177958_n() == pos.func_177958_n() && func_177956_o() == pos.func_177956_o() && func_177952_p() == pos.func_177952_p();
	}

	@Override
	public int hashCode() {
		return (func_177956_o() + func_177952_p() * 31) * 31 + func_177958_n();
	}

	@Override
	public String toString() {
		return "BlockPos{x=" + func_177958_n() + ", y=" + func_177956_o() + ", z=" + func_177952_p() + "}";
	}

	/**
	 * A position that can be moved in place; its immutable copy is what may be kept.
	 */
	public static class Mutable extends BlockPos {
		protected int x;
		protected int y;
		protected int z;

		public Mutable() {
			super(0, 0, 0);
		}

		@Override
		public int func_177958_n() {
			return x;
		}

		@Override
		public int func_177956_o() {
			return y;
		}

		@Override
		public int func_177952_p() {
			return z;
		}

		public BlockPos.Mutable func_181079_c(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		@Override
		public BlockPos func_185334_h() {
			return new BlockPos(x, y, z);
		}
	}
}
