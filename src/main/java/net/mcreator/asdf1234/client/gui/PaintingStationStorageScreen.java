/*
 * Draws the storage view of a painting station over a PaintingStationStorageContainer, using the
 * usual container screen flow: a background pass, a foreground label pass, then tooltips. The
 * background pass also draws every dye color as a swatch, with the stored pixel count read from
 * the container above it.
 */
package net.mcreator.asdf1234.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import elnovik.painting.PaintCanvasData;
import elnovik.painting.PaintingStationStorageContainer;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT) public class PaintingStationStorageScreen
		extends ContainerScreen<PaintingStationStorageContainer> {
	private static final ResourceLocation GUI_TEXTURE = new ResourceLocation("asdf1234",
			"textures/gui/easel_station.png");
	private static final int GUI_WIDTH = 176;
	private static final int GUI_HEIGHT = 166;
	private static final int SWATCH_SIZE = 12;
	private static final int SWATCH_COLUMN_GAP = 6;
	private static final int SWATCH_ROW_GAP = 14;
	private static final int PALETTE_X = 30;
	private static final int PALETTE_Y = 27;
	private static final int TEXT_COLOR = 0x404040;

	public PaintingStationStorageScreen(PaintingStationStorageContainer container, PlayerInventory inventory,
			ITextComponent title) {
		super(container, inventory, title);
		// These two fields hold the panel size; func_146979_b uses field_146999_f / 2 as the title
		// center.
		this.field_146999_f = GUI_WIDTH;
		this.field_147000_g = GUI_HEIGHT;
		this.passEvents = false;
	}

	@Override public void render(int mouseX, int mouseY, float partialTicks) {
		this.renderBackground();
		super.render(mouseX, mouseY, partialTicks);
		// Drawn after super.render so it lands above the slots and labels.
		this.func_191948_b(mouseX, mouseY);
	}

	@Override protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
		RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.minecraft.func_110434_K().func_110577_a(GUI_TEXTURE);
		blit(this.field_147003_i, this.field_147009_r, 0, 0, GUI_WIDTH, GUI_HEIGHT);
		this.drawPalette();
	}

	@Override protected void func_146979_b(int mouseX, int mouseY) {
		// These positions are given without the field_147003_i and field_147009_r offsets that
		// drawPalette adds.
		this.drawPlainCenteredText(this.title.func_150254_d(), this.field_146999_f / 2, 6, TEXT_COLOR);
		this.drawPlainCenteredText("Dye", 16, PALETTE_Y, TEXT_COLOR);
		this.drawPlainText(this.field_213127_e.func_145748_c_().func_150254_d(), 8, 72, TEXT_COLOR);
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override protected void func_191948_b(int mouseX, int mouseY) {
		super.func_191948_b(mouseX, mouseY);
	}

	private void drawPalette() {
		for (int colorId = 0; colorId < PaintCanvasData.COLOR_COUNT; ++colorId) {
			// Eight swatches per row, 18 pixels apart across and 26 down; colorId 9 lands at
			// column 1, row 1, at offset 48, 53 from the panel corner.
			int col = colorId % 8;
			int row = colorId / 8;
			int swatchX = this.field_147003_i + PALETTE_X + col * (SWATCH_SIZE + SWATCH_COLUMN_GAP);
			int swatchY = this.field_147009_r + PALETTE_Y + row * (SWATCH_SIZE + SWATCH_ROW_GAP);
			int count = this.field_147002_h.getStoredColorPixels(colorId);
			fill(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE,
					PaintCanvasData.getDyeArgbColor(colorId));
			// A zero or negative count dims the swatch, though the number is still drawn.
			if (count <= 0) {
				fill(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE, 0xAA000000);
			}
			// The count label is centered on the swatch, 11 pixels above its top edge.
			this.drawPlainCenteredText(Integer.toString(count), swatchX + SWATCH_SIZE / 2, swatchY - 11, TEXT_COLOR);
		}
	}

	private void drawPlainCenteredText(String text, int centerX, int y, int color) {
		this.font.func_211126_b(text, centerX - this.font.func_78256_a(text) / 2.0F, y, color);
	}

	private void drawPlainText(String text, int x, int y, int color) {
		this.font.func_211126_b(text, x, y, color);
	}
}
