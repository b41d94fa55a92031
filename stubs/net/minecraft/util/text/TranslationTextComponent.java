// Stand-in for Minecraft's TranslationTextComponent: only what the mod calls.
package net.minecraft.util.text;

import java.util.Arrays;

public class TranslationTextComponent extends TextComponent {
	private final String key;
	private final Object[] args;

	public TranslationTextComponent(String key, Object... args) {
		this.key = key;
		this.args = args;
	}

	public String func_150268_i() {
		return key;
	}

	public Object[] func_150271_j() {
		return args;
	}

	// No language files are loaded, so an untranslated key shows as itself, as the host shows a missing one.
	@Override
	public String func_150261_e() {
		return key;
	}

	@Override
	public String toString() {
		return "TranslatableComponent{key='" + key + "', args=" + Arrays.toString(args) + ", " + styleString() + "}";
	}
}
