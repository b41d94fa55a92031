// Stand-in for Minecraft's EnchantmentScreen: only what the mod calls.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

// The enchanting table's screen; the stand-in has no enchanting container, so it takes any.
public class EnchantmentScreen extends ContainerScreen<Container> {
	public EnchantmentScreen(Container container, PlayerInventory inventory, ITextComponent title) {
		super(container, inventory, title);
	}
}
