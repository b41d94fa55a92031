// Stand-in for Minecraft's INBT: only what the mod calls.
package net.minecraft.nbt;

public interface INBT {
	// The tag type id: 1 byte, 3 int, 4 long, 5 float, 8 string, 9 list, 10 compound, 11 int array.
	byte func_74732_a();

	INBT func_74737_b();
}
