// Stand-in for Minecraft's GameSettings: only what the mod calls.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.settings.AmbientOcclusionStatus;
import net.minecraft.client.settings.KeyBinding;

public class GameSettings {
	public final KeyBinding field_74312_F = new KeyBinding("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
	public final KeyBinding field_74313_G = new KeyBinding("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
	public AmbientOcclusionStatus field_74348_k = AmbientOcclusionStatus.MAX;
	// The render distance in chunks.
	public int field_151451_c = 12;
	// Every binding the controls know; mods add theirs through ClientRegistry.
	public KeyBinding[] field_74324_K = { field_74312_F, field_74313_G };
	private final File optionsFile;

	/**
	 * Reads the options the stand-in keeps (the render distance) from options.txt in the game directory, if it is
	 * there.
	 */
	public GameSettings(File gameDir) {
		this.optionsFile = new File(gameDir, "options.txt");
		if (!optionsFile.isFile())
			return;
		try {
			for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8))
				if (line.startsWith("renderDistance:"))
					field_151451_c = Integer.parseInt(line.substring("renderDistance:".length()).trim());
		} catch (IOException | NumberFormatException exception) {
			// An unreadable file leaves the defaults, as the host does.
		}
	}

	// Writes options.txt, "key:value" a line.
	public void func_74303_b() {
		try {
			// Only renderDistance is written, so any other line in options.txt is lost; Minecraft
			// writes every option.
			Files.write(optionsFile.toPath(), Arrays.asList("renderDistance:" + field_151451_c), StandardCharsets.UTF_8);
		} catch (IOException exception) {
			// The host only logs a failed save.
		}
	}
}
