// Stand-in for Minecraft's LockIconButton: only what the mod calls.
package net.minecraft.client.gui.widget.button;

/**
 * The padlock beside a difficulty button.
 */
public class LockIconButton extends Button {
	private boolean locked;

	public LockIconButton(int x, int y, Button.IPressable onPress) {
		super(x, y, 20, 20, "", onPress);
	}

	public boolean func_175230_c() {
		return locked;
	}

	public void func_175229_b(boolean locked) {
		this.locked = locked;
	}
}
