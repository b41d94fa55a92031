/*
 * Adds custom buttons to the vanilla video settings screen after it initialises, by reading the
 * screen's OptionsRowList through a reflected field and appending five rows of paired options.
 * Each option builds a 20-pixel-high button. When pressed, the button toggles or cycles a setting
 * in BetaClientOptions and applies any side effect, such as a colormap preset, water style or
 * world render refresh. It then rebuilds its label by reading the setting back. Labels are plain
 * strings, not translations, and the reflected field is located once when the class loads.
 */
package beta.client;

import beta.worldgen.BetaClimateColors;

import java.lang.reflect.Field;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.VideoSettingsScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.gui.widget.list.OptionsRowList;
import net.minecraft.client.settings.AbstractOption;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetaCaveFogVideoSettingsButton {
    /**
     * Resolved during static initialisation, so if no field of that type exists, the
     * IllegalStateException from findFieldByType fails class loading and the handler never runs.
     */
    private static final Field VIDEO_SETTINGS_OPTIONS_ROW_LIST_FIELD = findFieldByType(VideoSettingsScreen.class, OptionsRowList.class);

    private static final AbstractOption CAVE_FOG_OPTION = new AbstractOption("options.asdf1234.cave_fog") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            // The label is computed when the widget is built and again after each press; the
            // toggle comes first, so the refreshed label shows the new state.
            return new Button(x, y, width, 20, getButtonMessage(), button -> {
                BetaClientOptions.toggleCaveFog();
                button.setMessage(getButtonMessage());
            });
        }
    };

    private static final AbstractOption ACHIEVEMENT_POPUP_OPTION = new AbstractOption("options.asdf1234.achievement_popup") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getAchievementPopupButtonMessage(), button -> {
                BetaClientOptions.cycleAchievementPopupMode();
                button.setMessage(getAchievementPopupButtonMessage());
            });
        }
    };

    private static final AbstractOption STATUS_EFFECT_GUI_OPTION = new AbstractOption("options.asdf1234.status_effect_gui") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getStatusEffectGuiButtonMessage(), button -> {
                BetaClientOptions.cycleStatusEffectGuiMode();
                button.setMessage(getStatusEffectGuiButtonMessage());
            });
        }
    };

    private static final AbstractOption BIOME_COLORMAP_OPTION = new AbstractOption("options.asdf1234.biome_colormap") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getBiomeColormapButtonMessage(), button -> {
                // The preset returned by the cycle is handed to BetaClimateColors before
                // refreshWorldRender, so the refresh already sees the new preset; swapping these
                // two steps would redraw with the old one.
                int preset = BetaClientOptions.cycleTextureColormapPreset();
                BetaClimateColors.setTextureColormapPreset(preset);
                refreshWorldRender();
                button.setMessage(getBiomeColormapButtonMessage());
            });
        }
    };

    private static final AbstractOption WATER_STYLE_OPTION = new AbstractOption("options.asdf1234.water_style") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getWaterStyleButtonMessage(), button -> {
                // Same order as the colormap button: the new preset is applied and water rendering
                // refreshed before the label is rebuilt.
                int preset = BetaClientOptions.cycleWaterStylePreset();
                BetaWaterStyleController.applyWaterStyle(preset);
                BetaWaterStyleController.refreshWaterRendering();
                button.setMessage(getWaterStyleButtonMessage());
            });
        }
    };

    private static final AbstractOption BETA_SMOOTH_LIGHTING_OPTION = new AbstractOption("options.asdf1234.beta_smooth_lighting") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getBetaSmoothLightingButtonMessage(), button -> {
                // The mode is cycled before refreshWorldRender, so the refresh uses the new mode.
                BetaClientOptions.cycleBetaSmoothLightingMode();
                refreshWorldRender();
                button.setMessage(getBetaSmoothLightingButtonMessage());
            });
        }
    };

    private static final AbstractOption BETA_SKY_COLOR_OPTION = new AbstractOption("options.asdf1234.beta_sky_color") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getBetaSkyColorButtonMessage(), button -> {
                BetaClientOptions.toggleBetaSkyColor();
                refreshWorldRender();
                button.setMessage(getBetaSkyColorButtonMessage());
            });
        }
    };

    private static final AbstractOption MONOCHROME_LIGHTING_OPTION = new AbstractOption("options.asdf1234.monochrome_lighting") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getMonochromeLightingButtonMessage(), button -> {
                BetaClientOptions.toggleMonochromeLighting();
                button.setMessage(getMonochromeLightingButtonMessage());
            });
        }
    };

    private static final AbstractOption DROPPED_ITEMS_OPTION = new AbstractOption("options.asdf1234.dropped_items") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            return new Button(x, y, width, 20, getDroppedItemsButtonMessage(), button -> {
                BetaClientOptions.cycleDroppedItemRenderMode();
                button.setMessage(getDroppedItemsButtonMessage());
            });
        }
    };

    // Invisible placeholder that fills the second slot of the last row
    private static final AbstractOption EMPTY_OPTION = new AbstractOption("options.asdf1234.empty") {
        @Override
        public Widget func_216586_a(GameSettings settings, int x, int y, int width) {
            Button button = new Button(x, y, width, 20, "", ignored -> {
            });
            // Hidden and inactive, so the blank slot neither draws nor reacts to clicks; its press
            // handler does nothing anyway.
            button.visible = false;
            button.active = false;
            return button;
        }
    };

    private BetaCaveFogVideoSettingsButton() {
    }

    /**
     * The Post event fires after the screen's own init, so the vanilla rows already exist and
     * these rows follow them; screens of any other type are ignored.
     */
    @SubscribeEvent
    public static void onInitGuiPost(GuiScreenEvent.InitGuiEvent.Post event) {
        if (!(event.getGui() instanceof VideoSettingsScreen)) {
            return;
        }

        VideoSettingsScreen screen = (VideoSettingsScreen) event.getGui();
        OptionsRowList optionsRowList = getOptionsRowList(screen);
        // A null here means the screen's field holds no list yet; nothing is added in that case.
        if (optionsRowList == null) {
            return;
        }

        // Each call appends one row holding two options, left then right; with nine real options,
        // the last row pairs dropped items with the blank placeholder.
        optionsRowList.func_214334_a(CAVE_FOG_OPTION, ACHIEVEMENT_POPUP_OPTION);
        optionsRowList.func_214334_a(BIOME_COLORMAP_OPTION, WATER_STYLE_OPTION);
        optionsRowList.func_214334_a(BETA_SMOOTH_LIGHTING_OPTION, BETA_SKY_COLOR_OPTION);
        optionsRowList.func_214334_a(MONOCHROME_LIGHTING_OPTION, STATUS_EFFECT_GUI_OPTION);
        optionsRowList.func_214334_a(DROPPED_ITEMS_OPTION, EMPTY_OPTION);
    }

    /**
     * setAccessible(true) was called when the field was found, so the IllegalAccessException
     * branch is not expected; if it does happen, it is rethrown unchecked.
     */
    private static OptionsRowList getOptionsRowList(VideoSettingsScreen screen) {
        try {
            return (OptionsRowList) VIDEO_SETTINGS_OPTIONS_ROW_LIST_FIELD.get(screen);
        } catch (IllegalAccessException exception) {
            throw new RuntimeException("Failed to access video settings options list", exception);
        }
    }

    private static String getButtonMessage() {
        // Cave fog label; like the other labels, it reads the current setting on each call, so it
        // stays in step after toggles.
        return "Cave Fog: " + (BetaClientOptions.isCaveFogEnabled() ? "ON" : "OFF");
    }

    private static String getAchievementPopupButtonMessage() {
        return "Advancement pop-up: " + getAchievementPopupModeLabel();
    }

    private static String getStatusEffectGuiButtonMessage() {
        return "Status Effect GUI: " + getStatusEffectGuiModeLabel();
    }

    private static String getBiomeColormapButtonMessage() {
        return "Biome Colors: " + getBiomeColormapLabel();
    }

    private static String getWaterStyleButtonMessage() {
        return "Water Style: " + getWaterStyleLabel();
    }

    private static String getBetaSmoothLightingButtonMessage() {
        return "S. Lighting Style: " + getBetaSmoothLightingModeLabel();
    }

    private static String getBetaSkyColorButtonMessage() {
        return "Beta Sky Color: " + (BetaClientOptions.isBetaSkyColorEnabled() ? "ON" : "OFF");
    }

    private static String getMonochromeLightingButtonMessage() {
        return "Mono Lighting: " + (BetaClientOptions.isMonochromeLightingEnabled() ? "ON" : "OFF");
    }

    private static String getDroppedItemsButtonMessage() {
        return "Dropped Items: " + getDroppedItemsModeLabel();
    }

    /**
     * Any value other than ON and NO TEXT shows OFF.
     */
    private static String getAchievementPopupModeLabel() {
        int mode = BetaClientOptions.getAchievementPopupMode();
        if (mode == BetaClientOptions.ACHIEVEMENT_POPUP_MODE_ON) {
            return "ON";
        }
        if (mode == BetaClientOptions.ACHIEVEMENT_POPUP_MODE_NO_TEXT) {
            return "NO TEXT";
        }
        return "OFF";
    }

    private static String getStatusEffectGuiModeLabel() {
        // Every mode other than VANILLA, including unknown values, is labelled Inventory.
        if (BetaClientOptions.getStatusEffectGuiMode() == BetaClientOptions.STATUS_EFFECT_GUI_MODE_VANILLA) {
            return "Vanilla";
        }
        return "Inventory";
    }

    private static String getBiomeColormapLabel() {
        // Any preset other than BETA173 reads Old Divergence; the water style and dropped-item
        // labels follow the same two-way rule.
        if (BetaClientOptions.getTextureColormapPreset() == BetaClientOptions.TEXTURE_COLORMAP_PRESET_BETA173) {
            return "Beta 1.7.3";
        }
        return "Old Divergence";
    }

    private static String getWaterStyleLabel() {
        if (BetaClientOptions.getWaterStylePreset() == BetaClientOptions.WATER_STYLE_PRESET_OLD) {
            return "Old";
        }
        return "New";
    }

    private static String getBetaSmoothLightingModeLabel() {
        int mode = BetaClientOptions.getBetaSmoothLightingMode();
        // Only BLOCKIER is labelled Blocky; every other value, including unknown ones, shows Smooth.
        if (mode == BetaClientOptions.BETA_SMOOTH_LIGHTING_MODE_BLOCKIER) {
            return "Blocky";
        }
        return "Smooth";
    }

    private static String getDroppedItemsModeLabel() {
        if (BetaClientOptions.getDroppedItemRenderMode() == BetaClientOptions.DROPPED_ITEM_RENDER_MODE_3D) {
            return "3D";
        }
        return "2D";
    }

    private static void refreshWorldRender() {
        // Skips quietly when there is no Minecraft instance or field_71438_f is null, so a button
        // press then changes only the setting and label.
        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft != null && minecraft.field_71438_f != null) {
            minecraft.field_71438_f.func_72712_a();
        }
    }

    /**
     * Scans only fields declared directly on owner and matches the exact type with ==, so
     * inherited fields and fields of a subtype are not found. The first match in getDeclaredFields
     * order, which Java does not guarantee, is made accessible and returned. If no field matches,
     * an exception is thrown.
     */
    private static Field findFieldByType(Class<?> owner, Class<?> fieldType) {
        for (Field field : owner.getDeclaredFields()) {
            if (field.getType() == fieldType) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalStateException("Failed to find " + fieldType.getSimpleName() + " field on " + owner.getName());
    }
}
