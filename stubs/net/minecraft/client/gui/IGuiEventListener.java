// Stand-in for Minecraft's IGuiEventListener: only what the mod calls.
package net.minecraft.client.gui;

/**
 * A part of a screen that input reaches; each method says whether it took the input.
 */
public interface IGuiEventListener {
	default boolean mouseClicked(double mouseX, double mouseY, int button) {
		return false;
	}

	default boolean mouseReleased(double mouseX, double mouseY, int button) {
		return false;
	}

	default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return false;
	}

	default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		return false;
	}
}
