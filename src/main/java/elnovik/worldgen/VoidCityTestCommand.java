/*
 * Places Void City structure templates at the running player's position as a test, by server
 * command. The dispatcher is given the command when the server starts, and each subcommand picks
 * one composite of template pieces with fixed offsets. execute first fetches and checks every
 * piece and loads the chunks it will cover, then places the pieces in order. For medium and big
 * builds it then records a patrol point at the centre of the combined bounds.
 */
package elnovik.worldgen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;

import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.feature.template.BlockIgnoreStructureProcessor;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

@Mod.EventBusSubscriber(modid = "asdf1234")
public final class VoidCityTestCommand {
    private static final CompositeTemplate MEDIUM = new CompositeTemplate("medium",
            new String[]{"void_city_medium_01", "void_city_medium_02"},
            new BlockPos[]{BlockPos.field_177992_a, new BlockPos(0, 22, 0)});
    /**
     * Eight pieces on a two-by-two-by-two grid: each step is 21 blocks toward negative x, 22
     * blocks up, or 21 blocks toward positive z.
     */
    private static final CompositeTemplate BIG = new CompositeTemplate("big",
            new String[]{"void_city_big_01", "void_city_big_02", "void_city_big_03", "void_city_big_04",
                "void_city_big_05", "void_city_big_06", "void_city_big_07", "void_city_big_08"},
            new BlockPos[]{BlockPos.field_177992_a,
                new BlockPos(-21, 0, 0), new BlockPos(0, 22, 0), new BlockPos(-21, 22, 0),
                new BlockPos(0, 0, 21), new BlockPos(-21, 0, 21), new BlockPos(0, 22, 21), new BlockPos(-21, 22, 21)});
    /**
     * A single piece, so the build uses one template and one offset.
     */
    private static final CompositeTemplate SMALL = new CompositeTemplate("small",
            new String[]{"void_city_small_01"}, new BlockPos[]{BlockPos.field_177992_a});

    private VoidCityTestCommand() {
    }

    @SubscribeEvent
    public static void onServerStarting(FMLServerStartingEvent event) {
        register(event.getCommandDispatcher());
    }

    private static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The bare command and the medium subcommand both build MEDIUM, and every branch sits
        // behind the permission check with argument 2.
        dispatcher.register(Commands.func_197057_a("voidcitytest")
                .requires(source -> source.func_197034_c(2))
                .executes(context -> execute(context.getSource(), MEDIUM))
                .then(Commands.func_197057_a("medium")
                        .executes(context -> execute(context.getSource(), MEDIUM)))
                .then(Commands.func_197057_a("big")
                        .executes(context -> execute(context.getSource(), BIG)))
                .then(Commands.func_197057_a("small")
                        .executes(context -> execute(context.getSource(), SMALL))));
    }

    /**
     * Returns 1 on success and 0 on any reported failure, so a caller can test the command result.
     */
    private static int execute(CommandSource source, CompositeTemplate composite) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        ServerWorld world = source.func_197023_e();
        // Outside the required dimension the command only reports an error; it fetches no template
        // and changes no block.
        if (world.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
            source.func_197021_a(new StringTextComponent("This command can only be used in The Void."));
            return 0;
        }

        // The player's coordinates are rounded down to whole blocks, so every piece offset is
        // added to the same block origin.
        BlockPos origin = new BlockPos(MathHelper.func_76128_c(player.func_226277_ct_()),
                MathHelper.func_76128_c(player.func_226278_cu_()), MathHelper.func_76128_c(player.func_226281_cx_()));
        Template[] templates = new Template[composite.parts.length];
        PlacementSettings[] settings = new PlacementSettings[composite.parts.length];
        // Every piece is fetched and checked before any block is placed, so a missing or
        // zero-sized template stops the command with the world unchanged.
        for (int i = 0; i < composite.parts.length; i++) {
            templates[i] = world.func_184163_y().func_200219_b(composite.parts[i]);
            if (!isUsable(templates[i])) {
                source.func_197021_a(new StringTextComponent("Missing or empty template: " + composite.parts[i]));
                return 0;
            }
            settings[i] = createPlacementSettings();
            BlockPos pieceOrigin = origin.func_177971_a(composite.offsets[i]);
            // The piece's bounds are computed with the same settings and origin used later for
            // placement, so every chunk the piece will touch is loaded first.
            loadIntersectingChunks(world, templates[i].func_215388_b(settings[i], pieceOrigin));
        }

        // A second pass places the pieces in array order, and each piece uses the template and
        // settings prepared for it above.
        for (int i = 0; i < composite.parts.length; i++) {
            BlockPos pieceOrigin = origin.func_177971_a(composite.offsets[i]);
            // If a placement returns false the command stops there, and pieces already placed are
            // left in the world; the message counts from one, so i = 0 reads "01".
            if (!templates[i].func_189962_a(world, pieceOrigin, settings[i], 2)) {
                source.func_197021_a(new StringTextComponent(String.format(
                        "Void City %s test placement stopped at piece %02d.", composite.name, i + 1)));
                return 0;
            }
        }

        // Only medium and big register a patrol point, and small registers none. The random term
        // adds 0 or 1, so medium gets 3 or 4 and big gets 5 or 6.
        if ("medium".equals(composite.name)) {
            VoidCityPiece.registerMothPatrolPoint(world, VoidCityMothPatrolData.PatrolType.MEDIUM,
                    getCompositeCenter(origin, templates, settings, composite), 3 + world.field_73012_v.nextInt(2));
        } else if ("big".equals(composite.name)) {
            VoidCityPiece.registerMothPatrolPoint(world, VoidCityMothPatrolData.PatrolType.MAIN,
                    getCompositeCenter(origin, templates, settings, composite), 5 + world.field_73012_v.nextInt(2));
        }

        // The message reports the composite name, the piece count and the floored origin, which is
        // the base position and not the centre.
        source.func_197030_a(new StringTextComponent(String.format(
                "Placed Void City %s test (%d pieces) at %d, %d, %d.", composite.name, composite.parts.length,
                origin.func_177958_n(), origin.func_177956_o(), origin.func_177952_p())), true);
        return 1;
    }

    /**
     * A fresh settings object is built for each piece, with no mirror and no rotation, plus two
     * block-ignore processors that keep the listed blocks out of the placed result.
     */
    private static PlacementSettings createPlacementSettings() {
        return new PlacementSettings()
                .func_186214_a(Mirror.NONE)
                .func_186220_a(Rotation.NONE)
                .func_186222_a(true)
                .func_215222_a(BlockIgnoreStructureProcessor.field_215204_a)
                .func_215222_a(new BlockIgnoreStructureProcessor(Arrays.asList(Blocks.field_196561_aQ, Blocks.field_150485_bF)));
    }

    /**
     * A template counts as usable only when it is non-null and its size is positive on all three
     * axes.
     */
    private static boolean isUsable(Template template) {
        if (template == null) {
            return false;
        }
        BlockPos size = template.func_186259_a();
        return size.func_177958_n() > 0 && size.func_177956_o() > 0 && size.func_177952_p() > 0;
    }

    /**
     * Starts from the factory box and widens it to cover each piece's placed bounds, so the result
     * is the centre of the whole build.
     */
    private static BlockPos getCompositeCenter(BlockPos origin, Template[] templates,
            PlacementSettings[] settings, CompositeTemplate composite) {
        net.minecraft.util.math.MutableBoundingBox bounds = net.minecraft.util.math.MutableBoundingBox.func_78887_a();
        for (int i = 0; i < templates.length; i++) {
            bounds.func_78888_b(templates[i].func_215388_b(settings[i], origin.func_177971_a(composite.offsets[i])));
        }
        // Each axis uses floorDiv of min plus max, so odd and negative sums round down. For
        // example, x from -21 to 20 gives floorDiv(-1, 2) = -1, where plain division would give 0.
        return new BlockPos(Math.floorDiv(bounds.field_78897_a + bounds.field_78893_d, 2),
                Math.floorDiv(bounds.field_78895_b + bounds.field_78894_e, 2),
                Math.floorDiv(bounds.field_78896_c + bounds.field_78892_f, 2));
    }

    /**
     * Loads every chunk column that the box's x and z ranges touch, whatever its height.
     */
    private static void loadIntersectingChunks(ServerWorld world, net.minecraft.util.math.MutableBoundingBox bounds) {
        // floorDiv by 16 maps negative block coordinates to the right chunk: block -1 goes to
        // chunk -1, and x from -21 to 20 spans chunks -2 through 1 inclusive.
        int minChunkX = Math.floorDiv(bounds.field_78897_a, 16);
        int maxChunkX = Math.floorDiv(bounds.field_78893_d, 16);
        int minChunkZ = Math.floorDiv(bounds.field_78896_c, 16);
        int maxChunkZ = Math.floorDiv(bounds.field_78892_f, 16);
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                world.func_212866_a_(chunkX, chunkZ);
            }
        }
    }

    /**
     * Holds one named build as parallel arrays, so parts[i] is placed at origin plus offsets[i].
     */
    private static final class CompositeTemplate {
        private final String name;
        private final ResourceLocation[] parts;
        private final BlockPos[] offsets;

        private CompositeTemplate(String name, String[] partNames, BlockPos[] offsets) {
            // Mismatched lengths throw here, while the static fields are being initialized, before
            // any command can index the arrays.
            if (partNames.length != offsets.length) {
                throw new IllegalArgumentException("Every Void City template piece needs one offset");
            }

            this.name = name;
            this.parts = new ResourceLocation[partNames.length];
            for (int i = 0; i < partNames.length; i++) {
                // Every piece name is resolved under the "asdf1234" namespace.
                this.parts[i] = new ResourceLocation("asdf1234", partNames[i]);
            }
            // The array is cloned, so later writes to the caller's array cannot move the pieces.
            this.offsets = offsets.clone();
        }
    }
}
