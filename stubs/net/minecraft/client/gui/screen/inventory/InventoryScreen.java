// Stand-in for Minecraft's InventoryScreen: only what the mod calls.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.text.TranslationTextComponent;

// The player's own inventory.
public class InventoryScreen extends ContainerScreen<PlayerContainer> {
	public InventoryScreen(PlayerEntity player) {
		super(player.field_71069_bz, player.field_71071_by, new TranslationTextComponent("container.crafting"));
	}
}
