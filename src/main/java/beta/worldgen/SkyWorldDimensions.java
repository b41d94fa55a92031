/*
 * Registers the sky world's ModDimension under SKY_WORLD_ID and resolves the matching
 * DimensionType, caching both in static fields. registerOrGetDimension needs the ModDimension,
 * taken from the field set by registerModDimension or else looked up in the Forge registry; if
 * neither yields one, it returns whatever type is cached, possibly null.
 */
package beta.worldgen;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.ModDimension;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class SkyWorldDimensions {

    public static final ResourceLocation SKY_WORLD_ID = new ResourceLocation("asdf1234", "sky_world");

    private static ModDimension skyWorldModDimension;
    private static DimensionType skyWorldType;

    private SkyWorldDimensions() {

    }

    public static void registerModDimension(IForgeRegistry<ModDimension> registry) {
        ModDimension modDimension = ModDimension.withFactory(SkyWorldDimension::new);
        modDimension.setRegistryName(SKY_WORLD_ID);
        registry.register(modDimension);

        skyWorldModDimension = modDimension;
    }

    public static DimensionType registerOrGetDimension() {
        ModDimension modDimension = getModDimension();
        // Without a ModDimension nothing can be registered, so this returns the cached type, which
        // stays null if no earlier call stored one.
        if (modDimension == null) {
            return skyWorldType;
        }

        skyWorldType = DimensionManager.registerOrGetDimension(SKY_WORLD_ID, modDimension, null, true);
        return skyWorldType;
    }

    /**
     * Falls back to a lookup by SKY_WORLD_ID and caches the result only when isSkyWorld confirms
     * its key; it returns the field, so the result can still be null.
     */
    public static DimensionType getDimensionType() {
        DimensionType type = skyWorldType;

        if (type == null) {
            type = DimensionType.func_193417_a(SKY_WORLD_ID);
            if (isSkyWorld(type)) {
                skyWorldType = type;
            }
        }

        return skyWorldType;
    }

    public static boolean isSkyWorld(DimensionType type) {
        if (type == null) {
            return false;
        }

        ResourceLocation key = DimensionType.func_212678_a(type);
        return SKY_WORLD_ID.equals(key);
    }

    private static ModDimension getModDimension() {
        if (skyWorldModDimension != null) {
            return skyWorldModDimension;
        }

        skyWorldModDimension =
                ForgeRegistries.MOD_DIMENSIONS.getValue(SKY_WORLD_ID);

        return skyWorldModDimension;
    }
}
