/*
 * Draws the furnace boat's fuel menu background from the vanilla furnace texture; typed on plain
 * Container, it accepts whatever container its registered factory supplies.
 */
package net.mcreator.asdf1234.client.gui;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The furnace boat's fuel slot and the player's inventory, on the furnace's panel.
 */
@OnlyIn(Dist.CLIENT)
public class FurnaceBoatScreen extends ContainerScreen<Container> {
	private static final ResourceLocation GUI_TEXTURE = new ResourceLocation("textures/gui/container/furnace.png");

	public FurnaceBoatScreen(Container container, PlayerInventory inventory, ITextComponent title) {
		super(container, inventory, title);
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		this.minecraft.func_110434_K().func_110577_a(GUI_TEXTURE);
		// Copies the texture region from its origin, sized by the panel's width and height fields,
		// to the panel's top-left corner.
		blit(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
	}
}
