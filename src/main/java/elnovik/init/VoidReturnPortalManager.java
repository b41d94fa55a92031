/*
 * Links custom portals made of a 5x5 ring of frame blocks (corners excluded) around a 3x3
 * interior: frames in the overworld and return frames built from ReturnPortalFrameBlock in the
 * void dimension, moving entities between them. Forge events only queue work. Frame changes and
 * right-clicks queue positions per world, and dimension-travel events are canceled and replaced by
 * queued transfers. World ticks drain the position queues to fill, clear or register portals.
 * Server ticks drain the travel queues and call changeDimension with FixedTeleporter, marking each
 * moved entity in ALLOWED_TRAVEL so the travel handler lets that call through.
 */
package elnovik.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.mcreator.asdf1234.block.ReturnPortalFrameBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidReturnPortalManager {

	/**
	 * Persistent-data key holding the overworld portal center an entity entered through, stored as
	 * a packed long and cleared once a return trip places the entity.
	 */
	private static final String ENTRY_PORTAL_TAG = "asdf1234VoidEntryPortal";
	/**
	 * Offsets where |dx| or |dz| equals 2, but not both, form the frame ring; see isFrameOffset.
	 */
	private static final int OUTER_RADIUS = 2;
	/**
	 * Interior cells are offsets within 1 on both axes, a 3x3 area of 9 blocks.
	 */
	private static final int INNER_RADIUS = 1;
	/**
	 * Together with the vertical radius this gives a 17x17 by 11-block arrival search box around
	 * the target center.
	 */
	private static final int ARRIVAL_SEARCH_RADIUS = 8;
	private static final int ARRIVAL_VERTICAL_RADIUS = 5;

	/**
	 * Per-world position queues drained at the END of that world's tick; weak keys let an unloaded
	 * world be dropped, and LinkedHashSet keeps insertion order and ignores duplicate positions.
	 */
	private static final Map<ServerWorld, Set<BlockPos>> PENDING_RETURN_CHECKS = new WeakHashMap<>();
	private static final Map<ServerWorld, Set<BlockPos>> PENDING_OVERWORLD_CHECKS = new WeakHashMap<>();
	/**
	 * Entities waiting to go to the overworld, mapped to their arrival spot; identity keys track
	 * each entity object by reference, and a later event for the same entity replaces its target.
	 */
	private static final Map<Entity, BlockPos> PENDING_TRAVEL = new IdentityHashMap<>();
	/**
	 * Entities whose overworld-to-void transfer was canceled and is performed on the next server
	 * tick.
	 */
	private static final Set<Entity> PENDING_VOID_TRAVEL = Collections.newSetFromMap(new IdentityHashMap<>());
	/**
	 * Filled only around this class's own changeDimension calls; members bypass
	 * onEntityTravelToDimension so the replacement transfer is not canceled again.
	 */
	private static final Set<Entity> ALLOWED_TRAVEL = Collections.newSetFromMap(new IdentityHashMap<>());

	private VoidReturnPortalManager() {
	}

	/**
	 * True only while this class is moving that player itself, because ALLOWED_TRAVEL holds
	 * entities just for the duration of its changeDimension calls.
	 */
	public static boolean shouldSuppressVanillaEndPlatform(ServerPlayerEntity player) {
		return player != null && ALLOWED_TRAVEL.contains(player);
	}

	/**
	 * Queues the position for processReturnFrameChange on the world's next END tick; non-server
	 * worlds and null positions are ignored.
	 */
	public static void scheduleFrameCheck(World world, BlockPos changedPos) {
		if (!(world instanceof ServerWorld) || changedPos == null) {
			return;
		}
		ServerWorld serverWorld = (ServerWorld) world;
		PENDING_RETURN_CHECKS.computeIfAbsent(serverWorld, unused -> new LinkedHashSet<>())
				.add(changedPos.func_185334_h());
	}

	/**
	 * Fills only when the world is the void dimension, all 12 ring cells hold the frame block and
	 * each interior cell is air or already the interior block, so no other block is overwritten.
	 */
	static void activateCompleteFrame(ServerWorld world, BlockPos center) {
		if (isVoidWorld(world) && hasReturnFrame(world, center) && isInteriorAvailable(world, center)) {
			fillPortalInterior(world, center);
		}
	}

	/**
	 * Returns the complete return portal whose center is closest by squared distance, or null.
	 * Ties keep the first hit in dx, dz, dy order because the comparison is strict: (0,0,-1) and
	 * (1,0,0) both score 1, and (0,0,-1) wins since dx=0 is visited first.
	 */
	static BlockPos findCompleteReturnPortalNear(IWorld world, BlockPos center, int horizontalRadius, int verticalRadius) {
		if (world == null || center == null) {
			return null;
		}
		BlockPos best = null;
		double bestDistanceSq = Double.MAX_VALUE;
		for (int dx = -horizontalRadius; dx <= horizontalRadius; dx++) {
			for (int dz = -horizontalRadius; dz <= horizontalRadius; dz++) {
				for (int dy = -verticalRadius; dy <= verticalRadius; dy++) {
					BlockPos candidate = center.func_177982_a(dx, dy, dz);
					if (!hasCompleteReturnPortal(world, candidate)) {
						continue;
					}
					double distanceSq = (double) dx * dx + (double) dy * dy + (double) dz * dz;
					if (distanceSq < bestDistanceSq) {
						best = candidate;
						bestDistanceSq = distanceSq;
					}
				}
			}
		}
		return best;
	}

	/**
	 * Reads back the packed long written by rememberOverworldEntry; null when the tag is absent.
	 */
	private static BlockPos getEntryPortal(Entity entity) {
		if (entity == null) {
			return null;
		}
		CompoundNBT data = entity.getPersistentData();
		if (!data.func_74764_b(ENTRY_PORTAL_TAG)) {
			return null;
		}
		return BlockPos.func_218283_e(data.func_74763_f(ENTRY_PORTAL_TAG));
	}

	private static void clearEntryPortal(Entity entity) {
		if (entity != null) {
			entity.getPersistentData().func_82580_o(ENTRY_PORTAL_TAG);
		}
	}

	/**
	 * Highest priority so the cancellation happens before other listeners act on the transfer.
	 * Entities in ALLOWED_TRAVEL return at once, which lets the queued transfers through.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
		Entity entity = event.getEntity();
		if (entity == null || entity.field_70170_p == null || !(entity.field_70170_p instanceof ServerWorld)
				|| ALLOWED_TRAVEL.contains(entity)) {
			return;
		}
		ServerWorld currentWorld = (ServerWorld) entity.field_70170_p;

		// Entering from a custom overworld portal stores the exact frame
		// center, then the server tick transfers the entity into the void
		// world.
		if (currentWorld.func_201675_m().func_186058_p() == DimensionType.field_223227_a_
				&& event.getDimension() == DimensionType.field_223229_c_) {
			// Only entities standing in a complete custom overworld portal are rerouted; otherwise
			// the event is left untouched and the default transfer proceeds.
			if (rememberOverworldEntry(entity, currentWorld)) {
				event.setCanceled(true);
				PENDING_VOID_TRAVEL.add(entity);
			}
			return;
		}

		if (!isVoidWorld(currentWorld) || event.getDimension() != DimensionType.field_223227_a_) {
			return;
		}

		// Cancel vanilla's dimension transfer while inside a portal block;
		// the actual transfer is queued for the server tick.
		BlockPos intersectingPortal = findIntersectingPortal(entity);
		if (intersectingPortal == null) {
			return;
		}
		// From here on the event stays canceled even if no target is found, so the entity simply
		// remains in the void world.
		event.setCanceled(true);

		BlockPos returnCenter = findReturnPortalCenter(currentWorld, intersectingPortal);
		if (returnCenter == null) {
			return;
		}

		MinecraftServer server = currentWorld.func_73046_m();
		ServerWorld overworld = server.func_71218_a(DimensionType.field_223227_a_);
		if (overworld == null) {
			return;
		}
		VoidPortalLinkData links = VoidPortalLinkData.get(server);
		BlockPos rememberedTarget = getEntryPortal(entity);
		BlockPos linkedTarget = links.getLinkedOverworldPortal(returnCenter);

		// A remembered entry takes precedence over the link data. When it is set but no longer
		// complete, the other sources are not tried and no travel is queued.
		BlockPos targetPortal = null;
		if (rememberedTarget != null) {
			// Chunk coordinates are block coordinates shifted right by 4; for example, x = -17
			// gives -2. The call comes before the blocks there are inspected.
			overworld.func_212866_a_(rememberedTarget.func_177958_n() >> 4,
					rememberedTarget.func_177952_p() >> 4);
			if (isCompleteOverworldPortal(overworld, rememberedTarget)) {
				targetPortal = rememberedTarget;
			}
		} else if (linkedTarget != null) {
			overworld.func_212866_a_(linkedTarget.func_177958_n() >> 4,
					linkedTarget.func_177952_p() >> 4);
			targetPortal = isCompleteOverworldPortal(overworld, linkedTarget) ? linkedTarget : null;
		} else {
			// With neither a remembered nor a linked target, falls back to the nearest recorded
			// overworld portal that is still complete.
			targetPortal = findNearestKnownOverworldPortal(overworld, links, returnCenter);
		}
		if (targetPortal == null) {
			return;
		}

		BlockPos arrival = findSafeArrival(overworld, targetPortal);
		if (arrival != null) {
			// Without a safe standing spot nothing is queued, while the event stays canceled.
			PENDING_TRAVEL.put(entity, arrival);
		}
	}

	/**
	 * Queues an overworld right-click on a Blocks.field_150378_br block, the ring block
	 * isCompleteOverworldPortal expects, so the world tick can register a complete portal around
	 * it.
	 */
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getWorld() instanceof ServerWorld) || event.getPos() == null) {
			return;
		}
		ServerWorld world = (ServerWorld) event.getWorld();
		if (world.func_201675_m().func_186058_p() != DimensionType.field_223227_a_
				|| world.func_180495_p(event.getPos()).func_177230_c() != Blocks.field_150378_br) {
			return;
		}
		PENDING_OVERWORLD_CHECKS.computeIfAbsent(world, unused -> new LinkedHashSet<>())
				.add(event.getPos().func_185334_h());
	}

	/**
	 * Each world takes its own queues out of the maps before processing, so positions added
	 * meanwhile land in a fresh set for a later tick; a queue found for a world of the wrong
	 * dimension is discarded.
	 */
	@SubscribeEvent
	public static void onWorldTick(TickEvent.WorldTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) {
			return;
		}
		ServerWorld world = (ServerWorld) event.world;

		Set<BlockPos> returnChecks = PENDING_RETURN_CHECKS.remove(world);
		if (returnChecks != null && isVoidWorld(world)) {
			for (BlockPos changedPos : returnChecks) {
				processReturnFrameChange(world, changedPos);
			}
		}

		Set<BlockPos> overworldChecks = PENDING_OVERWORLD_CHECKS.remove(world);
		if (overworldChecks != null
				&& world.func_201675_m().func_186058_p() == DimensionType.field_223227_a_) {
			for (BlockPos changedPos : overworldChecks) {
				registerCompleteOverworldPortalNear(world, changedPos);
			}
		}
	}

	/**
	 * Both queues are copied and cleared before iterating, so changeDimension re-entering this
	 * class cannot alter the collection being walked, and anything queued meanwhile waits a tick.
	 * Skipped entities are not requeued.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!PENDING_VOID_TRAVEL.isEmpty()) {
			Set<Entity> pendingVoid = Collections.newSetFromMap(new IdentityHashMap<>());
			pendingVoid.addAll(PENDING_VOID_TRAVEL);
			PENDING_VOID_TRAVEL.clear();

			for (Entity entity : pendingVoid) {
				// Skips entities that died or left the overworld after being queued.
				if (entity == null || !entity.func_70089_S() || !(entity.field_70170_p instanceof ServerWorld)
						|| entity.field_70170_p.func_201675_m().func_186058_p()
								!= DimensionType.field_223227_a_) {
					continue;
				}
				ServerWorld currentWorld = (ServerWorld) entity.field_70170_p;
				ServerWorld voidWorld = currentWorld.func_73046_m()
						.func_71218_a(DimensionType.field_223229_c_);
				BlockPos arrival = VoidReturnPortalSpawner.ensureMainReturnPortal(voidWorld);
				if (arrival == null) {
					continue;
				}
				// The try/finally removes the entity from ALLOWED_TRAVEL even if changeDimension
				// throws, so it does not stay exempt from the travel handler.
				ALLOWED_TRAVEL.add(entity);
				try {
					entity.changeDimension(DimensionType.field_223229_c_, new FixedTeleporter(arrival));
				} finally {
					ALLOWED_TRAVEL.remove(entity);
				}
			}
		}

		if (PENDING_TRAVEL.isEmpty()) {
			return;
		}

		Map<Entity, BlockPos> pending = new IdentityHashMap<>(PENDING_TRAVEL);
		PENDING_TRAVEL.clear();
		for (Map.Entry<Entity, BlockPos> entry : pending.entrySet()) {
			Entity entity = entry.getKey();
			if (entity == null || !entity.func_70089_S() || !(entity.field_70170_p instanceof ServerWorld)) {
				continue;
			}
			ALLOWED_TRAVEL.add(entity);
			try {
				Entity placed = entity.changeDimension(DimensionType.field_223227_a_,
						new FixedTeleporter(entry.getValue()));
				// changeDimension returns the entity that ends up placed, possibly a different
				// object, so the entry tag is cleared on that returned object.
				if (placed != null) {
					clearEntryPortal(placed);
				}
			} finally {
				ALLOWED_TRAVEL.remove(entity);
			}
		}
	}

	/**
	 * Stores the portal center on the entity and in the link data. Returns false and writes
	 * nothing when no intersected interior block belongs to a complete portal.
	 */
	private static boolean rememberOverworldEntry(Entity entity, ServerWorld overworld) {
		BlockPos intersectingPortal = findIntersectingPortal(entity);
		BlockPos portalCenter = intersectingPortal == null
				? null : findOverworldPortalCenter(overworld, intersectingPortal);
		if (portalCenter == null) {
			return false;
		}

		entity.getPersistentData().func_74772_a(ENTRY_PORTAL_TAG, portalCenter.func_218275_a());
		VoidPortalLinkData.get(overworld.func_73046_m()).recordOverworldPortal(portalCenter);
		return true;
	}

	/**
	 * Each of the 12 frame offsets yields a candidate center for which changedPos would be a ring
	 * cell; changedPos (10,64,10) with offset (2,0,1) tests center (8,64,9). Incomplete candidates
	 * are cleared except cells inside any complete candidate's interior, so breaking one frame
	 * does not erase a neighbouring portal sharing those cells.
	 */
	private static void processReturnFrameChange(ServerWorld world, BlockPos changedPos) {
		Set<BlockPos> completeCenters = new LinkedHashSet<>();
		Set<BlockPos> protectedInterior = new LinkedHashSet<>();
		List<BlockPos> incompleteCenters = new ArrayList<>();

		// A changed frame block can belong to several different 3x3
		// portal centers. Test every candidate instead of accepting only the
		// first match.
		for (int dx = -OUTER_RADIUS; dx <= OUTER_RADIUS; dx++) {
			for (int dz = -OUTER_RADIUS; dz <= OUTER_RADIUS; dz++) {
				if (!isFrameOffset(dx, dz)) {
					continue;
				}
				BlockPos center = changedPos.func_177982_a(-dx, 0, -dz);
				if (hasReturnFrame(world, center)) {
					completeCenters.add(center);
					for (int innerX = -INNER_RADIUS; innerX <= INNER_RADIUS; innerX++) {
						for (int innerZ = -INNER_RADIUS; innerZ <= INNER_RADIUS; innerZ++) {
							protectedInterior.add(center.func_177982_a(innerX, 0, innerZ));
						}
					}
				} else {
					incompleteCenters.add(center);
				}
			}
		}

		for (BlockPos center : completeCenters) {
			activateCompleteFrame(world, center);
		}
		for (BlockPos center : incompleteCenters) {
			clearPortalInterior(world, center, protectedInterior);
		}
	}

	/**
	 * Scans a 9x9x3 box for interior blocks and records the first complete center found, then
	 * returns, so at most one portal is registered per queued position.
	 */
	private static void registerCompleteOverworldPortalNear(ServerWorld world, BlockPos changedPos) {
		VoidPortalLinkData links = VoidPortalLinkData.get(world.func_73046_m());
		for (int dx = -4; dx <= 4; dx++) {
			for (int dz = -4; dz <= 4; dz++) {
				for (int dy = -1; dy <= 1; dy++) {
					BlockPos portalBlock = changedPos.func_177982_a(dx, dy, dz);
					if (world.func_180495_p(portalBlock).func_177230_c() != Blocks.field_150384_bq) {
						continue;
					}
					BlockPos center = findOverworldPortalCenter(world, portalBlock);
					if (center != null) {
						links.recordOverworldPortal(center);
						return;
					}
				}
			}
		}
	}

	/**
	 * Sorts all recorded portals by horizontal distance to the return center and returns the first
	 * that still passes isCompleteOverworldPortal; null when none pass or none are recorded.
	 */
	private static BlockPos findNearestKnownOverworldPortal(ServerWorld overworld, VoidPortalLinkData links,
			BlockPos returnCenter) {
		List<BlockPos> candidates = new ArrayList<>(links.getKnownOverworldPortals());
		candidates.sort(Comparator.comparingLong(pos -> horizontalDistanceSq(pos, returnCenter)));
		for (BlockPos candidate : candidates) {
			overworld.func_212866_a_(candidate.func_177958_n() >> 4, candidate.func_177952_p() >> 4);
			if (isCompleteOverworldPortal(overworld, candidate)) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * Longs keep the squares from overflowing int: a difference of 100000 squares to 10^10.
	 */
	private static long horizontalDistanceSq(BlockPos first, BlockPos second) {
		long dx = (long) first.func_177958_n() - second.func_177958_n();
		long dz = (long) first.func_177952_p() - second.func_177952_p();
		return dx * dx + dz * dz;
	}

	/**
	 * Returns the first interior block inside the entity's bounding box, walking x, then y, then
	 * z.
	 */
	private static BlockPos findIntersectingPortal(Entity entity) {
		AxisAlignedBB bounds = entity.func_174813_aQ();
		// The 1.0E-7 inset keeps a box that only touches a block face from counting that block:
		// maxX = 6.0 floors 5.9999999 to 5, so block 6 is skipped.
		int minX = MathHelper.func_76128_c(bounds.field_72340_a + 1.0E-7D);
		int minY = MathHelper.func_76128_c(bounds.field_72338_b + 1.0E-7D);
		int minZ = MathHelper.func_76128_c(bounds.field_72339_c + 1.0E-7D);
		int maxX = MathHelper.func_76128_c(bounds.field_72336_d - 1.0E-7D);
		int maxY = MathHelper.func_76128_c(bounds.field_72337_e - 1.0E-7D);
		int maxZ = MathHelper.func_76128_c(bounds.field_72334_f - 1.0E-7D);
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					pos.func_181079_c(x, y, z);
					if (entity.field_70170_p.func_180495_p(pos).func_177230_c() == Blocks.field_150384_bq) {
						return pos.func_185334_h();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Tries the 9 centers whose 3x3 interior contains portalBlock and returns the first that is
	 * complete.
	 */
	private static BlockPos findReturnPortalCenter(IWorld world, BlockPos portalBlock) {
		for (int dx = -INNER_RADIUS; dx <= INNER_RADIUS; dx++) {
			for (int dz = -INNER_RADIUS; dz <= INNER_RADIUS; dz++) {
				BlockPos center = portalBlock.func_177982_a(-dx, 0, -dz);
				if (hasCompleteReturnPortal(world, center)) {
					return center;
				}
			}
		}
		return null;
	}

	private static BlockPos findOverworldPortalCenter(IWorld world, BlockPos portalBlock) {
		for (int dx = -INNER_RADIUS; dx <= INNER_RADIUS; dx++) {
			for (int dz = -INNER_RADIUS; dz <= INNER_RADIUS; dz++) {
				BlockPos center = portalBlock.func_177982_a(-dx, 0, -dz);
				if (isCompleteOverworldPortal(world, center)) {
					return center;
				}
			}
		}
		return null;
	}

	private static boolean hasCompleteReturnPortal(IWorld world, BlockPos center) {
		return hasReturnFrame(world, center) && hasCompleteInterior(world, center);
	}

	/**
	 * Checks only the 12 ring cells on the center's layer; interior and corners are not examined.
	 * False when the frame block field is null.
	 */
	private static boolean hasReturnFrame(IWorld world, BlockPos center) {
		Block frame = ReturnPortalFrameBlock.block;
		if (world == null || center == null || frame == null) {
			return false;
		}
		for (int dx = -OUTER_RADIUS; dx <= OUTER_RADIUS; dx++) {
			for (int dz = -OUTER_RADIUS; dz <= OUTER_RADIUS; dz++) {
				if (!isFrameOffset(dx, dz)) {
					continue;
				}
				BlockPos pos = center.func_177982_a(dx, 0, dz);
				if (world.func_180495_p(pos).func_177230_c() != frame) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Needs Blocks.field_150378_br on all 12 ring cells and Blocks.field_150384_bq on all 9
	 * interior cells; the corners at (±2,±2) may hold anything.
	 */
	private static boolean isCompleteOverworldPortal(IWorld world, BlockPos center) {
		if (world == null || center == null) {
			return false;
		}
		for (int dx = -OUTER_RADIUS; dx <= OUTER_RADIUS; dx++) {
			for (int dz = -OUTER_RADIUS; dz <= OUTER_RADIUS; dz++) {
				BlockPos pos = center.func_177982_a(dx, 0, dz);
				if (isFrameOffset(dx, dz)) {
					if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150378_br) {
						return false;
					}
				} else if (Math.abs(dx) <= INNER_RADIUS && Math.abs(dz) <= INNER_RADIUS) {
					if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150384_bq) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * True when every interior cell is air or already the interior block.
	 */
	private static boolean isInteriorAvailable(IWorld world, BlockPos center) {
		for (int dx = -INNER_RADIUS; dx <= INNER_RADIUS; dx++) {
			for (int dz = -INNER_RADIUS; dz <= INNER_RADIUS; dz++) {
				BlockState state = world.func_180495_p(center.func_177982_a(dx, 0, dz));
				if (!state.func_196958_f() && state.func_177230_c() != Blocks.field_150384_bq) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean hasCompleteInterior(IWorld world, BlockPos center) {
		for (int dx = -INNER_RADIUS; dx <= INNER_RADIUS; dx++) {
			for (int dz = -INNER_RADIUS; dz <= INNER_RADIUS; dz++) {
				if (world.func_180495_p(center.func_177982_a(dx, 0, dz)).func_177230_c()
						!= Blocks.field_150384_bq) {
					return false;
				}
			}
		}
		return true;
	}

	private static void fillPortalInterior(ServerWorld world, BlockPos center) {
		for (int dx = -INNER_RADIUS; dx <= INNER_RADIUS; dx++) {
			for (int dz = -INNER_RADIUS; dz <= INNER_RADIUS; dz++) {
				BlockPos pos = center.func_177982_a(dx, 0, dz);
				if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150384_bq) {
					world.func_180501_a(pos, Blocks.field_150384_bq.func_176223_P(), 3);
				}
			}
		}
	}

	/**
	 * Turns interior blocks into air unless the cell is in protectedInterior; any other block type
	 * is left in place.
	 */
	private static void clearPortalInterior(ServerWorld world, BlockPos center, Set<BlockPos> protectedInterior) {
		for (int dx = -INNER_RADIUS; dx <= INNER_RADIUS; dx++) {
			for (int dz = -INNER_RADIUS; dz <= INNER_RADIUS; dz++) {
				BlockPos pos = center.func_177982_a(dx, 0, dz);
				if (!protectedInterior.contains(pos)
						&& world.func_180495_p(pos).func_177230_c() == Blocks.field_150384_bq) {
					world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
				}
			}
		}
	}

	/**
	 * True for the 12 ring cells of the 5x5 square minus its corners: (2,1) and (0,-2) qualify,
	 * (2,2) and (1,1) do not.
	 */
	private static boolean isFrameOffset(int dx, int dz) {
		int absX = Math.abs(dx);
		int absZ = Math.abs(dz);
		return (absX == OUTER_RADIUS || absZ == OUTER_RADIUS)
				&& !(absX == OUTER_RADIUS && absZ == OUTER_RADIUS);
	}

	/**
	 * Picks the safe spot with the lowest score dx²+dz²+2|dy|, skipping the 5x5 footprint of the
	 * frame. (3,0,0) scores 9 and beats (2,3,1) at 15. Ties keep the earlier candidate; null when
	 * nothing in range is safe.
	 */
	private static BlockPos findSafeArrival(ServerWorld world, BlockPos portalCenter) {
		world.func_212866_a_(portalCenter.func_177958_n() >> 4, portalCenter.func_177952_p() >> 4);
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;
		for (int dx = -ARRIVAL_SEARCH_RADIUS; dx <= ARRIVAL_SEARCH_RADIUS; dx++) {
			for (int dz = -ARRIVAL_SEARCH_RADIUS; dz <= ARRIVAL_SEARCH_RADIUS; dz++) {
				// Use the clear area outside the source frame.
				if (Math.abs(dx) <= OUTER_RADIUS && Math.abs(dz) <= OUTER_RADIUS) {
					continue;
				}
				for (int dy = -ARRIVAL_VERTICAL_RADIUS; dy <= ARRIVAL_VERTICAL_RADIUS; dy++) {
					BlockPos candidate = portalCenter.func_177982_a(dx, dy, dz);
					if (!isSafeStandPosition(world, candidate)) {
						continue;
					}
					double score = dx * dx + dz * dz + Math.abs(dy) * 2.0D;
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
	 * Feet and head blocks must fail the material test that the block below must pass, and all
	 * three must pass the fluid-state check.
	 */
	private static boolean isSafeStandPosition(ServerWorld world, BlockPos feetPos) {
		BlockState feet = world.func_180495_p(feetPos);
		BlockState head = world.func_180495_p(feetPos.func_177984_a());
		BlockState ground = world.func_180495_p(feetPos.func_177977_b());
		return !feet.func_185904_a().func_76230_c()
				&& feet.func_204520_s().func_206888_e()
				&& !head.func_185904_a().func_76230_c()
				&& head.func_204520_s().func_206888_e()
				&& ground.func_185904_a().func_76230_c()
				&& ground.func_204520_s().func_206888_e();
	}

	private static boolean isVoidWorld(ServerWorld world) {
		return world != null
				&& world.func_201675_m().func_186058_p() == DimensionType.field_223229_c_;
	}

	/**
	 * Places the entity at one fixed block position chosen before the transfer.
	 */
	private static final class FixedTeleporter implements ITeleporter {
		private final BlockPos targetPos;

		private FixedTeleporter(BlockPos targetPos) {
			this.targetPos = targetPos.func_185334_h();
		}

		@Override
		public Entity placeEntity(Entity entity, ServerWorld currentWorld,
				ServerWorld destinationWorld, float yaw,
				Function<Boolean, Entity> repositionEntity) {
			// After the default reposition, moves the entity to the block's horizontal center at
			// its floor height and zeroes motion and fall distance; players also get the position
			// sent through field_71135_a.
			Entity placed = repositionEntity.apply(false);
			if (placed == null) {
				return null;
			}
			double x = targetPos.func_177958_n() + 0.5D;
			double y = targetPos.func_177956_o();
			double z = targetPos.func_177952_p() + 0.5D;
			placed.func_70012_b(x, y, z, yaw, placed.field_70125_A);
			placed.func_213317_d(Vec3d.field_186680_a);
			placed.field_70143_R = 0.0F;
			if (placed instanceof ServerPlayerEntity) {
				ServerPlayerEntity player = (ServerPlayerEntity) placed;
				player.field_71135_a.func_147364_a(x, y, z, yaw, player.field_70125_A);
			}
			return placed;
		}
	}
}
