/*
 * Moves the experience display between the HUD and container screens through Forge client event
 * handlers. When BetaClientOptions selects the inventory layout, the HUD pre-render handler resets
 * the side bar heights and cancels the experience element for non-creative players. The screen
 * draw handler then paints either a textured bar with the level number or a coloured "Level: n
 * (cur/cap)" line above inventory, enchanting and anvil screens. Separately from that option, the
 * HUD post handler prints a creative player's level above the hotbar. Every handler is static and
 * reads the player and font from the Minecraft singleton on each call, keeping no state between
 * frames.
 */
package beta.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.EnchantmentScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.inventory.AnvilScreen;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the static handlers below on the Forge event bus for the client side only.
 */
@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetaExperienceLevelOverlay {

  private static final int EXPERIENCE_LEVEL_COLOR = 0x98E360;
  private static final int VANILLA_EXPERIENCE_LEVEL_COLOR = 0x80FF20;
  private static final int OUTLINE_COLOR = 0x000000;
  private static final int INVENTORY_TEXT_COLOR = 0xFFFFFF;
  private static final int INVENTORY_TEXT_LEVEL_COLOR = 0xFFFF55;
  /**
   * Written to both ForgeIngameGui side heights at the start of each HUD frame while the inventory
   * layout is active.
   */
  private static final int HUD_BAR_BASELINE = 32;
  private static final int INVENTORY_XP_BAR_WIDTH = 182;
  private static final int INVENTORY_XP_BAR_HEIGHT = 5;
  /**
   * Bar coordinates in the 256 by 256 icons texture: the empty bar comes from row 64 and the fill
   * from row 69, directly below it because the bar is 5 pixels high.
   */
  private static final int INVENTORY_XP_BAR_U = 0;
  private static final int INVENTORY_XP_BAR_V = 64;
  private static final int INVENTORY_XP_PROGRESS_V = 69;
  /**
   * Both offsets are measured upward: the bar sits 6 pixels above the screen's top edge, and the
   * level number sits 6 more above the bar.
   */
  private static final int INVENTORY_XP_BAR_TOP_OFFSET = 6;
  private static final int INVENTORY_XP_TEXT_OFFSET = 6;
  private static final int INVENTORY_XP_INFO_TEXT_X_OFFSET = 3;
  private static final int INVENTORY_XP_INFO_TEXT_Y_OFFSET = 3;
  private static final int CREATIVE_HOTBAR_XP_TEXT_Y_OFFSET = 3;
  /**
   * Read only by getCurrentExperienceLevelColor; while false, the vanilla colour is chosen.
   */
  private static final boolean USE_CUSTOM_EXPERIENCE_LEVEL_COLOR = false;

  private BetaExperienceLevelOverlay() {
  }

  @SubscribeEvent
  public static void onRenderOverlayPre(RenderGameOverlayEvent.Pre event) {
    if (!BetaClientOptions.usesInventoryXpLayout()) {
      return;
    }
    // The ALL element fires before the individual elements, so resetting the heights here gives
    // the later bars a fixed starting point on each frame.
    if (event.getType() == RenderGameOverlayEvent.ElementType.ALL) {
      ForgeIngameGui.left_height = HUD_BAR_BASELINE;
      ForgeIngameGui.right_height = HUD_BAR_BASELINE;
      return;
    }
    // Non-creative players lose the HUD experience bar because it is drawn on container screens
    // instead; creative players keep the element so the post handler still fires for them.
    if (event.getType() == RenderGameOverlayEvent.ElementType.EXPERIENCE
        && !isCreativePlayer(Minecraft.func_71410_x().field_71439_g)) {
      event.setCanceled(true);
    }
  }

  @SubscribeEvent
  public static void onInventoryDrawPost(GuiScreenEvent.DrawScreenEvent.Post event) {
    if (!BetaClientOptions.usesInventoryXpLayout()) {
      return;
    }
    // The cast to ContainerScreen further down relies on this check, because all three accepted
    // screen types are container screens.
    if (!shouldRenderInventoryXpBar(event.getGui())) {
      return;
    }

    Minecraft minecraft = Minecraft.func_71410_x();
    ClientPlayerEntity player = minecraft.field_71439_g;
    // Nothing is drawn without a player, without a controller, or when the controller's
    // func_78763_f check fails.
    if (player == null || minecraft.field_71442_b == null || !minecraft.field_71442_b.func_78763_f()) {
      return;
    }

    if (BetaClientOptions.isInventoryXpTextEnabled()) {
      renderInventoryExperienceText(minecraft.field_71466_p, (ContainerScreen<?>) event.getGui(), player);
    } else {
      renderInventoryExperienceBar(minecraft, (ContainerScreen<?>) event.getGui(), player);
    }
  }

  @SubscribeEvent
  public static void onRenderExperiencePost(RenderGameOverlayEvent.Post event) {
    // Runs after the vanilla experience element has drawn, so text placed here lands on top of it.
    if (event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE) {
      return;
    }

    Minecraft minecraft = Minecraft.func_71410_x();
    ClientPlayerEntity player = minecraft.field_71439_g;
    if (player == null || player.field_71068_ca <= 0) {
      return;
    }
    // Creative players get an unoutlined level number above the hotbar whatever the layout option
    // is; a level of 0 has already returned above.
    if (isCreativePlayer(player)) {
      drawHotbarExperienceLevelTextWithoutOutline(minecraft.field_71466_p,
          event.getWindow().func_198107_o(),
          event.getWindow().func_198087_p(),
          Integer.toString(player.field_71068_ca),
          CREATIVE_HOTBAR_XP_TEXT_Y_OFFSET,
          INVENTORY_TEXT_LEVEL_COLOR);
      return;
    }
    if (!BetaClientOptions.usesInventoryXpLayout()) {
    }
  }

  private static boolean shouldRenderInventoryXpBar(Screen screen) {
    return screen instanceof InventoryScreen
        || screen instanceof EnchantmentScreen
        || screen instanceof AnvilScreen;
  }

  private static void renderInventoryExperienceBar(Minecraft minecraft, ContainerScreen<?> screen,
      ClientPlayerEntity player) {
    int xpBarCap = player.func_71050_bK();
    // With no bar cap and no level there is nothing to show, so even the empty bar is skipped.
    if (xpBarCap <= 0 && player.field_71068_ca <= 0) {
      return;
    }

    // Centres the 182-wide bar on the screen; with an xSize of 176, (176 - 182) / 2 gives -3, so
    // the bar starts 3 pixels left of guiLeft.
    int barX = screen.getGuiLeft() + (screen.getXSize() - INVENTORY_XP_BAR_WIDTH) / 2;
    int barY = screen.getGuiTop() - INVENTORY_XP_BAR_TOP_OFFSET;
    // The fraction is scaled by 183 rather than 182, so a value of 0.5 fills 91 pixels.
    int filledWidth = xpBarCap > 0 ? (int) (player.field_71106_cc * (float) (INVENTORY_XP_BAR_WIDTH + 1)) : 0;

    minecraft.func_110434_K().func_110577_a(AbstractGui.GUI_ICONS_LOCATION);
    // The tint is reset and blending is turned off so the bar draws opaque; blending is turned
    // back on once both blits are done.
    RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
    RenderSystem.disableBlend();
    AbstractGui.blit(barX, barY, 0, INVENTORY_XP_BAR_U, INVENTORY_XP_BAR_V,
        INVENTORY_XP_BAR_WIDTH, INVENTORY_XP_BAR_HEIGHT, 256, 256);
    if (filledWidth > 0) {
      AbstractGui.blit(barX, barY, 0, INVENTORY_XP_BAR_U, INVENTORY_XP_PROGRESS_V,
          filledWidth, INVENTORY_XP_BAR_HEIGHT, 256, 256);
    }
    RenderSystem.enableBlend();

    if (player.field_71068_ca > 0) {
      drawExperienceLevelText(minecraft.field_71466_p, Integer.toString(player.field_71068_ca), barX, barY);
    }
  }

  private static void renderInventoryExperienceText(FontRenderer fontRenderer, ContainerScreen<?> screen,
      ClientPlayerEntity player) {
    int xpBarCap = Math.max(0, player.func_71050_bK());
    // Clamps the derived XP into the range 0 to cap; with a cap of 17 and a fraction of 0.5,
    // floor(8.5) gives 8, so the line reads "Level: n (8/17)".
    int currentXp = Math.min(xpBarCap, Math.max(0, (int) Math.floor(player.field_71106_cc * xpBarCap)));
    int barY = screen.getGuiTop() - INVENTORY_XP_BAR_TOP_OFFSET;
    // Resolves to guiTop - 9, which is 3 pixels below where the level number would sit in bar
    // mode.
    int textY = barY - INVENTORY_XP_TEXT_OFFSET + INVENTORY_XP_INFO_TEXT_Y_OFFSET;
    String prefix = "Level: ";
    String levelText = Integer.toString(player.field_71068_ca);
    String openBracket = " (";
    String currentXpText = Integer.toString(currentXp);
    String separator = "/";
    String nextLevelXpText = Integer.toString(xpBarCap);
    String closeBracket = ")";
    int textX = screen.getGuiLeft() + INVENTORY_XP_INFO_TEXT_X_OFFSET;

    // Each segment starts where the previous one ended, so the line reads as one string while the
    // level number alone gets its own colour.
    textX = drawColoredInventoryText(fontRenderer, prefix, textX, textY, INVENTORY_TEXT_COLOR);
    textX = drawColoredInventoryText(fontRenderer, levelText, textX, textY, INVENTORY_TEXT_LEVEL_COLOR);
    textX = drawColoredInventoryText(fontRenderer, openBracket, textX, textY, INVENTORY_TEXT_COLOR);
    textX = drawColoredInventoryText(fontRenderer, currentXpText, textX, textY, INVENTORY_TEXT_COLOR);
    textX = drawColoredInventoryText(fontRenderer, separator, textX, textY, INVENTORY_TEXT_COLOR);
    textX = drawColoredInventoryText(fontRenderer, nextLevelXpText, textX, textY, INVENTORY_TEXT_COLOR);
    drawColoredInventoryText(fontRenderer, closeBracket, textX, textY, INVENTORY_TEXT_COLOR);
  }

  private static void drawHotbarExperienceLevelText(FontRenderer fontRenderer, int scaledWidth, int scaledHeight,
      String levelText, int yOffset, int color) {
    int x = (scaledWidth - fontRenderer.func_78256_a(levelText)) / 2;
    int y = scaledHeight - 31 - 4 + yOffset;
    drawOutlinedExperienceLevelText(fontRenderer, levelText, x, y, color);
  }

  private static void drawHotbarExperienceLevelTextWithoutOutline(FontRenderer fontRenderer, int scaledWidth,
      int scaledHeight, String levelText, int yOffset, int color) {
    int x = (scaledWidth - fontRenderer.func_78256_a(levelText)) / 2;
    // With the offset of 3, the text baseline is 32 pixels above the bottom of the scaled window.
    int y = scaledHeight - 31 - 4 + yOffset;
    fontRenderer.func_175063_a(levelText, x, y, color);
  }

  private static void drawExperienceLevelText(FontRenderer fontRenderer, String levelText, int barX, int barY) {
    // Centres the number over the bar and places it 6 pixels above the bar.
    int x = barX + (INVENTORY_XP_BAR_WIDTH - fontRenderer.func_78256_a(levelText)) / 2;
    int y = barY - INVENTORY_XP_TEXT_OFFSET;
    drawOutlinedExperienceLevelText(fontRenderer, levelText, x, y, getCurrentExperienceLevelColor());
  }

  private static void drawOutlinedExperienceLevelText(FontRenderer fontRenderer, String levelText, int x, int y,
      int color) {
    // Four dark copies shifted by one pixel in each direction form the outline; the coloured copy
    // is drawn last so it covers their centre.
    fontRenderer.func_211126_b(levelText, x + 1, y, OUTLINE_COLOR);
    fontRenderer.func_211126_b(levelText, x - 1, y, OUTLINE_COLOR);
    fontRenderer.func_211126_b(levelText, x, y + 1, OUTLINE_COLOR);
    fontRenderer.func_211126_b(levelText, x, y - 1, OUTLINE_COLOR);
    fontRenderer.func_211126_b(levelText, x, y, color);
  }

  private static int drawColoredInventoryText(FontRenderer fontRenderer, String text, int x, int y, int color) {
    fontRenderer.func_175063_a(text, x, y, color);
    // Returns x advanced by func_78256_a of the text so the caller can chain segments.
    return x + fontRenderer.func_78256_a(text);
  }

  private static boolean isCreativePlayer(ClientPlayerEntity player) {
    // A null player counts as not creative, so callers can pass the player field without checking
    // it first.
    return player != null && player.func_184812_l_();
  }

  private static int getCurrentExperienceLevelColor() {
    if (USE_CUSTOM_EXPERIENCE_LEVEL_COLOR) {
      return EXPERIENCE_LEVEL_COLOR;
    }
    return VANILLA_EXPERIENCE_LEVEL_COLOR;
  }
}
