// Stand-in for Minecraft's LongNBT: only what the mod calls.
package net.minecraft.nbt;

public class LongNBT extends NumberNBT {
	LongNBT(long data) {
		super(data);
	}

	@Override
	public byte func_74732_a() {
		return 4;
	}
}
