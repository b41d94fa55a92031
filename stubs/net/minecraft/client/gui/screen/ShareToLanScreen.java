// Stand-in for Minecraft's ShareToLanScreen: only what the mod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;

/**
 * The "open to LAN" screen: only its allow-cheats toggle. The fields keep their host names because the mod reads
 * (and writes) them by reflection.
 */
public class ShareToLanScreen extends Screen {
	private Button field_146596_f;
	private boolean field_146600_i;

	/**
	 * Unlike Minecraft, lastScreen is dropped, never returned to.
	 */
	public ShareToLanScreen(Screen lastScreen) {
	}

	@Override
	protected void init() {
		field_146596_f = addButton(new Button(width / 2 + 5, 100, 150, 20, "", button -> {
			field_146600_i = !field_146600_i;
			updateLabel();
		}));
		updateLabel();
	}

	private void updateLabel() {
		field_146596_f.setMessage(I18n.func_135052_a("selectWorld.allowCommands") + " "
				+ I18n.func_135052_a(field_146600_i ? "options.on" : "options.off"));
	}
}
