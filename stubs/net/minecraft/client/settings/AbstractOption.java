// Stand-in for Minecraft's AbstractOption: only what the mod calls.
package net.minecraft.client.settings;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.widget.Widget;

// One option of a settings screen; the key names it for the language files, which the stand-in does not read.
public abstract class AbstractOption {
	public AbstractOption(String translationKey) {
	}

	// The widget that shows the option and changes it, at this place and width.
	public abstract Widget func_216586_a(GameSettings settings, int x, int y, int width);
}
