// Stand-in for Minecraft's I18n: only what the mod calls.
package net.minecraft.client.resources;

import java.util.IllegalFormatException;

public class I18n {
	/**
	 * No language file is loaded, so a key is its own text; the arguments fill its format specifiers.
	 */
	public static String func_135052_a(String key, Object... args) {
		try {
			return String.format(key, args);
		} catch (IllegalFormatException exception) {
			return "Format error: " + key;
		}
	}
}
