// Stand-in for Minecraft's Locale: only what the mod calls.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/**
 * The client's translations. No language file is read, so it holds only what was put in.
 */
public class Locale {
	protected Map<String, String> field_135032_a = new HashMap<>();

	/**
	 * The key's text, or the key itself when there is none; the arguments fill its format specifiers.
	 */
	public String func_135023_a(String key, Object[] args) {
		String text = field_135032_a.getOrDefault(key, key);
		try {
			return String.format(text, args);
		} catch (IllegalFormatException exception) {
			return "Format error: " + text;
		}
	}

	public boolean func_188568_a(String key) {
		return field_135032_a.containsKey(key);
	}
}
