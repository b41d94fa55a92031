/*
 * Registers a server command, voidregion, that reports the region data a VoidChunkGenerator gives
 * for the calling player's block column, plus an analyze subcommand that prints a
 * VoidRegionTerrainAnalyzer report for the Pale and Shattered regions. Registration runs when the
 * server-starting event reaches the handler below. Both command paths first check the source
 * world's dimension type and its chunk generator, and reply with an error and return 0 if either
 * check fails. On success each path sends several feedback lines and returns 1.
 */
package elnovik.worldgen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

/**
 * The annotation lets the event bus find the static handler below without any manual registration
 * call.
 */
@Mod.EventBusSubscriber(modid = "asdf1234")
public final class VoidRegionDebugCommand {
    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private VoidRegionDebugCommand() {
    }

    @SubscribeEvent
    public static void onServerStarting(FMLServerStartingEvent event) {
        // Commands are added to the dispatcher carried by the event, so they exist only once this
        // event has fired.
        register(event.getCommandDispatcher());
    }

    private static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The bare voidregion node runs execute and its analyze child runs executeAnalysis. The
        // requires predicate, called with 2, sits on the root node, so it gates both paths.
        dispatcher.register(Commands.func_197057_a("voidregion")
                .requires(source -> source.func_197034_c(2))
                .then(Commands.func_197057_a("analyze")
                        .executes(context -> executeAnalysis(context.getSource())))
                .executes(context -> execute(context.getSource())));
    }

    private static int executeAnalysis(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        ServerWorld voidWorld = source.func_197023_e();
        // The dimension test comes before the generator lookup, so use in any other world gets its
        // own message and never reaches the cast.
        if (voidWorld.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
            source.func_197021_a(new StringTextComponent("This command can only be used in The Void."));
            return 0;
        }

        ChunkGenerator<?> generator = voidWorld.func_72863_F().func_201711_g();
        // This instanceof test guards the cast further down: any other generator type returns 0
        // here instead of throwing ClassCastException.
        if (!(generator instanceof VoidChunkGenerator)) {
            source.func_197021_a(new StringTextComponent("The VoidRegion framework is not active."));
            return 0;
        }

        // Both commands turn the player's position into integer block coordinates the same way, so
        // analyze and the plain command look at the same column.
        int x = MathHelper.func_76128_c(player.func_226277_ct_());
        int z = MathHelper.func_76128_c(player.func_226281_cx_());

        VoidRegionTerrainAnalyzer.AnalysisReport report
                = VoidRegionTerrainAnalyzer.analyze((VoidChunkGenerator) generator, x, z);

        // Locale.ROOT fixes the decimal separator as a dot, whatever the server's default locale
        // is.
        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "VoidRegion mask analysis: %dx%d areas, %d-block sampling, mask >= %.2f",
                report.areaSize,
                report.areaSize,
                report.sampleStep,
                report.occupiedMaskThreshold
        )), false);

        sendRegionStatistics(source, "Pale", report.pale);
        sendRegionStatistics(source, "Shattered", report.shattered);

        // The delta is the relative change, not a difference of percentages. For example, Pale
        // 0.40 and Shattered 0.50 gives (0.50 / 0.40 - 1) * 100 = 25.0, shown as "+25.0%". The
        // line is skipped unless both regions have samples.
        if (report.pale.totalSamples > 0L && report.shattered.totalSamples > 0L) {
            // A Pale ratio of zero or less would make the division meaningless, so the delta is
            // printed as 0.0 instead.
            double relativeOccupancyDelta = report.pale.occupancyRatio() <= 0.0D
                    ? 0.0D
                    : ((report.shattered.occupancyRatio() / report.pale.occupancyRatio()) - 1.0D) * 100.0D;
            source.func_197030_a(new StringTextComponent(String.format(
                    Locale.ROOT,
                    "Shattered occupancy delta vs Pale: %+.1f%%",
                    relativeOccupancyDelta
            )), false);
        }

        // The figures above are sent even when the sample is partial. This warning is added after
        // them and does not replace them.
        if (!report.hasCompleteSample()) {
            source.func_197021_a(new StringTextComponent(
                    "Only a partial sample was found nearby; move and run /voidregion analyze again for 4+4 areas."
            ));
        }

        return 1;
    }

    private static void sendRegionStatistics(
            CommandSource source,
            String name,
            VoidRegionTerrainAnalyzer.RegionStatistics statistics
    ) {
        // The occupancy ratio is scaled to a percent with one decimal, so 0.375 shows as 37.5%.
        // The average mass area is rounded to a whole number by %.0f.
        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "%s: %d areas, occupancy %.1f%%, masses/area %.1f, average mass %.0f blocks^2",
                name,
                statistics.areaCount,
                statistics.occupancyRatio() * 100.0D,
                statistics.componentsPerArea(),
                statistics.averageComponentArea()
        )), false);
    }

    private static int execute(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        ServerWorld voidWorld = source.func_197023_e();
        if (voidWorld.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
            source.func_197021_a(new StringTextComponent("This command can only be used in The Void."));
            return 0;
        }

        ChunkGenerator<?> generator = voidWorld.func_72863_F().func_201711_g();
        if (!(generator instanceof VoidChunkGenerator)) {
            source.func_197021_a(new StringTextComponent("The VoidRegion framework is not active."));
            return 0;
        }

        int x = MathHelper.func_76128_c(player.func_226277_ct_());
        int z = MathHelper.func_76128_c(player.func_226281_cx_());
        // A single sample call gives both the weights and the terrain parameters, so every line
        // printed below describes the same point.
        VoidRegionFramework.RegionSample sample = ((VoidChunkGenerator) generator).getVoidRegionSample(x, z);
        VoidRegionFramework.RegionWeights weights = sample.weights;
        VoidRegionFramework.RegionTerrainParameters parameters = sample.parameters;

        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "VoidRegion at X: %d, Z: %d",
                x,
                z
        )), false);
        // The dominant region is printed by its name(), followed by each of the four weights with
        // three decimals.
        source.func_197030_a(new StringTextComponent("Dominant region: " + weights.dominant().name()), false);
        source.func_197030_a(new StringTextComponent(String.format(Locale.ROOT, "Pale: %.3f", weights.pale)), false);
        source.func_197030_a(new StringTextComponent(String.format(Locale.ROOT, "Shattered: %.3f", weights.shattered)), false);
        source.func_197030_a(new StringTextComponent(String.format(Locale.ROOT, "Fields: %.3f", weights.fields)), false);
        source.func_197030_a(new StringTextComponent(String.format(Locale.ROOT, "Hollow: %.3f", weights.hollow)), false);
        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "Nearest center: %s at %.1f blocks",
                sample.nearestRegion.name(),
                sample.nearestDistance
        )), false);
        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "Second center: %s at %.1f blocks",
                sample.secondRegion.name(),
                sample.secondDistance
        )), false);
        // The boolean transition flag is shown as TRANSITION when true and INTERIOR when false.
        source.func_197030_a(new StringTextComponent(
                "Region zone: " + (sample.transition ? "TRANSITION" : "INTERIOR")
        ), false);
        // All seven terrain multipliers and influences go on one line, each with three decimals,
        // and the upper-layer values follow on a separate line.
        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "Terrain: thresholdOffset %.3f, size %.3f, heightVariation %.3f, thickness %.3f, plateauChance %.3f, debris %.3f, vertical %.3f",
                parameters.thresholdOffset,
                parameters.normalIslandSizeMultiplier,
                parameters.heightVariationMultiplier,
                parameters.thicknessMultiplier,
                parameters.plateauChanceMultiplier,
                parameters.debrisInfluence,
                parameters.verticalInfluence
        )), false);
        source.func_197030_a(new StringTextComponent(String.format(
                Locale.ROOT,
                "Upper: chance %.3f, size %.3f, fragmentation %.3f, heightVariation %.3f",
                parameters.upperChanceMultiplier,
                parameters.upperSizeMultiplier,
                parameters.upperFragmentationMultiplier,
                parameters.upperHeightVariationMultiplier
        )), false);

        // A result of 1 marks success, in contrast to the 0 returned by the failed checks above.
        return 1;
    }
}
