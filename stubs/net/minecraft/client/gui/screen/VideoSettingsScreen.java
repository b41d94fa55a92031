// Stand-in for Minecraft's VideoSettingsScreen: only what the mod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.widget.list.OptionsRowList;

/**
 * The video settings: one options list under the title. The vanilla rows are left out, as the stand-in has no vanilla
 * video options.
 */
public class VideoSettingsScreen extends Screen {
	private OptionsRowList field_146501_h;

	/**
	 * Ignores both arguments, unlike Minecraft.
	 */
	public VideoSettingsScreen(Screen parentScreen, GameSettings settings) {
	}

	@Override
	protected void init() {
		field_146501_h = new OptionsRowList(minecraft, width, height, 32, height - 32, 25);
		children.add(field_146501_h);
	}
}
