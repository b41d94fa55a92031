// Stand-in for Minecraft's Widget: only what the mod calls.
package net.minecraft.client.gui.widget;

import net.minecraft.client.gui.IGuiEventListener;

public abstract class Widget implements IGuiEventListener {
	public int x;
	public int y;
	protected int width;
	protected int height;
	public boolean active = true;
	public boolean visible = true;
	private String message;

	public Widget(int x, int y, int width, int height, String message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/**
	 * Draws nothing here, unlike Minecraft, which draws the background and message.
	 */
	public void renderButton(int mouseX, int mouseY, float partialTicks) {
	}

	// A left click inside an active, visible widget is its click.
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// No click sound plays here, unlike Minecraft.
		if (!active || !visible || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height)
			return false;
		onClick(mouseX, mouseY);
		return true;
	}

	public void onClick(double mouseX, double mouseY) {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
