// Stand-in for Forge's ClientRegistry: only what the mod calls.
package net.minecraftforge.fml.client.registry;

import java.util.Arrays;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
	// The binding joins the client's settings, beside the vanilla ones.
	public static void registerKeyBinding(KeyBinding key) {
		GameSettings settings = Minecraft.func_71410_x().field_71474_y;
		KeyBinding[] bindings = Arrays.copyOf(settings.field_74324_K, settings.field_74324_K.length + 1);
		bindings[bindings.length - 1] = key;
		settings.field_74324_K = bindings;
	}
}
