/*
 * Registers a "voidcave" command at server start that prints Hollow cave carving statistics from
 * VoidChunkGenerator for the calling player's block. It refuses outside one fixed dimension or
 * when that dimension's generator is not a VoidChunkGenerator. It always prints the location and
 * region lines, and prints the full counters only when generation stats are cached for the target
 * chunk. Failure paths send an error and return 0; success returns 1.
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

// Operator command that reports Hollow cave generation stats for the
// player's position in The Void.
@Mod.EventBusSubscriber(modid = "asdf1234")
public final class HollowCaveDebugCommand {
	private HollowCaveDebugCommand() {
	}

	@SubscribeEvent
	public static void onServerStarting(FMLServerStartingEvent event) {
		register(event.getCommandDispatcher());
	}

	private static void register(CommandDispatcher<CommandSource> dispatcher) {
		// Permission level 2 restricts the command to operators.
		dispatcher.register(Commands.func_197057_a("voidcave").requires(source -> source.func_197034_c(2))
				.executes(context -> execute(context.getSource())));
	}

	private static int execute(CommandSource source) throws CommandSyntaxException {
		// Throws CommandSyntaxException when the source is not a player, such as the console, and
		// Brigadier reports that as a command error.
		ServerPlayerEntity player = source.func_197035_h();
		ServerWorld voidWorld = source.func_197023_e();
		// Compares the world's dimension type against a single fixed type; any other dimension
		// stops here.
		if (voidWorld.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
			source.func_197021_a(new StringTextComponent("This command can only be used in The Void."));
			return 0;
		}
		ChunkGenerator<?> generator = voidWorld.func_72863_F().func_201711_g();
		if (!(generator instanceof VoidChunkGenerator)) {
			source.func_197021_a(new StringTextComponent("The Hollow cave generator is not active."));
			return 0;
		}
		// Flooring rather than casting keeps negative coordinates in the right block: -0.5 becomes
		// -1, where an int cast would give 0.
		int x = MathHelper.func_76128_c(player.func_226277_ct_());
		int y = MathHelper.func_76128_c(player.func_226278_cu_());
		int z = MathHelper.func_76128_c(player.func_226281_cx_());
		HollowCaveGenerator.CaveDebugInfo info = ((VoidChunkGenerator) generator).getHollowCaveDebugInfo(x, y, z);

		// Context that is available even when no cave exists.
		source.func_197030_a(new StringTextComponent(
				String.format(Locale.ROOT, "Void cave at X: %d, Y: %d, Z: %d | target chunk: %d, %d",
						x, y, z, info.chunkX, info.chunkZ)), false);
		source.func_197030_a(new StringTextComponent(
				String.format(Locale.ROOT, "Local region: %s | Hollow weight: %.3f",
						info.localRegion.name(), info.localHollowWeight)), false);

		// Without cached stats for the chunk, only the two context lines are printed before the
		// error and a return of 0.
		if (!info.hasGenerationStats) {
			source.func_197021_a(new StringTextComponent(
					"No cave-generation stats are cached for this chunk; test in a newly generated chunk."));
			return 0;
		}

		source.func_197030_a(new StringTextComponent(
				String.format(Locale.ROOT, "Origin chunks examined: %d | active: %d",
						info.originChunksExamined, info.activeOriginChunks)), false);
		source.func_197030_a(new StringTextComponent(
				String.format(Locale.ROOT,
						"Origins attempted: %d | accepted: %d | rejected region: %d | no island: %d",
						info.originAttempts, info.acceptedOrigins, info.originsRejectedRegion, info.originsRejectedNoIsland)), false);
		source.func_197030_a(new StringTextComponent(
				String.format(Locale.ROOT,
						"Tunnels started: %d | chambers: %d | ellipsoids: %d | touching End Stone: %d",
						info.tunnelsStarted, info.chambersStarted, info.ellipsoidsAttempted, info.ellipsoidsTouchingEndStone)), false);
		source.func_197030_a(new StringTextComponent(
				String.format(Locale.ROOT,
						"Blocks carved: %d | rejected region: %d | gateway: %d | not End Stone: %d",
						info.blocksCarved, info.blocksRejectedRegion,
						info.blocksRejectedGateway, info.blocksRejectedNotEndStone)), false);
		source.func_197030_a(new StringTextComponent("Result: " + info.status), false);
		// A negative distance means no accepted origin was recorded, so the nearest-origin line is
		// skipped.
		if (info.nearestOriginDistance >= 0.0D)
			source.func_197030_a(new StringTextComponent(
					String.format(Locale.ROOT,
							"Nearest accepted origin: %.1f, %.1f, %.1f | chunk %d, %d | seed %d | distance %.1f",
							info.nearestOriginX, info.nearestOriginY, info.nearestOriginZ,
							info.nearestOriginChunkX, info.nearestOriginChunkZ,
							info.nearestOriginSeed, info.nearestOriginDistance)), false);
		// Brigadier takes the returned value as the command's result count.
		return 1;
	}
}
