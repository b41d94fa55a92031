/*
 * Keeps a single return portal, built from a structure template, in one dimension type and works
 * out where a player arriving there can stand. When a player moves into that dimension on a server
 * world, the template is loaded and the chunks under its footprint are loaded. The structure is
 * then placed once at a fixed spot centred on x 100, z 0, and that is recorded in
 * VoidPortalLinkData so later calls skip placement. Every successful call then scans around the
 * portal for the best standing spot and returns it, and any failed step returns null.
 */
package elnovik.init;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.feature.template.BlockIgnoreStructureProcessor;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidReturnPortalSpawner {
	private static final ResourceLocation MAIN_PORTAL_TEMPLATE = new ResourceLocation("asdf1234", "void_return_portal_01");
	private static final int ARRIVAL_SEARCH_RADIUS = 12;
	private static final int ARRIVAL_VERTICAL_RADIUS = 8;

	private VoidReturnPortalSpawner() {
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// Reacts only when the destination matches the portal's dimension type and the player's
		// world is a ServerWorld, so blocks are never placed from a client world.
		if (event.getTo() == DimensionType.field_223229_c_ && event.getPlayer().field_70170_p instanceof ServerWorld) {
			ensureMainReturnPortal((ServerWorld) event.getPlayer().field_70170_p);
		}
	}

	static BlockPos ensureMainReturnPortal(ServerWorld world) {
		return ensureMainReturnPortal(world, false);
	}

	private static BlockPos ensureMainReturnPortal(ServerWorld world, boolean forceTemplatePlacement) {
		// A null world or any other dimension type gives null, so callers get no arrival spot
		// there.
		if (world == null || world.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
			return null;
		}
		Template template = world.func_184163_y().func_200219_b(MAIN_PORTAL_TEMPLATE);
		// A missing template, or one with a zero size along any axis, gives null before any chunk
		// is loaded or block placed.
		if (!isUsable(template)) {
			return null;
		}
		PlacementSettings settings = new PlacementSettings()
			.func_186214_a(Mirror.NONE)
			.func_186220_a(Rotation.NONE)
			.func_186222_a(true)
			.func_215222_a(BlockIgnoreStructureProcessor.field_215204_a);
		BlockPos size = template.func_186259_a();
		int surfaceY = MathHelper.func_76128_c(49.0D);
		// Centres the footprint on x 100, z 0, with surfaceY fixed at 49. For a template 9 wide, 5
		// tall and 9 deep, the origin is (96, 49, -4).
		BlockPos origin = new BlockPos(100 - size.func_177958_n() / 2, surfaceY, 0 - size.func_177952_p() / 2);
		MutableBoundingBox bounds = template.func_215388_b(settings, origin);
		loadIntersectingChunks(world, bounds);
		// Aims at the middle of the template's top layer. In the 9 by 5 by 9 example that is (100,
		// 53, 0).
		BlockPos expectedPortalCenter = origin.func_177982_a(size.func_177958_n() / 2, size.func_177956_o() - 1, size.func_177952_p() / 2);
		VoidPortalLinkData data = VoidPortalLinkData.get(world.func_73046_m());
		// The generated flag lives in the server's saved link data, so the structure is placed
		// once per world. Later calls only search for an arrival spot near the expected centre.
		if (forceTemplatePlacement || !data.isMainReturnPortalGenerated()) {
			// If placement fails nothing is marked, so the next arrival tries again.
			if (!template.func_189962_a(world, origin, settings, 2)) {
				return null;
			}
			VoidReturnPortalManager.activateCompleteFrame(world, expectedPortalCenter);
			// The real portal may sit off the expected centre, so a complete portal is searched
			// for within 3 blocks and at least 2 layers, and its position replaces the expected
			// one. The flag is set only after one is found.
			BlockPos portalCenter = VoidReturnPortalManager.findCompleteReturnPortalNear(world, expectedPortalCenter, 3, Math.max(2, size.func_177956_o()));
			if (portalCenter == null) {
				return null;
			}
			data.markMainReturnPortalGenerated();
			expectedPortalCenter = portalCenter;
		}
		// Half the larger horizontal size, for example 4 for a 9 by 9 template. The arrival scan
		// skips columns this close to the centre.
		int templateRadius = Math.max(size.func_177958_n(), size.func_177952_p()) / 2;
		return findSafeMainArrival(world, expectedPortalCenter, surfaceY + 1, templateRadius);
	}

	/**
	 * Scans a 25 by 25 column area across 17 layers around preferredY and keeps the safe spot with
	 * the lowest score. It returns null when no spot passes, which always happens when
	 * templateRadius is 12 or more.
	 */
	private static BlockPos findSafeMainArrival(ServerWorld world, BlockPos portalCenter, int preferredY, int templateRadius) {
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;

		for (int dx = -ARRIVAL_SEARCH_RADIUS; dx <= ARRIVAL_SEARCH_RADIUS; dx++) {
			for (int dz = -ARRIVAL_SEARCH_RADIUS; dz <= ARRIVAL_SEARCH_RADIUS; dz++) {
				if (Math.max(Math.abs(dx), Math.abs(dz)) <= templateRadius) {
					continue;
				}
				for (int dy = -ARRIVAL_VERTICAL_RADIUS; dy <= ARRIVAL_VERTICAL_RADIUS; dy++) {
					BlockPos candidate = new BlockPos(portalCenter.func_177958_n() + dx, preferredY + dy, portalCenter.func_177952_p() + dz);
					if (!isSafeStandPosition(world, candidate)) {
						continue;
					}
					// Each block of vertical offset costs 4, against squared horizontal distance.
					// So (5, 3) at the same height scores 34 and beats (6, 0) one block up at 40.
					// On a tie, the first spot found wins, scanning dx, then dz, then dy upward.
					double score = (double) dx * dx + (double) dz * dz + Math.abs(dy) * 4.0D;
					if (score < bestScore) {
						best = candidate;
						bestScore = score;
					}
				}
			}
		}

		return best;
	}

	/**
	 * A spot counts only when neither the feet nor the head block is the excluded block type. Both
	 * must also fail the material test that the ground block must pass, and all three must pass
	 * the same fluid-state test.
	 */
	private static boolean isSafeStandPosition(ServerWorld world, BlockPos feetPos) {
		BlockState feet = world.func_180495_p(feetPos);
		BlockState head = world.func_180495_p(feetPos.func_177984_a());
		BlockState ground = world.func_180495_p(feetPos.func_177977_b());
		return feet.func_177230_c() != Blocks.field_150384_bq
			&& head.func_177230_c() != Blocks.field_150384_bq
			&& !feet.func_185904_a().func_76230_c()
			&& feet.func_204520_s().func_206888_e()
			&& !head.func_185904_a().func_76230_c()
			&& head.func_204520_s().func_206888_e()
			&& ground.func_185904_a().func_76230_c()
			&& ground.func_204520_s().func_206888_e();
	}

	private static boolean isUsable(Template template) {
		if (template == null) {
			return false;
		}
		BlockPos size = template.func_186259_a();
		return size.func_177958_n() > 0 && size.func_177956_o() > 0 && size.func_177952_p() > 0;
	}

	private static void loadIntersectingChunks(ServerWorld world, MutableBoundingBox bounds) {
		// floorDiv keeps negative coordinates in the right chunk: block -4 maps to chunk -1, where
		// plain division would give 0.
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
}
