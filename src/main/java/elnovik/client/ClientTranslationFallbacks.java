/*
 * Keeps display names for asdf1234 content available on the client by merging them into both the
 * LanguageMap and the client Locale. Names come from a fixed table, plus names built from registry
 * paths for any key the table lacks. Merging runs from END-phase client ticks and from a LANGUAGES
 * reload listener that the tick registers lazily, once. A tick re-applies when the LanguageMap's
 * func_150510_c value differs from the one stored after the last application, or when PROBE_KEY is
 * no longer known. The two static flags are the only state shared between these paths.
 */
package elnovik.client;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.resources.Locale;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.resources.IReloadableResourceManager;
import net.minecraft.resources.IResourceManager;
import net.minecraft.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.LanguageMap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ForgeI18n;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.resource.IResourceType;
import net.minecraftforge.resource.VanillaResourceType;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientTranslationFallbacks {
    private static final String MODID = "asdf1234";
    /**
     * PROBE_KEY is one of the fixed keys; if I18n stops reporting it, the next END tick re-applies
     * everything.
     */
    private static final String PROBE_KEY = "key.asdf1234.cycle_view_distance";
    /**
     * Built once at class load and shared by the snapshot and both injections.
     */
    private static final Map<String, String> FIXED_TRANSLATIONS = createFixedTranslations();
    /**
     * Set only after registration succeeds, so ticks keep retrying while there is no client or the
     * resource manager is not reloadable.
     */
    private static boolean reloadListenerRegistered;
    /**
     * Long.MIN_VALUE makes the first END tick apply translations unless func_150510_c happens to
     * return that exact value.
     */
    private static long lastAppliedLanguageMapTimestamp = Long.MIN_VALUE;

    private ClientTranslationFallbacks() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Work happens once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        registerReloadListener();
        long currentTimestamp = LanguageMap.func_74808_a().func_150510_c();
        // When neither condition holds, the tick does nothing beyond the registration check.
        if (currentTimestamp != lastAppliedLanguageMapTimestamp
                || !I18n.func_188566_a(PROBE_KEY)) {
            applyTranslations();
        }
    }

    private static void registerReloadListener() {
        if (reloadListenerRegistered) {
            return;
        }

        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.func_71410_x();
        if (minecraft == null) {
            return;
        }

        IResourceManager resourceManager = minecraft.func_195551_G();
        if (!(resourceManager instanceof IReloadableResourceManager)) {
            return;
        }

        ((IReloadableResourceManager) resourceManager).func_219534_a(new IResourceManagerReloadListener() {
            @Override
            public void func_195410_a(IResourceManager resourceManager) {
                applyTranslations();
            }

            @Override
            public IResourceType getResourceType() {
                return VanillaResourceType.LANGUAGES;
            }
        });
        reloadListenerRegistered = true;
    }

    private static void applyTranslations() {
        // The snapshot is rebuilt on every call, so registry entries present at that moment are
        // included.
        Map<String, String> translations = createTranslationSnapshot();

        injectLanguageMap(translations);
        injectClientLocale(translations);
        // Read after both injections, so the next tick compares against the value as it stands
        // once this patch is done.
        lastAppliedLanguageMapTimestamp = LanguageMap.func_74808_a().func_150510_c();
    }

    @SuppressWarnings("unchecked")
    private static void injectLanguageMap(Map<String, String> translations) {
        try {
            // The existing entries are copied first. The registry fallbacks are added only for
            // missing keys, and the fixed names then override existing ones on a clash.
            Map<String, String> existing = ObfuscationReflectionHelper.getPrivateValue(
                    LanguageMap.class,
                    LanguageMap.func_74808_a(),
                    "field_74816_c");
            Map<String, String> merged = new LinkedHashMap<>();
            if (existing != null) {
                merged.putAll(existing);
            }
            translations.forEach(merged::putIfAbsent);
            merged.putAll(FIXED_TRANSLATIONS);
            // func_135063_a installs the merged map in place of the LanguageMap contents.
            LanguageMap.func_135063_a(merged);
        } catch (RuntimeException exception) {
            // The failure is rethrown unchecked, so it propagates out of the tick handler or
            // reload listener that called applyTranslations.
            throw new IllegalStateException("Could not patch Minecraft language map", exception);
        }
    }

    private static void injectClientLocale(Map<String, String> translations) {
        try {
            Field localeField = ObfuscationReflectionHelper.findField(LanguageManager.class, "field_135049_a");
            // get(null) reads the field as a static one, and the Locale's map is then edited in
            // place rather than replaced.
            Locale locale = (Locale) localeField.get(null);

            Field propertiesField = ObfuscationReflectionHelper.findField(Locale.class, "field_135032_a");
            @SuppressWarnings("unchecked")
            Map<String, String> properties = (Map<String, String>) propertiesField.get(locale);
            // Same precedence as the language map: snapshot entries fill only the missing keys,
            // then the fixed names overwrite.
            translations.forEach(properties::putIfAbsent);
            properties.putAll(FIXED_TRANSLATIONS);

            // The edited map is also handed to ForgeI18n.loadLanguageData, so Forge's lookups see
            // the same entries.
            ForgeI18n.loadLanguageData(properties);
        } catch (IllegalAccessException | RuntimeException exception) {
            throw new IllegalStateException("Could not patch Minecraft client locale", exception);
        }
    }

    private static Map<String, String> createTranslationSnapshot() {
        // Starting from the fixed names means the registry fallbacks, added with putIfAbsent,
        // never override them.
        Map<String, String> translations = new LinkedHashMap<>(FIXED_TRANSLATIONS);

        addRegistryFallbacks(translations);
        return translations;
    }

    private static void addRegistryFallbacks(Map<String, String> translations) {
        // For each item, block and entity type in the asdf1234 namespace, its own translation key
        // maps to its humanized registry path. For example, the path stone_golem_rock becomes
        // Stone Golem Rock; keys already present are left alone.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = item.getRegistryName();
            if (isAsdf1234(id)) {
                translations.putIfAbsent(item.func_77658_a(), humanize(id.func_110623_a()));
            }
        }

        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = block.getRegistryName();
            if (isAsdf1234(id)) {
                translations.putIfAbsent(block.func_149739_a(), humanize(id.func_110623_a()));
            }
        }

        for (EntityType<?> entityType : ForgeRegistries.ENTITIES.getValues()) {
            ResourceLocation id = entityType.getRegistryName();
            if (isAsdf1234(id)) {
                translations.putIfAbsent(entityType.func_210760_d(), humanize(id.func_110623_a()));
            }
        }
    }

    private static boolean isAsdf1234(ResourceLocation id) {
        // A null id, or one whose func_110624_b value is another namespace, is skipped.
        return id != null && MODID.equals(id.func_110624_b());
    }

    private static String humanize(String registryPath) {
        // Splits on underscores and uppercases only the first letter of each part, leaving the
        // rest as is. Empty parts from leading or doubled underscores are skipped, so _raw__iron
        // becomes Raw Iron. A path with no non-empty part, such as ___, is returned unchanged.
        String[] parts = registryPath.split("_");
        StringBuilder name = new StringBuilder();

        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                name.append(part.substring(1));
            }
        }

        return name.length() == 0 ? registryPath : name.toString();
    }

    private static Map<String, String> createFixedTranslations() {
        // Insertion order is kept. The table also holds keys outside the asdf1234 namespace, such
        // as item.minecraft.phantom_membrane and generator.beta173. Because both injections write
        // these entries last, they replace whatever the loaded language files give for those keys.
        Map<String, String> translations = new LinkedHashMap<>();

        translations.put("key.categories.asdf1234.beta", "Mod Keys");
        translations.put("key.asdf1234.cycle_view_distance", "Render Distance Hotkey");
        translations.put("key.asdf1234.cycle_block_ambient_occlusion", "Cycle Ambient Occlusion");
        translations.put("generator.beta173", "Divergence Terrain");
        translations.put("item.minecraft.phantom_membrane", "Phantom Feather");

        translations.put("block.asdf1234.custombedfoot", "Bed");
        translations.put("item.asdf1234.custombedfoot", "Bed");
        translations.put("block.asdf1234.stone_golem_statue", "Stone Golem Statue");
        translations.put("item.asdf1234.stone_golem_statue", "Stone Golem Statue");
        translations.put("item.asdf1234.stone_golem_spawn_egg", "Stone Golem Spawn Egg");
        translations.put("entity.asdf1234.stone_golem", "Stone Golem");
        translations.put("entity.asdf1234.stone_golem_rock", "Stone Golem Rock");
        translations.put("item.asdf1234.trader_spawn_egg", "Trader Spawn Egg");
        translations.put("entity.asdf1234.trader", "Trader");
        translations.put("item.asdf1234.raw_iron", "Raw Iron");
        translations.put("item.asdf1234.raw_gold", "Raw Gold");
        translations.put("item.asdf1234.moth_dust", "Moth Dust");
        translations.put("item.asdf1234.chainmail", "Chainmail Sheet");
        translations.put("item.asdf1234.repair_book", "Repair Book");
        translations.put("item.asdf1234.double_jump_boots", "Jumping Boots");
        translations.put("item.asdf1234.glider", "Glider Wings");
        translations.put("item.asdf1234.furnace_boat", "Boat with Furnace");
        translations.put("item.asdf1234.old_boat", "Boat");
        translations.put("block.asdf1234.painting_station", "Easel");
        translations.put("item.asdf1234.painting_station", "Easel");
        translations.put("item.asdf1234.painting_canvas", "Canvas");
        translations.put("block.asdf1234.spawnpointblock", "Resurrector");
        translations.put("item.asdf1234.spawnpointblock", "Resurrector");
        translations.put("block.asdf1234.mob_spawn_blocker", "Mob Spawn Blocker");
        translations.put("item.asdf1234.mob_spawn_blocker", "Mob Spawn Blocker");
        translations.put("block.asdf1234.furnace_boat_light", "Furnace Boat Light");

        translations.put("block.asdf1234.frame1x1", "1x1 Frame");
        translations.put("item.asdf1234.frame1x1", "1x1 Frame");
        translations.put("block.asdf1234.frame2x1", "2x1 Frame");
        translations.put("item.asdf1234.frame2x1", "2x1 Frame");
        translations.put("block.asdf1234.frame1x2", "1x2 Frame");
        translations.put("item.asdf1234.frame1x2", "1x2 Frame");
        translations.put("block.asdf1234.frame2x2", "2x2 Frame");
        translations.put("item.asdf1234.frame2x2", "2x2 Frame");
        translations.put("block.asdf1234.painted_canvas", "Painted Canvas");

        translations.put("block.asdf1234.zipline_anchor", "Zipline Anchor");
        translations.put("item.asdf1234.zipline_anchor", "Zipline Anchor");
        translations.put("item.asdf1234.zipline_trolley", "Zipline Trolley");
        translations.put("item.asdf1234.coupler", "Coupler");
        translations.put("item.asdf1234.custom_furnace_minecart", "Minecart with Furnace");
        translations.put("item.asdf1234.rope", "Rope");
        translations.put("item.asdf1234.sickle", "Sickle");

        translations.put("entity.asdf1234.zipline_ride", "Zipline");
        translations.put("entity.asdf1234.zipline_mount_node", "Zipline Mount Node");
        translations.put("entity.asdf1234.zipline_cable", "Zipline Cable");
        translations.put("entity.asdf1234.train_minecart_blocker", "Train Minecart Blocker");
        translations.put("entity.asdf1234.train_follower_pickup", "Train Follower Pickup");
        translations.put("entity.asdf1234.minecart_coupler", "Minecart Coupler");
        translations.put("entity.asdf1234.custom_furnace_minecart", "Minecart with Furnace");
        translations.put("entity.asdf1234.old_boat", "Boat");
        translations.put("entity.asdf1234.furnace_boat", "Boat with Furnace");

        return translations;
    }
}
