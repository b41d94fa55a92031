// Stand-in for Minecraft's GameSettings: only what the mod calls.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.settings.KeyBinding;

public class GameSettings {
	public final KeyBinding field_74312_F = new KeyBinding("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
	public final KeyBinding field_74313_G = new KeyBinding("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
}
