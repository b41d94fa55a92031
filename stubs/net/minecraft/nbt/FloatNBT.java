// Stand-in for Minecraft's FloatNBT: only what the mod calls.
package net.minecraft.nbt;

public class FloatNBT extends NumberNBT {
	private FloatNBT(float data) {
		super(data);
	}

	public static FloatNBT func_229689_a_(float data) {
		return new FloatNBT(data);
	}

	@Override
	public byte func_74732_a() {
		return 5;
	}
}
