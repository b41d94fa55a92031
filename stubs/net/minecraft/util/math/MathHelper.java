// Stand-in for Minecraft's MathHelper: only what the mod calls.
package net.minecraft.util.math;

public class MathHelper {
	private MathHelper() {
	}

	/**
	 * Math.sin gives the exact value here, where Minecraft reads a lookup table, so results can
	 * differ slightly.
	 */
	public static float func_76126_a(float radians) {
		return (float) Math.sin(radians);
	}

	public static float func_76134_b(float radians) {
		return (float) Math.cos(radians);
	}

	public static int func_76128_c(double value) {
		return (int) Math.floor(value);
	}

	public static int func_76125_a(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}

	public static float func_76131_a(float value, float min, float max) {
		return value < min ? min : value > max ? max : value;
	}

	// The value the fraction of the way from start to end.
	public static float func_219799_g(float fraction, float start, float end) {
		return start + fraction * (end - start);
	}

	public static double func_151237_a(double value, double min, double max) {
		return value < min ? min : value > max ? max : value;
	}

	public static double func_181159_b(double y, double x) {
		return Math.atan2(y, x);
	}

	// An angle in degrees brought into [-180, 180).
	public static float func_76142_g(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F)
			wrapped -= 360.0F;
		if (wrapped < -180.0F)
			wrapped += 360.0F;
		return wrapped;
	}
}
