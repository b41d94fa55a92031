// Stand-in for Minecraft's I18n: only what the mod calls.
package net.minecraft.client.resources;

public class I18n {
	public static String func_135052_a(String key, Object... args) {
		return LanguageManager.field_135049_a.func_135023_a(key, args);
	}

	public static boolean func_188566_a(String key) {
		return LanguageManager.field_135049_a.func_188568_a(key);
	}
}
