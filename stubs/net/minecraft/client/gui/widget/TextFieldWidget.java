// Stand-in for Minecraft's TextFieldWidget: only what the mod calls.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.FontRenderer;

public class TextFieldWidget extends Widget {
	public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, String message) {
		super(x, y, width, height, message);
	}

	public void func_146189_e(boolean visible) {
		this.visible = visible;
	}
}
