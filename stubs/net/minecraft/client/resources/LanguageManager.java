// Stand-in for Minecraft's LanguageManager: only what the mod calls.
package net.minecraft.client.resources;

public class LanguageManager {
	// The client's one locale, which I18n reads.
	protected static final Locale field_135049_a = new Locale();
}
