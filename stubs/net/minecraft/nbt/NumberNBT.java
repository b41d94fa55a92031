// Stand-in for Minecraft's NumberNBT: only what the mod calls.
package net.minecraft.nbt;

// The numeric tags; each can be read as any number type.
public abstract class NumberNBT implements INBT {
	private final Number data;

	NumberNBT(Number data) {
		this.data = data;
	}

	@Override
	public NumberNBT func_74737_b() {
		return this;
	}

	public long func_150291_c() {
		return data.longValue();
	}

	// Read as a whole number, a float or double is rounded down.
	public int func_150287_d() {
		return data instanceof Float || data instanceof Double ? (int) Math.floor(data.doubleValue()) : data.intValue();
	}

	public byte func_150290_f() {
		return (byte) func_150287_d();
	}

	public float func_150288_h() {
		return data.floatValue();
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((NumberNBT) other).data.equals(data);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}
}
