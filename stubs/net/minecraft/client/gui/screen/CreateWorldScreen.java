// Stand-in for Minecraft's CreateWorldScreen: only what the mod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraft.world.WorldType;

/**
 * The new-world screen: only the widgets of its "more world options" view and the create button. The fields keep
 * their host names because the mod reads (and writes) them by reflection.
 */
public class CreateWorldScreen extends Screen {
	private boolean field_146344_y;
	private boolean field_146340_t;
	// Hardcore: set by the game mode button, which the stand-in leaves out.
	private boolean field_146337_w;
	private boolean generateStructures = true;
	private boolean bonusChest;
	private int field_146331_K;
	private String field_146330_J;
	private String field_146329_I;
	private TextFieldWidget field_146335_h;
	private Button field_146324_A;
	private Button field_146325_B;
	private Button field_146326_C;
	private Button field_146320_D;
	private Button field_146321_E;
	private Button field_146322_F;
	private Button field_195355_B;

	public CreateWorldScreen(Screen parent) {
		this.field_146330_J = I18n.func_135052_a("selectWorld.newWorld");
		this.field_146329_I = "";
		this.field_146331_K = WorldType.field_77137_b.func_82747_f();
	}

	@Override
	protected void init() {
		field_146335_h = new TextFieldWidget(font, width / 2 - 100, 60, 200, 20, I18n.func_135052_a("selectWorld.enterSeed"));
		children.add(field_146335_h);
		field_146324_A = addButton(new Button(width / 2 - 75, 187, 150, 20, "", button -> showMoreWorldOptions(!field_146344_y)));
		field_195355_B = addButton(new Button(width / 2 - 155, height - 28, 150, 20, I18n.func_135052_a("selectWorld.create"),
				button -> createWorld()));
		field_146325_B = addButton(new Button(width / 2 - 155, 100, 150, 20, "", button -> {
			generateStructures = !generateStructures;
			updateLabels();
		}));
		field_146326_C = addButton(new Button(width / 2 + 5, 151, 150, 20, "", button -> {
			bonusChest = !bonusChest;
			updateLabels();
		}));
		field_146320_D = addButton(new Button(width / 2 + 5, 100, 150, 20, "", button -> {
			selectNextWorldType();
			updateLabels();
			showMoreWorldOptions(field_146344_y);
		}));
		field_146321_E = addButton(new Button(width / 2 - 155, 151, 150, 20, "", button -> {
			field_146340_t = !field_146340_t;
			updateLabels();
		}));
		// The stand-in has no screens to customise a world type with.
		field_146322_F = addButton(new Button(width / 2 + 5, 120, 150, 20, I18n.func_135052_a("selectWorld.customizeType"), button -> {
		}));
		showMoreWorldOptions(field_146344_y);
		updateLabels();
	}

	/**
	 * The next registered type; the debug type needs the shift key held, which the stand-in never has.
	 */
	private void selectNextWorldType() {
		WorldType[] types = WorldType.field_77139_a;
		do {
			// Unlike Minecraft, types that cannot be created are not skipped.
			field_146331_K = (field_146331_K + 1) % types.length;
		} while (types[field_146331_K] == null || types[field_146331_K] == WorldType.field_180272_g);
	}

	private void showMoreWorldOptions(boolean moreOptions) {
		field_146344_y = moreOptions;
		WorldType selected = WorldType.field_77139_a[field_146331_K];
		boolean debug = selected == WorldType.field_180272_g;
		field_146325_B.visible = moreOptions && !debug;
		field_146326_C.visible = moreOptions && !debug;
		field_146320_D.visible = moreOptions;
		field_146321_E.visible = moreOptions && !debug;
		field_146322_F.visible = moreOptions && selected.func_205393_e();
		field_146335_h.func_146189_e(moreOptions);
		field_146324_A.setMessage(I18n.func_135052_a(moreOptions ? "gui.done" : "selectWorld.moreWorldOptions"));
	}

	private void updateLabels() {
		field_146325_B.setMessage(onOff("selectWorld.mapFeatures", generateStructures));
		field_146326_C.setMessage(onOff("selectWorld.bonusItems", bonusChest));
		field_146320_D.setMessage(I18n.func_135052_a("selectWorld.mapType") + " "
				+ I18n.func_135052_a("generator." + WorldType.field_77139_a[field_146331_K].func_211888_a()));
		field_146321_E.setMessage(onOff("selectWorld.allowCommands", field_146340_t));
	}

	private static String onOff(String key, boolean on) {
		return I18n.func_135052_a(key) + " " + I18n.func_135052_a(on ? "options.on" : "options.off");
	}

	/**
	 * Closes the screen and starts the single-player world (the stand-in server takes no world options).
	 */
	private void createWorld() {
		minecraft.func_147108_a(null);
		minecraft.func_71371_a();
	}
}
