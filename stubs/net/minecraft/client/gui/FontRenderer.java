// Stand-in for Minecraft's FontRenderer: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: the text of each draw call is kept so that it can be read back.
 */
public class FontRenderer {
	private final List<String> drawnText = new ArrayList<>();

	/**
	 * Width in GUI pixels: a plain glyph is 5 wide and a space 3, each followed by 1 pixel of spacing.
	 */
	public int func_78256_a(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++)
			width += text.charAt(i) == ' ' ? 4 : 6;
		return width;
	}

	// Returns the x where the text ends.
	public int func_175063_a(String text, float x, float y, int color) {
		drawnText.add(text);
		return (int) x + func_78256_a(text);
	}

	// Without a shadow; returns the x where the text ends.
	public int func_211126_b(String text, float x, float y, int color) {
		drawnText.add(text);
		return (int) x + func_78256_a(text);
	}

	// Text wrapped to a width; kept whole.
	public void func_78279_b(String text, int x, int y, int wrapWidth, int color) {
		drawnText.add(text);
	}

	/**
	 * Read-back: the text drawn so far, oldest first.
	 */
	public List<String> getDrawnText() {
		return drawnText;
	}
}
