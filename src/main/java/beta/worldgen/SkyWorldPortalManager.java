/*
 * Detects when a 4-wide, 5-tall frame of sky gate blocks is completed, fills its 2x3 interior with
 * sky portal blocks, and moves entities that stay inside such a portal between the overworld and
 * the sky world. Block changes queued per world by scheduleGateCheck are handled at the end of
 * that world's tick: correct frames are lit, and nearby portal blocks that no longer sit in a
 * valid portal are cleared. Entities passed to markEntityInsidePortal build up a progress counter
 * in their persistent data on each world tick while they overlap a portal. Once the counter passes
 * their threshold they are queued, and the dimension change runs at the end of the server tick.
 * Travel to the sky world tries a saved link first, then a nearby sky gate that is already known,
 * then a generated arrival gate, and it stores the pairing as a return route on the entity.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.mcreator.asdf1234.block.SkyGateBlocks;
import net.mcreator.asdf1234.block.SkyPortalBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.NetherPortalBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the event bus so the two static tick handlers run. All state below is static and
 * shared by every world.
 */
@Mod.EventBusSubscriber(modid = "asdf1234")
public final class SkyWorldPortalManager {
	/**
	 * Tick counter kept in the entity's persistent NBT. It is removed whenever progress decays to
	 * zero, the portal proves invalid, or travel is queued.
	 */
	private static final String PORTAL_PROGRESS_TAG = "asdf1234SkyPortalProgress";
	/**
	 * The four return-route keys store portal origins as packed longs and axes as names.
	 * findRememberedReturnLink ignores the route unless all four are present.
	 */
	private static final String RETURN_OVERWORLD_PORTAL_TAG = "asdf1234SkyReturnOverworldPortal";
	private static final String RETURN_OVERWORLD_AXIS_TAG = "asdf1234SkyReturnOverworldAxis";
	private static final String RETURN_SKY_PORTAL_TAG = "asdf1234SkyReturnSkyPortal";
	private static final String RETURN_SKY_AXIS_TAG = "asdf1234SkyReturnSkyAxis";
	/**
	 * Outer frame size with corners included. Offsets use u along the width direction from the
	 * origin and y upward from it.
	 */
	private static final int OUTER_WIDTH = 4;
	private static final int OUTER_HEIGHT = 5;
	/**
	 * Interior bounds work out to u 1..2 and y 1..3, so a lit portal has six blocks.
	 */
	private static final int INTERIOR_MIN_U = 1;
	private static final int INTERIOR_MAX_U = OUTER_WIDTH - 2;
	private static final int INTERIOR_MIN_Y = 1;
	private static final int INTERIOR_MAX_Y = OUTER_HEIGHT - 2;
	/**
	 * Because of the post-increment at the threshold check, a player needs 81 consecutive
	 * overlapping ticks: stored values 1..80 are written first, and the tick that reads 80
	 * triggers travel.
	 */
	private static final int PLAYER_PORTAL_TIME_TICKS = 80;
	/**
	 * Half-width of the column search around a portal centre. This gives 17x17 = 289 candidate
	 * columns.
	 */
	private static final int PORTAL_ARRIVAL_SEARCH_RADIUS = 8;

	/**
	 * Horizontal reuse range. It is squared as a long, giving 65536.
	 */
	private static final int REUSE_EXISTING_SKY_GATE_RADIUS_BLOCKS = 256;

	/**
	 * Weak keys let an unloaded world drop out of the map. The LinkedHashSet keeps positions in
	 * change order and merges repeats within one tick.
	 */
	private static final Map<ServerWorld, Set<BlockPos>> PENDING_GATE_CHECKS = new WeakHashMap<>();

	/**
	 * Identity-based set, so entities are matched by reference and never by equals.
	 */
	private static final Set<Entity> TRACKED_PORTAL_ENTITIES =
			Collections.newSetFromMap(new IdentityHashMap<Entity, Boolean>());

	/**
	 * Filled during world ticks and drained once per server tick, so dimension changes never run
	 * inside a world's own tick pass.
	 */
	private static final Map<Entity, PortalEndpoint> PENDING_TRAVEL = new IdentityHashMap<>();

	private SkyWorldPortalManager() {
	}

	/**
	 * Does nothing on non-server worlds and for null positions. Checks for the queued positions
	 * run at the end of that world's next tick.
	 */
	public static void scheduleGateCheck(World world, BlockPos changedPos) {
		if (!(world instanceof ServerWorld) || changedPos == null)
			return;

		ServerWorld serverWorld = (ServerWorld) world;
		// Creates the world's set on its first change. Later changes at the same position in the
		// same tick add nothing.
		PENDING_GATE_CHECKS.computeIfAbsent(serverWorld, unused -> new LinkedHashSet<>()).add(changedPos.func_185334_h());
	}

	/**
	 * Only the entity is recorded. portalPos is checked for null but not stored, and
	 * tickPortalEntities finds the portal again on each tick.
	 */
	public static void markEntityInsidePortal(Entity entity, BlockPos portalPos) {
		if (entity == null || portalPos == null || !(entity.field_70170_p instanceof ServerWorld))
			return;

		TRACKED_PORTAL_ENTITIES.add(entity);
	}

	/**
	 * Walks every block cell the entity's bounding box overlaps, in x, then y, then z order.
	 * Returns the first cell holding portalBlock, or null.
	 */
	public static BlockPos findIntersectingPortal(Entity entity, Block portalBlock) {
		if (entity == null || entity.field_70170_p == null || portalBlock == null)
			return null;

		AxisAlignedBB bounds = entity.func_174813_aQ();
		// The 1.0E-7 inset stops a box edge that lies exactly on a block boundary from reaching
		// the next cell. For example, a max X of 3.0 floors to 2, and a min X of 2.0 stays 2.
		int minX = MathHelper.func_76128_c(bounds.field_72340_a + 1.0E-7D);
		int minY = MathHelper.func_76128_c(bounds.field_72338_b + 1.0E-7D);
		int minZ = MathHelper.func_76128_c(bounds.field_72339_c + 1.0E-7D);
		int maxX = MathHelper.func_76128_c(bounds.field_72336_d - 1.0E-7D);
		int maxY = MathHelper.func_76128_c(bounds.field_72337_e - 1.0E-7D);
		int maxZ = MathHelper.func_76128_c(bounds.field_72334_f - 1.0E-7D);
		// One mutable position is reused for every lookup in the scan.
		BlockPos.Mutable pos = new BlockPos.Mutable();

		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				for (int z = minZ; z <= maxZ; ++z) {
					pos.func_181079_c(x, y, z);
					if (entity.field_70170_p.func_180495_p(pos).func_177230_c() == portalBlock)
						return pos.func_185334_h();
				}
			}
		}

		return null;
	}

	/**
	 * True only when portalPos holds a sky portal block inside a correctly framed, fully filled
	 * portal whose axis equals the given horizontal axis.
	 */
	public static boolean isValidPortalBlock(IWorld world, BlockPos portalPos, Direction.Axis axis) {
		if (world == null || portalPos == null || axis == null || !axis.func_176722_c())
			return false;

		PortalEndpoint endpoint = findPortalEndpoint(world, portalPos);
		return endpoint != null && endpoint.axis == axis;
	}

	/**
	 * Recovers the frame origin, the lower corner at u=0, y=0, by trying each of the six interior
	 * slots the block could occupy. For example, a block in slot u=2, y=3 matches when the loop
	 * steps back 2 along the width and down 3.
	 */
	static PortalEndpoint findPortalEndpoint(IWorld world, BlockPos portalPos) {
		if (world == null || portalPos == null)
			return null;

		BlockState portalState = world.func_180495_p(portalPos);
		// Rejects other blocks and any state that lacks the axis property, so the axis read below
		// cannot fail.
		if (portalState.func_177230_c() != SkyPortalBlock.SKY_PORTAL || !portalState.func_196959_b(NetherPortalBlock.field_176550_a))
			return null;

		Direction.Axis axis = portalState.func_177229_b(NetherPortalBlock.field_176550_a);
		// A vertical axis has no portal layout here, so it is rejected.
		if (!axis.func_176722_c())
			return null;

		// X-axis portals extend east and Z-axis portals extend south, which matches the direction
		// used when they were lit.
		Direction widthDirection = getWidthDirection(axis);

		for (int u = INTERIOR_MIN_U; u <= INTERIOR_MAX_U; ++u) {
			for (int y = INTERIOR_MIN_Y; y <= INTERIOR_MAX_Y; ++y) {
				BlockPos origin = portalPos.func_177967_a(widthDirection, -u).func_177979_c(y);
				if (hasCorrectFrame(world, origin, widthDirection) && hasCompletePortalInterior(world, origin, widthDirection, axis))
					return new PortalEndpoint(origin, axis);
			}
		}

		return null;
	}

	/**
	 * Scans a box of candidate origins around center in both orientations. Every correct frame
	 * with an available interior is lit, not only the nearest one. The method returns the lit
	 * portal with the smallest squared offset; on a tie the earlier one in scan order is kept.
	 * With radii 16 and 12, that is 33x25x33 = 27225 origins, each tested twice.
	 */
	static PortalEndpoint findOrActivatePortalNear(ServerWorld world, BlockPos center, int horizontalRadius, int verticalRadius) {
		if (world == null || center == null)
			return null;

		PortalEndpoint closest = null;
		double closestDistanceSq = Double.MAX_VALUE;

		for (int dx = -horizontalRadius; dx <= horizontalRadius; ++dx) {
			for (int dz = -horizontalRadius; dz <= horizontalRadius; ++dz) {
				for (int dy = -verticalRadius; dy <= verticalRadius; ++dy) {
					BlockPos origin = center.func_177982_a(dx, dy, dz);

					// EAST as the width direction gives an X-axis portal, and SOUTH gives a Z-axis
					// portal.
					for (Direction widthDirection : new Direction[] { Direction.EAST, Direction.SOUTH }) {
						if (!hasCorrectFrame(world, origin, widthDirection))
							continue;

						Direction.Axis axis = widthDirection.func_176740_k();
						if (!hasCompletePortalInterior(world, origin, widthDirection, axis)) {
							if (!isInteriorAvailable(world, origin, widthDirection))
								continue;

							activatePortal(world, origin, widthDirection);
						}

						// Checked again after activatePortal, because that method returns without
						// writing anything if the portal block is null.
						if (hasCompletePortalInterior(world, origin, widthDirection, axis)) {
							double distanceSq = (double) dx * dx + (double) dy * dy + (double) dz * dz;
							if (distanceSq < closestDistanceSq) {
								closest = new PortalEndpoint(origin, axis);
								closestDistanceSq = distanceSq;
							}
						}
					}
				}
			}
		}

		return closest;
	}

	/**
	 * Acts only in the END phase and only on server worlds.
	 */
	@SubscribeEvent
	public static void onWorldTick(TickEvent.WorldTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld))
			return;

		ServerWorld world = (ServerWorld) event.world;
		// Entity progress is processed before this tick's gate changes, so portal blocks removed
		// below still count for this pass. tickPortalEntities checks the frame again before it
		// queues travel.
		tickPortalEntities(world);

		// Removing the set detaches this batch. Any position scheduled while the batch runs goes
		// into a fresh set and is handled next tick.
		Set<BlockPos> pending = PENDING_GATE_CHECKS.remove(world);
		if (pending == null || pending.isEmpty())
			return;

		for (BlockPos changedPos : pending)
			processGateChange(world, changedPos);
	}

	/**
	 * Fires once per server tick, after every world tick has queued its travellers.
	 */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || PENDING_TRAVEL.isEmpty())
			return;

		// The map is copied, then cleared, before any transfer runs. Travel queued during a
		// transfer therefore waits for the next server tick and never changes the map being
		// iterated.
		Map<Entity, PortalEndpoint> pending = new IdentityHashMap<>(PENDING_TRAVEL);
		PENDING_TRAVEL.clear();
		for (Map.Entry<Entity, PortalEndpoint> entry : pending.entrySet())
			transferThroughPortal(entry.getKey(), entry.getValue());
	}

	/**
	 * Runs for every server world, but each pass handles only tracked entities currently in that
	 * world. Dead entities are dropped in whichever world's pass reaches them first.
	 */
	private static void tickPortalEntities(ServerWorld world) {
		if (TRACKED_PORTAL_ENTITIES.isEmpty())
			return;

		// Iterates a snapshot so entities can be removed from the tracked set during the loop.
		List<Entity> tracked = new ArrayList<>(TRACKED_PORTAL_ENTITIES);
		for (Entity entity : tracked) {
			if (entity == null || !entity.func_70089_S()) {
				TRACKED_PORTAL_ENTITIES.remove(entity);
				clearPortalProgress(entity);
				continue;
			}
			if (entity.field_70170_p != world)
				continue;

			CompoundNBT data = entity.getPersistentData();
			BlockPos portalPos = findIntersectingPortal(entity, SkyPortalBlock.SKY_PORTAL);
			if (portalPos == null) {
				// Leaving the portal decays progress by 4 per tick instead of resetting it. For
				// example, 30 falls through 26, 22, …, 2 to 0 in 8 ticks, and the entity is
				// untracked at 0.
				int progress = Math.max(0, data.func_74762_e(PORTAL_PROGRESS_TAG) - 4);
				if (progress == 0) {
					TRACKED_PORTAL_ENTITIES.remove(entity);
					data.func_82580_o(PORTAL_PROGRESS_TAG);
				} else {
					data.func_74768_a(PORTAL_PROGRESS_TAG, progress);
				}
				continue;
			}

			// Players use the fixed 80. Other entities use their own value floored at 0, and at 0
			// they travel on their first overlapping tick.
			int maxPortalTime = entity instanceof PlayerEntity ? PLAYER_PORTAL_TIME_TICKS
					: Math.max(0, entity.func_82145_z());
			int progress = data.func_74762_e(PORTAL_PROGRESS_TAG);
			if (progress++ >= maxPortalTime) {
				// The frame is checked again at trigger time. A broken frame cancels the trip and
				// discards the progress.
				PortalEndpoint endpoint = findPortalEndpoint(world, portalPos);
				if (endpoint == null) {
					TRACKED_PORTAL_ENTITIES.remove(entity);
					data.func_82580_o(PORTAL_PROGRESS_TAG);
					continue;
				}

				TRACKED_PORTAL_ENTITIES.remove(entity);
				data.func_82580_o(PORTAL_PROGRESS_TAG);
				// Progress is cleared before queueing, so an entity that arrives inside a portal
				// starts again from zero.
				PENDING_TRAVEL.put(entity, endpoint);
			} else {
				data.func_74768_a(PORTAL_PROGRESS_TAG, progress);
			}
		}
	}

	/**
	 * Used for dead or removed entities. A null entity is skipped.
	 */
	private static void clearPortalProgress(Entity entity) {
		if (entity == null)
			return;
		entity.getPersistentData().func_82580_o(PORTAL_PROGRESS_TAG);
	}

	/**
	 * A changed block may be any of the 14 edge cells of a frame (4 corners and 10 sides) in
	 * either orientation. For each case, the method derives the origin that would put changedPos
	 * in that cell and lights the frame if it is correct and its interior is available.
	 */
	private static void processGateChange(ServerWorld world, BlockPos changedPos) {
		for (Direction widthDirection : new Direction[] { Direction.EAST, Direction.SOUTH }) {
			for (int u = 0; u < OUTER_WIDTH; ++u) {
				for (int y = 0; y < OUTER_HEIGHT; ++y) {
					// Interior offsets are skipped, because only a frame block's change can
					// complete a frame.
					if (!isFrameEdge(u, y))
						continue;

					BlockPos origin = changedPos.func_177967_a(widthDirection, -u).func_177979_c(y);
					if (!hasCorrectFrame(world, origin, widthDirection))
						continue;

					// An interior that fails isInteriorAvailable leaves an otherwise correct frame
					// unlit.
					if (isInteriorAvailable(world, origin, widthDirection))
						activatePortal(world, origin, widthDirection);
				}
			}
		}

		// Runs after lighting, so a broken frame's leftover portal blocks are cleared, while
		// blocks just placed in a valid frame pass the check and stay.
		removeInvalidPortalBlocksNear(world, changedPos);
	}

	/**
	 * Requires SKY_GATE_ANCHOR at the four corners and SKY_GATE_FRAME at the other ten edge cells,
	 * in the plane set by widthDirection. The interior is not examined. Returns false while either
	 * block is null.
	 */
	private static boolean hasCorrectFrame(IWorld world, BlockPos origin, Direction widthDirection) {
		Block frame = SkyGateBlocks.SKY_GATE_FRAME;
		Block anchor = SkyGateBlocks.SKY_GATE_ANCHOR;
		if (frame == null || anchor == null)
			return false;

		for (int u = 0; u < OUTER_WIDTH; ++u) {
			for (int y = 0; y < OUTER_HEIGHT; ++y) {
				if (!isFrameEdge(u, y))
					continue;

				Block expected = isCorner(u, y) ? anchor : frame;
				BlockPos pos = origin.func_177967_a(widthDirection, u).func_177981_b(y);
				if (world.func_180495_p(pos).func_177230_c() != expected)
					return false;
			}
		}

		return true;
	}

	/**
	 * Each of the six interior cells must pass the state's func_196958_f test, or be
	 * Blocks.field_150480_ab, or be the sky portal block. Any other block blocks lighting.
	 */
	private static boolean isInteriorAvailable(IWorld world, BlockPos origin, Direction widthDirection) {
		Block portal = SkyPortalBlock.SKY_PORTAL;
		for (int u = INTERIOR_MIN_U; u <= INTERIOR_MAX_U; ++u) {
			for (int y = INTERIOR_MIN_Y; y <= INTERIOR_MAX_Y; ++y) {
				BlockPos pos = origin.func_177967_a(widthDirection, u).func_177981_b(y);
				BlockState state = world.func_180495_p(pos);
				Block block = state.func_177230_c();
				if (!state.func_196958_f() && block != Blocks.field_150480_ab && block != portal)
					return false;
			}
		}

		return true;
	}

	/**
	 * All six cells must be the sky portal block with the axis property equal to axis. Portal
	 * blocks of the other orientation in the same cells fail.
	 */
	private static boolean hasCompletePortalInterior(IWorld world, BlockPos origin, Direction widthDirection, Direction.Axis axis) {
		Block portal = SkyPortalBlock.SKY_PORTAL;
		if (portal == null)
			return false;

		for (int u = INTERIOR_MIN_U; u <= INTERIOR_MAX_U; ++u) {
			for (int y = INTERIOR_MIN_Y; y <= INTERIOR_MAX_Y; ++y) {
				BlockPos pos = origin.func_177967_a(widthDirection, u).func_177981_b(y);
				BlockState state = world.func_180495_p(pos);
				if (state.func_177230_c() != portal || !state.func_196959_b(NetherPortalBlock.field_176550_a)
						|| state.func_177229_b(NetherPortalBlock.field_176550_a) != axis)
					return false;
			}
		}

		return true;
	}

	/**
	 * Sets every interior cell to the portal's default state with the given axis.
	 */
	private static void activatePortal(ServerWorld world, BlockPos origin, Direction widthDirection) {
		Block portal = SkyPortalBlock.SKY_PORTAL;
		if (portal == null)
			return;

		Direction.Axis axis = widthDirection.func_176740_k();
		BlockState portalState = portal.func_176223_P().func_206870_a(NetherPortalBlock.field_176550_a, axis);
		for (int u = INTERIOR_MIN_U; u <= INTERIOR_MAX_U; ++u) {
			for (int y = INTERIOR_MIN_Y; y <= INTERIOR_MAX_Y; ++y) {
				BlockPos pos = origin.func_177967_a(widthDirection, u).func_177981_b(y);
				// Cells already in exactly that state are skipped, so lighting an already-lit
				// portal writes nothing.
				if (world.func_180495_p(pos) != portalState)
					world.func_180501_a(pos, portalState, 18);
			}
		}
	}

	/**
	 * Checks a 9x11x9 box, 891 cells, around the change.
	 */
	private static void removeInvalidPortalBlocksNear(ServerWorld world, BlockPos center) {
		// A range of ±OUTER_WIDTH horizontally and ±OUTER_HEIGHT vertically covers a 4x5 frame
		// whichever edge block changed.
		for (int dx = -OUTER_WIDTH; dx <= OUTER_WIDTH; ++dx) {
			for (int dy = -OUTER_HEIGHT; dy <= OUTER_HEIGHT; ++dy) {
				for (int dz = -OUTER_WIDTH; dz <= OUTER_WIDTH; ++dz) {
					BlockPos pos = center.func_177982_a(dx, dy, dz);
					BlockState state = world.func_180495_p(pos);
					if (state.func_177230_c() != SkyPortalBlock.SKY_PORTAL)
						continue;

					// Each sky portal block is tested against its own axis. Any block not inside a
					// valid portal is replaced with the default state of Blocks.field_150350_a.
					if (!isValidPortalBlock(world, pos, state.func_177229_b(NetherPortalBlock.field_176550_a)))
						world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
				}
			}
		}
	}

	/**
	 * Checks the source portal again, since the frame may have changed between queueing and this
	 * server tick. The direction is chosen by whether the entity's current world is the sky world.
	 */
	private static void transferThroughPortal(Entity entity, PortalEndpoint sourcePortal) {
		if (entity == null || !entity.func_70089_S() || !(entity.field_70170_p instanceof ServerWorld))
			return;

		ServerWorld currentWorld = (ServerWorld) entity.field_70170_p;
		if (sourcePortal == null || !isPortalEndpointValid(currentWorld, sourcePortal))
			return;

		MinecraftServer server = currentWorld.func_73046_m();
		if (SkyWorldDimensions.isSkyWorld(currentWorld.func_201675_m().func_186058_p()))
			transferToOverworld(entity, currentWorld, server, sourcePortal);
		else
			transferToSkyWorld(entity, currentWorld, server, sourcePortal);
	}

	/**
	 * Finds a sky-world target in three tiers: a saved link from this overworld portal, a nearby
	 * known sky gate, and finally a gate from SkyWorldArrivalGateGenerator. Whenever a link
	 * results, it is stored on the entity as its return route before the dimension change.
	 */
	private static void transferToSkyWorld(Entity entity, ServerWorld currentWorld, MinecraftServer server, PortalEndpoint sourcePortal) {
		DimensionType skyWorldType = SkyWorldDimensions.registerOrGetDimension();
		ServerWorld skyWorld = skyWorldType == null ? null : server.func_71218_a(skyWorldType);
		if (skyWorld == null)
			return;

		SkyPortalLinkData linkData = SkyPortalLinkData.get(server);
		SkyPortalLinkData.Link link = linkData.findFromOverworld(sourcePortal);
		BlockPos targetPos = null;
		// A saved link is used only if its sky portal still has a correct frame and a filled
		// interior.
		if (link != null && isPortalEndpointValid(skyWorld, link.skyPortal)) {
			GeneratedSkyGateMarker.markGeneratedGate(skyWorld, link.skyPortal);
			targetPos = resolveArrivalPosition(skyWorld, link.skyPortal, link.skyArrival);
		}
		// Drops a link whose arrival could not be resolved, so a stale link is not saved as the
		// return route.
		if (targetPos == null)
			link = null;

		if (targetPos == null) {
			int originX = sourcePortal.getCenterX();
			int originZ = sourcePortal.getCenterZ();
			ReusableSkyGate reusableGate = findReusableSkyGate(skyWorld, linkData, originX, originZ);
			if (reusableGate != null) {
				// A link needs an overworld arrival as well. The method searches near the source
				// portal first, then falls back to SkyWorldCommand's general search. Without an
				// arrival, this tier is abandoned.
				BlockPos overworldArrival = findSafeArrivalNearPortal(currentWorld, sourcePortal);
				if (overworldArrival == null)
					overworldArrival = SkyWorldCommand.findSafeOverworldArrival(currentWorld, sourcePortal.getCenterX(), sourcePortal.getCenterZ());
				if (overworldArrival != null) {
					link = linkData.link(sourcePortal, reusableGate.portal, overworldArrival, reusableGate.arrival);
					targetPos = reusableGate.arrival;
				}
			}
		}

		if (targetPos == null) {
			SkyWorldArrivalGateGenerator.ArrivalResult arrival =
				 SkyWorldArrivalGateGenerator.findOrCreateLinked(skyWorld, sourcePortal.getCenterX(), sourcePortal.getCenterZ());
			if (arrival == null || arrival.playerPos == null)
				return;

			targetPos = arrival.playerPos;
			PortalEndpoint skyPortal = arrival.portal;
			// If the generator reports no portal, a box of 33x25x33 origins around the player
			// position is searched, and any correct frames found there are lit.
			if (skyPortal == null)
				skyPortal = findOrActivatePortalNear(skyWorld, targetPos, 16, 12);
			if (skyPortal != null) {
				BlockPos overworldArrival = findSafeArrivalNearPortal(currentWorld, sourcePortal);
				if (overworldArrival == null)
					overworldArrival = SkyWorldCommand.findSafeOverworldArrival(currentWorld, sourcePortal.getCenterX(), sourcePortal.getCenterZ());
				BlockPos skyArrival = resolveArrivalPosition(skyWorld, skyPortal, targetPos);
				// If either arrival cannot be found, the entity still goes to the generator's
				// player position, but no link is recorded and link stays null.
				if (overworldArrival != null && skyArrival != null) {
					link = linkData.link(sourcePortal, skyPortal, overworldArrival, skyArrival);
					targetPos = skyArrival;
				}
			}
		}

		// Every earlier path either sets targetPos or returns, so it is non-null here. The arrival
		// column is recorded under the shared reservation lock.
		synchronized (SkyWorldStructureSpacing.RESERVATION_LOCK) {
			SkyWorldTempleData.get(skyWorld).recordArrival(targetPos.func_177958_n(), targetPos.func_177952_p());
		}
		if (link != null)
			rememberReturnRoute(entity, link);
		entity.changeDimension(skyWorldType, new SafeSkyTeleporter(targetPos));
	}

	/**
	 * Picks the overworld target in order: the entity's remembered route, then the link stored for
	 * this sky portal, then a safe search around the linked overworld portal, and last a search at
	 * the sky portal's own x and z. If all of these fail, the entity stays where it is.
	 */
	private static void transferToOverworld(Entity entity, ServerWorld currentWorld, MinecraftServer server, PortalEndpoint sourcePortal) {
		ServerWorld overworld = server.func_71218_a(DimensionType.field_223227_a_);
		if (overworld == null)
			return;

		SkyPortalLinkData linkData = SkyPortalLinkData.get(server);
		SkyPortalLinkData.Link link = findRememberedReturnLink(entity, sourcePortal, linkData);
		if (link == null)
			link = linkData.findFromSky(sourcePortal);

		BlockPos targetPos = null;
		if (link != null) {
			// Marks the sky portal the entity is leaving only when a link exists.
			GeneratedSkyGateMarker.markGeneratedGate(currentWorld, sourcePortal);
			targetPos = resolveArrivalPosition(overworld, link.overworldPortal, link.overworldArrival);
			if (targetPos == null)
				targetPos = SkyWorldCommand.findSafeOverworldArrival(overworld, link.overworldPortal.getCenterX(), link.overworldPortal.getCenterZ());
		}
		if (targetPos == null)
			targetPos = SkyWorldCommand.findSafeOverworldArrival(overworld, sourcePortal.getCenterX(), sourcePortal.getCenterZ());
		if (targetPos != null)
			entity.changeDimension(DimensionType.field_223227_a_, new SafeSkyTeleporter(targetPos));
	}

	/**
	 * Among the sky portals in linkData that are within 256 blocks horizontally and still valid,
	 * picks the closest one that has a safe arrival. For example, an offset of 200,100 gives 50000
	 * ≤ 65536 and is accepted, while 250,100 gives 72500 and is rejected. Equal distances keep the
	 * first one found. Long arithmetic keeps far coordinates from overflowing.
	 */
	private static ReusableSkyGate findReusableSkyGate(ServerWorld skyWorld, SkyPortalLinkData linkData, int originX, int originZ) {
		long maximumDistanceSq = (long) REUSE_EXISTING_SKY_GATE_RADIUS_BLOCKS * REUSE_EXISTING_SKY_GATE_RADIUS_BLOCKS;
		long bestDistanceSq = Long.MAX_VALUE;
		ReusableSkyGate best = null;
		for (PortalEndpoint portal : linkData.getSkyPortals()) {
			long dx = (long) portal.getCenterX() - originX;
			long dz = (long) portal.getCenterZ() - originZ;
			long distanceSq = dx * dx + dz * dz;
			if (distanceSq > maximumDistanceSq || distanceSq >= bestDistanceSq || !isPortalEndpointValid(skyWorld, portal))
				continue;

			SkyPortalLinkData.Link existingLink = linkData.findFromSky(portal);
			BlockPos savedArrival = existingLink == null ? null : existingLink.skyArrival;
			// The link's saved arrival is preferred. Without a link, a fresh search runs around
			// the portal.
			BlockPos arrival = resolveArrivalPosition(skyWorld, portal, savedArrival);
			if (arrival != null) {
				best = new ReusableSkyGate(portal, arrival);
				bestDistanceSq = distanceSq;
			}
		}
		return best;
	}

	/**
	 * Overwrites any earlier route, so only the latest trip to the sky is remembered.
	 */
	private static void rememberReturnRoute(Entity entity, SkyPortalLinkData.Link link) {
		CompoundNBT data = entity.getPersistentData();
		data.func_74772_a(RETURN_OVERWORLD_PORTAL_TAG, link.overworldPortal.origin.func_218275_a());
		data.func_74778_a(RETURN_OVERWORLD_AXIS_TAG, link.overworldPortal.axis.func_176610_l());
		data.func_74772_a(RETURN_SKY_PORTAL_TAG, link.skyPortal.origin.func_218275_a());
		data.func_74778_a(RETURN_SKY_AXIS_TAG, link.skyPortal.axis.func_176610_l());
	}

	/**
	 * The remembered route counts only if the portal being used is the remembered sky portal, and
	 * the stored link for the remembered overworld portal still points back to that same sky
	 * portal. Otherwise it returns null and the caller falls back to the sky-keyed lookup.
	 */
	private static SkyPortalLinkData.Link findRememberedReturnLink(Entity entity, PortalEndpoint sourcePortal, SkyPortalLinkData linkData) {
		CompoundNBT data = entity.getPersistentData();
		if (!data.func_74764_b(RETURN_OVERWORLD_PORTAL_TAG) || !data.func_74764_b(RETURN_OVERWORLD_AXIS_TAG)
				|| !data.func_74764_b(RETURN_SKY_PORTAL_TAG) || !data.func_74764_b(RETURN_SKY_AXIS_TAG))
			return null;

		PortalEndpoint rememberedSky = new PortalEndpoint(
				BlockPos.func_218283_e(data.func_74763_f(RETURN_SKY_PORTAL_TAG)),
				readHorizontalAxis(data.func_74779_i(RETURN_SKY_AXIS_TAG)));
		if (!samePortal(sourcePortal, rememberedSky))
			return null;

		PortalEndpoint rememberedOverworld = new PortalEndpoint(
				BlockPos.func_218283_e(data.func_74763_f(RETURN_OVERWORLD_PORTAL_TAG)),
				readHorizontalAxis(data.func_74779_i(RETURN_OVERWORLD_AXIS_TAG)));
		SkyPortalLinkData.Link link = linkData.findFromOverworld(rememberedOverworld);
		return link != null && samePortal(link.skyPortal, sourcePortal) ? link : null;
	}

	/**
	 * Any stored name other than "z" (case-insensitive) is read as the X axis.
	 */
	private static Direction.Axis readHorizontalAxis(String name) {
		return "z".equalsIgnoreCase(name) ? Direction.Axis.Z : Direction.Axis.X;
	}

	/**
	 * Compares axis and origin. A null on either side never matches.
	 */
	private static boolean samePortal(PortalEndpoint first, PortalEndpoint second) {
		return first != null && second != null && first.axis == second.axis && first.origin.equals(second.origin);
	}

	/**
	 * Valid means a correct frame and a filled interior at the stored origin and axis.
	 */
	private static boolean isPortalEndpointValid(IWorld world, PortalEndpoint endpoint) {
		if (world == null || endpoint == null)
			return false;

		Direction widthDirection = getWidthDirection(endpoint.axis);
		return hasCorrectFrame(world, endpoint.origin, widthDirection)
				&& hasCompletePortalInterior(world, endpoint.origin, widthDirection, endpoint.axis);
	}

	/**
	 * A saved arrival is accepted while it is still safe to stand on and lies outside the frame
	 * columns, even if the portal itself is broken. Otherwise the portal must be valid, and a new
	 * spot is searched around it.
	 */
	private static BlockPos resolveArrivalPosition(ServerWorld world, PortalEndpoint portal, BlockPos savedArrival) {
		if (savedArrival != null && isSafeStandPosition(world, savedArrival) && !isInsidePortalFrame(savedArrival, portal))
			return savedArrival.func_185334_h();
		if (!isPortalEndpointValid(world, portal))
			return null;
		return findSafeArrivalNearPortal(world, portal);
	}

	/**
	 * Tests the heightmap top of each of the 289 columns around the portal centre as a feet
	 * position. Score is the squared horizontal offset plus twice the height gap to origin y + 1,
	 * the lowest interior row. For example, offset 2,1 at three blocks above the origin scores 4 +
	 * 1 + 4 = 9, which ties with offset 3,0 at origin y + 1; the first one found wins.
	 */
	private static BlockPos findSafeArrivalNearPortal(ServerWorld world, PortalEndpoint portal) {
		if (world == null || portal == null)
			return null;

		int centerX = portal.getCenterX();
		int centerZ = portal.getCenterZ();
		BlockPos best = null;
		double bestScore = Double.MAX_VALUE;
		for (int dx = -PORTAL_ARRIVAL_SEARCH_RADIUS; dx <= PORTAL_ARRIVAL_SEARCH_RADIUS; ++dx) {
			for (int dz = -PORTAL_ARRIVAL_SEARCH_RADIUS; dz <= PORTAL_ARRIVAL_SEARCH_RADIUS; ++dz) {
				int x = centerX + dx;
				int z = centerZ + dz;
				int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
				BlockPos candidate = new BlockPos(x, y, z);
				if (isInsidePortalFrame(candidate, portal) || !isSafeStandPosition(world, candidate))
					continue;

				double horizontalDistanceSq = (double) dx * dx + (double) dz * dz;
				double heightDifference = Math.abs(candidate.func_177956_o() - (portal.origin.func_177956_o() + 1));
				double score = horizontalDistanceSq + heightDifference * 2.0D;
				if (score < bestScore) {
					best = candidate;
					bestScore = score;
				}
			}
		}

		return best;
	}

	/**
	 * Feet and head cells must fail their material's func_76230_c test and the ground cell must
	 * pass it. All three must also have func_206888_e true for their fluid state.
	 */
	private static boolean isSafeStandPosition(ServerWorld world, BlockPos feetPos) {
		BlockState feet = world.func_180495_p(feetPos);
		BlockState head = world.func_180495_p(feetPos.func_177984_a());
		BlockState ground = world.func_180495_p(feetPos.func_177977_b());
		return !feet.func_185904_a().func_76230_c() && feet.func_204520_s().func_206888_e()
				&& !head.func_185904_a().func_76230_c() && head.func_204520_s().func_206888_e()
				&& ground.func_185904_a().func_76230_c() && ground.func_204520_s().func_206888_e();
	}

	/**
	 * True when pos lies in one of the four frame columns, from the origin height up to four
	 * blocks above it. The blocks there are not checked. For example, origin 10,64,20 on the X
	 * axis covers x 10..13 at z 20, y 64..68.
	 */
	private static boolean isInsidePortalFrame(BlockPos pos, PortalEndpoint portal) {
		if (pos == null || portal == null)
			return false;

		Direction widthDirection = getWidthDirection(portal.axis);
		for (int u = 0; u < OUTER_WIDTH; ++u) {
			BlockPos column = portal.origin.func_177967_a(widthDirection, u);
			if (pos.func_177958_n() == column.func_177958_n() && pos.func_177952_p() == column.func_177952_p()
					&& pos.func_177956_o() >= portal.origin.func_177956_o() && pos.func_177956_o() < portal.origin.func_177956_o() + OUTER_HEIGHT)
				return true;
		}

		return false;
	}

	/**
	 * Any axis other than X maps to SOUTH.
	 */
	private static Direction getWidthDirection(Direction.Axis axis) {
		return axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
	}

	/**
	 * The outer ring of the frame: u is 0 or 3, or y is 0 or 4.
	 */
	private static boolean isFrameEdge(int u, int y) {
		return u == 0 || u == OUTER_WIDTH - 1 || y == 0 || y == OUTER_HEIGHT - 1;
	}

	/**
	 * Corners need both conditions at once, which gives four cells that must hold anchors.
	 */
	private static boolean isCorner(int u, int y) {
		return (u == 0 || u == OUTER_WIDTH - 1) && (y == 0 || y == OUTER_HEIGHT - 1);
	}

	/**
	 * Identifies a portal by the lower corner of its frame and its axis. Equality is not
	 * overridden, so comparisons go through samePortal.
	 */
	static final class PortalEndpoint {
		final BlockPos origin;
		final Direction.Axis axis;

		PortalEndpoint(BlockPos origin, Direction.Axis axis) {
			this.origin = origin.func_185334_h();
			this.axis = axis;
		}

		/**
		 * The first interior column along the width. For example, origin x 10 on the X axis gives
		 * 11, while a Z-axis portal keeps the origin x.
		 */
		int getCenterX() {
			return origin.func_177958_n() + (axis == Direction.Axis.X ? 1 : 0);
		}

		/**
		 * Mirrors getCenterX: only Z-axis portals move one block along z.
		 */
		int getCenterZ() {
			return origin.func_177952_p() + (axis == Direction.Axis.Z ? 1 : 0);
		}
	}

	/**
	 * Pairs a reusable sky portal with the spot where the entity will stand.
	 */
	private static final class ReusableSkyGate {
		private final PortalEndpoint portal;
		private final BlockPos arrival;

		private ReusableSkyGate(PortalEndpoint portal, BlockPos arrival) {
			this.portal = portal;
			this.arrival = arrival.func_185334_h();
		}
	}

	/**
	 * Places the arriving entity at a fixed target instead of searching for a portal in the
	 * destination.
	 */
	private static final class SafeSkyTeleporter implements ITeleporter {
		private final BlockPos targetPos;

		private SafeSkyTeleporter(BlockPos targetPos) {
			this.targetPos = targetPos;
		}

		@Override
		public Entity placeEntity(Entity entity, ServerWorld currentWorld, ServerWorld destinationWorld, float yaw,
				Function<Boolean, Entity> repositionEntity) {
			// The supplied reposition function runs first. A null result ends placement without a
			// target.
			Entity placed = repositionEntity.apply(Boolean.FALSE);
			if (placed == null)
				return null;

				// The 0.5 offsets put the entity in the middle of the target block, and its feet
				// at that block's bottom.
				double x = targetPos.func_177958_n() + 0.5D;
				double y = targetPos.func_177956_o();
				double z = targetPos.func_177952_p() + 0.5D;
				placed.func_70012_b(x, y, z, yaw, placed.field_70125_A);
				placed.func_213317_d(Vec3d.field_186680_a);
				placed.field_70143_R = 0.0F;
				// Server players also get the same coordinates, yaw and pitch passed through
				// field_71135_a.
				if (placed instanceof ServerPlayerEntity) {
					ServerPlayerEntity player = (ServerPlayerEntity) placed;
					player.field_71135_a.func_147364_a(x, y, z, yaw, player.field_70125_A);
				}

			return placed;
		}
	}
}
