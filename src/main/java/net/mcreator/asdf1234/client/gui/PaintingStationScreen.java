/*
 * Shows an editable pixel canvas for a painting station block, beside a dye palette, opacity
 * stepper, eraser and Done buttons. The constructor and setState take the canvas and per-color
 * pixel counts, normalized through PaintCanvasData. Mouse clicks and drags go to paintAt. It
 * changes the local pixel array right away, lowers the local count, and sends a PaintPixelMessage
 * for the station position. Selection state (color, opacity, eraser) is shared by the handlers and
 * kept consistent with the buttons through updateButtonStates, which does nothing until init has
 * created the buttons.
 */
package net.mcreator.asdf1234.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import elnovik.painting.PaintCanvasData;
import elnovik.painting.PaintingStationNetworking;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT) public class PaintingStationScreen extends Screen {
	private static final ResourceLocation GUI_TEXTURE = new ResourceLocation("asdf1234",
			"textures/gui/easel_paint.png");
	private static final int GUI_WIDTH = 248;
	private static final int GUI_HEIGHT = 176;
	private static final int MAIN_PANEL_WIDTH = 195;
	private static final int PALETTE_PANEL_X = 193;
	private static final int PALETTE_PANEL_Y = 8;
	private static final int PALETTE_PANEL_WIDTH = 55;
	private static final int PALETTE_PANEL_HEIGHT = 113;
	private static final int CANVAS_X = 17;
	private static final int CANVAS_Y = 17;
	/**
	 * Each cell takes 9 screen pixels: 8 of color plus a 1-pixel grid gutter. The cell at index 15
	 * has no gutter, so the canvas spans 15 * 9 + 8 = 143, matching CANVAS_WIDTH and
	 * CANVAS_HEIGHT.
	 */
	private static final int CANVAS_CELL_SIZE = 9;
	private static final int CANVAS_CELL_INTERIOR_SIZE = 8;
	private static final int CANVAS_WIDTH = 143;
	private static final int CANVAS_HEIGHT = 143;
	private static final int GRID_OVERLAY_COLOR = 0x47000000;
	private static final int SWATCH_FRAME_X = 198;
	private static final int SWATCH_FRAME_Y = 17;
	private static final int SWATCH_FRAME_SIZE = 9;
	private static final int SWATCH_INNER_OFFSET = 1;
	private static final int SWATCH_INNER_SIZE = 7;
	private static final int SWATCH_STEP = 11;
	private static final int SELECTED_SWATCH_SPRITE_X = 200;
	private static final int SELECTED_SWATCH_SPRITE_Y = 121;
	/**
	 * Opacity only ever takes these steps; changeOpacity moves one index at a time and clamps at
	 * both ends.
	 */
	private static final int[] OPACITY_OPTIONS = { 25, 50, 75, 100 };
	private static final int OPACITY_LEFT_X = 195;
	private static final int OPACITY_RIGHT_X = 231;
	private static final int OPACITY_BUTTON_Y = 63;
	private static final int OPACITY_BUTTON_WIDTH = 10;
	private static final int OPACITY_BUTTON_HEIGHT = 14;
	private static final int OPACITY_TEXT_CENTER_X = OPACITY_LEFT_X + 23;
	private static final int OPACITY_TEXT_Y = OPACITY_BUTTON_Y + 3;
	private static final int ERASER_X = OPACITY_LEFT_X;
	private static final int ERASER_Y = 80;
	private static final int ACTION_BUTTON_WIDTH = 46;
	private static final int ACTION_BUTTON_HEIGHT = 16;
	private static final int DONE_Y = 99;
	private static final int TEXT_COLOR = 0x404040;

	private final BlockPos stationPos;
	/**
	 * Canvas colors in row-major order, indexed y * PaintCanvasData.SIZE + x, edited in place by
	 * paintAt.
	 */
	private int[] pixels;
	/**
	 * Remaining pixel count per color id; paintAt lowers it locally, and setState replaces it.
	 */
	private int[] colorPixels;
	private int selectedColorId;
	private int selectedOpacityPercent = 100;
	private boolean eraserMode;
	/**
	 * Last cell painted during the current press, or -1 when none; paintAt uses it to skip repeat
	 * drag events over the same cell.
	 */
	private int lastPaintX = -1;
	private int lastPaintY = -1;

	private Button opacityDownButton;
	private Button opacityUpButton;
	private Button eraserButton;

	public PaintingStationScreen(BlockPos pos, int[] pixels, int[] colorPixels) {
		super(new TranslationTextComponent("block.asdf1234.painting_station"));
		this.stationPos = pos.func_185334_h();
		// Normalizing here and in setState lets drawCanvas and paintAt index the arrays without
		// their own length checks.
		this.pixels = PaintCanvasData.normalizePixels(pixels);
		this.colorPixels = PaintCanvasData.normalizeColorPixels(colorPixels);
		// If this.minecraft is still null at construction, isCreativePaintingMode is false and the
		// first color with a positive count is picked, falling back to 0.
		this.selectedColorId = getFirstAvailableColor();
	}

	@Override protected void init() {
		int left = this.getGuiLeft();
		int top = this.getGuiTop();
		// Clearing first keeps a repeated init, such as after a resize, from stacking duplicate
		// buttons.
		this.buttons.clear();
		this.children.clear();
		this.opacityDownButton = this.addButton(
				new OutlinedButton(left + OPACITY_LEFT_X, top + OPACITY_BUTTON_Y, OPACITY_BUTTON_WIDTH,
						OPACITY_BUTTON_HEIGHT, "<", button -> changeOpacity(-1)));
		this.opacityUpButton = this.addButton(new OutlinedButton(left + OPACITY_RIGHT_X, top + OPACITY_BUTTON_Y,
				OPACITY_BUTTON_WIDTH, OPACITY_BUTTON_HEIGHT, ">", button -> changeOpacity(1)));
		this.eraserButton = this.addButton(
				new OutlinedButton(left + ERASER_X, top + ERASER_Y, ACTION_BUTTON_WIDTH, ACTION_BUTTON_HEIGHT,
						"Eraser", button -> {
							this.eraserMode = true;
							// Erasing always uses full opacity; updateButtonStates then disables
							// the opacity stepper and the eraser button itself until a palette
							// click or opacity change leaves eraser mode.
							this.selectedOpacityPercent = 100;
							this.updateButtonStates();
						}));
		this.addButton(new OutlinedButton(left + ERASER_X, top + DONE_Y, ACTION_BUTTON_WIDTH, ACTION_BUTTON_HEIGHT,
				"Done", button -> this.onClose()));
		this.updateButtonStates();
	}

	public void setState(int[] pixels, int[] colorPixels) {
		this.pixels = PaintCanvasData.normalizePixels(pixels);
		this.colorPixels = PaintCanvasData.normalizeColorPixels(colorPixels);
		// Keeps the current color unless new counts make it unusable; then it falls back like the
		// constructor does.
		if (!this.canUseColor(this.selectedColorId)) {
			this.selectedColorId = this.getFirstAvailableColor();
		}
		this.updateButtonStates();
	}

	@Override public void render(int mouseX, int mouseY, float partialTicks) {
		this.renderBackground();
		int left = this.getGuiLeft();
		int top = this.getGuiTop();

		this.drawGuiTexture(left, top);
		this.drawCanvas(left, top);
		this.drawPalette(left, top, mouseX, mouseY);

		this.drawCenteredText(this.title.func_150254_d(),
				left + GUI_WIDTH / 2 - 30, top + 6, TEXT_COLOR);
		this.drawCenteredText(this.selectedOpacityPercent + "%", left + OPACITY_TEXT_CENTER_X, top + OPACITY_TEXT_Y,
				TEXT_COLOR);

		// Buttons are drawn by super.render after the canvas and palette, and the tooltip is drawn
		// last so it sits on top of everything.
		super.render(mouseX, mouseY, partialTicks);
		int hoveredColor = this.getPaletteColorAt(mouseX, mouseY);
		if (hoveredColor >= 0) {
			this.renderTooltip("Pixels: " + this.getRemainingPixels(hoveredColor), mouseX, mouseY);
		}
	}

	@Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (button == 0) {
			int paletteColor = this.getPaletteColorAt(mouseX, mouseY);
			// A palette click is consumed even when that color has no pixels left, so it never
			// falls through to buttons or painting.
			if (paletteColor >= 0) {
				if (this.canUseColor(paletteColor)) {
					this.selectedColorId = paletteColor;
					this.eraserMode = false;
					this.updateButtonStates();
				}
				return true;
			}
			if (super.mouseClicked(mouseX, mouseY, button)) {
				return true;
			}
			// Only left clicks that miss both the palette and every button reach the canvas.
			return this.paintAt(mouseX, mouseY);
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (button == 0 && this.paintAt(mouseX, mouseY)) {
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// Resetting the last cell lets the next press repaint the cell where the drag ended.
		this.lastPaintX = -1;
		this.lastPaintY = -1;
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Key code 256 closes through onClose instead of being passed to the base class.
		if (keyCode == 256) {
			this.onClose();
			return true;
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	/**
	 * Clears the current screen through this.minecraft; no message is sent on close, since each
	 * pixel was already sent while painting.
	 */
	public void onClose() {
		if (this.minecraft != null) {
			this.minecraft.func_147108_a(null);
		}
	}

	@Override public boolean isPauseScreen() {
		return false;
	}

	private void drawGuiTexture(int left, int top) {
		RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
		this.minecraft.func_110434_K().func_110577_a(GUI_TEXTURE);
		blit(left, top, 0, 0, MAIN_PANEL_WIDTH, GUI_HEIGHT);
		blit(left + PALETTE_PANEL_X, top + PALETTE_PANEL_Y, PALETTE_PANEL_X, PALETTE_PANEL_Y, PALETTE_PANEL_WIDTH,
				PALETTE_PANEL_HEIGHT);
	}

	private void drawCanvas(int left, int top) {
		int canvasLeft = left + CANVAS_X;
		int canvasTop = top + CANVAS_Y;
		for (int y = 0; y < PaintCanvasData.SIZE; ++y) {
			int y1 = canvasTop + y * CANVAS_CELL_SIZE;
			// Rows and columns before 15 fill the full 9-pixel step, covering the gutter too; the
			// second pass then darkens that gutter.
			int paintedHeight = y < 15 ? CANVAS_CELL_SIZE : CANVAS_CELL_INTERIOR_SIZE;
			for (int x = 0; x < PaintCanvasData.SIZE; ++x) {
				int x1 = canvasLeft + x * CANVAS_CELL_SIZE;
				int paintedWidth = x < 15 ? CANVAS_CELL_SIZE : CANVAS_CELL_INTERIOR_SIZE;
				int color = PaintCanvasData.normalizeArgbColor(this.pixels[y * PaintCanvasData.SIZE + x]);
				fill(x1, y1, x1 + paintedWidth, y1 + paintedHeight, color);
			}
		}
		// A separate pass draws the translucent grid over every cell color, so later cells never
		// paint over earlier gutters.
		for (int y = 0; y < PaintCanvasData.SIZE; ++y) {
			int y1 = canvasTop + y * CANVAS_CELL_SIZE;
			int paintedHeight = y < 15 ? CANVAS_CELL_SIZE : CANVAS_CELL_INTERIOR_SIZE;
			for (int x = 0; x < PaintCanvasData.SIZE; ++x) {
				int x1 = canvasLeft + x * CANVAS_CELL_SIZE;
				int paintedWidth = x < 15 ? CANVAS_CELL_SIZE : CANVAS_CELL_INTERIOR_SIZE;
				if (x < 15) {
					fill(x1 + CANVAS_CELL_INTERIOR_SIZE, y1, x1 + CANVAS_CELL_SIZE, y1 + paintedHeight,
							GRID_OVERLAY_COLOR);
				}
				if (y < 15) {
					fill(x1, y1 + CANVAS_CELL_INTERIOR_SIZE, x1 + paintedWidth, y1 + CANVAS_CELL_SIZE,
							GRID_OVERLAY_COLOR);
				}
			}
		}
	}

	private void drawPalette(int left, int top, int mouseX, int mouseY) {
		for (int colorId = 0; colorId < PaintCanvasData.COLOR_COUNT; ++colorId) {
			int col = colorId % 4;
			int row = colorId / 4;
			int frameX = left + SWATCH_FRAME_X + col * SWATCH_STEP;
			int frameY = top + SWATCH_FRAME_Y + row * SWATCH_STEP;
			// The selection sprite is drawn first so the color square drawn next stays visible
			// inside its 1-pixel border.
			if (colorId == this.selectedColorId) {
				RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
				this.minecraft.func_110434_K().func_110577_a(GUI_TEXTURE);
				blit(frameX, frameY, SELECTED_SWATCH_SPRITE_X, SELECTED_SWATCH_SPRITE_Y, SWATCH_FRAME_SIZE, SWATCH_FRAME_SIZE);
			}
			int colorX = frameX + SWATCH_INNER_OFFSET;
			int colorY = frameY + SWATCH_INNER_OFFSET;
			fill(colorX, colorY, colorX + SWATCH_INNER_SIZE, colorY + SWATCH_INNER_SIZE,
					PaintCanvasData.getDyeArgbColor(colorId));
			// Colors with no pixels left are dimmed with a translucent black layer rather than
			// hidden.
			if (!this.canUseColor(colorId)) {
				fill(colorX, colorY, colorX + SWATCH_INNER_SIZE, colorY + SWATCH_INNER_SIZE, 0xAA000000);
			}
		}
	}

	/**
	 * Returns false only when the point is off the canvas, so mouseDragged can fall back to the
	 * base class; an empty color or repeated cell still returns true and consumes the event.
	 */
	private boolean paintAt(double mouseX, double mouseY) {
		int canvasLeft = this.getGuiLeft() + CANVAS_X;
		int canvasTop = this.getGuiTop() + CANVAS_Y;
		if (mouseX < canvasLeft || mouseX >= canvasLeft + CANVAS_WIDTH || mouseY < canvasTop
				|| mouseY >= canvasTop + CANVAS_HEIGHT) {
			return false;
		}
		// The cast applies before division; for a point 140 pixels right of canvasLeft, 140 / 9
		// gives column 15.
		int pixelX = (int) (mouseX - canvasLeft) / CANVAS_CELL_SIZE;
		int pixelY = (int) (mouseY - canvasTop) / CANVAS_CELL_SIZE;
		if (!PaintCanvasData.isValidPixel(pixelX, pixelY)) {
			return false;
		}
		// Drag events inside one cell arrive many times; this stops them from blending, counting
		// and sending again.
		if (pixelX == this.lastPaintX && pixelY == this.lastPaintY) {
			return true;
		}
		if (!this.eraserMode && !this.canUseColor(this.selectedColorId)) {
			return true;
		}
		int index = pixelY * PaintCanvasData.SIZE + pixelX;
		// A cell already holding the exact dye color is left alone and no count is spent, whatever
		// the opacity.
		if (!this.eraserMode && this.pixels[index] == PaintCanvasData.getDyeArgbColor(this.selectedColorId)) {
			this.lastPaintX = pixelX;
			this.lastPaintY = pixelY;
			return true;
		}

		if (this.eraserMode) {
			this.pixels[index] = PaintCanvasData.getDyeArgbColor(0);
		} else {
			this.pixels[index] = PaintCanvasData.blendDyeOver(this.pixels[index], this.selectedColorId,
					this.selectedOpacityPercent);
		}
		if (!this.eraserMode && !this.isCreativePaintingMode()) {
			// Counts are not lowered when isCreativePaintingMode is true, and they never go below
			// zero locally.
			this.colorPixels[this.selectedColorId] = Math.max(0, this.getRemainingPixels(this.selectedColorId) - 1);
		}
		this.lastPaintX = pixelX;
		this.lastPaintY = pixelY;
		Asdf1234Mod.PACKET_HANDLER.sendToServer(
				new PaintingStationNetworking.PaintPixelMessage(this.stationPos, pixelX, pixelY, this.selectedColorId,
						this.selectedOpacityPercent, this.eraserMode));
		return true;
	}

	/**
	 * Hit-tests the same 4-column, 11-pixel-step grid that drawPalette draws; the 2-pixel gaps
	 * between 9-pixel frames return -1. For example, colorId 5 sits at column 1, row 1, covering x
	 * 209 to 217 past the GUI left edge.
	 */
	private int getPaletteColorAt(double mouseX, double mouseY) {
		int paletteLeft = this.getGuiLeft() + SWATCH_FRAME_X;
		int paletteTop = this.getGuiTop() + SWATCH_FRAME_Y;
		for (int colorId = 0; colorId < PaintCanvasData.COLOR_COUNT; ++colorId) {
			int col = colorId % 4;
			int row = colorId / 4;
			int frameX = paletteLeft + col * SWATCH_STEP;
			int frameY = paletteTop + row * SWATCH_STEP;
			if (mouseX >= frameX && mouseX < frameX + SWATCH_FRAME_SIZE && mouseY >= frameY
					&& mouseY < frameY + SWATCH_FRAME_SIZE) {
				return colorId;
			}
		}
		return -1;
	}

	private void changeOpacity(int direction) {
		int index = this.getOpacityIndex();
		// From 100 percent (index 3), a step of -1 gives index 2, so 75 percent; from 25 percent,
		// -1 clamps to index 0.
		int nextIndex = Math.max(0, Math.min(OPACITY_OPTIONS.length - 1, index + direction));
		this.selectedOpacityPercent = OPACITY_OPTIONS[nextIndex];
		this.eraserMode = false;
		this.updateButtonStates();
	}

	private int getOpacityIndex() {
		for (int i = 0; i < OPACITY_OPTIONS.length; ++i) {
			if (OPACITY_OPTIONS[i] == this.selectedOpacityPercent) {
				return i;
			}
		}
		// An opacity outside the list is treated as the last step, which is 100 percent.
		return OPACITY_OPTIONS.length - 1;
	}

	private boolean canUseColor(int colorId) {
		return this.isCreativePaintingMode() || this.getRemainingPixels(colorId) > 0;
	}

	private int getRemainingPixels(int colorId) {
		// Null counts or an out-of-range id count as zero pixels, so the color reads as unusable.
		if (this.colorPixels == null || colorId < 0 || colorId >= this.colorPixels.length) {
			return 0;
		}
		return PaintCanvasData.sanitizeStoredColorPixels(this.colorPixels[colorId]);
	}

	private int getFirstAvailableColor() {
		if (this.isCreativePaintingMode()) {
			return 0;
		}
		for (int colorId = 0; colorId < PaintCanvasData.COLOR_COUNT; ++colorId) {
			if (this.canUseColor(colorId)) {
				return colorId;
			}
		}
		return 0;
	}

	private boolean isCreativePaintingMode() {
		// True only when this.minecraft and its field_71439_g are set and the nested field_75098_d
		// flag is true; in that mode every color is usable.
		return this.minecraft != null && this.minecraft.field_71439_g != null
				&& this.minecraft.field_71439_g.field_71075_bZ.field_75098_d;
	}

	private void updateButtonStates() {
		if (this.opacityDownButton == null || this.opacityUpButton == null || this.eraserButton == null) {
			return;
		}
		int opacityIndex = this.getOpacityIndex();
		this.opacityDownButton.active = !this.eraserMode && opacityIndex > 0;
		this.opacityUpButton.active = !this.eraserMode && opacityIndex < OPACITY_OPTIONS.length - 1;
		this.eraserButton.active = !this.eraserMode;
	}

	private int getGuiLeft() {
		// Centers the panel with integer division; a 480-pixel-wide screen gives (480 - 248) / 2 =
		// 116.
		return (this.width - GUI_WIDTH) / 2;
	}

	private int getGuiTop() {
		return (this.height - GUI_HEIGHT) / 2;
	}

	private void drawCenteredText(String text, int centerX, int y, int color) {
		this.font.func_211126_b(text, centerX - this.font.func_78256_a(text) / 2.0F, y, color);
	}

	private static final class OutlinedButton extends Button {
		private OutlinedButton(int x, int y, int width, int height, String text, Button.IPressable onPress) {
			super(x, y, width, height, text, onPress);
		}

		@Override public void renderButton(int mouseX, int mouseY, float partialTicks) {
			super.renderButton(mouseX, mouseY, partialTicks);
			// Adds a 1-pixel black line along the bottom edge after the default button drawing.
			fill(this.x, this.y + this.height - 1, this.x + this.width, this.y + this.height, 0xFF000000);
		}
	}
}
