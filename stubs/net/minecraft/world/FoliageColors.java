// Stand-in for Minecraft's FoliageColors: only what the mod calls.
package net.minecraft.world;

public class FoliageColors {
	// The client fills the colour map from its resource pack; the stand-in loads none, so every pixel is 0.
	private static final int[] field_77471_a = new int[65536];

	public static int func_77470_a(double temperature, double humidity) {
		humidity *= temperature;
		int index = (int) ((1.0D - humidity) * 255.0D) << 8 | (int) ((1.0D - temperature) * 255.0D);
		return index >= field_77471_a.length ? 0xFFFF00FF : field_77471_a[index];
	}
}
