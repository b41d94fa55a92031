// Stand-in for Minecraft's ByteNBT: only what the mod calls.
package net.minecraft.nbt;

public class ByteNBT extends NumberNBT {
	ByteNBT(byte data) {
		super(data);
	}

	@Override
	public byte func_74732_a() {
		return 1;
	}
}
