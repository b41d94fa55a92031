package elnovik.painting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * The 16x16 canvas (opaque ARGB pixels, row by row) and the 16 dye colours that paint it. Dye 0 is
 * white, the blank canvas colour.
 */
public final class PaintCanvasData {
	public static final int SIZE = 16;
	public static final int PIXEL_COUNT = SIZE * SIZE;
	public static final int COLOR_COUNT = 16;
	/** Pixels of paint that one dye item adds to its colour's counter. */
	public static final int PIXELS_PER_DYE = 16;
	/** Most pixels one colour's counter holds. */
	public static final int MAX_STORED_COLOR_PIXELS = 64 * PIXELS_PER_DYE;

	// Vanilla dye names in colour id order, so "minecraft:<name>_dye" is dye <id>.
	private static final String[] DYE_NAMES = { "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink",
			"gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black" };
	/**
	 * Same order and length as DYE_NAMES, so both are indexed by colour id.
	 */
	private static final int[] DYE_RGB = { 0xF9FFFE, 0xF9801D, 0xC74EBD, 0x3AB3DA, 0xFED83D, 0x80C71F, 0xF38BAA,
			0x474F52, 0x9D9D97, 0x169C9C, 0x8932B8, 0x3C44AA, 0x835432, 0x5E7C16, 0xB02E26, 0x1D1D21 };

	private PaintCanvasData() {
	}

	public static int getDyeArgbColor(int colorId) {
		// Out-of-range ids fall back to the blank colour.
		return 0xFF000000 | DYE_RGB[colorId >= 0 && colorId < COLOR_COUNT ? colorId : 0];
	}

	public static int normalizeArgbColor(int color) {
		// Any alpha given is replaced, e.g. 0x00123456 becomes 0xFF123456.
		return 0xFF000000 | color;
	}

	public static boolean isValidPixel(int x, int y) {
		return x >= 0 && x < SIZE && y >= 0 && y < SIZE;
	}

	public static int sanitizeStoredColorPixels(int count) {
		// Clamps to 0..1024, e.g. -5 gives 0 and 2000 gives 1024.
		return Math.max(0, Math.min(count, MAX_STORED_COLOR_PIXELS));
	}

	/** A full canvas: given pixels made opaque, missing ones blank. */
	public static int[] normalizePixels(int[] pixels) {
		int[] result = new int[PIXEL_COUNT];
		for (int i = 0; i < PIXEL_COUNT; i++) {
			result[i] = pixels != null && i < pixels.length ? normalizeArgbColor(pixels[i]) : getDyeArgbColor(0);
		}
		return result;
	}

	/** 16 counters: given ones clamped, missing ones 0. */
	public static int[] normalizeColorPixels(int[] colorPixels) {
		int[] result = new int[COLOR_COUNT];
		for (int i = 0; i < COLOR_COUNT; i++) {
			result[i] = colorPixels != null && i < colorPixels.length ? sanitizeStoredColorPixels(colorPixels[i]) : 0;
		}
		return result;
	}

	/** The dye laid over the pixel at the opacity: each channel moves that share of the way to the dye's. */
	public static int blendDyeOver(int base, int colorId, int opacityPercent) {
		int dye = getDyeArgbColor(colorId);
		// Opacity outside 0..100 is clamped.
		int opacity = Math.max(0, Math.min(opacityPercent, 100));
		int result = 0xFF000000;
		// Shifts 0, 8 and 16 cover blue, green and red; alpha stays the 0xFF set above.
		for (int shift = 0; shift <= 16; shift += 8) {
			int from = (base >> shift) & 0xFF;
			int to = (dye >> shift) & 0xFF;
			// The result stays between the two channel values, e.g. from 0 to 255 at 50% gives 0 +
			// round(127.5) = 128; from 200 to 100 at 50% gives 150.
			result |= (from + Math.round((to - from) * opacity / 100.0F)) << shift;
		}
		return result;
	}

	/** The colour id of a vanilla dye stack, or -1 for anything else (an empty stack included). */
	public static int getDyeColorId(ItemStack stack) {
		if (stack == null || stack.func_190926_b()) {
			return -1;
		}
		ResourceLocation name = stack.func_77973_b().getRegistryName();
		// Only the minecraft namespace counts, so another mod's item named like a dye is not one.
		if (name == null || !"minecraft".equals(name.func_110624_b())) {
			return -1;
		}
		for (int colorId = 0; colorId < COLOR_COUNT; colorId++) {
			if (name.func_110623_a().equals(DYE_NAMES[colorId] + "_dye")) {
				return colorId;
			}
		}
		return -1;
	}

	public static boolean stackIsDye(ItemStack stack) {
		return getDyeColorId(stack) >= 0;
	}
}
