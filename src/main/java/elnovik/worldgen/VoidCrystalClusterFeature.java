/*
 * Generates crystal clusters on terrain, one chunk at a time during world generation. The world is
 * split into 96-block cells, and createCluster rebuilds each nearby cell's cluster parameters from
 * the seed and cell coordinates. It rejects cells that are near the protected entry area, that
 * lose the region chance roll, or that lack enough ground. generateCluster then finds anchors on
 * top of or beside the terrain and grows tapered, faceted formations with optional branches and
 * small buds into one shared position set, then picks a few glowing positions. Each chunk that
 * overlaps a cluster writes only its own share, and terrain reads treat chunks missing from the
 * region as neither air nor ground.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.asdf1234.block.VoidCrystalBlocks;
import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Holds only the world seed; every other value is recomputed per call, so one instance can serve
 * repeated populate calls.
 */
final class VoidCrystalClusterFeature {

	/**
	 * Bounds for formations per cluster; generateCluster also drops a cluster that ends up with
	 * fewer than the minimum formations actually placed.
	 */
	private static final int CRYSTAL_CLUSTER_MIN_FORMATIONS = 3;
	private static final int CRYSTAL_CLUSTER_MAX_FORMATIONS = 7;
	/**
	 * Cluster radius in blocks; it only spreads anchor points and support samples, and formations
	 * can extend well beyond it.
	 */
	private static final int CRYSTAL_CLUSTER_MIN_RADIUS = 4;
	private static final int CRYSTAL_CLUSTER_MAX_RADIUS = 9;
	/**
	 * Formation length before the rare bonus, which can add up to CRYSTAL_RARE_EXTRA_LENGTH_MAX
	 * more, so the longest formation is 15.
	 */
	private static final int CRYSTAL_FORMATION_MIN_LENGTH = 4;
	private static final int CRYSTAL_FORMATION_MAX_LENGTH = 12;
	private static final int CRYSTAL_FORMATION_MAX_BASE_RADIUS = 3;
	/**
	 * Horizontal component of an upright axis before normalising, scaled per region; 0.58 alone
	 * leans about 30 degrees off vertical.
	 */
	private static final double CRYSTAL_FORMATION_MAX_TILT = 0.58D;
	private static final double CRYSTAL_FORMATION_BRANCH_CHANCE = 0.28D;
	private static final int CRYSTAL_FORMATION_MAX_BRANCHES = 2;
	private static final int CRYSTAL_CLUSTER_MIN_GLOWING_BLOCKS = 1;
	private static final int CRYSTAL_CLUSTER_MAX_GLOWING_BLOCKS = 3;
	private static final double CRYSTAL_BUD_CHANCE = 0.42D;
	private static final int CRYSTAL_MAX_SMALL_BUDS = 4;
	/**
	 * Exclusion radii around the entry point, compared as squared distances in
	 * isInsideProtectedVoidArea.
	 */
	private static final double CRYSTAL_GATEWAY_EXCLUSION_RADIUS = 96.0D;
	private static final int CRYSTAL_MIN_ISLAND_SUPPORT = 10;
	private static final double CRYSTAL_STRUCTURE_EXCLUSION_RADIUS = 128.0D;
	/**
	 * Per-region cluster chances, blended by the region weights in getRegionCrystalChance.
	 */
	private static final double PALE_CRYSTAL_CLUSTER_CHANCE = 0.08D;
	private static final double SHATTERED_CRYSTAL_CLUSTER_CHANCE = 0.32D;
	private static final double FIELDS_CRYSTAL_CLUSTER_CHANCE = 0.18D;
	private static final double HOLLOW_CRYSTAL_CLUSTER_CHANCE = 0.12D;

	/**
	 * Side of the square grid cell that yields at most one cluster.
	 */
	private static final int CRYSTAL_CLUSTER_CELL_SIZE = 96;

	// Extra distance around the chunk when collecting cluster cells that may reach into it.
	private static final int CRYSTAL_CLUSTER_SEARCH_MARGIN = 32;

	/**
	 * Jitter range and number of tries for findValidAnchor; the first six tries use a tighter
	 * jitter of ±2.
	 */
	private static final int CRYSTAL_ANCHOR_SEARCH_RADIUS = 5;
	private static final int CRYSTAL_ANCHOR_SEARCH_ATTEMPTS = 30;
	/**
	 * How far below the heightmap top the top and side anchor scans reach.
	 */
	private static final int CRYSTAL_TOP_SURFACE_SCAN_DEPTH = 34;
	private static final int CRYSTAL_SIDE_SURFACE_SCAN_DEPTH = 28;
	/**
	 * Number of ground blocks required directly beneath a top anchor's support block.
	 */
	private static final int CRYSTAL_MIN_VERTICAL_SUPPORT_DEPTH = 2;
	private static final double CRYSTAL_RARE_EXTRA_LENGTH_CHANCE = 0.055D;
	private static final int CRYSTAL_RARE_EXTRA_LENGTH_MAX = 3;
	private static final Direction[] HORIZONTAL_DIRECTIONS = { Direction.NORTH, Direction.SOUTH, Direction.WEST,
			Direction.EAST };

	/**
	 * World seed, mixed with cell coordinates so each cell's random draws are the same whichever
	 * chunk asks.
	 */
	private final long seed;

	VoidCrystalClusterFeature(long seed) {
		this.seed = seed;
	}

	/**
	 * Per-chunk entry point: checks every cell whose cluster could reach this chunk and generates
	 * those that overlap it. For chunk (0, 0), covering blocks 0..15, the cell range is
	 * floorDiv(-32, 96) - 1 = -2 through floorDiv(47, 96) + 1 = 1 on each axis, so 16 cells are
	 * checked.
	 */
	void populate(WorldGenRegion region, VoidChunkGenerator generator) {
		// Nothing is generated while either crystal block is still null.
		if (VoidCrystalBlocks.VOID_CRYSTAL == null || VoidCrystalBlocks.GLOWING_VOID_CRYSTAL == null) {
			return;
		}

		int chunkX = region.func_201679_a();
		int chunkZ = region.func_201680_b();

		// Block coordinates of the chunk's lowest corner; shifting by 4 multiplies the chunk index
		// by 16.
		int startX = chunkX << 4;
		int startZ = chunkZ << 4;

		int endX = startX + 15;
		int endZ = startZ + 15;

		IChunk chunk = region.func_212866_a_(chunkX, chunkZ);

		// The extra cell on each side catches clusters centred in a neighbouring cell, because a
		// centre can sit anywhere in its 96 blocks and reach can exceed the search margin.
		int minCellX = Math.floorDiv(startX - CRYSTAL_CLUSTER_SEARCH_MARGIN, CRYSTAL_CLUSTER_CELL_SIZE) - 1;
		int maxCellX = Math.floorDiv(endX + CRYSTAL_CLUSTER_SEARCH_MARGIN, CRYSTAL_CLUSTER_CELL_SIZE) + 1;
		int minCellZ = Math.floorDiv(startZ - CRYSTAL_CLUSTER_SEARCH_MARGIN, CRYSTAL_CLUSTER_CELL_SIZE) - 1;
		int maxCellZ = Math.floorDiv(endZ + CRYSTAL_CLUSTER_SEARCH_MARGIN, CRYSTAL_CLUSTER_CELL_SIZE) + 1;

		for (int cellX = minCellX; cellX <= maxCellX; cellX++) {
			for (int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++) {
				CrystalCluster cluster = createCluster(region, generator, cellX, cellZ);

				// Clusters are recreated for every chunk; the bounds test skips generateCluster
				// for those that cannot reach this chunk.
				if (cluster == null || !cluster.intersects(startX, endX, startZ, endZ)) {
					continue;
				}

				generateCluster(region, chunk, cluster, startX, startZ);
			}
		}
	}

	/**
	 * Rebuilds one cell's cluster description from the world seed and cell coordinates, or returns
	 * null when the cell has no cluster. The random draws happen in a fixed order, so inserting or
	 * reordering a draw changes every cluster for the same seed.
	 */
	private CrystalCluster createCluster(WorldGenRegion region, VoidChunkGenerator generator, int cellX, int cellZ) {
		long cellSeed = mixSeed(seed, cellX, cellZ, 31760);
		Random random = new Random(cellSeed);

		// The centre lies anywhere inside the cell; for cellX = -2 the x range is -192 up to -96.
		double centerX = cellX * CRYSTAL_CLUSTER_CELL_SIZE + random.nextDouble() * CRYSTAL_CLUSTER_CELL_SIZE;
		double centerZ = cellZ * CRYSTAL_CLUSTER_CELL_SIZE + random.nextDouble() * CRYSTAL_CLUSTER_CELL_SIZE;

		// Checked first so that excluded cells cost no region sampling or terrain scans.
		if (isInsideProtectedVoidArea(centerX, centerZ)) {
			return null;
		}

		VoidRegionFramework.RegionSample sample = generator.getVoidRegionSample(centerX, centerZ);
		RegionCrystalSettings settings = getRegionCrystalSettings(sample);

		// The cell keeps its cluster with the blended region chance; in a purely shattered region
		// that is 0.32.
		if (random.nextDouble() >= getRegionCrystalChance(sample)) {
			return null;
		}

		// Raising the roll to clusterRadiusPower skews it: powers below 1 favour larger radii and
		// powers above 1 favour smaller ones. With power 0.58, a roll of 0.25 becomes about 0.45,
		// giving radius 4 + 0.45 * 5 ≈ 6.2.
		double radiusRoll = Math.pow(random.nextDouble(), settings.clusterRadiusPower);
		double radius = CRYSTAL_CLUSTER_MIN_RADIUS
				+ radiusRoll * (CRYSTAL_CLUSTER_MAX_RADIUS - CRYSTAL_CLUSTER_MIN_RADIUS);
		radius = MathHelper.func_151237_a(radius, CRYSTAL_CLUSTER_MIN_RADIUS, CRYSTAL_CLUSTER_MAX_RADIUS);

		// Rejects clusters with too little ground around the centre; this reads terrain, so it
		// only succeeds where the region holds those chunks.
		if (!hasClusterIslandSupport(region, (int) Math.round(centerX), (int) Math.round(centerZ),
				(int) Math.ceil(radius), settings)) {
			return null;
		}

		int formationCount = nextInt(random, settings.minFormations, settings.maxFormations);
		int glowingCount = nextInt(random, CRYSTAL_CLUSTER_MIN_GLOWING_BLOCKS, CRYSTAL_CLUSTER_MAX_GLOWING_BLOCKS);

		// Reach is a loose horizontal bound on how far blocks can land from the centre, used only
		// to skip chunks the cluster cannot touch. It covers the anchor search offset and a fully
		// horizontal formation of the longest possible length. With radius 9 it is 9 + 7 + 15
		// + 3 + 3 + 4 = 41.
		double reach = radius
				+ (double) CRYSTAL_ANCHOR_SEARCH_RADIUS + 2.0D
				+ (double) (CRYSTAL_FORMATION_MAX_LENGTH + CRYSTAL_RARE_EXTRA_LENGTH_MAX)
				+ (double) CRYSTAL_FORMATION_MAX_BASE_RADIUS
				+ 3.0D
				+ (double) CRYSTAL_MAX_SMALL_BUDS;

		// The final nextLong seeds all later growth, which keeps it separate from the draws above.
		return new CrystalCluster(centerX, centerZ, radius, formationCount, glowingCount, reach, settings,
				random.nextLong());
	}

	/**
	 * Grows the whole cluster into position sets, then writes only the part inside this chunk.
	 * Every chunk overlapping the cluster repeats this work with the same seeds.
	 */
	private void generateCluster(WorldGenRegion region, IChunk chunk, CrystalCluster cluster, int startX, int startZ) {
		// Each stage below uses its own Random, derived from the cluster seed with a different
		// salt, so extra draws in one stage do not shift another stage.
		Random random = new Random(cluster.seed ^ 0x7c20e235a7d98311L);

		// The LinkedHashSet merges overlapping formations and keeps insertion order, which
		// selectGlowingCorePositions relies on when it tops up candidates.
		LinkedHashSet<BlockPos> crystalBody = new LinkedHashSet<>();
		// A list, not a set, so a position may appear more than once; selectGlowingCorePositions
		// removes the duplicates.
		List<BlockPos> coreCandidates = new ArrayList<>();
		int generatedFormations = 0;

		// Five tries per wanted formation; for example, 5 formations allow up to 25 anchor
		// searches.
		int attempts = cluster.formationCount * 5;

		for (int attempt = 0; attempt < attempts && generatedFormations < cluster.formationCount; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			// An exponent below 1 pushes points outward: a roll of 0.25 lands at about 0.37 of the
			// radius.
			double distance = Math.pow(random.nextDouble(), 0.72D) * cluster.radius;

			int proposedX = (int) Math.round(cluster.centerX + Math.cos(angle) * distance);
			int proposedZ = (int) Math.round(cluster.centerZ + Math.sin(angle) * distance);

			// Side anchors are preferred only with the region's side chance; findValidAnchor can
			// still fall back to a top anchor.
			boolean preferSide = random.nextDouble() < cluster.settings.sideAnchorChance;
			Anchor anchor = findValidAnchor(region, proposedX, proposedZ, cluster.settings, preferSide,
					new Random(random.nextLong()));

			// A failed search still uses up an attempt.
			if (anchor == null) {
				continue;
			}

			Formation formation = createFormation(anchor, cluster.settings, new Random(random.nextLong()));
			generateFormation(crystalBody, coreCandidates, formation, cluster.settings);
			generatedFormations++;
		}

		// Fewer than three placed formations drops the whole cluster, even if the drawn count was
		// higher.
		if (generatedFormations < CRYSTAL_CLUSTER_MIN_FORMATIONS) {
			return;
		}

		// Buds grow after the formations, so they join the body but never become glow candidates.
		placeSmallBuds(region, cluster, crystalBody, new Random(cluster.seed ^ 0x4b48b8e92b4d1a15L));

		Set<BlockPos> glowingCore = selectGlowingCorePositions(coreCandidates, crystalBody, cluster.glowingCount,
				new Random(cluster.seed ^ 0x3d92c6d2477f8a1dL));

		placeGeneratedBlocks(region, chunk, crystalBody, glowingCore, startX, startZ);
	}

	/**
	 * Tries up to 30 jittered spots near the proposed position and returns the first anchor with
	 * enough ground around its support. When side anchors are preferred, the side search runs
	 * first with a 76% chance. Otherwise the top search runs first, and the side search is only a
	 * fallback taken with the region's side chance.
	 */
	private Anchor findValidAnchor(
			WorldGenRegion region,
			int proposedX,
			int proposedZ,
			RegionCrystalSettings settings,
			boolean preferSide,
			Random random
	) {
		for (int attempt = 0; attempt < CRYSTAL_ANCHOR_SEARCH_ATTEMPTS; attempt++) {
			// The first six tries stay within ±2 blocks; later tries spread out to ±5.
			int radius = attempt < 6 ? 2 : CRYSTAL_ANCHOR_SEARCH_RADIUS;
			int worldX = proposedX + random.nextInt(radius * 2 + 1) - radius;
			int worldZ = proposedZ + random.nextInt(radius * 2 + 1) - radius;

			// Jitter can move a spot into the protected area even when the cluster centre lies
			// outside it.
			if (isInsideProtectedVoidArea(worldX, worldZ)) {
				continue;
			}

			Anchor anchor = null;

			if (preferSide && random.nextDouble() < 0.76D) {
				anchor = findSideAnchor(region, worldX, worldZ, random);
			}

			if (anchor == null) {
				anchor = findTopAnchor(region, worldX, worldZ);
			}

			if (anchor == null && !preferSide && random.nextDouble() < settings.sideAnchorChance) {
				anchor = findSideAnchor(region, worldX, worldZ, random);
			}

			if (anchor != null && hasWideAnchorSupport(region, anchor, settings)) {
				return anchor;
			}
		}

		return null;
	}

	/**
	 * Draws length, base radius and axis for a formation rooted at the anchor. For example, a roll
	 * of 10 with multiplier 1.15 gives round(11.5) = 12, still within 4..12. A rare bonus can then
	 * add 1 to 3, reaching at most 15.
	 */
	private Formation createFormation(Anchor anchor, RegionCrystalSettings settings, Random random) {
		int length = nextInt(random, CRYSTAL_FORMATION_MIN_LENGTH, CRYSTAL_FORMATION_MAX_LENGTH);
		length = clampInt((int) Math.round(length * settings.lengthMultiplier),
				CRYSTAL_FORMATION_MIN_LENGTH, CRYSTAL_FORMATION_MAX_LENGTH);

		if (random.nextDouble() < settings.rareExtraLengthChance) {
			length += 1 + random.nextInt(CRYSTAL_RARE_EXTRA_LENGTH_MAX);
		}

		int baseRadius = chooseBaseRadius(random, settings);

		double[] direction = createFormationDirection(anchor, settings, random);

		return new Formation(
				anchor.target,
				anchor.support,
				direction[0],
				direction[1],
				direction[2],
				length,
				baseRadius,
				random.nextLong(),
				random.nextDouble() * Math.PI * 2.0D,
				(random.nextDouble() * 2.0D - 1.0D) * 0.10D
		);
	}

	private void generateFormation(LinkedHashSet<BlockPos> crystalBody, List<BlockPos> coreCandidates,
			Formation formation, RegionCrystalSettings settings) {
		// The support block is added too, so placement can turn the ground block the crystal grows
		// from into crystal as well.
		crystalBody.add(formation.target);
		crystalBody.add(formation.support);

		generateCrystalBody(crystalBody, coreCandidates, formation, true);
		// Branches use a seed derived from the formation seed, independent of the cluster's
		// Random.
		generateCrystalBranches(crystalBody, coreCandidates, formation, settings,
				new Random(formation.seed ^ 0x5d64f1552e6b7f01L));
	}

	/**
	 * Voxelises a tapered crystal along the formation axis into the body set. Each cell in a
	 * padded bounding box is projected onto the axis, and its offset across the axis is measured
	 * in a rhombus-shaped metric. A cell is kept when that offset is within a radius that shrinks
	 * toward the tip, with per-cell and banded noise roughening the faces.
	 */
	private void generateCrystalBody(LinkedHashSet<BlockPos> crystalBody, List<BlockPos> coreCandidates,
			Formation formation, boolean collectCoreCandidates) {
		double endX = formation.target.func_177958_n() + formation.dirX * formation.length;
		double endY = formation.target.func_177956_o() + formation.dirY * formation.length;
		double endZ = formation.target.func_177952_p() + formation.dirZ * formation.length;

		// Padding of baseRadius + 3 covers the widest cross section plus the noise.
		int padding = formation.baseRadius + 3;

		int minX = (int) Math.floor(Math.min(formation.target.func_177958_n(), endX)) - padding;
		int maxX = (int) Math.ceil(Math.max(formation.target.func_177958_n(), endX)) + padding;

		// Y stays within 1..254, matching the height check in placeGeneratedBlocks.
		int minY = Math.max(1, (int) Math.floor(Math.min(formation.target.func_177956_o(), endY)) - padding);
		int maxY = Math.min(254, (int) Math.ceil(Math.max(formation.target.func_177956_o(), endY)) + padding);

		int minZ = (int) Math.floor(Math.min(formation.target.func_177952_p(), endZ)) - padding;
		int maxZ = (int) Math.ceil(Math.max(formation.target.func_177952_p(), endZ)) + padding;

		// sideA is horizontal and perpendicular to the axis, and sideB completes the frame, so u
		// and v are a cell's coordinates across the axis.
		double[] sideA = createSideVectorA(formation.dirX, formation.dirZ);
		double[] sideB = cross(formation.dirX, formation.dirY, formation.dirZ, sideA[0], sideA[1], sideA[2]);

		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = minZ; z <= maxZ; z++) {
					double relX = x - formation.target.func_177958_n();
					double relY = y - formation.target.func_177956_o();
					double relZ = z - formation.target.func_177952_p();

					double projection = relX * formation.dirX + relY * formation.dirY + relZ * formation.dirZ;

					// Cells more than slightly behind the base or past the tip are skipped; the
					// small margins let the end cells through.
					if (projection < -0.85D || projection > formation.length + 0.95D) {
						continue;
					}

					// Progress runs from 0 at the base toward 1 at the tip. With length 8, base
					// radius 2 and projection 4: progress 4 / 8.35 ≈ 0.479, taper ≈ 0.521^1.18 ≈
					// 0.463, radius ≈ 0.22 + 0.93 = 1.15. The 0.22 term keeps a thin core all the
					// way to the tip.
					double progress = MathHelper.func_151237_a(projection / (formation.length + 0.35D), 0.0D, 1.0D);
					double taper = Math.pow(1.0D - progress, 1.18D);
					double radius = 0.22D + formation.baseRadius * taper;

					double u = relX * sideA[0] + relY * sideA[1] + relZ * sideA[2];
					double v = relX * sideB[0] + relY * sideB[1] + relZ * sideB[2];

					// Rhombus cross section: v is weighted 0.78, so the crystal is wider along
					// sideB; facetSkew varies the u weight by up to ±0.10.
					double diamondDistance = Math.abs(u) * (0.96D + formation.facetSkew) + Math.abs(v) * 0.78D;
					// edgeNoise is per cell within ±0.17, and bandNoise is a sine of ±0.07 along
					// the axis. Both depend only on the seed and coordinates, so every chunk
					// computes the same shape.
					double edgeNoise = coordinateRandom(formation.seed, x, y, z) * 0.34D - 0.17D;
					double bandNoise = Math.sin((projection + formation.phase) * 1.63D) * 0.07D;

					double effectiveRadius = radius + edgeNoise + bandNoise;

					if (diamondDistance > effectiveRadius) {
						continue;
					}

					// edgeAmount is 0 on the axis and 1 at the surface; the 0.05 floor avoids
					// dividing by a tiny or negative radius.
					double edgeAmount = diamondDistance / Math.max(0.05D, effectiveRadius);

					// About 16% of the outer-rim cells are dropped to pit the faces.
					if (edgeAmount > 0.82D
							&& coordinateRandom(formation.seed ^ 0x40a7c15d1b54a32L, x, y, z) < 0.16D) {
						continue;
					}

					BlockPos pos = new BlockPos(x, y, z);
					crystalBody.add(pos);

					// Glow candidates come from the middle stretch of the main body, 22% to 68% of
					// the length, and avoid both the axis line and the rim.
					if (collectCoreCandidates
							&& projection > formation.length * 0.22D
							&& projection < formation.length * 0.68D
							&& edgeAmount > 0.18D
							&& edgeAmount < 0.76D) {
						coreCandidates.add(pos);
					}
				}
			}
		}
	}

	/**
	 * Adds up to two side branches, each rolled against the region's branch chance, as smaller
	 * formations starting on the main axis.
	 */
	private void generateCrystalBranches(
			LinkedHashSet<BlockPos> crystalBody,
			List<BlockPos> coreCandidates,
			Formation formation,
			RegionCrystalSettings settings,
			Random random
	) {
		for (int branch = 0; branch < CRYSTAL_FORMATION_MAX_BRANCHES; branch++) {
			if (random.nextDouble() >= settings.branchChance) {
				continue;
			}

			// Start point along the axis is at least 1.8 blocks from the base; for length 12 it
			// ranges from 1.8 to 9.8.
			double start = 1.8D + random.nextDouble() * Math.max(1.0D, formation.length - 4.0D);

			BlockPos target = new BlockPos(
					(int) Math.round(formation.target.func_177958_n() + formation.dirX * start),
					(int) Math.round(formation.target.func_177956_o() + formation.dirY * start),
					(int) Math.round(formation.target.func_177952_p() + formation.dirZ * start)
			);

			double branchAngle = random.nextDouble() * Math.PI * 2.0D;
			double sideX = Math.cos(branchAngle);
			double sideZ = Math.sin(branchAngle);

			// The main axis contributes 38% horizontally and a random horizontal direction 58%,
			// while dirY gets an extra 0.42 to 0.62 of lift, so branches lean out but keep rising.
			double dirX = formation.dirX * 0.38D + sideX * 0.58D;
			double dirY = formation.dirY * 0.42D + 0.42D + random.nextDouble() * 0.20D;
			double dirZ = formation.dirZ * 0.38D + sideZ * 0.58D;

			double[] direction = normalize(dirX, dirY, dirZ);

			// For length 12 the bound is 12 / 3 + 1 = 5, giving branch lengths 2 to 6.
			int branchLength = 2 + random.nextInt(Math.max(2, formation.length / 3 + 1));

			Formation branchFormation = new Formation(
					target,
					target,
					direction[0],
					direction[1],
					direction[2],
					branchLength,
					Math.max(1, formation.baseRadius - 1),
					random.nextLong(),
					random.nextDouble() * Math.PI * 2.0D,
					(random.nextDouble() * 2.0D - 1.0D) * 0.10D
			);

			// Target and support are the same block here, and branch cells never become glow
			// candidates.
			generateCrystalBody(crystalBody, coreCandidates, branchFormation, false);
		}
	}

	/**
	 * Scatters up to four short crystals of radius 1 around the cluster, with at most 12 attempts,
	 * each first gated by the region bud chance.
	 */
	private void placeSmallBuds(WorldGenRegion region, CrystalCluster cluster, LinkedHashSet<BlockPos> crystalBody,
			Random random) {
		int budCount = 0;
		int attempts = CRYSTAL_MAX_SMALL_BUDS * 3;

		for (int attempt = 0; attempt < attempts && budCount < CRYSTAL_MAX_SMALL_BUDS; attempt++) {
			if (random.nextDouble() >= cluster.settings.budChance) {
				continue;
			}

			double angle = random.nextDouble() * Math.PI * 2.0D;
			// Exponent 0.62 spreads buds further out than formations.
			double distance = Math.pow(random.nextDouble(), 0.62D) * cluster.radius;

			int proposedX = (int) Math.round(cluster.centerX + Math.cos(angle) * distance);
			int proposedZ = (int) Math.round(cluster.centerZ + Math.sin(angle) * distance);

			// Buds prefer side anchors less often, at 55% of the region's side chance.
			Anchor anchor = findValidAnchor(region, proposedX, proposedZ, cluster.settings,
					random.nextDouble() < cluster.settings.sideAnchorChance * 0.55D, new Random(random.nextLong()));

			if (anchor == null) {
				continue;
			}

			double[] direction = createFormationDirection(anchor, cluster.settings, random);
			// Bud length is 1 to 3.
			int length = 1 + random.nextInt(3);

			Formation bud = new Formation(
					anchor.target,
					anchor.support,
					direction[0],
					direction[1],
					direction[2],
					length,
					1,
					random.nextLong(),
					random.nextDouble() * Math.PI * 2.0D,
					0.0D
			);

			crystalBody.add(anchor.target);
			crystalBody.add(anchor.support);
			// The throwaway list receives nothing, since candidate collection is off for buds.
			generateCrystalBody(crystalBody, new ArrayList<>(), bud, false);

			budCount++;
		}
	}

	/**
	 * Chooses up to glowingCount positions to glow. Duplicates are removed first, and if too few
	 * candidates remain, the body's earliest positions are added until there are three times the
	 * count. For example, count 2 with no candidates takes the first 6 body positions, shuffles
	 * them and keeps 2. An empty body yields an empty set.
	 */
	private Set<BlockPos> selectGlowingCorePositions(List<BlockPos> coreCandidates, LinkedHashSet<BlockPos> crystalBody,
			int glowingCount, Random random) {
		LinkedHashSet<BlockPos> uniqueCandidates = new LinkedHashSet<>(coreCandidates);

		if (uniqueCandidates.size() < glowingCount) {
			for (BlockPos pos : crystalBody) {
				if (uniqueCandidates.size() >= glowingCount * 3) {
					break;
				}

				uniqueCandidates.add(pos);
			}
		}

		List<BlockPos> shuffled = new ArrayList<>(uniqueCandidates);
		Collections.shuffle(shuffled, random);

		Set<BlockPos> glowing = new HashSet<>();

		for (int i = 0; i < shuffled.size() && glowing.size() < glowingCount; i++) {
			glowing.add(shuffled.get(i));
		}

		return glowing;
	}

	/**
	 * Writes the planned positions that fall inside this chunk. Glowing positions in other chunks
	 * are skipped here. Existing crystal counts as replaceable, so a cluster processed later in
	 * the cell loop can overwrite an earlier cluster's glowing block with normal crystal.
	 */
	private void placeGeneratedBlocks(
			WorldGenRegion region,
			IChunk mainChunk,
			LinkedHashSet<BlockPos> crystalBody,
			Set<BlockPos> glowingCore,
			int startX,
			int startZ
	) {
		BlockState normalState = VoidCrystalBlocks.VOID_CRYSTAL.func_176223_P();
		BlockState glowingState = VoidCrystalBlocks.GLOWING_VOID_CRYSTAL.func_176223_P();

		for (BlockPos pos : crystalBody) {
			if (!isInsideMainChunk(pos.func_177958_n(), pos.func_177952_p(), startX, startZ)) {
				continue;
			}

			// Only heights 1 to 254 are written.
			if (pos.func_177956_o() <= 0 || pos.func_177956_o() >= 255) {
				continue;
			}

			// Reads from the main chunk directly, which contains every position that passed the
			// chunk test above.
			BlockState current = mainChunk.func_180495_p(pos);

			if (!canReplaceForCrystal(region, pos, current)) {
				continue;
			}

			// End Stone is only replaced where it touches air or the planned crystal body.
			if (current.func_177230_c() == Blocks.field_150377_bs && !isExposedTerrainForCrystal(region, pos,
					crystalBody)) {
				continue;
			}

			region.func_180501_a(pos, glowingCore.contains(pos) ? glowingState : normalState, 2);
		}
	}

	/**
	 * Scans down from the surface heightmap for the highest ground block, as tested by isEndStone,
	 * that has air above it and the required depth of ground below. The anchor then grows straight
	 * up from the air cell above that block.
	 */
	private Anchor findTopAnchor(WorldGenRegion region, int worldX, int worldZ) {
		IChunk chunk = getChunkIfAvailable(region, worldX, worldZ);

		if (chunk == null) {
			return null;
		}

		int localX = getLocalCoordinate(worldX);
		int localZ = getLocalCoordinate(worldZ);

		// Capped at 254; the scan then covers up to 34 blocks below it but never goes under y 1.
		int topY = Math.min(254, chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE_WG, localX, localZ));

		int minY = Math.max(1, topY - CRYSTAL_TOP_SURFACE_SCAN_DEPTH);

		BlockPos.Mutable supportPos = new BlockPos.Mutable();
		BlockPos.Mutable targetPos = new BlockPos.Mutable();

		for (int supportY = topY; supportY >= minY; supportY--) {
			supportPos.func_181079_c(worldX, supportY, worldZ);
			targetPos.func_181079_c(worldX, supportY + 1, worldZ);

			if (!isEndStone(region, supportPos) || !isAir(region, targetPos)) {
				continue;
			}

			// Top anchors must have End Stone directly below the support block.
			if (!hasVerticalEndStoneSupport(region, worldX, supportY, worldZ,
					CRYSTAL_MIN_VERTICAL_SUPPORT_DEPTH)) {
				continue;
			}

			return new Anchor(targetPos.func_185334_h(), supportPos.func_185334_h(), 0.0D, 1.0D, 0.0D, false);
		}

		return null;
	}

	/**
	 * Scans down from the surface for a ground block with a free two-block gap on one horizontal
	 * side, trying the sides in random order. It also needs at least 5 ground blocks in the
	 * surrounding 3x3x3 cube. The target is the air cell beside the support, and the normal points
	 * away from the support.
	 */
	private Anchor findSideAnchor(WorldGenRegion region, int worldX, int worldZ, Random random) {
		IChunk chunk = getChunkIfAvailable(region, worldX, worldZ);

		if (chunk == null) {
			return null;
		}

		int topY = Math.min(254,
				chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE_WG, getLocalCoordinate(worldX), getLocalCoordinate(worldZ)));

		// Floor of y 2 and a depth of 28, shallower than the top scan.
		int minY = Math.max(2, topY - CRYSTAL_SIDE_SURFACE_SCAN_DEPTH);
		Direction[] directions = shuffledDirections(random);

		BlockPos.Mutable supportPos = new BlockPos.Mutable();
		BlockPos.Mutable targetPos = new BlockPos.Mutable();
		BlockPos.Mutable aboveTargetPos = new BlockPos.Mutable();

		for (int supportY = topY; supportY >= minY; supportY--) {
			supportPos.func_181079_c(worldX, supportY, worldZ);

			if (!isEndStone(region, supportPos)) {
				continue;
			}

			for (Direction direction : directions) {
				int targetX = worldX + direction.func_82601_c();
				int targetZ = worldZ + direction.func_82599_e();

				targetPos.func_181079_c(targetX, supportY, targetZ);
				aboveTargetPos.func_181079_c(targetX, supportY + 1, targetZ);

				if (!isAir(region, targetPos) || !isAir(region, aboveTargetPos)) {
					continue;
				}

				if (!hasLocalStoneMass(region, supportPos, 1, 5)) {
					continue;
				}

				return new Anchor(targetPos.func_185334_h(), supportPos.func_185334_h(), direction.func_82601_c(),
						0.58D, direction.func_82599_e(), true);
			}
		}

		return null;
	}

	/**
	 * Samples every second block in a disc around the centre and counts spots with a valid top
	 * anchor, stopping once enough are found. The needed count is ceil(10 * supportMultiplier),
	 * for example 12 for a multiplier of 1.18.
	 */
	private boolean hasClusterIslandSupport(WorldGenRegion region, int centerX, int centerZ, int radius,
			RegionCrystalSettings settings) {
		int supportCount = 0;
		int requiredSupport = Math.max(1, (int) Math.ceil(CRYSTAL_MIN_ISLAND_SUPPORT * settings.supportMultiplier));

		// For radius 9 the offsets are -9, -7 up to 9 on each axis, filtered to the disc.
		for (int offsetX = -radius; offsetX <= radius; offsetX += 2) {
			for (int offsetZ = -radius; offsetZ <= radius; offsetZ += 2) {
				if (offsetX * offsetX + offsetZ * offsetZ > radius * radius) {
					continue;
				}

				if (findTopAnchor(region, centerX + offsetX, centerZ + offsetZ) != null) {
					supportCount++;

					if (supportCount >= requiredSupport) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Requires enough ground blocks in the 3x3x3 cube (27 cells) around the support. Top anchors
	 * get a second chance in the 5x5x5 cube (125 cells) with 3 more required, for example 9 when
	 * the region needs 6.
	 */
	private boolean hasWideAnchorSupport(WorldGenRegion region, Anchor anchor, RegionCrystalSettings settings) {
		int required = anchor.side ? settings.sideAnchorSupportRequired : settings.topAnchorSupportRequired;

		if (hasLocalStoneMass(region, anchor.support, 1, required)) {
			return true;
		}

		return !anchor.side && hasLocalStoneMass(region, anchor.support, 2, required + 3);
	}

	/**
	 * Blends each tuning value from four per-region values using the sample weights, then bounds
	 * it. For a sample that is entirely fields: formations 4 to 7, tilt 0.58 * 0.66 ≈ 0.38, branch
	 * chance 0.28 * 0.58 ≈ 0.16, bud chance 0.42 * 0.72 ≈ 0.30, support multiplier 1.18 and 6
	 * ground blocks per anchor.
	 */
	private static RegionCrystalSettings getRegionCrystalSettings(VoidRegionFramework.RegionSample sample) {
		int minFormations = clampInt((int) Math.round(weighted(sample, 3.0D, 3.0D, 4.0D, 3.0D)),
				CRYSTAL_CLUSTER_MIN_FORMATIONS, CRYSTAL_CLUSTER_MAX_FORMATIONS);
		// The lower bound here is minFormations, so the maximum never falls below the minimum.
		int maxFormations = clampInt((int) Math.round(weighted(sample, 5.0D, 6.0D, 7.0D, 6.0D)),
				minFormations, CRYSTAL_CLUSTER_MAX_FORMATIONS);

		double lengthMultiplier = weighted(sample, 0.92D, 1.15D, 1.02D, 0.86D);
		double clusterRadiusPower = weighted(sample, 1.28D, 0.95D, 0.58D, 0.92D);
		double maxTilt = CRYSTAL_FORMATION_MAX_TILT * weighted(sample, 0.82D, 1.34D, 0.66D, 0.74D);
		maxTilt = MathHelper.func_151237_a(maxTilt, 0.22D, 0.86D);

		double branchChance = CRYSTAL_FORMATION_BRANCH_CHANCE * weighted(sample, 0.70D, 1.45D, 0.58D, 0.72D);
		branchChance = MathHelper.func_151237_a(branchChance, 0.0D, 0.72D);

		double sideAnchorChance = weighted(sample, 0.09D, 0.34D, 0.07D, 0.05D);
		sideAnchorChance = MathHelper.func_151237_a(sideAnchorChance, 0.0D, 0.40D);

		double budChance = CRYSTAL_BUD_CHANCE * weighted(sample, 0.82D, 1.35D, 0.72D, 0.84D);
		budChance = MathHelper.func_151237_a(budChance, 0.0D, 0.78D);

		double baseRadiusBias = weighted(sample, -0.05D, -0.18D, 0.30D, 0.16D);
		double supportMultiplier = weighted(sample, 1.05D, 0.92D, 1.18D, 1.35D);

		int topSupport = clampInt((int) Math.round(weighted(sample, 5.0D, 4.0D, 6.0D, 7.0D)), 4, 8);
		int sideSupport = clampInt((int) Math.round(weighted(sample, 5.0D, 4.0D, 6.0D, 7.0D)), 4, 8);

		double rareExtraLengthChance = CRYSTAL_RARE_EXTRA_LENGTH_CHANCE
				* weighted(sample, 0.55D, 1.85D, 0.72D, 0.35D);
		rareExtraLengthChance = MathHelper.func_151237_a(rareExtraLengthChance, 0.0D, 0.16D);

		return new RegionCrystalSettings(
				minFormations,
				maxFormations,
				lengthMultiplier,
				clusterRadiusPower,
				maxTilt,
				branchChance,
				sideAnchorChance,
				budChance,
				baseRadiusBias,
				supportMultiplier,
				topSupport,
				sideSupport,
				rareExtraLengthChance
		);
	}

	/**
	 * Weighted chance; for example, weights of 0.5 pale and 0.5 shattered give 0.04 + 0.16 = 0.20.
	 */
	private static double getRegionCrystalChance(VoidRegionFramework.RegionSample sample) {
		return MathHelper.func_151237_a(
				sample.weights.pale * PALE_CRYSTAL_CLUSTER_CHANCE
						+ sample.weights.shattered * SHATTERED_CRYSTAL_CLUSTER_CHANCE
						+ sample.weights.fields * FIELDS_CRYSTAL_CLUSTER_CHANCE
						+ sample.weights.hollow * HOLLOW_CRYSTAL_CLUSTER_CHANCE,
				0.0D,
				1.0D
		);
	}

	/**
	 * Returns a unit axis. Top anchors point up with a horizontal lean of tilt in a random
	 * direction; tilt 0.38 is about 21 degrees. Side anchors lean 0.46 to 0.80 outward along the
	 * normal, with ±0.18 sideways noise and 0.58 to 0.92 upward. tilt is drawn for side anchors
	 * too, so removing that draw would shift every later draw from this Random.
	 */
	private static double[] createFormationDirection(Anchor anchor, RegionCrystalSettings settings, Random random) {
		double tilt = random.nextDouble() * settings.maxTilt;

		double dirX;
		double dirY;
		double dirZ;

		if (anchor.side) {
			double outward = 0.46D + random.nextDouble() * 0.34D;

			dirX = anchor.normalX * outward + (random.nextDouble() * 2.0D - 1.0D) * 0.18D;
			dirY = 0.58D + random.nextDouble() * 0.34D;
			dirZ = anchor.normalZ * outward + (random.nextDouble() * 2.0D - 1.0D) * 0.18D;
		} else {
			double angle = random.nextDouble() * Math.PI * 2.0D;

			dirX = Math.cos(angle) * tilt;
			dirY = 1.0D;
			dirZ = Math.sin(angle) * tilt;
		}

		return normalize(dirX, dirY, dirZ);
	}

	/**
	 * The roll plus the regional bias gives radius 1 below 0.48, 2 below 0.86, and 3 otherwise. A
	 * bias of 0.30 turns a roll of 0.2 into 0.5, giving radius 2; a negative bias favours radius
	 * 1.
	 */
	private static int chooseBaseRadius(Random random, RegionCrystalSettings settings) {
		double roll = random.nextDouble() + settings.baseRadiusBias;

		if (roll < 0.48D) {
			return 1;
		}

		if (roll < 0.86D) {
			return 2;
		}

		return CRYSTAL_FORMATION_MAX_BASE_RADIUS;
	}


	/**
	 * Air, the isEndStone ground block, either crystal block and the grass block (when it is not
	 * null) may be replaced.
	 */
	private static boolean canReplaceForCrystal(WorldGenRegion region, BlockPos pos, BlockState state) {
		Block block = state.func_177230_c();

		return state.isAir(region, pos)
				|| block == Blocks.field_150377_bs
				|| block == VoidCrystalBlocks.VOID_CRYSTAL
				|| block == VoidCrystalBlocks.GLOWING_VOID_CRYSTAL
				|| (VoidGrassBlock.block != null && block == VoidGrassBlock.block);
	}

	/**
	 * True if any of the six face neighbours is air or planned crystal. Ground that borders only
	 * other terrain is therefore left in place.
	 */
	private static boolean isExposedTerrainForCrystal(WorldGenRegion region, BlockPos pos, Set<BlockPos> plannedBody) {
		BlockPos.Mutable neighbor = new BlockPos.Mutable();

		for (Direction direction : Direction.values()) {
			neighbor.func_181079_c(
					pos.func_177958_n() + direction.func_82601_c(),
					pos.func_177956_o() + direction.func_96559_d(),
					pos.func_177952_p() + direction.func_82599_e()
			);

			if (plannedBody.contains(neighbor) || isAir(region, neighbor)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True only when every one of the depth blocks below supportY is ground; reaching below y 0
	 * fails.
	 */
	private static boolean hasVerticalEndStoneSupport(
			WorldGenRegion region,
			int worldX,
			int supportY,
			int worldZ,
			int depth
	) {
		BlockPos.Mutable depthPos = new BlockPos.Mutable();

		for (int offset = 1; offset <= depth; offset++) {
			int y = supportY - offset;

			if (y < 0) {
				return false;
			}

			depthPos.func_181079_c(worldX, y, worldZ);

			if (!isEndStone(region, depthPos)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Counts ground blocks in the cube of side 2 * radius + 1 around center, returning as soon as
	 * required is reached.
	 */
	private static boolean hasLocalStoneMass(WorldGenRegion region, BlockPos center, int radius, int required) {
		int count = 0;

		BlockPos.Mutable checkPos = new BlockPos.Mutable();

		for (int x = center.func_177958_n() - radius; x <= center.func_177958_n() + radius; x++) {
			for (int y = center.func_177956_o() - radius; y <= center.func_177956_o() + radius; y++) {
				for (int z = center.func_177952_p() - radius; z <= center.func_177952_p() + radius; z++) {
					checkPos.func_181079_c(x, y, z);

					if (isEndStone(region, checkPos)) {
						count++;

						if (count >= required) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Positions in chunks the region lacks read as null, so they count as neither ground nor air.
	 */
	private static boolean isEndStone(WorldGenRegion region, BlockPos pos) {
		BlockState state = getBlockStateIfAvailable(region, pos);
		return state != null && state.func_177230_c() == Blocks.field_150377_bs;
	}

	private static boolean isAir(WorldGenRegion region, BlockPos pos) {
		BlockState state = getBlockStateIfAvailable(region, pos);
		return state != null && state.isAir(region, pos);
	}

	private static BlockState getBlockStateIfAvailable(WorldGenRegion region, BlockPos pos) {
		IChunk chunk = getChunkIfAvailable(region, pos.func_177958_n(), pos.func_177952_p());
		return chunk == null ? null : chunk.func_180495_p(pos);
	}

	/**
	 * floorDiv keeps negative coordinates correct, so x = -1 falls in chunk -1. Returns null when
	 * the region lacks that chunk.
	 */
	private static IChunk getChunkIfAvailable(WorldGenRegion region, int worldX, int worldZ) {
		int chunkX = Math.floorDiv(worldX, 16);
		int chunkZ = Math.floorDiv(worldZ, 16);

		return region.func_217354_b(chunkX, chunkZ) ? region.func_212866_a_(chunkX, chunkZ) : null;
	}

	/**
	 * Fisher–Yates shuffle of a copy, leaving the shared constant array unchanged.
	 */
	private static Direction[] shuffledDirections(Random random) {
		Direction[] directions = HORIZONTAL_DIRECTIONS.clone();

		for (int i = directions.length - 1; i > 0; i--) {
			int swap = random.nextInt(i + 1);

			Direction old = directions[i];
			directions[i] = directions[swap];
			directions[swap] = old;
		}

		return directions;
	}

	/**
	 * Horizontal unit vector perpendicular to the axis; a vertical axis has no horizontal part, so
	 * +X is used instead.
	 */
	private static double[] createSideVectorA(double dirX, double dirZ) {
		double sideX = -dirZ;
		double sideZ = dirX;
		double length = Math.sqrt(sideX * sideX + sideZ * sideZ);

		if (length < 0.001D) {
			return new double[] { 1.0D, 0.0D, 0.0D };
		}

		return new double[] { sideX / length, 0.0D, sideZ / length };
	}

	/**
	 * Normalised cross product, perpendicular to both inputs.
	 */
	private static double[] cross(double ax, double ay, double az, double bx, double by, double bz) {
		return normalize(
				ay * bz - az * by,
				az * bx - ax * bz,
				ax * by - ay * bx
		);
	}

	/**
	 * A near-zero vector falls back to straight up.
	 */
	private static double[] normalize(double x, double y, double z) {
		double length = Math.sqrt(x * x + y * y + z * z);

		if (length < 0.0001D) {
			return new double[] { 0.0D, 1.0D, 0.0D };
		}

		return new double[] { x / length, y / length, z / length };
	}

	/**
	 * Half-open 16-block range measured from the chunk corner.
	 */
	private static boolean isInsideMainChunk(int worldX, int worldZ, int startX, int startZ) {
		return worldX >= startX && worldX < startX + 16 && worldZ >= startZ && worldZ < startZ + 16;
	}

	/**
	 * The bitmask gives the local index 0..15 for negative coordinates too; for example, -1
	 * becomes 15.
	 */
	private static int getLocalCoordinate(int worldCoordinate) {
		return worldCoordinate & 15;
	}

	/**
	 * Inclusive range: nextInt(random, 3, 7) returns 3 to 7.
	 */
	private static int nextInt(Random random, int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	private static int clampInt(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Plain weighted sum; it is not divided by the total weight.
	 */
	private static double weighted(VoidRegionFramework.RegionSample sample, double pale, double shattered,
			double fields, double hollow) {
		return sample.weights.pale * pale
				+ sample.weights.shattered * shattered
				+ sample.weights.fields * fields
				+ sample.weights.hollow * hollow;
	}

	// Keeps crystals out of the circular area around (100, 0).
	private static boolean isInsideProtectedVoidArea(double x, double z) {
		double dx = x - VoidChunkGenerator.VOID_ENTRY_X;
		double dz = z - VoidChunkGenerator.VOID_ENTRY_Z;

		// Squared distances are compared, so no square root is needed.
		if (dx * dx + dz * dz <= CRYSTAL_GATEWAY_EXCLUSION_RADIUS * CRYSTAL_GATEWAY_EXCLUSION_RADIUS) {
			return true;
		}

		return dx * dx + dz * dz <= CRYSTAL_STRUCTURE_EXCLUSION_RADIUS
				* CRYSTAL_STRUCTURE_EXCLUSION_RADIUS;
	}

	/**
	 * Hashes the seed and block coordinates into a fraction in [0, 1) built from the top 53 bits.
	 * The same cell therefore always gets the same noise, regardless of iteration order or which
	 * chunk computes it.
	 */
	private static double coordinateRandom(long seed, int x, int y, int z) {
		long value = seed ^ 0xD1B54A32D192ED03L;

		value ^= x * 0x9E3779B97F4A7C15L;
		value ^= y * 0xBF58476D1CE4E5B9L;
		value ^= z * 0x94D049BB133111EBL;

		value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
		value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
		value ^= value >>> 31;

		return (value >>> 11) * (1.0D / 9007199254740992.0D);
	}

	/**
	 * Mixes the seed, cell coordinates and salt into a 64-bit seed; equal inputs always give the
	 * same value.
	 */
	private static long mixSeed(long seed, int x, int z, int salt) {
		long value = seed ^ 0x9E3779B97F4A7C15L;

		value ^= x * 0xBF58476D1CE4E5B9L;
		value ^= z * 0x94D049BB133111EBL;
		value ^= salt * 0x632BE59BD9B4E019L;

		value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
		value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;

		return value ^ (value >>> 31);
	}

	private static final class CrystalCluster {
		final double centerX;
		final double centerZ;
		final double radius;
		final int formationCount;
		final int glowingCount;
		final double reach;
		final RegionCrystalSettings settings;
		final long seed;

		CrystalCluster(double centerX, double centerZ, double radius, int formationCount, int glowingCount,
				double reach, RegionCrystalSettings settings, long seed) {
			this.centerX = centerX;
			this.centerZ = centerZ;
			this.radius = radius;
			this.formationCount = formationCount;
			this.glowingCount = glowingCount;
			this.reach = reach;
			this.settings = settings;
			this.seed = seed;
		}

		/**
		 * Square bounds test comparing the centre ± reach against the chunk's inclusive block
		 * range.
		 */
		boolean intersects(int startX, int endX, int startZ, int endZ) {
			return centerX + reach >= startX
					&& centerX - reach <= endX
					&& centerZ + reach >= startZ
					&& centerZ - reach <= endZ;
		}
	}

	/**
	 * target is the air cell a crystal starts in, and support is the ground block it grows from.
	 * normalX and normalZ give the outward side for side anchors and are 0 for top anchors.
	 */
	private static final class Anchor {
		final BlockPos target;
		final BlockPos support;
		final double normalX;
		final double normalY;
		final double normalZ;
		final boolean side;

		Anchor(BlockPos target, BlockPos support, double normalX, double normalY, double normalZ, boolean side) {
			this.target = target;
			this.support = support;
			this.normalX = normalX;
			this.normalY = normalY;
			this.normalZ = normalZ;
			this.side = side;
		}
	}

	/**
	 * The axis is a unit vector; phase shifts the band noise along the axis, and facetSkew alters
	 * the u weight of the cross section.
	 */
	private static final class Formation {
		final BlockPos target;
		final BlockPos support;
		final double dirX;
		final double dirY;
		final double dirZ;
		final int length;
		final int baseRadius;
		final long seed;
		final double phase;
		final double facetSkew;

		Formation(BlockPos target, BlockPos support, double dirX, double dirY, double dirZ, int length, int baseRadius,
				long seed, double phase, double facetSkew) {
			this.target = target;
			this.support = support;
			this.dirX = dirX;
			this.dirY = dirY;
			this.dirZ = dirZ;
			this.length = length;
			this.baseRadius = baseRadius;
			this.seed = seed;
			this.phase = phase;
			this.facetSkew = facetSkew;
		}
	}

	/**
	 * Per-cluster tuning produced by getRegionCrystalSettings from the region sample at the
	 * cluster centre.
	 */
	private static final class RegionCrystalSettings {
		final int minFormations;
		final int maxFormations;
		final double lengthMultiplier;
		final double clusterRadiusPower;
		final double maxTilt;
		final double branchChance;
		final double sideAnchorChance;
		final double budChance;
		final double baseRadiusBias;
		final double supportMultiplier;
		final int topAnchorSupportRequired;
		final int sideAnchorSupportRequired;
		final double rareExtraLengthChance;

		RegionCrystalSettings(
				int minFormations,
				int maxFormations,
				double lengthMultiplier,
				double clusterRadiusPower,
				double maxTilt,
				double branchChance,
				double sideAnchorChance,
				double budChance,
				double baseRadiusBias,
				double supportMultiplier,
				int topAnchorSupportRequired,
				int sideAnchorSupportRequired,
				double rareExtraLengthChance
		) {
			this.minFormations = minFormations;
			this.maxFormations = maxFormations;
			this.lengthMultiplier = lengthMultiplier;
			this.clusterRadiusPower = clusterRadiusPower;
			this.maxTilt = maxTilt;
			this.branchChance = branchChance;
			this.sideAnchorChance = sideAnchorChance;
			this.budChance = budChance;
			this.baseRadiusBias = baseRadiusBias;
			this.supportMultiplier = supportMultiplier;
			this.topAnchorSupportRequired = topAnchorSupportRequired;
			this.sideAnchorSupportRequired = sideAnchorSupportRequired;
			this.rareExtraLengthChance = rareExtraLengthChance;
		}
	}
}
