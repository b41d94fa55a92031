// Stand-in for Minecraft's ChunkPos: only what the mod calls.
package net.minecraft.util.math;

public class ChunkPos {
	public final int field_77276_a;
	public final int field_77275_b;

	public ChunkPos(int x, int z) {
		this.field_77276_a = x;
		this.field_77275_b = z;
	}

	public static long func_77272_a(int x, int z) {
		return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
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
