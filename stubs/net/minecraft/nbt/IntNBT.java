// Stand-in for Minecraft's IntNBT: only what the mod calls.
package net.minecraft.nbt;

public class IntNBT extends NumberNBT {
	IntNBT(int data) {
		super(data);
	}

	@Override
	public byte func_74732_a() {
		return 3;
	}
}
