/*
 * Registers the void city structure and its two piece types on the mod event bus, then adds the
 * structure to one biome during common setup. The piece types are factories that recreate pieces
 * from saved tag data.
 */
package elnovik.worldgen;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.IStructurePieceType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(
    modid = "asdf1234",
    bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class VoidCityStructures {
    /**
     * Created once with the empty-config factory; its registry name is set before the feature
     * registration event hands it to the registry.
     */
    public static final VoidCityStructure VOID_CITY = (VoidCityStructure) new VoidCityStructure(NoFeatureConfig::func_214639_a)
        .setRegistryName(new ResourceLocation("asdf1234", "void_city"));
    /**
     * Points to VoidCityPiece's constructor that takes a template manager and a tag, which
     * rebuilds a saved piece.
     */
    public static final IStructurePieceType VOID_CITY_PIECE = VoidCityPiece::new;
    public static final IStructurePieceType VOID_CITY_BRIDGE_PIECE = VoidCityBridgePiece::new;

    /**
     * Set after the first registration so that a repeated feature event does not register the
     * piece ids twice.
     */
    private static boolean pieceTypeRegistered;

    private VoidCityStructures() {
    }

    @SubscribeEvent
    public static void onRegisterFeatures(RegistryEvent.Register<Feature<?>> event) {
        if (!pieceTypeRegistered) {
            // Saved pieces are looked up by these ids, so they must stay stable.
            Registry.func_218322_a(Registry.field_218362_C, new ResourceLocation("asdf1234", "void_city_piece"), VOID_CITY_PIECE);
            Registry.func_218322_a(Registry.field_218362_C, new ResourceLocation("asdf1234", "void_city_bridge_piece"), VOID_CITY_BRIDGE_PIECE);
            pieceTypeRegistered = true;
        }
        event.getRegistry().register(VOID_CITY);
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Attaches the structure, with an empty config, to a single biome constant only.
        Biomes.field_76779_k.func_226711_a_(VOID_CITY.func_225566_b_(IFeatureConfig.field_202429_e));
    }
}
