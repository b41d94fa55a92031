// Stand-in for Minecraft's StringNBT: only what the mod calls.
package net.minecraft.nbt;

public class StringNBT implements INBT {
	private final String data;

	StringNBT(String data) {
		this.data = data;
	}

	@Override
	public byte func_74732_a() {
		return 8;
	}

	@Override
	public StringNBT func_74737_b() {
		return this;
	}

	public String func_150285_a_() {
		return data;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof StringNBT && ((StringNBT) other).data.equals(data);
	}

	@Override
	public int hashCode() {
		return data.hashCode();
	}
}
