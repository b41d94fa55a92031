// Stand-in for Minecraft's ChunkPos: only what the mod calls.
package net.minecraft.util.math;

public class ChunkPos {
	public final int field_77276_a;
	public final int field_77275_b;

	public ChunkPos(int x, int z) {
		this.field_77276_a = x;
		this.field_77275_b = z;
	}

	// From func_77272_a's packing.
	public ChunkPos(long packed) {
		this((int) packed, (int) (packed >> 32));
	}

	public ChunkPos(BlockPos pos) {
		this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
	}

	public static long func_77272_a(int x, int z) {
		return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
	}

	// The first and last block x and z of the chunk.
	public int func_180334_c() {
		return field_77276_a << 4;
	}

	public int func_180333_d() {
		return field_77275_b << 4;
	}

	public int func_180332_e() {
		return (field_77276_a << 4) + 15;
	}

	public int func_180330_f() {
		return (field_77275_b << 4) + 15;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ChunkPos && ((ChunkPos) other).field_77276_a == field_77276_a && ((ChunkPos) other).field_77275_b == field_77275_b;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(func_77272_a(field_77276_a, field_77275_b));
	}
}
