// Stand-in for Minecraft's OptionsScreen: only what the mod calls.
package net.minecraft.client.gui.screen;

import java.util.Locale;

import net.minecraft.client.GameSettings;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.gui.widget.button.LockIconButton;
import net.minecraft.client.resources.I18n;
import net.minecraft.network.play.client.CSetDifficultyPacket;
import net.minecraft.world.Difficulty;
import net.minecraft.world.storage.WorldInfo;

/**
 * The options screen: only its difficulty button and padlock, which it shows while a world is loaded. The fields
 * keep their host names because the mod reads (and writes) them by reflection.
 */
public class OptionsScreen extends Screen {
	private Button field_175357_i;
	private LockIconButton field_175356_r;
	private Difficulty field_213062_f;

	public OptionsScreen(Screen lastScreen, GameSettings settings) {
	}

	@Override
	protected void init() {
		if (minecraft.field_71441_e == null)
			return;
		WorldInfo info = minecraft.field_71441_e.func_72912_H();
		field_213062_f = info.func_176130_y();
		int x = width / 2 + 5;
		int y = height / 6 - 12;
		// In single player the padlock takes the last 20 pixels of the row.
		boolean singleplayer = minecraft.func_71356_B();
		field_175357_i = addButton(new Button(x, y, singleplayer ? 130 : 150, 20, func_175355_a(field_213062_f), button -> {
			field_213062_f = Difficulty.func_151523_a(field_213062_f.func_151525_a() + 1);
			minecraft.func_147114_u().func_147297_a(new CSetDifficultyPacket(field_213062_f));
			field_175357_i.setMessage(func_175355_a(field_213062_f));
		}));
		// Unlike Minecraft, a hardcore world does not disable the difficulty button.
		if (!singleplayer) {
			field_175357_i.active = false;
			return;
		}
		// Locking asks for a confirmation screen, which the stand-in does not have.
		field_175356_r = addButton(new LockIconButton(x + 130, y, button -> {
		}));
		boolean locked = info.func_176123_z();
		field_175356_r.func_175229_b(locked);
		field_175356_r.active = !locked;
		field_175357_i.active = !locked;
	}

	public String func_175355_a(Difficulty difficulty) {
		return I18n.func_135052_a("options.difficulty") + ": "
				+ I18n.func_135052_a("options.difficulty." + difficulty.name().toLowerCase(Locale.ROOT));
	}
}
