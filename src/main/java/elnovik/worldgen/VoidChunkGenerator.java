/*
 * Generates void-dimension terrain from four layers, each giving a mask, surface height and
 * thickness per column: noise islands merged with a fixed gateway island, shattered debris,
 * plateaus on an 800-block grid and upper island clusters on a 512-block grid. getIslandDensity
 * turns a layer into a density at a height, positive meaning solid, and func_222548_a and
 * getFinalTerrainDensityAt keep the largest. VoidRegionFramework parameters scale every layer;
 * plateau and upper-island placements derive from field_222541_b, cell coordinates and fixed
 * salts, with upper cells cached. The class also carves hollow caves, creates and places the void
 * city, and runs three decoration populators.
 */
package elnovik.worldgen;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.EndGenerationSettings;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.NoiseChunkGenerator;
import net.minecraft.world.gen.SimplexNoiseGenerator;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;

public class VoidChunkGenerator extends NoiseChunkGenerator<EndGenerationSettings> {
	/**
	 * Block coordinates of the gateway island's center; getEntryIslandMask measures distance from
	 * here, and upper-island centers and plateau centers are each excluded within their own radius
	 * of it.
	 */
	public static final int VOID_ENTRY_X = 100;
	public static final int VOID_ENTRY_Z = 0;

	/**
	 * Spacing in blocks between noise columns; func_222548_a multiplies noise indices by it to get
	 * block X and Z, so noise column 3 sits at block 24.
	 */
	private static final int HORIZONTAL_NOISE_GRANULARITY = 8;
	/**
	 * Spacing in blocks between samples in a column; entry i is evaluated at y = 4 * i, and
	 * getIslandDensity also divides depth by it so the top face gains one density unit per 4
	 * blocks.
	 */
	private static final int VERTICAL_NOISE_GRANULARITY = 4;
	/**
	 * Also bounds other checks: the void city scan stops at TERRAIN_HEIGHT - 1, and an upper
	 * island is rejected when its top would exceed TERRAIN_HEIGHT - 4, which is 124.
	 */
	private static final int TERRAIN_HEIGHT = 128;
	private static final double BASE_SURFACE_Y = 62.0D;
	/**
	 * Works out to 49.0; near the gateway the normal surface height is blended toward this value
	 * by the entry mask.
	 */
	public static final double VOID_ENTRY_SURFACE_Y =
		BASE_SURFACE_Y - 13.0D;
	/**
	 * The gateway mask is 1 within 44 blocks of the entry point, falls by smoothstep to 0 at 92
	 * blocks, and is 0 beyond.
	 */
	private static final double GATEWAY_ISLAND_INNER_RADIUS = 44.0D;
	private static final double GATEWAY_ISLAND_OUTER_BLEND_RADIUS = 92.0D;
	private static final double GATEWAY_ISLAND_DENSITY_STRENGTH = 1.0D;
	/**
	 * Extra thickness added to lower terrain in proportion to the entry mask, so the gateway
	 * island is up to 7 blocks thicker.
	 */
	private static final double GATEWAY_ISLAND_THICKNESS_BONUS = 7.0D;
	/**
	 * Base smoothstep window for the noise island mask: 0 at field 0.24 and 1 at 0.24 + 0.17 =
	 * 0.41, before region and macro offsets move the threshold.
	 */
	private static final double ISLAND_MASK_THRESHOLD = 0.24D;
	private static final double ISLAND_MASK_EDGE_FADE = 0.17D;
	private static final double ISLAND_MASK_SCALE = 0.0062D;
	private static final double MEDIUM_DETAIL_SCALE = 0.0175D;
	private static final double SMALL_DETAIL_SCALE = 0.041D;
	/**
	 * Shifts the summed field down by 0.05, so an area needs slightly more noise to reach the
	 * threshold.
	 */
	private static final double ISLAND_MASK_BIAS = -0.05D;
	private static final double LARGE_MASK_WEIGHT = 1.0D;
	private static final double MEDIUM_DETAIL_WEIGHT = 0.29D;
	private static final double SMALL_DETAIL_WEIGHT = 0.105D;
	/**
	 * Fragment constants shape two terms in sampleNormalIslandField: positive fragment noise can
	 * add up to 0.10 to the field beside the main body and negative noise can remove up to 0.04
	 * inside its rim.
	 */
	private static final double SHATTERED_FRAGMENT_BIAS_STRENGTH = 0.10D;
	private static final double SHATTERED_FRAGMENT_CUT_STRENGTH = 0.04D;
	/**
	 * Fragment effects begin once mediumInfluence exceeds 1 and reach full strength at 1 + 0.235 =
	 * 1.235.
	 */
	private static final double SHATTERED_FRAGMENT_PROFILE_RANGE = 0.235D;
	private static final double SHATTERED_FRAGMENT_MEDIUM_SHARE = 0.58D;
	private static final double SHATTERED_FRAGMENT_SMALL_SHARE = 0.42D;
	private static final double SHATTERED_FRAGMENT_SIGNAL_START = 0.08D;
	private static final double SHATTERED_FRAGMENT_SIGNAL_END = 0.65D;
	/**
	 * Band below the threshold where fragments may appear: from threshold - 0.20 up to threshold -
	 * 0.04, then fading out over the next 0.06.
	 */
	private static final double SHATTERED_FRAGMENT_VOID_REACH = 0.20D;
	private static final double SHATTERED_FRAGMENT_MAIN_MASS_GAP = 0.04D;
	private static final double SHATTERED_FRAGMENT_MAIN_MASS_FADE = 0.06D;
	/**
	 * Band where cuts apply: rising from threshold - 0.015 to a peak at threshold + 0.04, then
	 * fading to zero by threshold + 0.16, so only the thin rim of a body is pocketed.
	 */
	private static final double SHATTERED_FRAGMENT_CUT_SUPPORT_BELOW_THRESHOLD = 0.015D;
	private static final double SHATTERED_FRAGMENT_CUT_SUPPORT_PEAK = 0.04D;
	private static final double SHATTERED_FRAGMENT_CUT_SUPPORT_FADE = 0.12D;
	/**
	 * Debris appears only where the region's shattered weight exceeds 0.52, at full strength from
	 * 0.85.
	 */
	private static final double SHATTERED_DEBRIS_REGION_WEIGHT_START = 0.52D;
	private static final double SHATTERED_DEBRIS_REGION_WEIGHT_FULL = 0.85D;
	// A lower-frequency cluster mask supplies broad gaps between fragment fields.
	private static final double SHATTERED_DEBRIS_CLUSTER_SCALE = 0.0032D;
	/**
	 * Cluster field values map to a cluster mask from 0 at 0.08 to 1 at 0.42.
	 */
	private static final double SHATTERED_DEBRIS_CLUSTER_START = 0.08D;
	private static final double SHATTERED_DEBRIS_CLUSTER_FULL = 0.42D;
	private static final double SHATTERED_DEBRIS_FRAGMENT_SCALE = 0.026D;
	private static final double SHATTERED_DEBRIS_FINE_SCALE = 0.061D;
	private static final double SHATTERED_DEBRIS_FRAGMENT_WEIGHT = 0.78D;
	private static final double SHATTERED_DEBRIS_FINE_WEIGHT = 0.22D;
	/**
	 * Fragment field values above 0.17 start debris, fully solid at 0.17 + 0.16 = 0.33.
	 */
	private static final double SHATTERED_DEBRIS_FRAGMENT_THRESHOLD = 0.17D;
	private static final double SHATTERED_DEBRIS_EDGE_FADE = 0.16D;
	private static final double SHATTERED_DEBRIS_HEIGHT_SCALE = 0.0068D;
	private static final double SHATTERED_DEBRIS_HEIGHT_VARIATION = 20.0D;
	private static final double SHATTERED_DEBRIS_SURFACE_DETAIL_AMPLITUDE = 1.4D;
	/**
	 * Debris thickness runs from 3.5 blocks at the edge to 3.5 + 10.5 = 14 at full mask, before
	 * the region thickness multiplier.
	 */
	private static final double SHATTERED_DEBRIS_MIN_THICKNESS = 3.5D;
	private static final double SHATTERED_DEBRIS_CENTER_THICKNESS = 10.5D;
	private static final double SHATTERED_DEBRIS_THICKNESS_CURVE = 1.35D;
	/**
	 * Normal island thickness runs from 8 blocks at the edge to 8 + 31 = 39 at full mask; the mask
	 * is raised to the 1.55 power first, so thickness stays low until well inside the island.
	 */
	private static final double ISLAND_MIN_THICKNESS = 8.0D;
	private static final double ISLAND_CENTER_THICKNESS = 31.0D;
	private static final double ISLAND_THICKNESS_CURVE = 1.55D;
	/**
	 * Surface height is BASE_SURFACE_Y plus the height noise value times 28 times the region's
	 * height variation multiplier.
	 */
	private static final double HEIGHT_NOISE_SCALE = 0.0044D;
	private static final double HEIGHT_VARIATION = 28.0D;
	/**
	 * The taper subtracts depthRatio^1.68 * 0.72 from the horizontal density, so at the bottom of
	 * a body (ratio 1) a point needs a mask above 0.755 to stay solid, ignoring side bulge.
	 */
	private static final double EDGE_TAPER_STRENGTH = 0.72D;
	private static final double EDGE_TAPER_POWER = 1.68D;
	/**
	 * Domain warp shifts sampling coordinates by the warp noise value times 52 blocks on each axis
	 * before the island field is read.
	 */
	private static final double DOMAIN_WARP_SCALE = 0.0055D;
	private static final double DOMAIN_WARP_STRENGTH = 52.0D;
	private static final double SURFACE_DETAIL_SCALE = 0.034D;
	private static final double SURFACE_DETAIL_AMPLITUDE = 2.6D;
	private static final double FINE_DENSITY_SCALE = 0.052D;
	private static final double FINE_DENSITY_Y_SCALE = 0.045D;
	private static final double FINE_DENSITY_STRENGTH = 0.055D;
	private static final double TOP_SOFTNESS = 4.0D;
	/**
	 * Multiplier on the bottom term: at depth ratio 0.5 it gives (1 - 0.5) * 6 = 3.
	 */
	private static final double BOTTOM_SOFTNESS = 6.0D;
	/**
	 * Subtracted from the mask so the outermost fringe, mask up to 0.035, stays air even at the
	 * surface.
	 */
	private static final double SOLID_EDGE_THRESHOLD = 0.035D;
	/**
	 * Every layer's density is multiplied by 180; OUTSIDE_DENSITY, -160, stands for a layer that
	 * is absent at a column and loses any max against a real density above it.
	 */
	private static final double FINAL_DENSITY_SCALE = 180.0D;
	private static final double OUTSIDE_DENSITY = -160.0D;
	private static final double UNDERSIDE_NOISE_SCALE = 0.018D;
	private static final double UNDERSIDE_NOISE_STRENGTH = 5.5D;
	private static final double SIDE_THICKNESS_NOISE_SCALE = 0.011D;
	private static final double SIDE_THICKNESS_NOISE_STRENGTH = 5.25D;
	private static final double SIDE_BULGE_NOISE_SCALE = 0.027D;
	private static final double SIDE_BULGE_NOISE_STRENGTH = 0.105D;
	private static final double SECONDARY_MASS_NOISE_SCALE = 0.016D;
	private static final double SECONDARY_MASS_STRENGTH = 0.13D;
	private static final double SECONDARY_MASS_THRESHOLD = 0.43D;
	/**
	 * Underside noise ramps in as depth reaches 30% of thickness and is full by 64%, so the top
	 * 30% of each body gets no underside, side or fine noise.
	 */
	private static final double UNDERSIDE_NOISE_START_DEPTH = 0.30D;
	private static final double UNDERSIDE_NOISE_BLEND_DEPTH = 0.34D;
	/**
	 * Side detail is full where the mask is below 0.18 and gone above 0.76, limiting bulges and
	 * secondary mass to thin edges.
	 */
	private static final double SIDE_DETAIL_MASK_START = 0.18D;
	private static final double SIDE_DETAIL_MASK_END = 0.76D;

	/**
	 * Macro landmasses use a slower field: mask 0 at field 0.49 and 1 at 0.68, plus up to 0.42
	 * more between 0.84 and 1.0, clamped to 1.
	 */
	private static final double MACRO_ISLAND_NOISE_SCALE = 0.0026D;
	private static final double MACRO_ISLAND_DETAIL_SCALE = 0.0075D;
	private static final double MACRO_ISLAND_DETAIL_STRENGTH = 0.23D;
	private static final double MACRO_ISLAND_ACTIVATION_THRESHOLD = 0.68D;
	private static final double MACRO_ISLAND_BLEND_START = 0.49D;
	/**
	 * At full macro mask the normal threshold drops by 0.145 and thickness grows by 12 blocks,
	 * while surface detail is reduced by 38%.
	 */
	private static final double MACRO_ISLAND_DENSITY_STRENGTH = 0.145D;
	private static final double MACRO_ISLAND_THICKNESS_BONUS = 12.0D;
	private static final double MACRO_ISLAND_SURFACE_SMOOTHING = 0.38D;
	private static final double MACRO_ISLAND_DOMAIN_WARP_SCALE = 0.0022D;
	private static final double MACRO_ISLAND_DOMAIN_WARP_STRENGTH = 80.0D;
	private static final double MACRO_ISLAND_GIANT_THRESHOLD = 0.84D;
	private static final double MACRO_ISLAND_GIANT_STRENGTH = 0.42D;
	// Sparse floating islands above the lower terrain, placed per area cell and
	// kept away from the gateway.
	private static final int UPPER_ISLAND_AREA_SIZE = 512;
	/**
	 * Nominal chance per 512-block area; createUpperIslandCandidate shifts it by up to ±0.075 with
	 * lower-terrain emptiness, multiplies by the region multiplier, and clamps between 0.05 and
	 * 0.475 times that multiplier.
	 */
	private static final double UPPER_ISLAND_CHANCE_PER_AREA = 0.400D;
	/**
	 * Upper islands float 35 to 70 blocks above their source surface height, before the region's
	 * height variation rescales that range about its midpoint.
	 */
	private static final double UPPER_ISLAND_MIN_HEIGHT_OFFSET = 35.0D;
	private static final double UPPER_ISLAND_MAX_HEIGHT_OFFSET = 70.0D;
	/**
	 * Size scale maps world distance to source distance: at 0.5 a block 50 from the island center
	 * reads source terrain 100 away.
	 */
	private static final double UPPER_ISLAND_MIN_SIZE_SCALE = 0.45D;
	private static final double UPPER_ISLAND_MAX_SIZE_SCALE = 0.75D;
	private static final double UPPER_ISLAND_MAX_HORIZONTAL_OFFSET = 64.0D;

	// Chance of a second upper island in the same area.
	private static final double UPPER_ISLAND_EXTRA_CHANCE_PER_AREA = 0.080D;
	/**
	 * Equals 0.75 * 200 = 150; times a candidate's size scale it gives the ring radius used to
	 * sample lower-terrain emptiness.
	 */
	private static final double UPPER_ISLAND_LOWER_OCCUPANCY_RADIUS =
		UPPER_ISLAND_MAX_SIZE_SCALE * 200.0D;
	// Candidate positions tried per area; emptier ones are preferred.
	private static final int UPPER_ISLAND_POSITION_CANDIDATE_COUNT = 5;
	/**
	 * Position weights are 0.10 + emptiness^1.6 * 0.78 + random * 0.22, so each allowed candidate
	 * weighs between 0.10 and 1.10.
	 */
	private static final double UPPER_ISLAND_POSITION_VOID_WEIGHT = 0.78D;
	private static final double UPPER_ISLAND_POSITION_RANDOM_WEIGHT = 0.22D;
	private static final double UPPER_ISLAND_POSITION_MIN_WEIGHT = 0.10D;
	private static final double UPPER_ISLAND_POSITION_VOID_POWER = 1.60D;
	/**
	 * Emptiness mixes 75% of the average free space with 25% of the free space at the most
	 * occupied sample.
	 */
	private static final double UPPER_ISLAND_AVERAGE_EMPTYNESS_WEIGHT = 0.75D;
	private static final double UPPER_ISLAND_MINIMUM_EMPTYNESS_WEIGHT = 0.25D;
	private static final double UPPER_ISLAND_EMPTYNESS_CHANCE_BOOST = 0.075D;
	private static final double UPPER_ISLAND_TERRAIN_CHANCE_PENALTY = 0.075D;
	private static final double UPPER_ISLAND_MIN_CHANCE_OVER_TERRAIN = 0.050D;
	private static final double UPPER_ISLAND_MAX_CHANCE_OVER_EMPTY_VOID = 0.475D;

	// Cluster composition: an optional broad main mass near the source position
	// plus a few satellite bodies.
	private static final double UPPER_ISLAND_FRAGMENTED_CLUSTER_CHANCE = 0.360D;
	/**
	 * A main mass appears 62% of the time with radius 100 times 0.78 to 1.22, enlarged by 1.35 in
	 * 14% of those cases and capped at 144.
	 */
	private static final double UPPER_ISLAND_MAIN_MASS_CHANCE = 0.620D;
	private static final double UPPER_ISLAND_MAIN_MASS_AVERAGE_RADIUS = 100.0D;
	private static final int UPPER_ISLAND_MIN_SATELLITE_COUNT = 0;
	private static final int UPPER_ISLAND_MAX_SATELLITE_COUNT = 3;
	/**
	 * Fragmentation from 0 to 1 lowers the whole composed field by up to 0.085.
	 */
	private static final double UPPER_ISLAND_FRAGMENTATION_STRENGTH = 0.085D;
	private static final double UPPER_ISLAND_LARGE_MAIN_MASS_CHANCE = 0.140D;
	private static final double UPPER_ISLAND_LARGE_MAIN_MASS_RADIUS_MULTIPLIER = 1.350D;
	private static final double UPPER_ISLAND_MAIN_MASS_FIELD_BOOST = 0.240D;
	/**
	 * Satellites have radii of 22 to 38 source blocks and raise the field by 0.11 to 0.18 near
	 * their centers.
	 */
	private static final double UPPER_ISLAND_SATELLITE_MIN_RADIUS = 22.0D;
	private static final double UPPER_ISLAND_SATELLITE_MAX_RADIUS = 38.0D;
	private static final double UPPER_ISLAND_SATELLITE_MIN_FIELD_BOOST = 0.110D;
	private static final double UPPER_ISLAND_SATELLITE_MAX_FIELD_BOOST = 0.180D;
	// Perturb only the support envelope so satellites and the main mass end
	// with irregular outlines.
	private static final double UPPER_ISLAND_CLUSTER_OUTLINE_NOISE_SCALE = 0.0120D;
	/**
	 * Outline noise shifts the normalized distance from a mass center by the noise value times
	 * 0.26.
	 */
	private static final double UPPER_ISLAND_CLUSTER_OUTLINE_NOISE_STRENGTH = 0.260D;
	/**
	 * Source-space radius of 150; sampleUpperIsland returns nothing at or beyond it, and its
	 * support fades over the last 30 source blocks, from 120 to 150.
	 */
	private static final double UPPER_ISLAND_SOURCE_RADIUS = UPPER_ISLAND_MAX_SIZE_SCALE * 200.0D;
	private static final double UPPER_ISLAND_SOURCE_EDGE_FADE = 30.0D;
	/**
	 * Upper island thickness is capped at its height offset minus 12, so its bottom stays at least
	 * 12 blocks above the source surface height.
	 */
	private static final double UPPER_ISLAND_MIN_AIR_GAP = 12.0D;
	/**
	 * Upper island centers closer than 220 blocks to the gateway get zero position weight.
	 */
	private static final double UPPER_ISLAND_GATEWAY_EXCLUSION_RADIUS = 220.0D;

	// Large flat-topped plateaus are generated on their own cell grid.
	private static final int PLATEAU_CELL_SIZE = 800;
	/**
	 * At most one plateau per 800-block cell, screened first at 0.26 and then at 0.20 times the
	 * region's plateau multiplier, centered within 180 blocks of the cell middle on each axis.
	 */
	private static final double PLATEAU_CHANCE_PER_CELL = 0.20D;
	/**
	 * Radius is drawn from 67.5 to 135; 8% of plateaus add 7.875 to 22.5 more, and each axis is
	 * then scaled by 0.84 to 1.22.
	 */
	private static final double PLATEAU_MIN_RADIUS = 67.5D;
	private static final double PLATEAU_MAX_RADIUS = 135.0D;
	private static final double PLATEAU_CENTER_OFFSET = 180.0D;
	/**
	 * Plateau top surfaces sit between 65 and 90 before height noise.
	 */
	private static final double PLATEAU_BASE_HEIGHT_MIN = 65.0D;
	private static final double PLATEAU_BASE_HEIGHT_MAX = 90.0D;
	private static final double PLATEAU_LARGE_HEIGHT_SCALE = 0.0070D;
	private static final double PLATEAU_LARGE_HEIGHT_STRENGTH = 4.00D;
	private static final double PLATEAU_DETAIL_HEIGHT_SCALE = 0.0260D;
	private static final double PLATEAU_DETAIL_HEIGHT_STRENGTH = 1.80D;
	/**
	 * Thickness grows from 20 blocks at the rim toward the candidate's maximum, drawn from 32 to
	 * 50, in the interior.
	 */
	private static final double PLATEAU_MIN_THICKNESS = 20.0D;
	private static final double PLATEAU_MAX_THICKNESS = 50.0D;
	/**
	 * The plateau mask rises from 0 at the distorted rim to 1 at 34 blocks inside it.
	 */
	private static final double PLATEAU_EDGE_BLEND_WIDTH = 34.0D;
	private static final double PLATEAU_WARP_SCALE = 0.0060D;
	private static final double PLATEAU_WARP_STRENGTH = 42.0D;
	private static final double PLATEAU_OUTLINE_NOISE_SCALE = 0.0100D;
	private static final double PLATEAU_OUTLINE_NOISE_STRENGTH = 0.180D;
	private static final double PLATEAU_EDGE_DETAIL_SCALE = 0.0250D;
	private static final double PLATEAU_EDGE_DETAIL_STRENGTH = 0.070D;
	/**
	 * In the fully flat interior only 26% of the height noise remains.
	 */
	private static final double PLATEAU_INTERIOR_FLATTENING = 0.740D;
	private static final double PLATEAU_GIANT_CHANCE_PER_PLATEAU = 0.080D;
	private static final double PLATEAU_GIANT_RADIUS_BONUS = 22.5D;
	/**
	 * Plateau centers within 320 blocks of the gateway are rejected.
	 */
	private static final double PLATEAU_GATEWAY_EXCLUSION_RADIUS = 320.0D;

	/**
	 * Each noise is seeded from its own salt in the constructor, so layers are independent; the
	 * upper-island warp and field noises are separate from the lower ones even though they use the
	 * same scales.
	 */
	private final SimplexNoiseGenerator domainWarpXNoise;
	private final SimplexNoiseGenerator domainWarpZNoise;
	private final SimplexNoiseGenerator islandMaskNoise;
	private final SimplexNoiseGenerator mediumDetailNoise;
	private final SimplexNoiseGenerator smallDetailNoise;
	private final SimplexNoiseGenerator islandHeightNoise;
	private final SimplexNoiseGenerator surfaceDetailNoise;
	private final SimplexNoiseGenerator fineDensityNoise;
	private final SimplexNoiseGenerator undersideNoise;
	private final SimplexNoiseGenerator sideThicknessNoise;
	private final SimplexNoiseGenerator sideBulgeNoise;
	private final SimplexNoiseGenerator secondaryMassNoise;
	private final SimplexNoiseGenerator macroIslandNoise;
	private final SimplexNoiseGenerator macroIslandDetailNoise;
	private final SimplexNoiseGenerator macroIslandWarpXNoise;
	private final SimplexNoiseGenerator macroIslandWarpZNoise;
	// Separate cluster and fragment fields let debris have large open gaps
	// between its fragments.
	private final SimplexNoiseGenerator shatteredDebrisClusterNoise;
	private final SimplexNoiseGenerator shatteredDebrisFragmentNoise;
	private final SimplexNoiseGenerator shatteredDebrisFineNoise;
	private final SimplexNoiseGenerator shatteredDebrisHeightNoise;
	private final SimplexNoiseGenerator upperDomainWarpXNoise;
	private final SimplexNoiseGenerator upperDomainWarpZNoise;
	private final SimplexNoiseGenerator upperIslandMaskNoise;
	private final SimplexNoiseGenerator upperMediumDetailNoise;
	private final SimplexNoiseGenerator upperSmallDetailNoise;
	private final SimplexNoiseGenerator upperClusterOutlineNoise;
	private final SimplexNoiseGenerator plateauWarpXNoise;
	private final SimplexNoiseGenerator plateauWarpZNoise;
	private final SimplexNoiseGenerator plateauOutlineNoise;
	private final SimplexNoiseGenerator plateauEdgeDetailNoise;
	private final SimplexNoiseGenerator plateauLargeHeightNoise;
	private final SimplexNoiseGenerator plateauDetailHeightNoise;
	/**
	 * Collaborators built from field_222541_b; the carver and the three populators receive this
	 * generator when called, and regionFramework supplies region weights and terrain parameters to
	 * every layer.
	 */
	private final VoidRegionFramework regionFramework;
	private final HollowCaveGenerator hollowCaveGenerator;
	private final VoidSlatePopulator voidSlatePopulator;
	private final VoidCrystalClusterFeature voidCrystalClusterFeature;
	private final VoidGrassPopulator voidGrassPopulator;

	// Upper island candidates per area cell, keyed by the packed cell coordinates.
	private final Map<Long, UpperIslandCandidate[]> upperIslandCandidateCache = new ConcurrentHashMap<>();

	/**
	 * Each noise gets its own Random seeded by mixing field_222541_b with a fixed salt, so
	 * construction order affects no noise and changing one salt changes only that layer.
	 */
	public VoidChunkGenerator(IWorld world, BiomeProvider biomeProvider, EndGenerationSettings config) {
		super(world, biomeProvider, HORIZONTAL_NOISE_GRANULARITY, VERTICAL_NOISE_GRANULARITY, TERRAIN_HEIGHT, config, true);
		this.domainWarpXNoise = this.createNoise(28929);
		this.domainWarpZNoise = this.createNoise(28930);
		this.islandMaskNoise = this.createNoise(28931);
		this.mediumDetailNoise = this.createNoise(28932);
		this.smallDetailNoise = this.createNoise(28933);
		this.islandHeightNoise = this.createNoise(28934);
		this.surfaceDetailNoise = this.createNoise(28935);
		this.fineDensityNoise = this.createNoise(28936);
		this.undersideNoise = this.createNoise(28937);
		this.sideThicknessNoise = this.createNoise(28938);
		this.sideBulgeNoise = this.createNoise(28939);
		this.secondaryMassNoise = this.createNoise(28940);
		this.macroIslandNoise = this.createNoise(28941);
		this.macroIslandDetailNoise = this.createNoise(28942);
		this.macroIslandWarpXNoise = this.createNoise(28943);
		this.macroIslandWarpZNoise = this.createNoise(28944);
		this.plateauWarpXNoise = this.createNoise(28945);
		this.plateauWarpZNoise = this.createNoise(28946);
		this.plateauOutlineNoise = this.createNoise(28947);
		this.plateauEdgeDetailNoise = this.createNoise(28948);
		this.plateauLargeHeightNoise = this.createNoise(28949);
		this.plateauDetailHeightNoise = this.createNoise(28950);
		this.upperDomainWarpXNoise = this.createNoise(28951);
		this.upperDomainWarpZNoise = this.createNoise(28952);
		this.upperIslandMaskNoise = this.createNoise(28953);
		this.upperMediumDetailNoise = this.createNoise(28954);
		this.upperSmallDetailNoise = this.createNoise(28955);
		this.upperClusterOutlineNoise = this.createNoise(28956);
		this.shatteredDebrisClusterNoise = this.createNoise(28957);
		this.shatteredDebrisFragmentNoise = this.createNoise(28958);
		this.shatteredDebrisFineNoise = this.createNoise(28959);
		this.shatteredDebrisHeightNoise = this.createNoise(28960);
		this.regionFramework = new VoidRegionFramework(this.field_222541_b);
		this.hollowCaveGenerator = new HollowCaveGenerator(this.field_222541_b);
		this.voidSlatePopulator = new VoidSlatePopulator(this.field_222541_b);
		this.voidCrystalClusterFeature = new VoidCrystalClusterFeature(this.field_222541_b);
		this.voidGrassPopulator = new VoidGrassPopulator(this.field_222541_b);

	}

	public int func_222530_f() {
		return 0;
	}

	public int func_205470_d() {
		return 50;
	}

	/**
	 * Package-private pass-through to regionFramework, used by the layers here and by
	 * collaborators that hold this generator.
	 */
	VoidRegionFramework.RegionSample getVoidRegionSample(double blockX, double blockZ) {
		return this.regionFramework.sample(blockX, blockZ);
	}

	/**
	 * Reports the plateau top at a column; a mask of 0 or below yields the shared NONE sample
	 * whose fields are all 0.
	 */
	PlateauSurfaceSample getPlateauSurfaceSample(double blockX, double blockZ) {
		PlateauInfluence influence = this.getPlateauInfluence(blockX, blockZ);
		if (influence.mask <= 0.0D) {
			return PlateauSurfaceSample.NONE;
		}
		return new PlateauSurfaceSample(
			influence.mask,
			influence.interiorFactor,
			influence.surfaceY);
	}

	/**
	 * Bundles the region's hollow weight and dominant region with lower-terrain mask, macro mask,
	 * surface and thickness, recomputing the full normal-terrain influence on each call.
	 */
	HollowCaveTerrainSample getHollowCaveTerrainSample(double blockX, double blockZ) {
		VoidRegionFramework.RegionSample regionSample = this.getVoidRegionSample(blockX, blockZ);
		NormalTerrainInfluence normal =
			this.getNormalTerrainInfluence(blockX, blockZ, regionSample);
		return new HollowCaveTerrainSample(
			regionSample.weights.hollow,
			regionSample.weights.dominant(),
			normal.normalMask,
			normal.macroMask,
			normal.surfaceY,
			normal.thickness,
			normal.entryMask);
	}

	/**
	 * Lighter variant that skips terrain noise and reports only region weights and the gateway
	 * mask.
	 */
	HollowCaveCarvingSample getHollowCaveCarvingSample(double blockX, double blockZ) {
		VoidRegionFramework.RegionSample regionSample = this.getVoidRegionSample(blockX, blockZ);
		return new HollowCaveCarvingSample(
			regionSample.weights.hollow,
			regionSample.weights.dominant(),
			this.getEntryIslandMask(blockX, blockZ));
	}

	/**
	 * Debug lookups delegate to the cave generator and slate populator; the cave lookup passes
	 * this generator along.
	 */
	HollowCaveGenerator.CaveDebugInfo getHollowCaveDebugInfo(int blockX, int blockY, int blockZ) {
		return this.hollowCaveGenerator.getDebugInfo(this, blockX, blockY, blockZ);
	}

	VoidSlatePopulator.DebugInfo getVoidSlateDebugInfo(int blockX, int blockZ) {
		return this.voidSlatePopulator.getDebugInfo(blockX, blockZ);
	}

	/**
	 * Reports whether every piece of a planned city sits in air: bridge pieces run their own check
	 * against this generator, and any other piece's box is probed every 5 blocks on each axis,
	 * from 5 below its floor to 2 above its top, returning false at the first solid sample.
	 */
	boolean isVoidCityPlacementClear(List<StructurePiece> pieces) {
		final int horizontalStep = 5;
		final int verticalStep = 5;
		final int airGapBelow = 5;
		final int terrainTop = TERRAIN_HEIGHT - 1;

		for (StructurePiece piece : pieces) {
			if (piece instanceof VoidCityBridgePiece) {
				if (!((VoidCityBridgePiece)piece).isTerrainClear(this)) {
					return false;
				}
				continue;
			}

			// Example: a box with Y from 70 to 80 is probed at y 65, 70, 75 and 80; a floor at y 3
			// starts at 1 because minY is clamped to 1.
			MutableBoundingBox bounds = piece.func_74874_b();
			int minY = Math.max(1, bounds.field_78895_b - airGapBelow);
			int maxY = Math.min(terrainTop, bounds.field_78894_e + 2);
			// A box lying entirely above y 132 or below y -1 leaves an empty clamped range and is
			// skipped.
			if (minY > maxY) {
				continue;
			}

			for (int x = bounds.field_78897_a; x <= bounds.field_78893_d; x += horizontalStep) {
				for (int z = bounds.field_78896_c; z <= bounds.field_78892_f; z += horizontalStep) {
					for (int y = minY; y <= maxY; y += verticalStep) {
						// Positive density means solid, the same sign the column sampler writes.
						if (this.getFinalTerrainDensityAt(x, y, z) > 0.0D) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Computes one point exactly as func_222548_a computes a column entry, so placement checks
	 * agree with generated terrain; a change to one must be mirrored in the other.
	 */
	double getFinalTerrainDensityAt(double blockX, double y, double blockZ) {
		VoidRegionFramework.RegionSample regionSample = this.getVoidRegionSample(blockX, blockZ);
		NormalTerrainInfluence normal =
			this.getNormalTerrainInfluence(blockX, blockZ, regionSample);
		VoidRegionFramework.RegionTerrainParameters parameters = normal.parameters;
		DebrisInfluence debris =
			this.getShatteredDebrisInfluence(normal.warpedX, normal.warpedZ, regionSample);
		PlateauInfluence plateau = this.getPlateauInfluence(blockX, blockZ);
		UpperIslandInfluence upperIsland =
			this.getUpperIslandInfluence(blockX, blockZ);

		double normalDensity = this.getIslandDensity(
			normal.warpedX,
			normal.warpedZ,
			y,
			normal.combinedMask,
			normal.surfaceY,
			normal.thickness,
			parameters);
		// A layer whose mask is 0 or below skips the density call and contributes OUTSIDE_DENSITY,
		// which getIslandDensity would also return for it.
		double plateauDensity = plateau.mask > 0.0D
			? this.getIslandDensity(
				blockX, blockZ, y, plateau.mask, plateau.surfaceY,
				plateau.thickness, plateau.parameters)
			: OUTSIDE_DENSITY;
		double debrisDensity = debris.mask > 0.0D
			? this.getIslandDensity(
				debris.densityX, debris.densityZ, y, debris.mask, debris.surfaceY,
				debris.thickness, debris.parameters)
			: OUTSIDE_DENSITY;
		double upperDensity = upperIsland.mask > 0.0D
			? this.getIslandDensity(
				upperIsland.densityX, upperIsland.densityZ, y, upperIsland.mask,
				upperIsland.surfaceY, upperIsland.thickness, upperIsland.parameters)
			: OUTSIDE_DENSITY;

		// Taking the maximum lets layers overlap without cancelling: wherever any one layer is
		// solid the point is solid.
		return Math.max(
			Math.max(normalDensity, plateauDensity),
			Math.max(debrisDensity, upperDensity));
	}

	/**
	 * Fills one column at block X = 8 * noiseX and Z = 8 * noiseZ; the layer influences do not
	 * depend on height, so they are computed once and only getIslandDensity runs per entry.
	 */
	protected void func_222548_a(double[] noiseColumn, int noiseX, int noiseZ) {
		double blockX = (double)noiseX * (double)HORIZONTAL_NOISE_GRANULARITY;
		double blockZ = (double)noiseZ * (double)HORIZONTAL_NOISE_GRANULARITY;
		VoidRegionFramework.RegionSample regionSample = this.getVoidRegionSample(blockX, blockZ);
		NormalTerrainInfluence normal =
			this.getNormalTerrainInfluence(blockX, blockZ, regionSample);
		VoidRegionFramework.RegionTerrainParameters regionParameters = normal.parameters;
		DebrisInfluence debris =
			this.getShatteredDebrisInfluence(normal.warpedX, normal.warpedZ, regionSample);
		PlateauInfluence plateau = this.getPlateauInfluence(blockX, blockZ);
		UpperIslandInfluence upperIsland =
			this.getUpperIslandInfluence(blockX, blockZ);

		for (int i = 0; i < noiseColumn.length; i++) {
			// Entry 16, for example, is sampled at y = 64.
			double y = (double)i * (double)VERTICAL_NOISE_GRANULARITY;
			double normalDensity = this.getIslandDensity(
				normal.warpedX,
				normal.warpedZ,
				y,
				normal.combinedMask,
				normal.surfaceY,
				normal.thickness,
				regionParameters);
			double plateauDensity = plateau.mask > 0.0D
				? this.getIslandDensity(
					blockX, blockZ, y, plateau.mask, plateau.surfaceY,
					plateau.thickness, plateau.parameters)
				: OUTSIDE_DENSITY;
			double debrisDensity = debris.mask > 0.0D
				? this.getIslandDensity(
					debris.densityX, debris.densityZ, y, debris.mask, debris.surfaceY,
					debris.thickness, debris.parameters)
				: OUTSIDE_DENSITY;
			double upperIslandDensity = upperIsland.mask > 0.0D
				? this.getIslandDensity(
					upperIsland.densityX, upperIsland.densityZ, y, upperIsland.mask,
					upperIsland.surfaceY, upperIsland.thickness, upperIsland.parameters)
				: OUTSIDE_DENSITY;

			// The densest of all terrain layers wins.
			noiseColumn[i] = Math.max(
				Math.max(normalDensity, plateauDensity),
				Math.max(debrisDensity, upperIslandDensity));
		}
	}

	/**
	 * These overrides return fixed values; func_222548_a above does not read them.
	 */
	protected double[] func_222549_a(int i, int j) {
		return new double[] { 0.0D, 0.0D };
	}

	protected double func_222545_a(double depth, double scale, int i) {
		return 0.0D;
	}

	protected double func_222551_g() {
		return this.func_222550_i() - 4;
	}

	protected double func_222553_h() {
		return 0.0D;
	}

	/**
	 * Empty body; nothing runs for a region and chunk at this step.
	 */
	public void func_225551_a_(WorldGenRegion region, IChunk chunkIn) {
	}

	/**
	 * Only the AIR carving stage triggers hollow cave carving, passing the chunk's X and Z chunk
	 * coordinates and this generator; any other stage does nothing.
	 */
	public void func_225550_a_(BiomeManager biomeManager, IChunk chunk, GenerationStage.Carving stage) {
		if (stage == GenerationStage.Carving.AIR) {
			this.hollowCaveGenerator.carveChunk(chunk, chunk.func_76632_l().field_77276_a, chunk.func_76632_l().field_77275_b, this);
		}
	}

	/**
	 * Places the void city for the region first, then runs the slate, grass and crystal populators
	 * in that order, each given this generator.
	 */
	public void func_202092_b(WorldGenRegion region) {
		this.placeVoidCity(region);
		this.voidSlatePopulator.populate(region, this);
		this.voidGrassPopulator.populate(region, this);
		this.voidCrystalClusterFeature.populate(region, this);

	}

	/**
	 * Returns without placing unless the region, its world and the flag read through
	 * func_72912_H().func_76089_r() are all present and true.
	 */
	private void placeVoidCity(WorldGenRegion region) {
		if (region == null || region.func_201672_e() == null || !region.func_201672_e().func_72912_H().func_76089_r()) {
			return;
		}

		int chunkX = region.func_201679_a();
		int chunkZ = region.func_201680_b();

		// Seeds from func_72905_C and the chunk's block origin, then reseeds with index 0 and the
		// SURFACE_STRUCTURES ordinal, so the same chunk with the same seed value gets the same
		// sequence.
		SharedSeedRandom random = new SharedSeedRandom();
		long decorationSeed = random.func_202424_a(region.func_72905_C(), chunkX * 16, chunkZ * 16);
		random.func_202426_b(decorationSeed, 0, GenerationStage.Decoration.SURFACE_STRUCTURES.ordinal());

		// Passes the region, this generator, the random and block (16 * chunkX, 0, 16 * chunkZ) to
		// func_222734_a; chunk (2, -1) uses (32, 0, -16).
		VoidCityStructures.VOID_CITY.func_225566_b_(IFeatureConfig.field_202429_e)
				.func_222734_a(
						region,
						this,
						random,
						new BlockPos(chunkX * 16, 0, chunkZ * 16)
				);
	}

	/**
	 * Decides the city start for a chunk: keeps the reference count of any stored start, tests
	 * func_225558_a_ with the biome near the chunk, builds and fills a candidate, and stores it
	 * only if func_75069_d accepts it, otherwise field_214630_a.
	 */
	public void func_227058_a_(BiomeManager biomeManager, IChunk chunk, ChunkGenerator<?> generator, TemplateManager templateManager) {
		Structure<?> structure = VoidCityStructures.VOID_CITY;
		StructureStart existing = chunk.func_201585_a(structure.func_143025_a());
		// A chunk with no stored start begins at 0 references.
		int references = existing != null ? existing.func_227457_j_() : 0;
		SharedSeedRandom random = new SharedSeedRandom();
		ChunkPos chunkPos = chunk.func_76632_l();
		// The biome is looked up 9 blocks in from the chunk's corner on X and Z, at y 0.
		Biome biome = biomeManager.func_226836_a_(new BlockPos(chunkPos.func_180334_c() + 9, 0, chunkPos.func_180333_d() + 9));
		StructureStart start = StructureStart.field_214630_a;

		if (structure.func_225558_a_(biomeManager, generator, random, chunkPos.field_77276_a, chunkPos.field_77275_b, biome)) {
			StructureStart candidate = structure.func_214557_a().create(structure, chunkPos.field_77276_a, chunkPos.field_77275_b, MutableBoundingBox.func_78887_a(), references, generator.func_202089_c());
			candidate.func_214625_a(generator, templateManager, chunkPos.field_77276_a, chunkPos.field_77275_b, biome);
			if (candidate.func_75069_d()) {
				start = candidate;
			}
		}

		// A start is written in every case, so a rejected chunk still records field_214630_a under
		// the structure's name.
		chunk.func_201584_a(structure.func_143025_a(), start);
	}

	/**
	 * Records references: each chunk within 8 chunks on each axis, a 17 by 17 square, is checked
	 * for a stored city start whose box intersects this chunk's 16 by 16 block area.
	 */
	public void func_222528_a(IWorld worldIn, IChunk chunkIn) {
		// Starts are read and references written under this literal name.
		String structureName = "asdf1234:VoidCity";
		int chunkX = chunkIn.func_76632_l().field_77276_a;
		int chunkZ = chunkIn.func_76632_l().field_77275_b;
		// Shifting by 4 gives the chunk's lowest block coordinate: chunk -3 gives -48, and the
		// area spans minX to minX + 15.
		int minX = chunkX << 4;
		int minZ = chunkZ << 4;

		for (int sourceChunkX = chunkX - 8; sourceChunkX <= chunkX + 8; ++sourceChunkX) {
			for (int sourceChunkZ = chunkZ - 8; sourceChunkZ <= chunkZ + 8; ++sourceChunkZ) {
				StructureStart start = worldIn.func_212866_a_(sourceChunkX, sourceChunkZ).func_201585_a(structureName);
				// Both null and field_214630_a mean the source chunk holds no city.
				if (start != null && start != StructureStart.field_214630_a && start.func_75071_a().func_78885_a(minX, minZ, minX + 15, minZ + 15)) {
					chunkIn.func_201583_a(structureName, ChunkPos.func_77272_a(sourceChunkX, sourceChunkZ));
				}
			}
		}
	}

	/**
	 * Only the void city is reported as allowed, whatever the biome.
	 */
	public boolean func_202094_a(Biome biomeIn, Structure<? extends IFeatureConfig> structureIn) {
		return structureIn == VoidCityStructures.VOID_CITY;
	}

	/**
	 * Returns field_202429_e as the config for the void city and null for any other structure; the
	 * cast is unchecked.
	 */
	@Nullable
	public <C extends IFeatureConfig> C func_202087_b(Biome biomeIn, Structure<C> structureIn) {
		return structureIn == VoidCityStructures.VOID_CITY ? (C)IFeatureConfig.field_202429_e : null;
	}

	/**
	 * Answers only for the two names below, compared case-insensitively, by delegating to the
	 * city's func_211405_a; any other or null name gives null.
	 */
	@Nullable
	public BlockPos func_211403_a(World worldIn, String name, BlockPos pos, int radius, boolean skipExistingChunks) {
		if (name != null && (name.equalsIgnoreCase("asdf1234:void_city") || name.equalsIgnoreCase("asdf1234:VoidCity"))) {
			return VoidCityStructures.VOID_CITY.func_211405_a(worldIn, this, pos, radius, skipExistingChunks);
		}
		return null;
	}

	/**
	 * Builds lower terrain for a column: warps the coordinates, merges the noise island mask with
	 * the gateway mask, and derives surface height and thickness from height noise, macro mask and
	 * region parameters.
	 */
	private NormalTerrainInfluence getNormalTerrainInfluence(double blockX, double blockZ,
		VoidRegionFramework.RegionSample regionSample) {
		VoidRegionFramework.RegionTerrainParameters parameters = regionSample.parameters;
		// Both warp axes are read at the unwarped block position with separate noises, so each
		// column is displaced by a smooth 2D offset.
		double warpX = sample2D(this.domainWarpXNoise, blockX, blockZ, DOMAIN_WARP_SCALE, 2, 0.52D) * DOMAIN_WARP_STRENGTH;
		double warpZ = sample2D(this.domainWarpZNoise, blockX, blockZ, DOMAIN_WARP_SCALE, 2, 0.52D) * DOMAIN_WARP_STRENGTH;
		double warpedX = blockX + warpX;
		double warpedZ = blockZ + warpZ;
		// The gateway mask uses the unwarped position, keeping the gateway circle centered on the
		// entry point.
		double entryMask = this.getEntryIslandMask(blockX, blockZ);
		double macroMask =
			this.getMacroIslandMask(blockX, blockZ, warpedX, warpedZ);
		double normalMask = this.getNoiseIslandMask(
			warpedX, warpedZ, macroMask, parameters);
		// Strength is 1, so combinedMask is the larger of the noise mask and the gateway mask;
		// within 44 blocks of the entry it is always 1.
		double combinedMask = Math.max(normalMask, entryMask * GATEWAY_ISLAND_DENSITY_STRENGTH);
		// A mask of 0.5 gives 0.5^1.55, about 0.34.
		double centerAmount = Math.pow(MathHelper.func_151237_a(combinedMask, 0.0D, 1.0D), ISLAND_THICKNESS_CURVE);
		double heightNoise = sample2D(this.islandHeightNoise, warpedX, warpedZ, HEIGHT_NOISE_SCALE, 3, 0.5D);
		double baseSurfaceY =
			BASE_SURFACE_Y + (heightNoise * HEIGHT_VARIATION * parameters.heightVariationMultiplier);
		// Blend toward the fixed gateway height near the entry point.
		baseSurfaceY = lerp(baseSurfaceY, VOID_ENTRY_SURFACE_Y, entryMask);
		// Surface detail is at 35% strength at the mask edge and full at mask 1.
		double surfaceDetail = sample2D(this.surfaceDetailNoise, warpedX, warpedZ, SURFACE_DETAIL_SCALE, 2, 0.45D) * SURFACE_DETAIL_AMPLITUDE * (0.35D + 0.65D * combinedMask);
		surfaceDetail *= 1.0D - macroMask * MACRO_ISLAND_SURFACE_SMOOTHING;
		// At full entry mask only 28% of the detail remains, keeping the gateway surface near its
		// fixed height.
		double surfaceY = baseSurfaceY + surfaceDetail * (1.0D - entryMask * 0.72D);
		// Side thickness noise weighs most on the thin outer part: with centerAmount 0 and mask 1
		// the factor is 1, at the core it is 0.35.
		double sideThicknessFactor = (0.35D + 0.65D * (1.0D - centerAmount)) * combinedMask;
		double sideThicknessAdjustment = sample2D(this.sideThicknessNoise, warpedX, warpedZ, SIDE_THICKNESS_NOISE_SCALE, 2, 0.52D) * SIDE_THICKNESS_NOISE_STRENGTH * sideThicknessFactor * parameters.verticalInfluence;
		// Example with combinedMask 1, no gateway, no macro and no side noise: 8 + 31 = 39 blocks
		// before multipliers.
		double thickness = ISLAND_MIN_THICKNESS + centerAmount * ISLAND_CENTER_THICKNESS + entryMask * GATEWAY_ISLAND_THICKNESS_BONUS + macroMask * MACRO_ISLAND_THICKNESS_BONUS + sideThicknessAdjustment;
		// Equals 1 at the core and moves toward the region's verticalInfluence at the edges; with
		// verticalInfluence 1.4, mask 0.5 and centerAmount 0.34 it is about 1 + 0.4 * 0.66 * 0.5 =
		// 1.13.
		double narrowVerticalFactor =
			1.0D + (parameters.verticalInfluence - 1.0D) * (1.0D - centerAmount) * combinedMask;
		thickness *= parameters.thicknessMultiplier * narrowVerticalFactor;
		// Floors thickness at 8 * 0.65 = 5.2 blocks however small the multipliers make it.
		thickness = Math.max(ISLAND_MIN_THICKNESS * 0.65D, thickness);
		return new NormalTerrainInfluence(
			warpedX,
			warpedZ,
			entryMask,
			macroMask,
			normalMask,
			combinedMask,
			surfaceY,
			thickness,
			parameters);
	}

	/**
	 * Turns the island field into a 0 to 1 mask; the region's thresholdOffset and the macro mask
	 * move the threshold, so full macro mask with no offset gives 0.095, solid from 0.265.
	 */
	private double getNoiseIslandMask(double x, double z, double macroMask,
		VoidRegionFramework.RegionTerrainParameters parameters) {
		// The size multiplier is clamped to VoidRegionFramework's range before it picks the
		// compact or wide blend.
		double sizeMultiplier = MathHelper.func_151237_a(
			parameters.normalIslandSizeMultiplier, VoidRegionFramework.MIN_NORMAL_ISLAND_SIZE_MULTIPLIER,
			VoidRegionFramework.MAX_NORMAL_ISLAND_SIZE_MULTIPLIER);
		double threshold = ISLAND_MASK_THRESHOLD + parameters.thresholdOffset - macroMask * MACRO_ISLAND_DENSITY_STRENGTH;
		double field = this.sampleNormalIslandField(
			x, z, sizeMultiplier, parameters, threshold);
		return smoothstep(threshold, threshold + ISLAND_MASK_EDGE_FADE, field);
	}

	/**
	 * Sums the large field, shaped medium and small detail, and fragment bias, then subtracts
	 * fragment cuts; the threshold is passed in so fragment bands sit relative to the same edge
	 * getNoiseIslandMask uses.
	 */
	private double sampleNormalIslandField(double x, double z, double sizeMultiplier,
		VoidRegionFramework.RegionTerrainParameters parameters, double threshold) {
		// Components are sampled at size 1.0; the multiplier changes only the large term through
		// the blends below.
		IslandFieldComponents base =
			this.sampleNormalIslandComponents(x, z, 1.0D);
		double large = base.large;
		// Compact regions only ever lower the large field toward the compact sample, through the
		// Math.min with 0; at multiplier 0.94 the blend is 0.5, so half the drop is applied.
		if (sizeMultiplier < 1.0D) {
			double compactLarge =
				this.sampleNormalIslandLarge(x, z, VoidRegionFramework.MIN_NORMAL_ISLAND_SIZE_MULTIPLIER);
			// Compact landmasses should remove broad bridge material while
			// keeping the ordinary size unchanged at multiplier 1.0.
			double blend = (1.0D - sizeMultiplier) / 0.12D;
			large += Math.min(0.0D, compactLarge - large) * blend;
		} else if (sizeMultiplier > 1.0D) {
			// Wide regions only raise it, scaled by how far the multiplier sits between 1 and the
			// maximum.
			double wideLarge =
				this.sampleNormalIslandLarge(x, z, VoidRegionFramework.MAX_NORMAL_ISLAND_SIZE_MULTIPLIER);
			double blend = (sizeMultiplier - 1.0D) / (VoidRegionFramework.MAX_NORMAL_ISLAND_SIZE_MULTIPLIER - 1.0D);
			large += Math.max(0.0D, wideLarge - large) * blend;
		}

		double largeField =
			large * LARGE_MASK_WEIGHT + ISLAND_MASK_BIAS;
		// Reaches 1 where the large field alone meets the threshold and is 0 at 0.17 below it.
		double mainMassSupport =
			smoothstep(threshold - ISLAND_MASK_EDGE_FADE, threshold, largeField);
		// Detail influence mixes the region's debrisInfluence and verticalInfluence, 70/30 for
		// medium and 85/15 for small.
		double mediumInfluence = parameters.debrisInfluence * 0.70D
			+ parameters.verticalInfluence * 0.30D;
		double smallInfluence = parameters.debrisInfluence * 0.85D
			+ parameters.verticalInfluence * 0.15D;
		double medium = shapeDetailContribution(
			base.medium * MEDIUM_DETAIL_WEIGHT, mediumInfluence, mainMassSupport);
		double small = shapeDetailContribution(
			base.small * SMALL_DETAIL_WEIGHT, smallInfluence, mainMassSupport);

		// Positive fragment signal adds bias cells just outside the main body;
		// negative signal cuts pockets just inside its surface.
		double fragmentProfileAmount = MathHelper.func_151237_a(
			(mediumInfluence - 1.0D) / SHATTERED_FRAGMENT_PROFILE_RANGE,
			0.0D,
			1.0D);
		// The shares 0.58 and 0.42 sum to 1, so fragmentNoise stays on the scale of its inputs.
		double fragmentNoise = base.medium * SHATTERED_FRAGMENT_MEDIUM_SHARE
			+ base.small * SHATTERED_FRAGMENT_SMALL_SHARE;
		double positiveFragmentSignal = smoothstep(
			SHATTERED_FRAGMENT_SIGNAL_START,
			SHATTERED_FRAGMENT_SIGNAL_END,
			fragmentNoise);
		// A bump: with threshold 0.24 it rises from largeField 0.04 to 0.20 and falls to 0 by
		// 0.26, so positive fragments appear only in the gap outside the main body.
		double marginalVoidSupport = smoothstep(
				threshold - SHATTERED_FRAGMENT_VOID_REACH,
				threshold - SHATTERED_FRAGMENT_MAIN_MASS_GAP,
				largeField)
			* (1.0D - smoothstep(
				threshold - SHATTERED_FRAGMENT_MAIN_MASS_GAP,
				threshold - SHATTERED_FRAGMENT_MAIN_MASS_GAP
					+ SHATTERED_FRAGMENT_MAIN_MASS_FADE,
				largeField));
		double positiveFragmentBias = positiveFragmentSignal
			* marginalVoidSupport
			* fragmentProfileAmount
			* SHATTERED_FRAGMENT_BIAS_STRENGTH;
		// Cut support below is measured on this sum, so bias added above can itself be cut back.
		double fieldBeforeFragmentCuts =
			largeField + medium + small + positiveFragmentBias;

		double negativeFragmentSignal = smoothstep(
			SHATTERED_FRAGMENT_SIGNAL_START,
			SHATTERED_FRAGMENT_SIGNAL_END,
			-fragmentNoise);
		// With threshold 0.24 this rises from 0.225 to 0.28 and falls to 0 at 0.40, so deep
		// interiors are not pocketed.
		double cuttableMassSupport = smoothstep(
				threshold - SHATTERED_FRAGMENT_CUT_SUPPORT_BELOW_THRESHOLD,
				threshold + SHATTERED_FRAGMENT_CUT_SUPPORT_PEAK,
				fieldBeforeFragmentCuts)
			* (1.0D - smoothstep(
				threshold + SHATTERED_FRAGMENT_CUT_SUPPORT_PEAK,
				threshold + SHATTERED_FRAGMENT_CUT_SUPPORT_PEAK
					+ SHATTERED_FRAGMENT_CUT_SUPPORT_FADE,
				fieldBeforeFragmentCuts));
		double fragmentCut = negativeFragmentSignal
			* cuttableMassSupport
			* fragmentProfileAmount
			* SHATTERED_FRAGMENT_CUT_STRENGTH;

		// The largest possible cut is 0.04, when signal, support and profile are all 1.
		return fieldBeforeFragmentCuts - fragmentCut;
	}

	private IslandFieldComponents sampleNormalIslandComponents(double x, double z,
		double sizeMultiplier) {
		return new IslandFieldComponents(
			this.sampleNormalIslandLarge(x, z, sizeMultiplier),
			sample2D(
				this.mediumDetailNoise, x, z, MEDIUM_DETAIL_SCALE,
				2, 0.52D),
			sample2D(
				this.smallDetailNoise, x, z, SMALL_DETAIL_SCALE,
				2, 0.48D));
	}

	/**
	 * Dividing the frequency by the multiplier widens features: at 1.5 the mask is sampled at
	 * 0.0062 / 1.5, so shapes are 1.5 times wider.
	 */
	private double sampleNormalIslandLarge(double x, double z, double sizeMultiplier) {
		return sample2D(
			this.islandMaskNoise, x, z, ISLAND_MASK_SCALE / sizeMultiplier,
			4, 0.56D);
	}

	/**
	 * Negative detail, and any detail when influence is 1 or more, is scaled by influence
	 * directly; otherwise, for contribution 0.1, influence 0.6 and support 0.5, the result is 0.1
	 * * 0.8 = 0.08.
	 */
	private static double shapeDetailContribution(double contribution,
		double influence, double mainMassSupport) {
		// Fade reduced positive detail back toward its full contribution near a
		// main mass.
		if (influence >= 1.0D || contribution <= 0.0D) {
			return contribution * influence;
		}
		return contribution * lerp(influence, 1.0D, mainMassSupport);
	}

	/**
	 * Computes debris mask, surface and thickness at the already warped normal-terrain position;
	 * returns NONE, with null parameters, when the mask is 0 or below.
	 */
	private DebrisInfluence getShatteredDebrisInfluence(double warpedX, double warpedZ,
		VoidRegionFramework.RegionSample regionSample) {
		double mask = this.getShatteredDebrisMask(warpedX, warpedZ, regionSample);
		if (mask <= 0.0D) {
			return DebrisInfluence.NONE;
		}

		VoidRegionFramework.RegionTerrainParameters parameters = regionSample.parameters;
		double centerAmount = Math.pow(MathHelper.func_151237_a(mask, 0.0D, 1.0D), SHATTERED_DEBRIS_THICKNESS_CURVE);
		// Debris uses its own height noise with 20 blocks of variation and weaker surface detail,
		// amplitude 1.4, than normal terrain.
		double heightNoise = sample2D(this.shatteredDebrisHeightNoise, warpedX, warpedZ, SHATTERED_DEBRIS_HEIGHT_SCALE, 2, 0.52D);
		double surfaceDetail = sample2D(this.surfaceDetailNoise, warpedX, warpedZ, SURFACE_DETAIL_SCALE, 2, 0.45D) * SHATTERED_DEBRIS_SURFACE_DETAIL_AMPLITUDE * (0.35D + 0.65D * mask);
		double surfaceY = BASE_SURFACE_Y + heightNoise * SHATTERED_DEBRIS_HEIGHT_VARIATION * parameters.heightVariationMultiplier + surfaceDetail;
		// Full mask gives (3.5 + 10.5) * multiplier, so 14 blocks at multiplier 1.
		double thickness = (SHATTERED_DEBRIS_MIN_THICKNESS + centerAmount * SHATTERED_DEBRIS_CENTER_THICKNESS) * parameters.thicknessMultiplier;
		return new DebrisInfluence(mask, warpedX, warpedZ, surfaceY, thickness, parameters);
	}

	/**
	 * The result is the smaller of the cluster and fragment masks times region activation, clamped
	 * to 0..1; each stage returns 0 early so later noise is sampled only where needed.
	 */
	private double getShatteredDebrisMask(double warpedX, double warpedZ,
		VoidRegionFramework.RegionSample regionSample) {
		// Example: a shattered weight of 0.685 is halfway through the 0.52 to 0.85 window and
		// gives activation 0.5.
		double regionActivation = smoothstep(SHATTERED_DEBRIS_REGION_WEIGHT_START, SHATTERED_DEBRIS_REGION_WEIGHT_FULL, regionSample.weights.shattered);
		if (regionActivation <= 0.0D) {
			return 0.0D;
		}

		// The cluster layer picks out debris neighborhoods; inside them the
		// fragment layers decide which pieces remain.
		double clusterField = sample2D(this.shatteredDebrisClusterNoise, warpedX, warpedZ, SHATTERED_DEBRIS_CLUSTER_SCALE, 3, 0.55D);
		double clusterMask = smoothstep(SHATTERED_DEBRIS_CLUSTER_START, SHATTERED_DEBRIS_CLUSTER_FULL, clusterField);
		if (clusterMask <= 0.0D) {
			return 0.0D;
		}

		// The weights 0.78 and 0.22 sum to 1.
		double fragmentField = sample2D(this.shatteredDebrisFragmentNoise, warpedX, warpedZ,
				SHATTERED_DEBRIS_FRAGMENT_SCALE, 2, 0.52D) * SHATTERED_DEBRIS_FRAGMENT_WEIGHT
			+ sample2D(this.shatteredDebrisFineNoise, warpedX, warpedZ,
				SHATTERED_DEBRIS_FINE_SCALE, 2, 0.48D) * SHATTERED_DEBRIS_FINE_WEIGHT;
		double fragmentMask = smoothstep(SHATTERED_DEBRIS_FRAGMENT_THRESHOLD, SHATTERED_DEBRIS_FRAGMENT_THRESHOLD + SHATTERED_DEBRIS_EDGE_FADE, fragmentField);
		return MathHelper.func_151237_a(Math.min(clusterMask, fragmentMask) * regionActivation, 0.0D, 1.0D);
	}

	/**
	 * Reads the macro field at the normal-terrain warped position shifted again by a second,
	 * slower warp that is sampled at the unwarped position.
	 */
	private double getMacroIslandMask(double blockX, double blockZ,
		double warpedX, double warpedZ) {
		// Sample the large landmass shape with its own slowly warped domain.
		double macroWarpX =
			sample2D(this.macroIslandWarpXNoise, blockX, blockZ,
				MACRO_ISLAND_DOMAIN_WARP_SCALE, 2, 0.52D) * MACRO_ISLAND_DOMAIN_WARP_STRENGTH;
		double macroWarpZ =
			sample2D(this.macroIslandWarpZNoise, blockX, blockZ,
				MACRO_ISLAND_DOMAIN_WARP_SCALE, 2, 0.52D) * MACRO_ISLAND_DOMAIN_WARP_STRENGTH;
		double macroX = warpedX + macroWarpX;
		double macroZ = warpedZ + macroWarpZ;

		double broad = sample2D(this.macroIslandNoise, macroX, macroZ,
			MACRO_ISLAND_NOISE_SCALE, 3, 0.55D);
		double detail = sample2D(this.macroIslandDetailNoise, macroX,
			macroZ, MACRO_ISLAND_DETAIL_SCALE, 2, 0.5D)
			* MACRO_ISLAND_DETAIL_STRENGTH;
		double macroField = broad + detail;
		// Example: macroField 0.6 is 0.58 of the way from 0.49 to 0.68, giving a mask of about
		// 0.62; fields of 0.84 and above also add the giant term.
		double macroMask = smoothstep(MACRO_ISLAND_BLEND_START, MACRO_ISLAND_ACTIVATION_THRESHOLD, macroField);
		double giantMask = smoothstep(MACRO_ISLAND_GIANT_THRESHOLD, 1.0D, macroField);
		// The clamp stops the giant bonus pushing the mask above 1.
		return MathHelper.func_151237_a(macroMask + giantMask * MACRO_ISLAND_GIANT_STRENGTH, 0.0D, 1.0D);
	}

	/**
	 * Checks the 512-block area holding the column and its eight neighbors, so islands placed from
	 * a neighboring area are still seen; the largest mask wins and overlapping islands are not
	 * merged.
	 */
	private UpperIslandInfluence getUpperIslandInfluence(double blockX, double blockZ) {
		// Floor division keeps negative coordinates in the right cell: block -1 lies in cell -1,
		// not 0.
		int cellX = Math.floorDiv(MathHelper.func_76128_c(blockX), UPPER_ISLAND_AREA_SIZE);
		int cellZ = Math.floorDiv(MathHelper.func_76128_c(blockZ), UPPER_ISLAND_AREA_SIZE);
		UpperIslandInfluence best = UpperIslandInfluence.NONE;

		for (int x = cellX - 1; x <= cellX + 1; ++x) {
			for (int z = cellZ - 1; z <= cellZ + 1; ++z) {
				for (UpperIslandCandidate candidate : this.getUpperIslandCandidates(x, z)) {
					UpperIslandInfluence influence = this.sampleUpperIsland(candidate, blockX, blockZ);
					if (influence.mask > best.mask) {
						best = influence;
					}
				}
			}
		}

		return best;
	}

	/**
	 * Returns up to two candidates for an area, primary first, built once per cell and kept for
	 * later columns.
	 */
	private UpperIslandCandidate[] getUpperIslandCandidates(int cellX, int cellZ) {
		// Packs cell X into the high 32 bits and cell Z into the low 32, so each pair has its own
		// key; cell (1, -1) becomes 0x00000001FFFFFFFF.
		long cacheKey = ((long)cellX << 32) ^ ((long)cellZ & 0xFFFFFFFFL);
		// computeIfAbsent on the concurrent map builds each cell's array at most once, even when
		// several threads ask for it.
		return this.upperIslandCandidateCache.computeIfAbsent(cacheKey, key -> {
			UpperIslandCandidate primary = this.createUpperIslandCandidate(cellX, cellZ, 0);
			UpperIslandCandidate extra = this.createUpperIslandCandidate(cellX, cellZ, 1);
			// An empty array stands for an area with no island, so callers need no null check.
			if (primary == null && extra == null) {
				return new UpperIslandCandidate[0];
			}
			if (primary == null) {
				return new UpperIslandCandidate[] { extra };
			}
			if (extra == null) {
				return new UpperIslandCandidate[] { primary };
			}
			return new UpperIslandCandidate[] { primary, extra };
		});
	}

	/**
	 * Builds the primary (index 0) or extra (index 1) island for an area, or null. Every stream is
	 * seeded from field_222541_b, the cell and a salt, so the result can be rebuilt at any time;
	 * reordering draws in any stream changes islands in every world.
	 */
	@Nullable
	private UpperIslandCandidate createUpperIslandCandidate(int cellX, int cellZ, int index) {
		// Both indices seed this stream with salt 29200, so they draw the same activationRoll, and
		// the extra island is only possible where the primary passes this early check.
		Random areaRandom = new Random(mixSeed(this.field_222541_b, cellX, cellZ, 29200));
		double activationRoll = areaRandom.nextDouble();
		// Early rejection before any terrain is sampled; the exact chance is
		// checked once the position is known.
		double baseActivationChance = 0.513D;
		if (activationRoll > baseActivationChance) {
			return null;
		}

		double extraActivationRoll = 0.0D;
		// The extra island draws a second roll from salt 29201, screened against 0.0864 here and
		// later against 0.08 times the region multiplier once the position is known.
		if (index > 0) {
			Random extraRandom = new Random(mixSeed(this.field_222541_b, cellX, cellZ, 29201));
			extraActivationRoll = extraRandom.nextDouble();
			double extraActivationChance = 0.0864D;
			if (extraActivationRoll > extraActivationChance) {
				return null;
			}
		}

		// Salts 29202 + index give each island its own height and size draws.
		Random random = new Random(mixSeed(this.field_222541_b, cellX, cellZ, 29202 + index));
		double baseHeightOffset = randomRange(random, UPPER_ISLAND_MIN_HEIGHT_OFFSET, UPPER_ISLAND_MAX_HEIGHT_OFFSET);
		double baseSizeScale = randomRange(random, UPPER_ISLAND_MIN_SIZE_SCALE, UPPER_ISLAND_MAX_SIZE_SCALE);
		// Choose the position from a few deterministic candidates, preferring
		// ones above empty void.
		UpperIslandPosition position =
			this.selectUpperIslandPosition(cellX, cellZ, index, baseSizeScale);
		// Null when no position could be chosen, as when every candidate lies inside the gateway
		// exclusion.
		if (position == null) {
			return null;
		}

		VoidRegionFramework.RegionTerrainParameters parameters = position.parameters;
		// The extra island must also pass the region's chance multiplier.
		if (index > 0 && extraActivationRoll >
			UPPER_ISLAND_EXTRA_CHANCE_PER_AREA
				* parameters.upperChanceMultiplier) {
			return null;
		}
		// Scale the height offset around its midpoint by the region's variation.
		double heightMidpoint =
			(UPPER_ISLAND_MIN_HEIGHT_OFFSET + UPPER_ISLAND_MAX_HEIGHT_OFFSET) * 0.5D;
		// Example: base offset 70 with upperHeightVariationMultiplier 0.5 gives 52.5 + 17.5 * 0.5
		// = 61.25.
		double heightOffset = heightMidpoint
			+ (baseHeightOffset - heightMidpoint)
				* parameters.upperHeightVariationMultiplier;
		double sizeScale = position.sizeScale;
		double sourceX = position.sourceX;
		double sourceZ = position.sourceZ;
		double centerX = position.centerX;
		double centerZ = position.centerZ;
		// The source terrain is sampled at the chosen source point to test the island top against
		// the height limit.
		UpperIslandSource source =
			this.sampleUpperIslandSource(sourceX, sourceZ, parameters);
		// Skip islands whose top would come too close to the build limit.
		if (source.surfaceY + heightOffset > TERRAIN_HEIGHT - 4.0D) {
			return null;
		}

		double lowerEmptiness = position.lowerEmptiness;
		double lowerOccupancy = 1.0D - lowerEmptiness;
		// Example with multiplier 1: emptiness 1 gives 0.4 + 0.075 = 0.475, emptiness 0 gives 0.4
		// - 0.075 = 0.325, and the clamp then holds the chance between 0.05 and 0.475 times the
		// multiplier.
		double activationChance = (UPPER_ISLAND_CHANCE_PER_AREA
			+ lowerEmptiness * UPPER_ISLAND_EMPTYNESS_CHANCE_BOOST
			- lowerOccupancy * UPPER_ISLAND_TERRAIN_CHANCE_PENALTY)
			* parameters.upperChanceMultiplier;
		activationChance = MathHelper.func_151237_a(
			activationChance,
			UPPER_ISLAND_MIN_CHANCE_OVER_TERRAIN * parameters.upperChanceMultiplier,
			UPPER_ISLAND_MAX_CHANCE_OVER_EMPTY_VOID * parameters.upperChanceMultiplier);
		// The roll drawn at the start is reused here against the adjusted chance.
		if (activationRoll > activationChance) {
			return null;
		}

		// Composition randomness is drawn after activation and position so
		// rejected areas consume no values from it.
		Random compositionRandom = new Random(mixSeed(this.field_222541_b, cellX, cellZ, 29232 + index));
		// Fragmented clusters occur with probability 0.36 times the region's fragmentation
		// multiplier, clamped to 0..1.
		boolean fragmented = compositionRandom.nextDouble()
			< MathHelper.func_151237_a(
				UPPER_ISLAND_FRAGMENTED_CLUSTER_CHANCE
					* parameters.upperFragmentationMultiplier,
				0.0D,
				1.0D);
		boolean hasMainMass = compositionRandom.nextDouble() < UPPER_ISLAND_MAIN_MASS_CHANCE;
		// Fragmented clusters draw fragmentation from 0.68 to 1, others from 0 to 0.28, before the
		// multiplier and clamp.
		double fragmentation = fragmented ? randomRange(compositionRandom, 0.68D, 1.0D)
			: randomRange(compositionRandom, 0.0D, 0.28D);
		fragmentation = MathHelper.func_151237_a(
			fragmentation * parameters.upperFragmentationMultiplier,
			0.0D,
			1.0D);
		double mainMassRadius = 0.0D;
		double mainMassOffsetX = 0.0D;
		double mainMassOffsetZ = 0.0D;
		double mainMassStrength = 0.0D;
		if (hasMainMass) {
			// Radius 78 to 122; the large case multiplies it by 1.35, up to about 164.7, which the
			// cap holds at 144.
			mainMassRadius = UPPER_ISLAND_MAIN_MASS_AVERAGE_RADIUS
				* randomRange(compositionRandom, 0.78D, 1.22D);
			if (compositionRandom.nextDouble() < UPPER_ISLAND_LARGE_MAIN_MASS_CHANCE) {
				mainMassRadius *= UPPER_ISLAND_LARGE_MAIN_MASS_RADIUS_MULTIPLIER;
			}
			mainMassRadius = Math.min(mainMassRadius, 144.0D);
			double mainOffsetAngle = compositionRandom.nextDouble() * Math.PI * 2.0D;
			// The main mass center moves off the source point by at most 18% of its radius in a
			// random direction.
			double mainOffsetDistance = compositionRandom.nextDouble() * mainMassRadius * 0.18D;
			mainMassOffsetX = Math.cos(mainOffsetAngle) * mainOffsetDistance;
			mainMassOffsetZ = Math.sin(mainOffsetAngle) * mainOffsetDistance;
			// Field boost of 0.24 times 0.86 to 1.14, so 0.206 to 0.274.
			mainMassStrength = UPPER_ISLAND_MAIN_MASS_FIELD_BOOST
				* randomRange(compositionRandom, 0.86D, 1.14D);
		}
		// Fragmented clusters get at least two satellites, clusters without a
		// main mass at least one.
		int minimumSatellites = UPPER_ISLAND_MIN_SATELLITE_COUNT;
		if (fragmented || !hasMainMass) {
			minimumSatellites = Math.max(
				minimumSatellites, fragmented ? 2 : 1);
		}
		minimumSatellites = Math.min(
			minimumSatellites, UPPER_ISLAND_MAX_SATELLITE_COUNT);
		// Count is the minimum plus a uniform extra up to the maximum of 3: fragmented clusters
		// get 2 or 3, clusters without a main mass 1 to 3, others 0 to 3.
		int satelliteCount = minimumSatellites;
		if (UPPER_ISLAND_MAX_SATELLITE_COUNT > minimumSatellites) {
			satelliteCount += compositionRandom.nextInt(
				UPPER_ISLAND_MAX_SATELLITE_COUNT - minimumSatellites + 1);
		}
		// The four satellite arrays are parallel and share satelliteCount as their length.
		double[] satelliteOffsetX = new double[satelliteCount];
		double[] satelliteOffsetZ = new double[satelliteCount];
		double[] satelliteRadius = new double[satelliteCount];
		double[] satelliteStrength = new double[satelliteCount];
		for (int i = 0; i < satelliteCount; ++i) {
			double satelliteAngle = compositionRandom.nextDouble() * Math.PI * 2.0D;
			// With a main mass, satellites start at 68% of its radius so they sit around its rim,
			// otherwise at 36; the far limit of 150 * 0.82 = 123 stays above either minimum.
			double minimumDistance = hasMainMass
				? Math.min(mainMassRadius * 0.68D, 108.0D)
				: 36.0D;
			double satelliteDistance = randomRange(compositionRandom, minimumDistance, UPPER_ISLAND_SOURCE_RADIUS * 0.82D);
			satelliteOffsetX[i] = Math.cos(satelliteAngle) * satelliteDistance;
			satelliteOffsetZ[i] = Math.sin(satelliteAngle) * satelliteDistance;
			satelliteRadius[i] = randomRange(compositionRandom, UPPER_ISLAND_SATELLITE_MIN_RADIUS, UPPER_ISLAND_SATELLITE_MAX_RADIUS);
			satelliteStrength[i] = randomRange(compositionRandom, UPPER_ISLAND_SATELLITE_MIN_FIELD_BOOST, UPPER_ISLAND_SATELLITE_MAX_FIELD_BOOST);
		}
		return new UpperIslandCandidate(sourceX, sourceZ, centerX, centerZ, heightOffset, sizeScale,
			fragmentation, mainMassOffsetX, mainMassOffsetZ, mainMassRadius, mainMassStrength,
			satelliteOffsetX, satelliteOffsetZ, satelliteRadius, satelliteStrength,
			parameters);
	}

	/**
	 * Picks one of five jittered positions in the area by weighted random choice, favoring
	 * positions above empty lower terrain; returns null when none can be chosen.
	 */
	@Nullable
	private UpperIslandPosition selectUpperIslandPosition(int cellX, int cellZ, int index,
		double baseSizeScale) {
		// Salts 29216 + index keep position draws apart from the other streams.
		Random positionRandom =
			new Random(mixSeed(this.field_222541_b, cellX, cellZ, 29216 + index));
		// Area center: cell 0 centers on block 256, cell -1 on -256.
		double areaCenterX = ((double)cellX + 0.5D) * UPPER_ISLAND_AREA_SIZE;
		double areaCenterZ = ((double)cellZ + 0.5D) * UPPER_ISLAND_AREA_SIZE;
		// Sources land within 174.08 blocks of the area center on each axis.
		double sourceJitter = 174.08D;

		double[] sourceX = new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double[] sourceZ = new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double[] centerX = new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double[] centerZ = new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double[] lowerEmptiness =
			new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double[] sizeScale = new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		VoidRegionFramework.RegionTerrainParameters[] parameters =
			new VoidRegionFramework.RegionTerrainParameters[
				UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double[] positionWeight =
			new double[UPPER_ISLAND_POSITION_CANDIDATE_COUNT];
		double totalWeight = 0.0D;
		for (int candidateIndex = 0; candidateIndex
			< UPPER_ISLAND_POSITION_CANDIDATE_COUNT;
			++candidateIndex) {
			sourceX[candidateIndex] = areaCenterX + randomRange(
				positionRandom, -sourceJitter, sourceJitter);
			sourceZ[candidateIndex] = areaCenterZ + randomRange(
				positionRandom, -sourceJitter, sourceJitter);
			// The island center is moved 12.8 to 64 blocks from its source in a random direction;
			// only the center is tested against the gateway and lower terrain.
			double angle =
				positionRandom.nextDouble() * Math.PI * 2.0D;
			double horizontalOffset = randomRange(
				positionRandom,
				12.8D,
				UPPER_ISLAND_MAX_HORIZONTAL_OFFSET);
			centerX[candidateIndex] = sourceX[candidateIndex]
				+ Math.cos(angle) * horizontalOffset;
			centerZ[candidateIndex] = sourceZ[candidateIndex]
				+ Math.sin(angle) * horizontalOffset;

			double gatewayDx = centerX[candidateIndex] - (double)VOID_ENTRY_X;
			double gatewayDz = centerZ[candidateIndex] - (double)VOID_ENTRY_Z;
			// Excluded candidates keep weight 0 and null parameters. They also skip the random
			// weight draw below, so an exclusion shifts the draws of every later candidate in this
			// area.
			if (gatewayDx * gatewayDx + gatewayDz * gatewayDz
				< UPPER_ISLAND_GATEWAY_EXCLUSION_RADIUS
					* UPPER_ISLAND_GATEWAY_EXCLUSION_RADIUS) {
				// Candidates near the gateway keep a zero weight.
				continue;
			}

			parameters[candidateIndex] =
				this.getVoidRegionSample(centerX[candidateIndex], centerZ[candidateIndex]).parameters;
			// The region's upperSizeMultiplier is applied per candidate, using the region at its
			// center.
			sizeScale[candidateIndex] =
				baseSizeScale * parameters[candidateIndex].upperSizeMultiplier;
			double occupancyRadius =
				UPPER_ISLAND_LOWER_OCCUPANCY_RADIUS * sizeScale[candidateIndex];
			lowerEmptiness[candidateIndex] = this.getLowerTerrainEmptiness(
				centerX[candidateIndex], centerZ[candidateIndex], occupancyRadius);
			double voidPreference = Math.pow(
				lowerEmptiness[candidateIndex], UPPER_ISLAND_POSITION_VOID_POWER);
			// Example: emptiness 1 and a random draw of 0.5 give 0.10 + 0.78 + 0.11 = 0.99;
			// emptiness 0.5 gives 0.5^1.6 ≈ 0.33, so 0.10 + 0.26 + 0.11 = 0.47.
			positionWeight[candidateIndex] =
				UPPER_ISLAND_POSITION_MIN_WEIGHT
					+ voidPreference * UPPER_ISLAND_POSITION_VOID_WEIGHT
					+ positionRandom.nextDouble()
						* UPPER_ISLAND_POSITION_RANDOM_WEIGHT;
			totalWeight += positionWeight[candidateIndex];
		}

		if (totalWeight <= 0.0D) {
			return null;
		}
		// Roulette selection: weights are subtracted in order until the remainder reaches 0, and
		// zero-weight candidates are passed over even when the remainder is already spent.
		double selection = positionRandom.nextDouble() * totalWeight;
		for (int candidateIndex = 0; candidateIndex
			< UPPER_ISLAND_POSITION_CANDIDATE_COUNT;
			++candidateIndex) {
			selection -= positionWeight[candidateIndex];
			if (selection <= 0.0D
				&& positionWeight[candidateIndex] > 0.0D) {
				return new UpperIslandPosition(
					sourceX[candidateIndex],
					sourceZ[candidateIndex],
					centerX[candidateIndex],
					centerZ[candidateIndex],
					lowerEmptiness[candidateIndex],
					sizeScale[candidateIndex],
					parameters[candidateIndex]);
			}
		}
		return null;
	}

	/**
	 * Samples occupancy at 13 points: the center with weight 2, four points at 45% of the radius
	 * on the axes, and eight on the full radius at 22.5 degrees off the axes, for a total weight
	 * of 14.
	 */
	private double getLowerTerrainEmptiness(double centerX, double centerZ, double radius) {
		double centerOccupancy = this.getLowerTerrainOccupancy(centerX, centerZ);
		double occupancy = centerOccupancy * 2.0D;
		double totalWeight = 2.0D;
		double maximumOccupancy = centerOccupancy;
		for (int i = 0; i < 4; ++i) {
			double angle = (double)i * Math.PI * 0.5D;
			double sampleOccupancy = this.getLowerTerrainOccupancy(
				centerX + Math.cos(angle) * radius * 0.45D,
				centerZ + Math.sin(angle) * radius * 0.45D);
			occupancy += sampleOccupancy;
			maximumOccupancy = Math.max(maximumOccupancy, sampleOccupancy);
			totalWeight += 1.0D;
		}
		for (int i = 0; i < 8; ++i) {
			double angle = ((double)i + 0.5D) * Math.PI * 0.25D;
			double sampleOccupancy = this.getLowerTerrainOccupancy(
				centerX + Math.cos(angle) * radius,
				centerZ + Math.sin(angle) * radius);
			occupancy += sampleOccupancy;
			maximumOccupancy = Math.max(maximumOccupancy, sampleOccupancy);
			totalWeight += 1.0D;
		}
		// Example: all samples empty but one ring point at 1 gives average occupancy 1/14 ≈ 0.07,
		// so average emptiness 0.93 and minimum emptiness 0, for a result of 0.75 * 0.93 ≈ 0.70.
		double averageEmptiness =
			1.0D - MathHelper.func_151237_a(occupancy / totalWeight, 0.0D, 1.0D);
		double minimumEmptiness =
			1.0D - MathHelper.func_151237_a(maximumOccupancy, 0.0D, 1.0D);
		return averageEmptiness * UPPER_ISLAND_AVERAGE_EMPTYNESS_WEIGHT
			+ minimumEmptiness * UPPER_ISLAND_MINIMUM_EMPTYNESS_WEIGHT;
	}

	/** Samples all lower terrain layers without allocating a vertical profile. */
	double getLowerTerrainOccupancy(double blockX, double blockZ) {
		// Repeats the warp and mask steps of getNormalTerrainInfluence with the same noises and
		// constants so its masks match lower terrain, then adds debris and plateau masks. Upper
		// islands are left out, since upper candidate selection calls this and would otherwise
		// recurse into itself.
		VoidRegionFramework.RegionSample regionSample = this.getVoidRegionSample(blockX, blockZ);
		VoidRegionFramework.RegionTerrainParameters parameters = regionSample.parameters;
		double warpX = sample2D(this.domainWarpXNoise, blockX, blockZ,
			DOMAIN_WARP_SCALE, 2, 0.52D) * DOMAIN_WARP_STRENGTH;
		double warpZ = sample2D(this.domainWarpZNoise, blockX, blockZ,
			DOMAIN_WARP_SCALE, 2, 0.52D) * DOMAIN_WARP_STRENGTH;
		double warpedX = blockX + warpX;
		double warpedZ = blockZ + warpZ;
		double macroMask = this.getMacroIslandMask(blockX, blockZ, warpedX, warpedZ);
		double normalMask = Math.max(
			this.getNoiseIslandMask(warpedX, warpedZ, macroMask, parameters),
			this.getEntryIslandMask(blockX, blockZ) * GATEWAY_ISLAND_DENSITY_STRENGTH);
		double debrisMask =
			this.getShatteredDebrisMask(warpedX, warpedZ, regionSample);
		double plateauMask =
			this.getPlateauInfluence(blockX, blockZ).mask;
		// Only masks count here; height and thickness are ignored.
		return MathHelper.func_151237_a(
			Math.max(Math.max(normalMask, debrisMask), plateauMask),
			0.0D,
			1.0D);
	}

	/**
	 * Maps the column into the island's source space, samples source terrain there and lifts it by
	 * the height offset. Distance from the center divided by sizeScale is the source distance, so
	 * the footprint radius is 150 * sizeScale blocks, e.g. 90 at scale 0.6.
	 */
	private UpperIslandInfluence sampleUpperIsland(UpperIslandCandidate candidate, double blockX, double blockZ) {
		double sourceX = candidate.sourceX + (blockX - candidate.centerX) / candidate.sizeScale;
		double sourceZ = candidate.sourceZ + (blockZ - candidate.centerZ) / candidate.sizeScale;
		double sourceDx = sourceX - candidate.sourceX;
		double sourceDz = sourceZ - candidate.sourceZ;
		double sourceDistance = Math.sqrt(sourceDx * sourceDx + sourceDz * sourceDz);
		if (sourceDistance >= UPPER_ISLAND_SOURCE_RADIUS) {
			return UpperIslandInfluence.NONE;
		}

		UpperIslandSource source = this.sampleUpperIslandSource(sourceX, sourceZ, candidate.parameters);
		// The cluster adjustment is added before thresholding, so the main mass and satellites
		// decide which parts of the source shape survive.
		double composedField = source.field
			+ this.getUpperClusterFieldAdjustment(candidate, sourceX, sourceZ);
		double composedMask = smoothstep(
			ISLAND_MASK_THRESHOLD,
			ISLAND_MASK_THRESHOLD + ISLAND_MASK_EDGE_FADE,
			composedField);
		double supportMask = 1.0D - smoothstep(
			UPPER_ISLAND_SOURCE_RADIUS - UPPER_ISLAND_SOURCE_EDGE_FADE,
			UPPER_ISLAND_SOURCE_RADIUS,
			sourceDistance);
		// Taking the minimum lets the support fade cut the island off near the 150 source-block
		// edge even where the composed field is still high.
		double islandMask = Math.min(composedMask, supportMask);
		if (islandMask <= 0.0D) {
			return UpperIslandInfluence.NONE;
		}

		// Thickness starts from the source thickness and shifts by the change in center amount
		// between source and composed masks, so boosted areas grow thicker and weakened ones
		// thinner.
		double baseCenterAmount =
			Math.pow(MathHelper.func_151237_a(source.mask, 0.0D, 1.0D), ISLAND_THICKNESS_CURVE);
		double composedCenterAmount =
			Math.pow(MathHelper.func_151237_a(islandMask, 0.0D, 1.0D), ISLAND_THICKNESS_CURVE);
		double composedThickness = source.thickness
			+ (composedCenterAmount - baseCenterAmount)
				* ISLAND_CENTER_THICKNESS
				* candidate.parameters.thicknessMultiplier;
		composedThickness = Math.max(ISLAND_MIN_THICKNESS * 0.65D, composedThickness);
		// Leave at least the minimum air gap above the terrain below.
		double thickness = Math.min(
			composedThickness * candidate.sizeScale,
			candidate.heightOffset - UPPER_ISLAND_MIN_AIR_GAP);
		// Density is later evaluated at the source's warped coordinates, so the island reuses the
		// source pattern for its underside and side noise.
		return new UpperIslandInfluence(islandMask, source.warpedX,
			source.warpedZ, source.surfaceY + candidate.heightOffset,
			thickness, candidate.parameters);
	}

	/**
	 * Returns the fragmentation penalty plus the single strongest mass bias, main mass and
	 * satellites combined by maximum, not summed; fragmentation 0.8 gives -0.068, so at a main
	 * mass center with strength 0.24 the result is +0.172.
	 */
	private double getUpperClusterFieldAdjustment(UpperIslandCandidate candidate,
		double sourceX, double sourceZ) {
		double adjustment = -candidate.fragmentation * UPPER_ISLAND_FRAGMENTATION_STRENGTH;
		double strongestMassBias = 0.0D;
		if (candidate.mainMassRadius > 0.0D) {
			double dx = sourceX - candidate.sourceX - candidate.mainMassOffsetX;
			double dz = sourceZ - candidate.sourceZ - candidate.mainMassOffsetZ;
			double outlineNoise =
				sample2D(this.upperClusterOutlineNoise, sourceX, sourceZ,
					UPPER_ISLAND_CLUSTER_OUTLINE_NOISE_SCALE, 2, 0.52D)
					* UPPER_ISLAND_CLUSTER_OUTLINE_NOISE_STRENGTH;
			double distortedDistance = Math.sqrt(dx * dx + dz * dz)
				/ candidate.mainMassRadius
				- outlineNoise;
			// Envelope is 1 out to 38% of the distorted main radius and 0 at its edge; satellites
			// below hold full strength only to 28%.
			double envelope = 1.0D - smoothstep(0.38D, 1.0D, distortedDistance);
			strongestMassBias = envelope * candidate.mainMassStrength;
		}
		for (int i = 0; i < candidate.satelliteRadius.length; ++i) {
			double dx = sourceX - candidate.sourceX - candidate.satelliteOffsetX[i];
			double dz = sourceZ - candidate.sourceZ - candidate.satelliteOffsetZ[i];
			// Each satellite reads the outline noise at a point shifted by its own offset turned a
			// quarter turn and scaled by 2.1, so satellites get different outlines from one noise.
			double outlineNoise = sample2D(this.upperClusterOutlineNoise,
				sourceX + candidate.satelliteOffsetZ[i] * 2.1D,
				sourceZ - candidate.satelliteOffsetX[i] * 2.1D,
				UPPER_ISLAND_CLUSTER_OUTLINE_NOISE_SCALE, 2, 0.52D)
				* UPPER_ISLAND_CLUSTER_OUTLINE_NOISE_STRENGTH;
			double distortedDistance = Math.sqrt(dx * dx + dz * dz)
				/ candidate.satelliteRadius[i]
				- outlineNoise;
			double envelope = 1.0D - smoothstep(0.28D, 1.0D, distortedDistance);
			strongestMassBias = Math.max(strongestMassBias, envelope * candidate.satelliteStrength[i]);
		}
		return adjustment + strongestMassBias;
	}

	/**
	 * Uses its own warp and field noises but the shared height, surface detail and side thickness
	 * noises; surface and thickness follow the lower-terrain formulas without gateway or macro
	 * terms.
	 */
	private UpperIslandSource sampleUpperIslandSource(double blockX, double blockZ,
		VoidRegionFramework.RegionTerrainParameters parameters) {
		double warpX = sample2D(this.upperDomainWarpXNoise, blockX, blockZ,
			DOMAIN_WARP_SCALE, 2, 0.52D) * DOMAIN_WARP_STRENGTH;
		double warpZ = sample2D(this.upperDomainWarpZNoise, blockX, blockZ,
			DOMAIN_WARP_SCALE, 2, 0.52D) * DOMAIN_WARP_STRENGTH;
		double warpedX = blockX + warpX;
		double warpedZ = blockZ + warpZ;
		double islandField = this.getUpperIslandField(warpedX, warpedZ);
		double islandMask = smoothstep(
			ISLAND_MASK_THRESHOLD,
			ISLAND_MASK_THRESHOLD + ISLAND_MASK_EDGE_FADE,
			islandField);
		double centerAmount =
			Math.pow(MathHelper.func_151237_a(islandMask, 0.0D, 1.0D), ISLAND_THICKNESS_CURVE);
		double heightNoise = sample2D(this.islandHeightNoise, warpedX, warpedZ,
			HEIGHT_NOISE_SCALE, 3, 0.5D);
		double surfaceDetail = sample2D(this.surfaceDetailNoise, warpedX, warpedZ,
			SURFACE_DETAIL_SCALE, 2, 0.45D)
			* SURFACE_DETAIL_AMPLITUDE
			* (0.35D + 0.65D * islandMask);
		double sideThicknessFactor = (0.35D + 0.65D * (1.0D - centerAmount)) * islandMask;
		double sideThicknessAdjustment = sample2D(this.sideThicknessNoise,
			warpedX, warpedZ, SIDE_THICKNESS_NOISE_SCALE, 2, 0.52D)
			* SIDE_THICKNESS_NOISE_STRENGTH
			* sideThicknessFactor
			* parameters.verticalInfluence;
		double thickness = ISLAND_MIN_THICKNESS
			+ centerAmount * ISLAND_CENTER_THICKNESS
			+ sideThicknessAdjustment;
		double narrowVerticalFactor =
			1.0D + (parameters.verticalInfluence - 1.0D) * (1.0D - centerAmount) * islandMask;
		thickness *= parameters.thicknessMultiplier * narrowVerticalFactor;
		thickness = Math.max(ISLAND_MIN_THICKNESS * 0.65D, thickness);
		return new UpperIslandSource(islandMask, islandField, warpedX, warpedZ,
			BASE_SURFACE_Y + heightNoise * HEIGHT_VARIATION * parameters.heightVariationMultiplier
				+ surfaceDetail,
			thickness);
	}

	/**
	 * Same weights and bias as the normal field, without compact or wide blends, detail shaping or
	 * fragment terms.
	 */
	private double getUpperIslandField(double x, double z) {
		double large = sample2D(this.upperIslandMaskNoise, x, z, ISLAND_MASK_SCALE,
			4, 0.56D);
		double medium = sample2D(this.upperMediumDetailNoise, x, z,
			MEDIUM_DETAIL_SCALE, 2, 0.52D);
		double small = sample2D(this.upperSmallDetailNoise, x, z,
			SMALL_DETAIL_SCALE, 2, 0.48D);
		return large * LARGE_MASK_WEIGHT
			+ medium * MEDIUM_DETAIL_WEIGHT
			+ small * SMALL_DETAIL_WEIGHT
			+ ISLAND_MASK_BIAS;
	}

	/**
	 * Checks the 800-block cell holding the column and its eight neighbors and keeps the plateau
	 * with the largest mask; candidates are rebuilt from the seed on each call, not cached.
	 */
	private PlateauInfluence getPlateauInfluence(double blockX, double blockZ) {
		int blockXi = MathHelper.func_76128_c(blockX);
		int blockZi = MathHelper.func_76128_c(blockZ);
		int cellX = Math.floorDiv(blockXi, PLATEAU_CELL_SIZE);
		int cellZ = Math.floorDiv(blockZi, PLATEAU_CELL_SIZE);
		PlateauInfluence best = PlateauInfluence.NONE;
		for (int x = cellX - 1; x <= cellX + 1; ++x) {
			for (int z = cellZ - 1; z <= cellZ + 1; ++z) {
				PlateauCandidate candidate = this.createPlateauCandidate(x, z);
				if (candidate == null) {
					continue;
				}
				PlateauInfluence influence = this.samplePlateau(candidate, blockX, blockZ);
				if (influence.mask > best.mask) {
					best = influence;
				}
			}
		}
		return best;
	}

	@Nullable
	private PlateauCandidate createPlateauCandidate(int cellX, int cellZ) {
		// Salt 20858 seeds the plateau stream; draws below come from it in a fixed order, so
		// inserting or reordering a draw moves every plateau.
		Random random = new Random(mixSeed(this.field_222541_b, cellX, cellZ, 20858));
		double activationRoll = random.nextDouble();
		// Early rejection before the region is sampled; the region-adjusted
		// chance below uses the same roll.
		double baseActivationChance = 0.26D;
		if (activationRoll > baseActivationChance) {
			return null;
		}
		// Cell centers sit at 800 * cell + 400, so cell -1 centers on -400 before the ±180 offset.
		double centerX = (double)cellX * PLATEAU_CELL_SIZE + PLATEAU_CELL_SIZE * 0.5D + randomRange(random, -PLATEAU_CENTER_OFFSET, PLATEAU_CENTER_OFFSET);
		double centerZ = (double)cellZ * PLATEAU_CELL_SIZE + PLATEAU_CELL_SIZE * 0.5D + randomRange(random, -PLATEAU_CENTER_OFFSET, PLATEAU_CENTER_OFFSET);
		VoidRegionFramework.RegionTerrainParameters parameters =
			this.getVoidRegionSample(centerX, centerZ).parameters;
		// The same roll is compared again against the region-adjusted chance, using the region at
		// the plateau center.
		double plateauChance = MathHelper.func_151237_a(PLATEAU_CHANCE_PER_CELL * parameters.plateauChanceMultiplier, 0.0D, 1.0D);
		if (activationRoll > plateauChance) {
			return null;
		}
		double dx = centerX - (double)VOID_ENTRY_X;
		double dz = centerZ - (double)VOID_ENTRY_Z;
		if (dx * dx + dz * dz < PLATEAU_GATEWAY_EXCLUSION_RADIUS * PLATEAU_GATEWAY_EXCLUSION_RADIUS) {
			return null;
		}
		double radius = randomRange(random, PLATEAU_MIN_RADIUS, PLATEAU_MAX_RADIUS);
		// 8% of plateaus add 7.875 to 22.5 blocks to the radius.
		if (random.nextDouble() < PLATEAU_GIANT_CHANCE_PER_PLATEAU) {
			radius += randomRange(random, PLATEAU_GIANT_RADIUS_BONUS * 0.35D, PLATEAU_GIANT_RADIUS_BONUS);
		}
		double radiusX = radius * randomRange(random, 0.84D, 1.22D);
		double radiusZ = radius * randomRange(random, 0.84D, 1.22D);
		double baseY = randomRange(random, PLATEAU_BASE_HEIGHT_MIN, PLATEAU_BASE_HEIGHT_MAX);
		double maxThickness = randomRange(random, PLATEAU_MAX_THICKNESS * 0.64D, PLATEAU_MAX_THICKNESS);
		double rotation = random.nextDouble() * Math.PI * 2.0D;
		// Large random offsets give each plateau a different part of the shared warp, outline and
		// height noises.
		double noiseOffsetX = randomRange(random, -12000.0D, 12000.0D);
		double noiseOffsetZ = randomRange(random, -12000.0D, 12000.0D);
		return new PlateauCandidate(centerX, centerZ, radiusX, radiusZ, baseY, maxThickness,
			rotation, noiseOffsetX, noiseOffsetZ, parameters);
	}

	/**
	 * Measures a warped, rotated elliptical distance from the plateau center, roughens it with
	 * outline and edge noise, and turns it into a mask, interior factor, surface height and
	 * thickness.
	 */
	private PlateauInfluence samplePlateau(PlateauCandidate candidate, double blockX, double blockZ) {
		double warpX = sample2D(this.plateauWarpXNoise, blockX + candidate.noiseOffsetX,
			blockZ + candidate.noiseOffsetZ, PLATEAU_WARP_SCALE, 2, 0.52D) * PLATEAU_WARP_STRENGTH;
		double warpZ = sample2D(this.plateauWarpZNoise, blockX + candidate.noiseOffsetX,
			blockZ + candidate.noiseOffsetZ, PLATEAU_WARP_SCALE, 2, 0.52D) * PLATEAU_WARP_STRENGTH;
		double dx = blockX + warpX - candidate.centerX;
		double dz = blockZ + warpZ - candidate.centerZ;
		// Rotates the offset using the precomputed cos and sin, then divides each axis by its
		// radius so the ellipse rim lies at normalizedDistance 1.
		double rotatedX = dx * candidate.cos + dz * candidate.sin;
		double rotatedZ = -dx * candidate.sin + dz * candidate.cos;
		double normalizedDistance = Math.sqrt(
			rotatedX * rotatedX / (candidate.radiusX * candidate.radiusX)
				+ rotatedZ * rotatedZ / (candidate.radiusZ * candidate.radiusZ));
		double outlineNoise = sample2D(this.plateauOutlineNoise,
			blockX + candidate.noiseOffsetX, blockZ + candidate.noiseOffsetZ,
			PLATEAU_OUTLINE_NOISE_SCALE, 3, 0.54D) * PLATEAU_OUTLINE_NOISE_STRENGTH;
		// Edge detail reads its noise at swapped, negated offsets relative to the outline noise,
		// so the two patterns do not line up.
		double edgeDetail = sample2D(this.plateauEdgeDetailNoise,
			blockX + candidate.noiseOffsetZ, blockZ - candidate.noiseOffsetX,
			PLATEAU_EDGE_DETAIL_SCALE, 2, 0.5D) * PLATEAU_EDGE_DETAIL_STRENGTH;
		double distortedDistance = normalizedDistance - outlineNoise - edgeDetail;
		double averageRadius = (candidate.radiusX + candidate.radiusZ) * 0.5D;
		// Example: average radius 100 and distorted distance 0.83 give edgeDistance 17, halfway
		// through the 34-block blend, so the mask is 0.5.
		double edgeDistance = (1.0D - distortedDistance) * averageRadius;
		double mask = smoothstep(0.0D, PLATEAU_EDGE_BLEND_WIDTH, edgeDistance);
		if (mask <= 0.0D) {
			return PlateauInfluence.NONE;
		}
		// interiorFactor is 1 out to a distorted distance of 0.42 and 0 from 0.78 on.
		double interiorFactor = 1.0D - smoothstep(0.42D, 0.78D, distortedDistance);
		// Flatten the interior; height variation is strongest toward the edge.
		double heightVariationFactor = 1.0D - interiorFactor * PLATEAU_INTERIOR_FLATTENING;
		double largeHeight = sample2D(this.plateauLargeHeightNoise,
			blockX + candidate.noiseOffsetX, blockZ + candidate.noiseOffsetZ,
			PLATEAU_LARGE_HEIGHT_SCALE, 2, 0.52D) * PLATEAU_LARGE_HEIGHT_STRENGTH;
		double detailHeight = sample2D(this.plateauDetailHeightNoise,
			blockX - candidate.noiseOffsetZ, blockZ + candidate.noiseOffsetX,
			PLATEAU_DETAIL_HEIGHT_SCALE, 2, 0.5D) * PLATEAU_DETAIL_HEIGHT_STRENGTH;
		double surfaceY = candidate.baseY
			+ (largeHeight + detailHeight) * heightVariationFactor
				* candidate.parameters.heightVariationMultiplier;
		// Example: interiorFactor 0.5 gives 0.5^0.58 ≈ 0.67, so with a maximum of 50 thickness is
		// about 20 + 0.67 * 30 = 40 blocks before the region multiplier.
		double thickness = lerp(PLATEAU_MIN_THICKNESS, candidate.maxThickness,
				Math.pow(MathHelper.func_151237_a(interiorFactor, 0.0D, 1.0D), 0.58D))
			* candidate.parameters.thicknessMultiplier;
		return new PlateauInfluence(mask, interiorFactor, surfaceY, thickness, candidate.parameters);
	}

	/**
	 * Turns one layer's mask, surface and thickness into a density at height y: the smallest of a
	 * top, a bottom and a horizontal term, plus secondary mass and fine noise, times 180.
	 */
	private double getIslandDensity(double x, double z, double y, double islandMask,
		double surfaceY, double thickness,
		VoidRegionFramework.RegionTerrainParameters parameters) {
		if (islandMask <= 0.0D) {
			return OUTSIDE_DENSITY;
		}

		double depthBelowSurface = surfaceY - y;
		// Equals 0 at the surface and gains 1 per 4 blocks down, so everything above surfaceY is
		// negative.
		double topDensity = depthBelowSurface / VERTICAL_NOISE_GRANULARITY;
		// This ratio only decides where underside, side and fine noise begin; Math.max keeps the
		// divisor at least 1.
		double baseDepthRatio = depthBelowSurface / Math.max(1.0D, thickness);
		double undersideFactor =
			smoothstep(UNDERSIDE_NOISE_START_DEPTH, UNDERSIDE_NOISE_START_DEPTH + UNDERSIDE_NOISE_BLEND_DEPTH, baseDepthRatio);
		double undersideOffset = sample2D(this.undersideNoise, x, z, UNDERSIDE_NOISE_SCALE, 3, 0.54D) * UNDERSIDE_NOISE_STRENGTH * undersideFactor * islandMask;
		// Underside noise adds up to 5.5 blocks per unit of noise to thickness; the 3.6 floor
		// keeps the divisor positive.
		double effectiveThickness = Math.max(3.6D, thickness + undersideOffset);
		double depthRatio = depthBelowSurface / effectiveThickness;
		// Equals 6 at the surface and 0 at the effective bottom, negative below it.
		double bottomDensity = (1.0D - depthRatio) * BOTTOM_SOFTNESS;
		double clampedDepth = MathHelper.func_151237_a(depthRatio, 0.0D, 1.0D);
		// Clamping keeps the taper between 0 at the surface and 0.72 at the bottom.
		double taperPenalty = Math.pow(clampedDepth, EDGE_TAPER_POWER) * EDGE_TAPER_STRENGTH;
		// Side detail applies on thin edges and below the upper part of the body.
		double sideFactor = (1.0D - smoothstep(SIDE_DETAIL_MASK_START, SIDE_DETAIL_MASK_END, islandMask))
			* undersideFactor;
		double sideBulge = this.sideBulgeNoise.func_227464_a_(
				x * SIDE_BULGE_NOISE_SCALE, y * SIDE_BULGE_NOISE_SCALE * 0.75D, z * SIDE_BULGE_NOISE_SCALE)
			* SIDE_BULGE_NOISE_STRENGTH * parameters.verticalInfluence * sideFactor;
		// Example at depth ratio 0.2: taper 0.2^1.68 * 0.72 ≈ 0.05, so a mask of 1 gives 1 - 0.035
		// - 0.05 ≈ 0.92 plus any bulge.
		double horizontalDensity = islandMask - SOLID_EDGE_THRESHOLD - taperPenalty + sideBulge;
		// Example: surface 62, thickness 20, mask 1 at y 58 gives top 1, bottom 4.8 and horizontal
		// about 0.92; ratio 0.2 is below the 0.30 start so no noise is added and the result is
		// about 165, while at y 66 top is -1 and the result is -180.
		double shapedDensity = Math.min(Math.min(topDensity, bottomDensity), horizontalDensity);

		// Secondary mass is added after the min, so it can make points solid outside the shaped
		// body, but only where sideFactor is non-zero and its 3D noise exceeds 0.43.
		double secondaryMassRaw = this.secondaryMassNoise.func_227464_a_(
			x * SECONDARY_MASS_NOISE_SCALE, y * SECONDARY_MASS_NOISE_SCALE * 0.72D, z * SECONDARY_MASS_NOISE_SCALE);
		// The mask factor reaches full strength at mask 1 / 2.2 ≈ 0.45.
		double secondaryMass = smoothstep(SECONDARY_MASS_THRESHOLD, 1.0D, secondaryMassRaw)
			* SECONDARY_MASS_STRENGTH * (parameters.debrisInfluence * 0.55D
				+ parameters.verticalInfluence * 0.45D)
			* sideFactor
			* MathHelper.func_151237_a(islandMask * 2.2D, 0.0D, 1.0D);
		// Scaled by 180, fine noise moves the density by up to about 9.9 per unit of noise, and
		// only where the underside factor is non-zero.
		double fineDensity = this.fineDensityNoise.func_227464_a_(
			x * FINE_DENSITY_SCALE, y * FINE_DENSITY_Y_SCALE, z * FINE_DENSITY_SCALE) * FINE_DENSITY_STRENGTH * islandMask * undersideFactor;
		return (shapedDensity + secondaryMass + fineDensity) * FINAL_DENSITY_SCALE;
	}

	/**
	 * Example: a point 68 blocks from the entry is halfway through 44 to 92, so the mask is 1 -
	 * 0.5 = 0.5; the two early returns give the same values smoothstep would.
	 */
	private double getEntryIslandMask(double x, double z) {
		double dx = x - (double)VOID_ENTRY_X;
		double dz = z - (double)VOID_ENTRY_Z;
		double distance = Math.sqrt(dx * dx + dz * dz);
		if (distance >= GATEWAY_ISLAND_OUTER_BLEND_RADIUS) {
			return 0.0D;
		}
		if (distance <= GATEWAY_ISLAND_INNER_RADIUS) {
			return 1.0D;
		}
		return 1.0D - smoothstep(GATEWAY_ISLAND_INNER_RADIUS, GATEWAY_ISLAND_OUTER_BLEND_RADIUS, distance);
	}

	/**
	 * Each noise depends only on field_222541_b and its salt.
	 */
	private SimplexNoiseGenerator createNoise(int salt) {
		return new SimplexNoiseGenerator(new Random(mixSeed(this.field_222541_b, salt)));
	}

	/**
	 * Fractal sum: each octave doubles the frequency and multiplies amplitude by persistence, and
	 * dividing by the summed amplitudes keeps the single-octave scale; 2 octaves at 0.52 weigh 1
	 * and 0.52 over a total of 1.52. Octaves must be at least 1, or the total is zero.
	 */
	private static double sample2D(SimplexNoiseGenerator noise, double x, double z, double scale, int octaves, double persistence) {
		double value = 0.0D;
		double amplitude = 1.0D;
		double totalAmplitude = 0.0D;
		double frequency = scale;
		for (int i = 0; i < octaves; i++) {
			value += noise.func_151605_a(x * frequency, z * frequency) * amplitude;
			totalAmplitude += amplitude;
			amplitude *= persistence;
			frequency *= 2.0D;
		}
		return value / totalAmplitude;
	}

	/**
	 * Hermite step: 0 at or below edge0, 1 at or above edge1, 3t² - 2t³ between, 0.5 at the
	 * midpoint; the edges must differ.
	 */
	private static double smoothstep(double edge0, double edge1, double value) {
		double t = MathHelper.func_151237_a((value - edge0) / (edge1 - edge0), 0.0D, 1.0D);
		return t * t * (3.0D - 2.0D * t);
	}

	/**
	 * t of 0 gives a and t of 1 gives b; t is not clamped.
	 */
	private static double lerp(double a, double b, double t) {
		return a + (b - a) * t;
	}

	/**
	 * Uniform in [min, max) from one nextDouble draw, so each call advances the stream by exactly
	 * one value.
	 */
	private static double randomRange(Random random, double min, double max) {
		return min + random.nextDouble() * (max - min);
	}

	/**
	 * Folds seed and salt into a new 64-bit seed through xor, multiply and shift rounds, so
	 * neighboring salts give very different seeds.
	 */
	private static long mixSeed(long seed, int salt) {
		long value = seed ^ 0x9E3779B97F4A7C15L;
		value ^= (long)salt * 0x632BE59BD9B4E019L;
		value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
		value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
		return value ^ (value >>> 31);
	}

	/**
	 * Same rounds with cell X and Z each multiplied by their own constant before the salt, so
	 * neighboring cells and different salts give different streams.
	 */
	private static long mixSeed(long seed, int x, int z, int salt) {
		long value = seed ^ 0x9E3779B97F4A7C15L;
		value ^= (long)x * 0xBF58476D1CE4E5B9L;
		value ^= (long)z * 0x94D049BB133111EBL;
		value ^= (long)salt * 0x632BE59BD9B4E019L;
		value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
		value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
		return value ^ (value >>> 31);
	}

	/**
	 * Per-column lower-terrain result shared by the column sampler, point sampler and cave
	 * samples, holding warp, masks, surface and thickness.
	 */
	private static final class NormalTerrainInfluence {
		final double warpedX;
		final double warpedZ;
		final double entryMask;
		final double macroMask;
		final double normalMask;
		final double combinedMask;
		final double surfaceY;
		final double thickness;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		NormalTerrainInfluence(double warpedX, double warpedZ, double entryMask,
			double macroMask, double normalMask, double combinedMask, double surfaceY,
			double thickness, VoidRegionFramework.RegionTerrainParameters parameters) {
			this.warpedX = warpedX;
			this.warpedZ = warpedZ;
			this.entryMask = entryMask;
			this.macroMask = macroMask;
			this.normalMask = normalMask;
			this.combinedMask = combinedMask;
			this.surfaceY = surfaceY;
			this.thickness = thickness;
			this.parameters = parameters;
		}
	}

	/**
	 * Snapshot handed to cave code; gatewayMask carries the entry island mask.
	 */
	static final class HollowCaveTerrainSample {
		final double hollowWeight;
		final VoidRegion dominantRegion;
		final double normalMask;
		final double macroMask;
		final double surfaceY;
		final double thickness;
		final double gatewayMask;

		HollowCaveTerrainSample(double hollowWeight, VoidRegion dominantRegion,
			double normalMask, double macroMask, double surfaceY, double thickness,
			double gatewayMask) {
			this.hollowWeight = hollowWeight;
			this.dominantRegion = dominantRegion;
			this.normalMask = normalMask;
			this.macroMask = macroMask;
			this.surfaceY = surfaceY;
			this.thickness = thickness;
			this.gatewayMask = gatewayMask;
		}
	}

	static final class HollowCaveCarvingSample {
		final double hollowWeight;
		final VoidRegion dominantRegion;
		final double gatewayMask;

		HollowCaveCarvingSample(double hollowWeight, VoidRegion dominantRegion,
			double gatewayMask) {
			this.hollowWeight = hollowWeight;
			this.dominantRegion = dominantRegion;
			this.gatewayMask = gatewayMask;
		}
	}

	/**
	 * Source terrain values; field is the raw pre-threshold value that the cluster adjustment is
	 * added to.
	 */
	private static final class UpperIslandSource {
		final double mask;
		final double field;
		final double warpedX;
		final double warpedZ;
		final double surfaceY;
		final double thickness;

		UpperIslandSource(double mask, double field, double warpedX, double warpedZ,
			double surfaceY, double thickness) {
			this.mask = mask;
			this.field = field;
			this.warpedX = warpedX;
			this.warpedZ = warpedZ;
			this.surfaceY = surfaceY;
			this.thickness = thickness;
		}
	}

	/**
	 * Sentinel with mask 0 and null parameters; callers pass parameters on only when mask is above
	 * 0.
	 */
	private static final class UpperIslandInfluence {
		static final UpperIslandInfluence NONE =
			new UpperIslandInfluence(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, null);

		final double mask;
		final double densityX;
		final double densityZ;
		final double surfaceY;
		final double thickness;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		UpperIslandInfluence(double mask, double densityX, double densityZ,
			double surfaceY, double thickness,
			VoidRegionFramework.RegionTerrainParameters parameters) {
			this.mask = mask;
			this.densityX = densityX;
			this.densityZ = densityZ;
			this.surfaceY = surfaceY;
			this.thickness = thickness;
			this.parameters = parameters;
		}
	}

	/**
	 * Raw large, medium and small noise values before any weights.
	 */
	private static final class IslandFieldComponents {
		final double large;
		final double medium;
		final double small;

		IslandFieldComponents(double large, double medium, double small) {
			this.large = large;
			this.medium = medium;
			this.small = small;
		}
	}

	/**
	 * Chosen placement; parameters come from the region at the island center.
	 */
	private static final class UpperIslandPosition {
		final double sourceX;
		final double sourceZ;
		final double centerX;
		final double centerZ;
		final double lowerEmptiness;
		final double sizeScale;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		UpperIslandPosition(double sourceX, double sourceZ, double centerX,
			double centerZ, double lowerEmptiness, double sizeScale,
			VoidRegionFramework.RegionTerrainParameters parameters) {
			this.sourceX = sourceX;
			this.sourceZ = sourceZ;
			this.centerX = centerX;
			this.centerZ = centerZ;
			this.lowerEmptiness = lowerEmptiness;
			this.sizeScale = sizeScale;
			this.parameters = parameters;
		}
	}

	/**
	 * Everything needed to sample one upper island; offsets are relative to the source point in
	 * source-space blocks, and a mainMassRadius of 0 means no main mass.
	 */
	private static final class UpperIslandCandidate {
		final double sourceX;
		final double sourceZ;
		final double centerX;
		final double centerZ;
		final double heightOffset;
		final double sizeScale;
		final double fragmentation;
		final double mainMassOffsetX;
		final double mainMassOffsetZ;
		final double mainMassRadius;
		final double mainMassStrength;
		/**
		 * Parallel arrays indexed by satellite; their shared length is the satellite count and may
		 * be 0.
		 */
		final double[] satelliteOffsetX;
		final double[] satelliteOffsetZ;
		final double[] satelliteRadius;
		final double[] satelliteStrength;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		UpperIslandCandidate(double sourceX, double sourceZ, double centerX, double centerZ, double heightOffset,
			double sizeScale, double fragmentation, double mainMassOffsetX, double mainMassOffsetZ,
			double mainMassRadius, double mainMassStrength, double[] satelliteOffsetX,
			double[] satelliteOffsetZ, double[] satelliteRadius, double[] satelliteStrength,
			VoidRegionFramework.RegionTerrainParameters parameters) {
			this.sourceX = sourceX;
			this.sourceZ = sourceZ;
			this.centerX = centerX;
			this.centerZ = centerZ;
			this.heightOffset = heightOffset;
			this.sizeScale = sizeScale;
			this.fragmentation = fragmentation;
			this.mainMassOffsetX = mainMassOffsetX;
			this.mainMassOffsetZ = mainMassOffsetZ;
			this.mainMassRadius = mainMassRadius;
			this.mainMassStrength = mainMassStrength;
			this.satelliteOffsetX = satelliteOffsetX;
			this.satelliteOffsetZ = satelliteOffsetZ;
			this.satelliteRadius = satelliteRadius;
			this.satelliteStrength = satelliteStrength;
			this.parameters = parameters;
		}
	}

	private static final class DebrisInfluence {
		/**
		 * Sentinel for columns without debris; its null parameters are not read because callers
		 * test the mask first.
		 */
		static final DebrisInfluence NONE = new DebrisInfluence(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, null);
		final double mask;
		final double densityX;
		final double densityZ;
		final double surfaceY;
		final double thickness;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		DebrisInfluence(double mask, double densityX, double densityZ, double surfaceY, double thickness,
			VoidRegionFramework.RegionTerrainParameters parameters) {
			this.mask = mask;
			this.densityX = densityX;
			this.densityZ = densityZ;
			this.surfaceY = surfaceY;
			this.thickness = thickness;
			this.parameters = parameters;
		}
	}

	/**
	 * Plateau shape; rotation is kept only as its cos and sin, computed once in the constructor.
	 */
	private static final class PlateauCandidate {
		final double centerX;
		final double centerZ;
		final double radiusX;
		final double radiusZ;
		final double baseY;
		final double maxThickness;
		final double cos;
		final double sin;
		final double noiseOffsetX;
		final double noiseOffsetZ;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		PlateauCandidate(double centerX, double centerZ, double radiusX, double radiusZ, double baseY,
			double maxThickness, double rotation, double noiseOffsetX, double noiseOffsetZ,
			VoidRegionFramework.RegionTerrainParameters parameters) {
			this.centerX = centerX;
			this.centerZ = centerZ;
			this.radiusX = radiusX;
			this.radiusZ = radiusZ;
			this.baseY = baseY;
			this.maxThickness = maxThickness;
			this.cos = Math.cos(rotation);
			this.sin = Math.sin(rotation);
			this.noiseOffsetX = noiseOffsetX;
			this.noiseOffsetZ = noiseOffsetZ;
			this.parameters = parameters;
		}
	}

	/**
	 * Top-surface sample for a generated plateau.
	 */
	static final class PlateauSurfaceSample {
		/**
		 * Returned whenever the plateau mask is 0 or below.
		 */
		static final PlateauSurfaceSample NONE =
			new PlateauSurfaceSample(0.0D, 0.0D, 0.0D);

		final double mask;
		final double interiorFactor;
		final double surfaceY;

		PlateauSurfaceSample(double mask, double interiorFactor, double surfaceY) {
			this.mask = mask;
			this.interiorFactor = interiorFactor;
			this.surfaceY = surfaceY;
		}
	}

	/**
	 * Plateau result for a column; NONE has mask 0 and null parameters.
	 */
	private static final class PlateauInfluence {
		static final PlateauInfluence NONE =
			new PlateauInfluence(0.0D, 0.0D, 0.0D, 0.0D, null);

		final double mask;
		final double interiorFactor;
		final double surfaceY;
		final double thickness;
		final VoidRegionFramework.RegionTerrainParameters parameters;

		PlateauInfluence(double mask, double interiorFactor, double surfaceY,
			double thickness, VoidRegionFramework.RegionTerrainParameters parameters) {
			this.mask = mask;
			this.interiorFactor = interiorFactor;
			this.surfaceY = surfaceY;
			this.thickness = thickness;
			this.parameters = parameters;
		}
	}
}
