/*
 * Keeps the client's display options as static fields and loads them lazily from a properties file
 * under the game directory's config folder. After each change it writes the whole set back. Every
 * public accessor reaches ensureLoaded, directly or through another getter, and that method reads
 * the file once a Minecraft instance is available. Each toggle, setter or cycle method then
 * changes one field and calls save. Modes are plain ints: parsing accepts several text aliases per
 * mode, and saving writes one word per mode that parses back to the same int. Ambient occlusion
 * and smooth lighting changes are pushed to BetaAmbientOcclusionPatch, and the first load can also
 * force a default render distance once.
 */
package beta.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * All state is static and every public method is static synchronized, so reads, toggles, the lazy
 * load and the file writes all serialize on the class lock. The private helpers are only reached
 * from those methods and rely on that lock already being held.
 */
public final class BetaClientOptions
{
    private static final String CONFIG_FILE_NAME = "asdf1234-client.properties";
    private static final String CAVE_FOG_ENABLED_KEY = "caveFogEnabled";
    private static final String BLOCK_AMBIENT_OCCLUSION_MODE_KEY = "blockAmbientOcclusionMode";
    /**
     * Read only when the newer mode key is absent. It is never written, so it disappears from the
     * file after the first save.
     */
    private static final String LEGACY_BLOCK_AMBIENT_OCCLUSION_ENABLED_KEY = "blockAmbientOcclusionEnabled";
    private static final String RESOURCE_PACK_PROMPT_DISABLED_KEY = "resourcePackPromptDisabled";
    private static final String ACHIEVEMENT_POPUP_MODE_KEY = "achievementPopupMode";
    /**
     * Legacy boolean, consulted only when the achievement mode key is missing; save never writes
     * it back.
     */
    private static final String LEGACY_ACHIEVEMENT_POPUP_ENABLED_KEY = "achievementPopupEnabled";
    private static final String STATUS_EFFECT_GUI_MODE_KEY = "statusEffectGuiMode";
    private static final String XP_BAR_MODE_KEY = "xpBarMode";
    private static final String TEXTURE_COLORMAP_PRESET_KEY = "textureColormapPreset";
    private static final String WATER_STYLE_PRESET_KEY = "waterStylePreset";
    private static final String BETA_SMOOTH_LIGHTING_MODE_KEY = "betaSmoothLightingMode";
    private static final String BETA_SKY_COLOR_ENABLED_KEY = "betaSkyColorEnabled";
    private static final String MONOCHROME_LIGHTING_ENABLED_KEY = "monochromeLightingEnabled";
    private static final String DROPPED_ITEM_RENDER_MODE_KEY = "droppedItemRenderMode";
    /**
     * Persisted flag that makes the forced render distance happen once across launches rather than
     * once per load.
     */
    private static final String RENDER_DISTANCE_DEFAULT_APPLIED_KEY = "renderDistanceDefaultApplied";
    /**
     * Legacy key. Its presence alone, whatever its value, yields VANILLA_SOLIDS when the newer key
     * is missing.
     */
    private static final String LEGACY_BETA_SMOOTH_LIGHTING_ENABLED_KEY = "betaSmoothLightingEnabled";
    /**
     * Mode 4 is the one saved as beta_leaves_soft. It is also kept when the file exists but holds
     * neither ambient occlusion key, because the parser falls back to the current field.
     */
    private static final int DEFAULT_BLOCK_AMBIENT_OCCLUSION_MODE = 4;
    /**
     * Only BLOCKIER and VANILLA_SOLIDS survive normalization. OFF and ON exist as numbers and
     * parse aliases but always end up as VANILLA_SOLIDS.
     */
    public static final int BETA_SMOOTH_LIGHTING_MODE_OFF = 0;
    public static final int BETA_SMOOTH_LIGHTING_MODE_ON = 1;
    public static final int BETA_SMOOTH_LIGHTING_MODE_BLOCKIER = 2;
    public static final int BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS = 3;
    /**
     * ON shows popups and chat announcements, NO_TEXT shows popups only, and OFF shows neither.
     */
    public static final int ACHIEVEMENT_POPUP_MODE_ON = 0;
    public static final int ACHIEVEMENT_POPUP_MODE_NO_TEXT = 1;
    public static final int ACHIEVEMENT_POPUP_MODE_OFF = 2;
    public static final int STATUS_EFFECT_GUI_MODE_ONLY_INVENTORY = 0;
    public static final int STATUS_EFFECT_GUI_MODE_VANILLA = 1;
    /**
     * Every assignment to xpBarMode in this class stores the text mode, so the other two constants
     * are never held in the field.
     */
    public static final int XP_BAR_MODE_INVENTORY = 0;
    public static final int XP_BAR_MODE_HOTBAR = 1;
    public static final int XP_BAR_MODE_TEXT = 2;
    public static final int TEXTURE_COLORMAP_PRESET_DIVERGENCE = 0;
    public static final int TEXTURE_COLORMAP_PRESET_BETA173 = 1;
    public static final int WATER_STYLE_PRESET_DIVERGENCE = 0;
    public static final int WATER_STYLE_PRESET_OLD = 1;
    public static final int DROPPED_ITEM_RENDER_MODE_2D = 0;
    public static final int DROPPED_ITEM_RENDER_MODE_3D = 1;
    private static final int DEFAULT_TEXTURE_COLORMAP_PRESET = TEXTURE_COLORMAP_PRESET_BETA173;
    private static final int DEFAULT_WATER_STYLE_PRESET = WATER_STYLE_PRESET_OLD;
    private static final int DEFAULT_XP_BAR_MODE = XP_BAR_MODE_TEXT;
    private static final int DEFAULT_STATUS_EFFECT_GUI_MODE = STATUS_EFFECT_GUI_MODE_ONLY_INVENTORY;
    private static final int DEFAULT_BETA_SMOOTH_LIGHTING_MODE = BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
    private static final int DEFAULT_DROPPED_ITEM_RENDER_MODE = DROPPED_ITEM_RENDER_MODE_2D;
    private static final int DEFAULT_RENDER_DISTANCE_CHUNKS = 16;
    private static final boolean DEFAULT_BETA_SKY_COLOR_ENABLED = true;
    private static final boolean DEFAULT_MONOCHROME_LIGHTING_ENABLED = true;
    /**
     * Becomes true the first time ensureLoaded runs with a non-null Minecraft and is never reset,
     * so the file is read at most once per class load.
     */
    private static boolean loaded;
    /**
     * These initializers are what getters return before the file is read, and what is saved if the
     * file was missing.
     */
    private static boolean caveFogEnabled = true;
    private static int blockAmbientOcclusionMode = DEFAULT_BLOCK_AMBIENT_OCCLUSION_MODE;
    private static boolean resourcePackPromptDisabled;
    /**
     * Starts at OFF, matching the parse fallback when neither achievement key exists.
     */
    private static int achievementPopupMode = ACHIEVEMENT_POPUP_MODE_OFF;
    private static int statusEffectGuiMode = DEFAULT_STATUS_EFFECT_GUI_MODE;
    private static int xpBarMode = DEFAULT_XP_BAR_MODE;
    private static int textureColormapPreset = DEFAULT_TEXTURE_COLORMAP_PRESET;
    private static int waterStylePreset = DEFAULT_WATER_STYLE_PRESET;
    private static int betaSmoothLightingMode = DEFAULT_BETA_SMOOTH_LIGHTING_MODE;
    private static boolean betaSkyColorEnabled = DEFAULT_BETA_SKY_COLOR_ENABLED;
    private static boolean monochromeLightingEnabled = DEFAULT_MONOCHROME_LIGHTING_ENABLED;
    private static int droppedItemRenderMode = DEFAULT_DROPPED_ITEM_RENDER_MODE;
    /**
     * Stays false in a fresh install, so the first load forces the render distance; it is read
     * back from the file afterwards.
     */
    private static boolean renderDistanceDefaultApplied;

    private BetaClientOptions() {}

    /**
     * If the Minecraft instance from func_71410_x is null, ensureLoaded does nothing and this
     * returns the in-memory value, initially true.
     */
    public static synchronized boolean isCaveFogEnabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return caveFogEnabled;
    }

    /**
     * Loading before the flip matters because save writes every field. Without the load, a first
     * toggle would overwrite the file with defaults. With a null Minecraft the flip stays in
     * memory only and is replaced when the file is later loaded.
     */
    public static synchronized void toggleCaveFog()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        caveFogEnabled = !caveFogEnabled;
        save(minecraft);
    }

    public static synchronized int getBlockAmbientOcclusionMode()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return blockAmbientOcclusionMode;
    }

    /**
     * Steps 0 to 1 to 2 to 3 to 4 and back to 0, then returns the new mode. The patch is updated
     * before the write, so rendering changes even if saving fails.
     */
    public static synchronized int cycleBlockAmbientOcclusionMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        blockAmbientOcclusionMode = getNextBlockAmbientOcclusionMode(blockAmbientOcclusionMode);
        // While smooth lighting is VANILLA_SOLIDS the patch still receives 0, so the cycled value
        // only takes visible effect after switching to BLOCKIER.
        applyActiveBlockAmbientOcclusionMode();
        save(minecraft);
        return blockAmbientOcclusionMode;
    }

    public static synchronized boolean isResourcePackPromptDisabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return resourcePackPromptDisabled;
    }

    /**
     * Saves even when the value is unchanged; the file is rewritten in full each time.
     */
    public static synchronized void setResourcePackPromptDisabled(boolean disabled)
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        resourcePackPromptDisabled = disabled;
        save(minecraft);
    }

    public static synchronized int getAchievementPopupMode()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return achievementPopupMode;
    }

    /**
     * Goes ON to NO_TEXT to OFF and back to ON; any unexpected stored value also moves to ON.
     */
    public static synchronized int cycleAchievementPopupMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        achievementPopupMode = getNextAchievementPopupMode(achievementPopupMode);
        save(minecraft);
        return achievementPopupMode;
    }

    /**
     * True for both ON and NO_TEXT.
     */
    public static synchronized boolean shouldShowAchievementPopups()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return achievementPopupMode != ACHIEVEMENT_POPUP_MODE_OFF;
    }

    /**
     * Only ON also announces in chat, so NO_TEXT gives popups without chat lines.
     */
    public static synchronized boolean shouldAnnounceAchievementsInChat()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return achievementPopupMode == ACHIEVEMENT_POPUP_MODE_ON;
    }

    public static synchronized int getStatusEffectGuiMode()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return statusEffectGuiMode;
    }

    /**
     * Two-state toggle: VANILLA becomes ONLY_INVENTORY, and anything else becomes VANILLA.
     */
    public static synchronized int cycleStatusEffectGuiMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        statusEffectGuiMode = getNextStatusEffectGuiMode(statusEffectGuiMode);
        save(minecraft);
        return statusEffectGuiMode;
    }

    /**
     * True in ONLY_INVENTORY, the default, so status icons stay off the HUD unless the user picks
     * VANILLA.
     */
    public static synchronized boolean shouldHideHudStatusEffectIcons()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return statusEffectGuiMode == STATUS_EFFECT_GUI_MODE_ONLY_INVENTORY;
    }

    /**
     * Returns the text constant rather than the field. The two agree because the field only ever
     * holds the text mode.
     */
    public static synchronized int getXpBarMode()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return XP_BAR_MODE_TEXT;
    }

    public static synchronized int cycleXpBarMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        xpBarMode = XP_BAR_MODE_TEXT;
        save(minecraft);
        return xpBarMode;
    }

    /**
     * This and the next two answers are fixed to match the text mode: no inventory bar, inventory
     * text shown, inventory layout used. They still trigger the lazy load.
     */
    public static synchronized boolean isInventoryXpBarEnabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return false;
    }

    public static synchronized boolean isInventoryXpTextEnabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return true;
    }

    public static synchronized boolean usesInventoryXpLayout()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return true;
    }

    public static synchronized int getTextureColormapPreset()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return textureColormapPreset;
    }

    /**
     * Toggles between the two presets; any value other than BETA173 moves to BETA173.
     */
    public static synchronized int cycleTextureColormapPreset()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        textureColormapPreset = getNextTextureColormapPreset(textureColormapPreset);
        save(minecraft);
        return textureColormapPreset;
    }

    public static synchronized int getWaterStylePreset()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return waterStylePreset;
    }

    /**
     * Same two-way toggle as the colormap preset: OLD becomes DIVERGENCE, anything else becomes
     * OLD.
     */
    public static synchronized int cycleWaterStylePreset()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        waterStylePreset = getNextWaterStylePreset(waterStylePreset);
        save(minecraft);
        return waterStylePreset;
    }

    /**
     * Because normalization leaves only two modes, false here always means BLOCKIER.
     */
    public static synchronized boolean isBetaSmoothLightingEnabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return getBetaSmoothLightingMode() == BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
    }

    public static synchronized int getBetaSmoothLightingMode()
    {
        ensureLoaded(Minecraft.func_71410_x());
        // The normalized value is written back, so a stray field value such as 1 becomes 3 and
        // stays that way.
        betaSmoothLightingMode = normalizeBetaSmoothLightingMode(betaSmoothLightingMode);
        return betaSmoothLightingMode;
    }

    /**
     * BLOCKIER becomes VANILLA_SOLIDS and anything else becomes BLOCKIER. The patch is reapplied
     * because its active mode depends on this setting.
     */
    public static synchronized int cycleBetaSmoothLightingMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        betaSmoothLightingMode = getNextBetaSmoothLightingMode(betaSmoothLightingMode);
        applyActiveBlockAmbientOcclusionMode();
        save(minecraft);
        return betaSmoothLightingMode;
    }

    public static synchronized boolean isBetaSkyColorEnabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return betaSkyColorEnabled;
    }

    public static synchronized void toggleBetaSkyColor()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        betaSkyColorEnabled = !betaSkyColorEnabled;
        save(minecraft);
    }

    public static synchronized boolean isMonochromeLightingEnabled()
    {
        ensureLoaded(Minecraft.func_71410_x());
        return monochromeLightingEnabled;
    }

    public static synchronized void toggleMonochromeLighting()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        monochromeLightingEnabled = !monochromeLightingEnabled;
        save(minecraft);
    }

    public static synchronized int getDroppedItemRenderMode()
    {
        ensureLoaded(Minecraft.func_71410_x());
        // Normalizes and stores back like the smooth lighting getter; for example 5 becomes 0, the
        // 2D mode.
        droppedItemRenderMode = normalizeDroppedItemRenderMode(droppedItemRenderMode);
        return droppedItemRenderMode;
    }

    /**
     * Flips between 2D and 3D after normalizing, so an unexpected stored value counts as 2D and
     * moves to 3D.
     */
    public static synchronized int cycleDroppedItemRenderMode()
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        ensureLoaded(minecraft);
        droppedItemRenderMode = getNextDroppedItemRenderMode(droppedItemRenderMode);
        save(minecraft);
        return droppedItemRenderMode;
    }

    /**
     * Goes through the getter to get the lazy load and normalization; the nested synchronized call
     * reenters the same class lock.
     */
    public static synchronized boolean shouldRenderDroppedItemsAs2D()
    {
        return getDroppedItemRenderMode() == DROPPED_ITEM_RENDER_MODE_2D;
    }

    /**
     * A null Minecraft returns before the flag is set, so a later call retries the load instead of
     * locking in defaults.
     */
    private static void ensureLoaded(Minecraft minecraft)
    {
        if (loaded)
        {
            return;
        }

        if (minecraft == null)
        {
            return;
        }

        // The flag is set before reading. A missing, unreadable or partly read file is therefore
        // not retried in this session.
        loaded = true;
        boolean rewriteXpBarMode = false;
        File configFile = getConfigFile(minecraft);

        // With no file, the in-memory defaults stand. The render distance step then saves, which
        // creates the file when it runs.
        if (!configFile.isFile())
        {
            xpBarMode = DEFAULT_XP_BAR_MODE;
            applyActiveBlockAmbientOcclusionMode();
            applyDefaultRenderDistanceIfNeeded(minecraft);
            return;
        }

        Properties properties = new Properties();

        // An IOException partway through keeps the fields already assigned and leaves the rest at
        // their current values; the error is swallowed.
        try (FileInputStream input = new FileInputStream(configFile))
        {
            properties.load(input);
            // Boolean.parseBoolean accepts only "true", ignoring case. A stored "yes" therefore
            // turns cave fog off, while a missing key keeps it on.
            caveFogEnabled = Boolean.parseBoolean(properties.getProperty(CAVE_FOG_ENABLED_KEY, Boolean.TRUE.toString()));
            // This parser falls back to the current field, so it relies on
            // blockAmbientOcclusionMode still holding its default at this point.
            blockAmbientOcclusionMode = parseBlockAmbientOcclusionMode(properties);
            resourcePackPromptDisabled = Boolean.parseBoolean(properties.getProperty(RESOURCE_PACK_PROMPT_DISABLED_KEY, Boolean.FALSE.toString()));
            achievementPopupMode = parseAchievementPopupMode(properties);
            statusEffectGuiMode = parseStatusEffectGuiMode(properties);
            xpBarMode = parseXpBarMode(properties);
            textureColormapPreset = parseTextureColormapPreset(properties);
            waterStylePreset = parseWaterStylePreset(properties);
            betaSmoothLightingMode = parseBetaSmoothLightingMode(properties);
            betaSkyColorEnabled = parseBetaSkyColorEnabled(properties);
            monochromeLightingEnabled = parseMonochromeLightingEnabled(properties);
            droppedItemRenderMode = parseDroppedItemRenderMode(properties);
            // Read last among the options; applyDefaultRenderDistanceIfNeeded checks this flag
            // afterwards.
            renderDistanceDefaultApplied = parseRenderDistanceDefaultApplied(properties);
        }
        catch (IOException ignored)
        {
        }

        if (xpBarMode != DEFAULT_XP_BAR_MODE)
        {
            xpBarMode = DEFAULT_XP_BAR_MODE;
            rewriteXpBarMode = true;
        }

        // Runs only after both the ambient occlusion and smooth lighting modes are known, since
        // the patch mode depends on both.
        applyActiveBlockAmbientOcclusionMode();
        // Runs after the flag was read, so a stored true leaves the user's render distance alone.
        applyDefaultRenderDistanceIfNeeded(minecraft);

        if (rewriteXpBarMode)
        {
            save(minecraft);
        }
    }

    /**
     * Builds a fresh Properties with every option in its canonical spelling and replaces the file.
     * Keys it does not write, including the legacy ones, are dropped. It does not load first, so
     * callers must call ensureLoaded beforehand. A failed write is ignored: memory keeps the new
     * value, and the next save tries again.
     */
    private static void save(Minecraft minecraft)
    {
        if (minecraft == null)
        {
            return;
        }

        File configFile = getConfigFile(minecraft);
        File parent = configFile.getParentFile();

        if (parent != null)
        {
            // The mkdirs result is not checked; if the folder cannot be made, opening the stream
            // throws and the catch below swallows it.
            parent.mkdirs();
        }

        Properties properties = new Properties();
        properties.setProperty(CAVE_FOG_ENABLED_KEY, Boolean.toString(caveFogEnabled));
        properties.setProperty(BLOCK_AMBIENT_OCCLUSION_MODE_KEY, getBlockAmbientOcclusionModeConfigValue(blockAmbientOcclusionMode));
        properties.setProperty(RESOURCE_PACK_PROMPT_DISABLED_KEY, Boolean.toString(resourcePackPromptDisabled));
        properties.setProperty(ACHIEVEMENT_POPUP_MODE_KEY, getAchievementPopupModeConfigValue(achievementPopupMode));
        properties.setProperty(STATUS_EFFECT_GUI_MODE_KEY, getStatusEffectGuiModeConfigValue(statusEffectGuiMode));
        properties.setProperty(XP_BAR_MODE_KEY, getXpBarModeConfigValue(xpBarMode));
        properties.setProperty(TEXTURE_COLORMAP_PRESET_KEY, getTextureColormapPresetConfigValue(textureColormapPreset));
        properties.setProperty(WATER_STYLE_PRESET_KEY, getWaterStylePresetConfigValue(waterStylePreset));
        properties.setProperty(BETA_SMOOTH_LIGHTING_MODE_KEY, getBetaSmoothLightingModeConfigValue(betaSmoothLightingMode));
        properties.setProperty(BETA_SKY_COLOR_ENABLED_KEY, Boolean.toString(betaSkyColorEnabled));
        properties.setProperty(MONOCHROME_LIGHTING_ENABLED_KEY, Boolean.toString(monochromeLightingEnabled));
        properties.setProperty(DROPPED_ITEM_RENDER_MODE_KEY, getDroppedItemRenderModeConfigValue(droppedItemRenderMode));
        properties.setProperty(RENDER_DISTANCE_DEFAULT_APPLIED_KEY, Boolean.toString(renderDistanceDefaultApplied));

        try (FileOutputStream output = new FileOutputStream(configFile))
        {
            // Properties.store writes the given text and a timestamp as comment lines above the
            // key and value pairs.
            properties.store(output, "asdf1234 client options");
        }
        catch (IOException ignored)
        {
        }
    }

    /**
     * Resolves to a config folder inside the directory held by field_71412_D, with the fixed file
     * name.
     */
    private static File getConfigFile(Minecraft minecraft)
    {
        return new File(new File(minecraft.field_71412_D, "config"), CONFIG_FILE_NAME);
    }

    /**
     * Example: 4 wraps to 0. Any value outside 0 to 3, such as -1 or 9, also goes to 0.
     */
    private static int getNextBlockAmbientOcclusionMode(int mode)
    {
        if (mode == 0)
        {
            return 1;
        }

        if (mode == 1)
        {
            return 2;
        }

        if (mode == 2)
        {
            return 3;
        }

        if (mode == 3)
        {
            return 4;
        }

        return 0;
    }

    /**
     * Unknown values move to ON, the start of the cycle.
     */
    private static int getNextAchievementPopupMode(int mode)
    {
        if (mode == ACHIEVEMENT_POPUP_MODE_ON)
        {
            return ACHIEVEMENT_POPUP_MODE_NO_TEXT;
        }

        if (mode == ACHIEVEMENT_POPUP_MODE_NO_TEXT)
        {
            return ACHIEVEMENT_POPUP_MODE_OFF;
        }

        return ACHIEVEMENT_POPUP_MODE_ON;
    }

    private static int getNextStatusEffectGuiMode(int mode)
    {
        if (mode == STATUS_EFFECT_GUI_MODE_VANILLA)
        {
            return STATUS_EFFECT_GUI_MODE_ONLY_INVENTORY;
        }

        return STATUS_EFFECT_GUI_MODE_VANILLA;
    }

    private static int getNextXpBarMode(int mode)
    {
        return XP_BAR_MODE_TEXT;
    }

    private static int getNextTextureColormapPreset(int preset)
    {
        if (preset == TEXTURE_COLORMAP_PRESET_BETA173)
        {
            return TEXTURE_COLORMAP_PRESET_DIVERGENCE;
        }

        return TEXTURE_COLORMAP_PRESET_BETA173;
    }

    private static int getNextWaterStylePreset(int preset)
    {
        if (preset == WATER_STYLE_PRESET_OLD)
        {
            return WATER_STYLE_PRESET_DIVERGENCE;
        }

        return WATER_STYLE_PRESET_OLD;
    }

    /**
     * Normalizes first, so 0 and 1 count as VANILLA_SOLIDS and step to BLOCKIER.
     */
    private static int getNextBetaSmoothLightingMode(int mode)
    {
        if (normalizeBetaSmoothLightingMode(mode) == BETA_SMOOTH_LIGHTING_MODE_BLOCKIER)
        {
            return BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
        }

        return BETA_SMOOTH_LIGHTING_MODE_BLOCKIER;
    }

    private static int getNextDroppedItemRenderMode(int mode)
    {
        if (normalizeDroppedItemRenderMode(mode) == DROPPED_ITEM_RENDER_MODE_2D)
        {
            return DROPPED_ITEM_RENDER_MODE_3D;
        }

        return DROPPED_ITEM_RENDER_MODE_2D;
    }

    /**
     * Precedence is the newer key, then the legacy boolean, then the current field. The legacy
     * value "true" maps to 0 (vanilla), and anything else maps to 1 (off).
     */
    private static int parseBlockAmbientOcclusionMode(Properties properties)
    {
        String value = properties.getProperty(BLOCK_AMBIENT_OCCLUSION_MODE_KEY);

        if (value != null)
        {
            return parseBlockAmbientOcclusionModeValue(value);
        }

        String legacyEnabled = properties.getProperty(LEGACY_BLOCK_AMBIENT_OCCLUSION_ENABLED_KEY);

        if (legacyEnabled != null)
        {
            return Boolean.parseBoolean(legacyEnabled) ? 0 : 1;
        }

        return blockAmbientOcclusionMode;
    }

    /**
     * Precedence is the newer key, then the legacy boolean. Legacy true maps to ON, other text
     * maps to OFF, and a missing pair also gives OFF.
     */
    private static int parseAchievementPopupMode(Properties properties)
    {
        String value = properties.getProperty(ACHIEVEMENT_POPUP_MODE_KEY);

        if (value != null)
        {
            return parseAchievementPopupModeValue(value);
        }

        String legacyValue = properties.getProperty(LEGACY_ACHIEVEMENT_POPUP_ENABLED_KEY);

        if (legacyValue != null)
        {
            return Boolean.parseBoolean(legacyValue) ? ACHIEVEMENT_POPUP_MODE_ON : ACHIEVEMENT_POPUP_MODE_OFF;
        }

        return ACHIEVEMENT_POPUP_MODE_OFF;
    }

    private static int parseXpBarMode(Properties properties)
    {
        return DEFAULT_XP_BAR_MODE;
    }

    /**
     * A missing key gives ONLY_INVENTORY, the default.
     */
    private static int parseStatusEffectGuiMode(Properties properties)
    {
        String value = properties.getProperty(STATUS_EFFECT_GUI_MODE_KEY);

        if (value == null)
        {
            return DEFAULT_STATUS_EFFECT_GUI_MODE;
        }

        return parseStatusEffectGuiModeValue(value);
    }

    private static int parseTextureColormapPreset(Properties properties)
    {
        String value = properties.getProperty(TEXTURE_COLORMAP_PRESET_KEY);

        if (value == null)
        {
            return DEFAULT_TEXTURE_COLORMAP_PRESET;
        }

        return parseTextureColormapPresetValue(value);
    }

    private static int parseWaterStylePreset(Properties properties)
    {
        String value = properties.getProperty(WATER_STYLE_PRESET_KEY);

        if (value == null)
        {
            return DEFAULT_WATER_STYLE_PRESET;
        }

        return parseWaterStylePresetValue(value);
    }

    /**
     * The only way to load BLOCKIER is a blockier alias under the newer key. A legacy key of any
     * value, a missing key, or any other text all give VANILLA_SOLIDS.
     */
    private static int parseBetaSmoothLightingMode(Properties properties)
    {
        String value = properties.getProperty(BETA_SMOOTH_LIGHTING_MODE_KEY);

        if (value != null)
        {
            return normalizeBetaSmoothLightingMode(parseBetaSmoothLightingModeValue(value));
        }

        String legacyEnabled = properties.getProperty(LEGACY_BETA_SMOOTH_LIGHTING_ENABLED_KEY);

        if (legacyEnabled != null)
        {
            return BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
        }

        return DEFAULT_BETA_SMOOTH_LIGHTING_MODE;
    }

    /**
     * A missing key gives true; any text other than "true" gives false.
     */
    private static boolean parseBetaSkyColorEnabled(Properties properties)
    {
        return Boolean.parseBoolean(properties.getProperty(BETA_SKY_COLOR_ENABLED_KEY, Boolean.toString(DEFAULT_BETA_SKY_COLOR_ENABLED)));
    }

    private static boolean parseMonochromeLightingEnabled(Properties properties)
    {
        return Boolean.parseBoolean(properties.getProperty(MONOCHROME_LIGHTING_ENABLED_KEY, Boolean.toString(DEFAULT_MONOCHROME_LIGHTING_ENABLED)));
    }

    private static int parseDroppedItemRenderMode(Properties properties)
    {
        String value = properties.getProperty(DROPPED_ITEM_RENDER_MODE_KEY);

        if (value == null)
        {
            return DEFAULT_DROPPED_ITEM_RENDER_MODE;
        }

        return parseDroppedItemRenderModeValue(value);
    }

    /**
     * A missing key gives false, so a file written before this flag existed still triggers the
     * render distance default once.
     */
    private static boolean parseRenderDistanceDefaultApplied(Properties properties)
    {
        return Boolean.parseBoolean(properties.getProperty(RENDER_DISTANCE_DEFAULT_APPLIED_KEY, Boolean.FALSE.toString()));
    }

    /**
     * Trimming and lowercasing let " Beta " match "beta" and give 3. Anything unrecognized gives
     * 0.
     */
    private static int parseBlockAmbientOcclusionModeValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if ("vanilla".equals(normalized) || "original".equals(normalized) || "minecraft".equals(normalized) || "0".equals(normalized))
        {
            return 0;
        }

        if ("off".equals(normalized) || "none".equals(normalized) || "no_ambient_occlusion".equals(normalized) || "1".equals(normalized))
        {
            return 1;
        }

        if ("low".equals(normalized) || "very_low".equals(normalized) || "subtle".equals(normalized) || "2".equals(normalized))
        {
            return 2;
        }

        if ("beta_leaves".equals(normalized) || "beta".equals(normalized) || "beta_corners".equals(normalized) || "leaves_off".equals(normalized) || "3".equals(normalized))
        {
            return 3;
        }

        if ("beta_leaves_soft".equals(normalized) || "beta_soft".equals(normalized) || "soft_beta".equals(normalized) || "4".equals(normalized))
        {
            return 4;
        }

        return 0;
    }

    /**
     * Unrecognized text falls to OFF, the same result as the off aliases.
     */
    private static int parseAchievementPopupModeValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if ("on".equals(normalized) || "enabled".equals(normalized) || "show".equals(normalized) || "0".equals(normalized))
        {
            return ACHIEVEMENT_POPUP_MODE_ON;
        }

        if ("no_text".equals(normalized) || "notext".equals(normalized) || "toast_only".equals(normalized) || "1".equals(normalized))
        {
            return ACHIEVEMENT_POPUP_MODE_NO_TEXT;
        }

        if ("off".equals(normalized) || "disabled".equals(normalized) || "hide".equals(normalized) || "2".equals(normalized))
        {
            return ACHIEVEMENT_POPUP_MODE_OFF;
        }

        return ACHIEVEMENT_POPUP_MODE_OFF;
    }

    private static int parseXpBarModeValue(String value)
    {
        return DEFAULT_XP_BAR_MODE;
    }

    /**
     * Only the listed vanilla aliases give VANILLA. Everything else, including the saved
     * "only_inventory", gives ONLY_INVENTORY.
     */
    private static int parseStatusEffectGuiModeValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if (!"vanilla".equals(normalized) && !"default".equals(normalized) && !"normal".equals(normalized) && !"1".equals(normalized))
        {
            return STATUS_EFFECT_GUI_MODE_ONLY_INVENTORY;
        }

        return STATUS_EFFECT_GUI_MODE_VANILLA;
    }

    /**
     * Only these aliases give BETA173. The saved "divergence" and any other text give DIVERGENCE.
     */
    private static int parseTextureColormapPresetValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if (!"beta173".equals(normalized) && !"beta_173".equals(normalized) && !"beta_1.7.3".equals(normalized) && !"beta".equals(normalized) && !"1".equals(normalized))
        {
            return TEXTURE_COLORMAP_PRESET_DIVERGENCE;
        }

        return TEXTURE_COLORMAP_PRESET_BETA173;
    }

    /**
     * Same pattern as the colormap parser: the listed aliases give OLD, and the saved "divergence"
     * or anything else gives DIVERGENCE.
     */
    private static int parseWaterStylePresetValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if (!"old".equals(normalized) && !"classic".equals(normalized) && !"beta".equals(normalized) && !"alpha".equals(normalized) && !"1".equals(normalized))
        {
            return WATER_STYLE_PRESET_DIVERGENCE;
        }

        return WATER_STYLE_PRESET_OLD;
    }

    /**
     * Of the digits 0 to 3, only "2" yields BLOCKIER, and "ao" is also accepted as a BLOCKIER
     * alias. The vanilla_solids aliases, the off and on aliases and unknown text all give
     * VANILLA_SOLIDS; note that "vanilla" lands there through the off group.
     */
    private static int parseBetaSmoothLightingModeValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if ("blockier".equals(normalized) || "damped".equals(normalized) || "ao".equals(normalized) || "2".equals(normalized))
        {
            return BETA_SMOOTH_LIGHTING_MODE_BLOCKIER;
        }

        if ("vanilla_solids".equals(normalized)
                || "vanilla_transparent_off".equals(normalized)
                || "transparent_off".equals(normalized)
                || "solid_vanilla".equals(normalized)
                || "3".equals(normalized))
        {
            return BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
        }

        if ("off".equals(normalized) || "disabled".equals(normalized) || "vanilla".equals(normalized) || "0".equals(normalized))
        {
            return BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
        }

        if ("on".equals(normalized) || "enabled".equals(normalized) || "beta".equals(normalized) || "1".equals(normalized))
        {
            return BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
        }

        return DEFAULT_BETA_SMOOTH_LIGHTING_MODE;
    }

    /**
     * Here "vanilla" means 3D. Any text not listed, including the saved "2d", gives 2D.
     */
    private static int parseDroppedItemRenderModeValue(String value)
    {
        String normalized = value.trim().toLowerCase();

        if ("3d".equals(normalized) || "three_d".equals(normalized) || "vanilla".equals(normalized) || "modern".equals(normalized) || "1".equals(normalized))
        {
            return DROPPED_ITEM_RENDER_MODE_3D;
        }

        return DROPPED_ITEM_RENDER_MODE_2D;
    }

    /**
     * Inverse of the ambient occlusion parser. Mode 0 and any out-of-range value write "vanilla",
     * which reads back as 0.
     */
    private static String getBlockAmbientOcclusionModeConfigValue(int mode)
    {
        if (mode == 1)
        {
            return "off";
        }

        if (mode == 2)
        {
            return "low";
        }

        if (mode == 3)
        {
            return "beta_leaves";
        }

        if (mode == 4)
        {
            return "beta_leaves_soft";
        }

        return "vanilla";
    }

    /**
     * Unknown values write "off", matching how the parser treats unknown text.
     */
    private static String getAchievementPopupModeConfigValue(int mode)
    {
        if (mode == ACHIEVEMENT_POPUP_MODE_ON)
        {
            return "on";
        }

        if (mode == ACHIEVEMENT_POPUP_MODE_NO_TEXT)
        {
            return "no_text";
        }

        return "off";
    }

    private static String getXpBarModeConfigValue(int mode)
    {
        return "text";
    }

    private static String getStatusEffectGuiModeConfigValue(int mode)
    {
        if (mode == STATUS_EFFECT_GUI_MODE_VANILLA)
        {
            return "vanilla";
        }

        return "only_inventory";
    }

    private static String getTextureColormapPresetConfigValue(int preset)
    {
        if (preset == TEXTURE_COLORMAP_PRESET_BETA173)
        {
            return "beta173";
        }

        return "divergence";
    }

    private static String getWaterStylePresetConfigValue(int preset)
    {
        if (preset == WATER_STYLE_PRESET_OLD)
        {
            return "old";
        }

        return "divergence";
    }

    /**
     * Normalizes first, so anything but BLOCKIER is written as "vanilla_solids".
     */
    private static String getBetaSmoothLightingModeConfigValue(int mode)
    {
        if (normalizeBetaSmoothLightingMode(mode) == BETA_SMOOTH_LIGHTING_MODE_BLOCKIER)
        {
            return "blockier";
        }

        return "vanilla_solids";
    }

    private static String getDroppedItemRenderModeConfigValue(int mode)
    {
        if (normalizeDroppedItemRenderMode(mode) == DROPPED_ITEM_RENDER_MODE_3D)
        {
            return "3d";
        }

        return "2d";
    }

    /**
     * The patch receives the chosen ambient occlusion mode only while smooth lighting is BLOCKIER;
     * otherwise it gets 0. It compares the raw field, which holds a normalized value after parsing
     * or cycling and starts at VANILLA_SOLIDS.
     */
    private static void applyActiveBlockAmbientOcclusionMode()
    {
        if (betaSmoothLightingMode == BETA_SMOOTH_LIGHTING_MODE_BLOCKIER)
        {
            BetaAmbientOcclusionPatch.setMode(blockAmbientOcclusionMode);
            return;
        }

        BetaAmbientOcclusionPatch.setMode(0);
    }

    /**
     * Skips when the flag is already set or either object is missing. If field_71474_y is null,
     * the flag stays false, so a later load (in practice the next launch) tries again.
     */
    private static void applyDefaultRenderDistanceIfNeeded(Minecraft minecraft)
    {
        if (renderDistanceDefaultApplied || minecraft == null || minecraft.field_71474_y == null)
        {
            return;
        }

        // Sets the option to 16 chunks, then calls func_74303_b on the same options object.
        minecraft.field_71474_y.field_151451_c = DEFAULT_RENDER_DISTANCE_CHUNKS;
        minecraft.field_71474_y.func_74303_b();

        // field_71438_f may still be null this early; only then is its refresh call skipped.
        if (minecraft.field_71438_f != null)
        {
            minecraft.field_71438_f.func_72712_a();
        }

        // The flag is set and saved right away, so later launches keep whatever distance the user
        // picks afterwards.
        renderDistanceDefaultApplied = true;
        save(minecraft);
    }

    /**
     * Collapses every value except BLOCKIER to VANILLA_SOLIDS; for example 0, 1 and -5 all become
     * 3.
     */
    private static int normalizeBetaSmoothLightingMode(int mode)
    {
        if (mode == BETA_SMOOTH_LIGHTING_MODE_BLOCKIER)
        {
            return BETA_SMOOTH_LIGHTING_MODE_BLOCKIER;
        }

        return BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS;
    }

    /**
     * Everything except the 3D value collapses to 2D; for example 2 or -1 becomes 0.
     */
    private static int normalizeDroppedItemRenderMode(int mode)
    {
        if (mode == DROPPED_ITEM_RENDER_MODE_3D)
        {
            return DROPPED_ITEM_RENDER_MODE_3D;
        }

        return DROPPED_ITEM_RENDER_MODE_2D;
    }
}
