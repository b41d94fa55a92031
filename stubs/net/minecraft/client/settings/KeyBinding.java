// Stand-in for Minecraft's KeyBinding: only what the mod calls.
package net.minecraft.client.settings;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyBinding {
	// Each binding by its key, as the keyboard handler looks them up; a binding enters when it is made.
	private static final Map<InputMappings.Input, KeyBinding> BY_KEY = new HashMap<>();

	private final String description;
	private final KeyConflictContext conflictContext;
	private boolean pressed;
	// Presses not yet taken by func_151468_f.
	private int pressTime;

	/**
	 * The stand-in reads no keyboard or mouse, so the key and category only name the binding; whoever feeds the
	 * input sets the pressed state or counts a press (func_197981_a).
	 */
	public KeyBinding(String description, int keyCode, String category) {
		this(description, KeyConflictContext.UNIVERSAL, InputMappings.Type.KEYSYM, keyCode, category);
	}

	public KeyBinding(String description, KeyConflictContext conflictContext, InputMappings.Type type, int keyCode,
			String category) {
		this.description = description;
		this.conflictContext = conflictContext;
		// Replaces an earlier binding on the key; Forge keeps both.
		BY_KEY.put(type.func_197944_a(keyCode), this);
	}

	/**
	 * A press of a key, as the keyboard handler reports it: counted on the binding on that key if its context is
	 * active now.
	 */
	public static void func_197981_a(InputMappings.Input key) {
		KeyBinding binding = BY_KEY.get(key);
		if (binding != null && binding.conflictContext.isActive())
			binding.pressTime++;
	}

	// Whether a press is waiting; each true takes one press.
	public boolean func_151468_f() {
		if (pressTime == 0)
			return false;
		pressTime--;
		return true;
	}

	public boolean func_151470_d() {
		// Forge also checks context and modifier.
		return pressed;
	}

	public void func_225593_a_(boolean pressed) {
		this.pressed = pressed;
	}

	@Override
	public String toString() {
		return description;
	}
}
