// Stand-in for Minecraft's LanguageMap: only what the mod calls.
package net.minecraft.util.text;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's one table of translations. No language file is read, so it holds only what was put in.
 */
public class LanguageMap {
	private static final LanguageMap instance = new LanguageMap();

	private final Map<String, String> field_74816_c = new HashMap<>();
	private long lastUpdateTime;

	public static LanguageMap func_74808_a() {
		return instance;
	}

	/**
	 * Replaces every entry, and stamps the table with the time of the change.
	 */
	public static synchronized void func_135063_a(Map<String, String> entries) {
		instance.field_74816_c.clear();
		instance.field_74816_c.putAll(entries);
		instance.lastUpdateTime = System.currentTimeMillis();
	}

	public long func_150510_c() {
		return lastUpdateTime;
	}
}
