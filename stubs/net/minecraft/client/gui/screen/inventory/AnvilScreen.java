// Stand-in for Minecraft's AnvilScreen: only what the mod calls.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

// The anvil's screen; the stand-in has no anvil container, so it takes any.
public class AnvilScreen extends ContainerScreen<Container> {
	public AnvilScreen(Container container, PlayerInventory inventory, ITextComponent title) {
		super(container, inventory, title);
	}
}
