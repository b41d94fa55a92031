// Stand-in for Minecraft's FoliageColors: only what the mod calls.
package net.minecraft.world;

public class FoliageColors {
	// The client fills the colour map from its resource pack; the stand-in loads none, so every pixel is 0.
	private static final int[] field_77471_a = new int[65536];

	// The fixed leaf colours of spruce and birch, and the default for a leaf without a world.
	public static int func_77466_a() {
		return 0x619961;
	}

	public static int func_77469_b() {
		return 0x80A755;
	}

	public static int func_77468_c() {
		return 0x48B518;
	}

	public static int func_77470_a(double temperature, double humidity) {
		humidity *= temperature;
		int index = (int) ((1.0D - humidity) * 255.0D) << 8 | (int) ((1.0D - temperature) * 255.0D);
		return index >= field_77471_a.length ? 0xFFFF00FF : field_77471_a[index];
	}
}
