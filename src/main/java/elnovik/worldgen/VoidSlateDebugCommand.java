/*
 * Registers a server command, "voidslate", when the server starts. When it runs, it reports the
 * Void Slate generation statistics that VoidChunkGenerator holds for the chunk matched to the
 * player's position. It returns 0 with an error message in each failure case and 1 after printing
 * the full statistics.
 */
package elnovik.worldgen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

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

@Mod.EventBusSubscriber(modid = "asdf1234")
public final class VoidSlateDebugCommand {
    private VoidSlateDebugCommand() {
    }

    @SubscribeEvent
    public static void onServerStarting(FMLServerStartingEvent event) {
        register(event.getCommandDispatcher());
    }

    private static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The requires predicate gates the command on the source before executes() runs it.
        dispatcher.register(Commands.func_197057_a("voidslate")
                .requires(source -> source.func_197034_c(2))
                .executes(context -> execute(context.getSource())));
    }

    /**
     * Reads the player, which can throw CommandSyntaxException when the source has no player, so
     * the command cannot run from a source without one.
     */
    private static int execute(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        ServerWorld world = source.func_197023_e();
        // Rejects the command outside one fixed dimension type, before touching the chunk
        // generator.
        if (world.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
            source.func_197021_a(new StringTextComponent("This command can only be used in The Void."));
            return 0;
        }

        ChunkGenerator<?> generator = world.func_72863_F().func_201711_g();
        // The debug data lives only on VoidChunkGenerator, so any other generator ends the command
        // here.
        if (!(generator instanceof VoidChunkGenerator)) {
            source.func_197021_a(new StringTextComponent("The Void Slate populator is not active."));
            return 0;
        }

        int playerX = MathHelper.func_76128_c(player.func_226277_ct_());
        int playerZ = MathHelper.func_76128_c(player.func_226281_cx_());
        // The returned chunk coordinates are echoed back so the player can see which chunk the
        // statistics belong to.
        VoidSlatePopulator.DebugInfo debugInfo = ((VoidChunkGenerator) generator)
                .getVoidSlateDebugInfo(playerX, playerZ);

        source.func_197030_a(new StringTextComponent(String.format("Void Slate at X: %d, Z: %d | target chunk: %d, %d",
                Integer.valueOf(playerX), Integer.valueOf(playerZ), Integer.valueOf(debugInfo.chunkX),
                Integer.valueOf(debugInfo.chunkZ))), false);
        // Statistics exist only for chunks that have them cached, as the message says, so a chunk
        // without them returns 0 after printing the location line alone.
        if (!debugInfo.hasStats) {
            source.func_197021_a(new StringTextComponent(
                    "No Void Slate generation stats are cached for this chunk; test in a newly generated chunk."));
            return 0;
        }

        source.func_197030_a(new StringTextComponent(String.format(
                "Attempts: %d | origins with Hollow End Stone: %d | successful deposits: %d", debugInfo.attempts,
                debugInfo.originsWithHollowEndStone, debugInfo.successfulVeins)), false);
        source.func_197030_a(new StringTextComponent(String.format(
                "End Stone replaced: %d | rejected region: %d | rejected non-End Stone: %d",
                debugInfo.blocksReplaced, debugInfo.blocksRejectedRegion,
                debugInfo.blocksRejectedNotEndStone)), false);
        source.func_197030_a(new StringTextComponent("Result: " + debugInfo.status), false);
        // The return of 1 signals success only when every statistics line was sent.
        return 1;
    }
}
