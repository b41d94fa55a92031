// Stand-in for Minecraft's KeyBinding: only what the mod calls.
package net.minecraft.client.settings;

public class KeyBinding {
	private final String description;
	private boolean pressed;

	/**
	 * The stand-in reads no keyboard or mouse, so the key and category only name the binding; whoever feeds the
	 * input sets the pressed state.
	 */
	public KeyBinding(String description, int keyCode, String category) {
		this.description = description;
	}

	public boolean func_151470_d() {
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
