/*
 * Lays a curved, walkable bridge between two block positions, each with a horizontal exit
 * direction. Each operation rebuilds the same geometry from the stored fields. createCenterLine
 * samples a sagging cubic Bezier and limits height steps to one block. createSections turns each
 * center point into deck, side and rail positions, and createHangingDecoration adds hangers from
 * an endpoint-derived seed. The constructor sizes the bounds from the center line, NBT read and
 * write round-trip the fields, isTerrainClear lets a caller reject a bridge that cuts through
 * terrain, and placement writes only the blocks inside the given chunk box.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.mcreator.asdf1234.block.VoidSlateBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.template.TemplateManager;

final class VoidCityBridgePiece extends StructurePiece {
	/** Curve samples per block of control polygon length. */
	private static final double CURVE_SAMPLE_DENSITY = 1.5;
	/** Bounds for how far the curve runs out along each exit direction. */
	private static final int MIN_EXIT_LENGTH = 5;
	private static final int MAX_EXIT_LENGTH = 10;
	/** Sag grows with horizontal distance and is clamped between the bounds below. */
	private static final double SAG_PER_HORIZONTAL_BLOCK = 0.09;
	/**
	 * At 20 blocks apart the sag is 20 × 0.09 = 1.8, raised to 2.0; at 100 blocks apart it is 9.0,
	 * cut to 8.0.
	 */
	private static final double MIN_BRIDGE_SAG = 2.0;
	private static final double MAX_BRIDGE_SAG = 8.0;
	/** Placement and length of the blocks hanging beneath the deck. */
	private static final int HANGER_END_MARGIN = 3;
	/**
	 * Successive hangers are 3 to 6 sections apart, since nextInt(4) adds 0 to 3.
	 */
	private static final int HANGER_MIN_SPACING = 3;
	private static final int HANGER_SPACING_VARIATION = 4;
	/**
	 * Hangers are 1 to 3 blocks long, and only a full-length hanger gets an extra side block.
	 */
	private static final int HANGER_MAX_LENGTH = 3;

	private final BlockPos start;
	private final BlockPos end;
	/**
	 * The x and z exit components multiply the exit length in createCenterLine; startOutX also
	 * supplies the step direction for a zero tangent in createSections.
	 */
	private final int startOutX;
	private final int startOutZ;
	private final int endOutX;
	private final int endOutZ;

	VoidCityBridgePiece(BlockPos start, int startOutX, int startOutZ, BlockPos end, int endOutX, int endOutZ) {
		super(VoidCityStructures.VOID_CITY_BRIDGE_PIECE, 0);
		this.start = start.func_185334_h();
		this.end = end.func_185334_h();
		this.startOutX = startOutX;
		this.startOutZ = startOutZ;
		this.endOutX = endOutX;
		this.endOutZ = endOutZ;
		// The bounds come from the same center line that placement later rebuilds, so they match
		// the blocks that will be written.
		this.field_74887_e = createBounds(createCenterLine());
	}

	/**
	 * Reads back the same ten keys that func_143011_b writes. Renaming a key on only one side
	 * would change the rebuilt bridge after loading.
	 */
	VoidCityBridgePiece(TemplateManager templateManager, CompoundNBT tag) {
		super(VoidCityStructures.VOID_CITY_BRIDGE_PIECE, tag);
		this.start = new BlockPos(tag.func_74762_e("SX"), tag.func_74762_e("SY"), tag.func_74762_e("SZ"));
		this.end = new BlockPos(tag.func_74762_e("EX"), tag.func_74762_e("EY"), tag.func_74762_e("EZ"));
		this.startOutX = tag.func_74762_e("SOX");
		this.startOutZ = tag.func_74762_e("SOZ");
		this.endOutX = tag.func_74762_e("EOX");
		this.endOutZ = tag.func_74762_e("EOZ");
	}

	/**
	 * Saving the endpoints and exit components is enough, because sections and hangers are
	 * recomputed from them on every call.
	 */
	@Override
	protected void func_143011_b(CompoundNBT tag) {
		tag.func_74768_a("SX", this.start.func_177958_n());
		tag.func_74768_a("SY", this.start.func_177956_o());
		tag.func_74768_a("SZ", this.start.func_177952_p());
		tag.func_74768_a("EX", this.end.func_177958_n());
		tag.func_74768_a("EY", this.end.func_177956_o());
		tag.func_74768_a("EZ", this.end.func_177952_p());
		tag.func_74768_a("SOX", this.startOutX);
		tag.func_74768_a("SOZ", this.startOutZ);
		tag.func_74768_a("EOX", this.endOutX);
		tag.func_74768_a("EOZ", this.endOutZ);
	}

	@Override
	public boolean func_225577_a_(IWorld world, ChunkGenerator<?> generator, Random random, MutableBoundingBox chunkBounds, ChunkPos chunkPos) {
		// Sections are rebuilt on each call from the stored fields, so every call sees the same
		// geometry, and placeIfInChunk limits the writes to chunkBounds.
		BlockState deckState = Blocks.field_196806_hJ.func_176223_P();
		// Uses a vanilla block state when the VoidSlateBlock field is null.
		BlockState railingState = VoidSlateBlock.VOID_SLATE_BRICKS != null ?
				VoidSlateBlock.VOID_SLATE_BRICKS.func_176223_P() : Blocks.field_196696_di.func_176223_P();
		List<BridgeSection> sections = this.createSections();

		// Support, side blocks, rails and hanging blocks go first; the deck is placed last
		// so nothing else overwrites a walking block.
		for (BridgeSection section : sections) {
			placeIfInChunk(world, chunkBounds, section.center.func_177977_b(), railingState);
			placeIfInChunk(world, chunkBounds, section.left, railingState);
			placeIfInChunk(world, chunkBounds, section.right, railingState);
			placeIfInChunk(world, chunkBounds, section.leftRail, railingState);
			placeIfInChunk(world, chunkBounds, section.rightRail, railingState);
		}
		for (BlockPos hangingBlock : this.createHangingDecoration(sections)) {
			placeIfInChunk(world, chunkBounds, hangingBlock, railingState);
		}

		for (BridgeSection section : sections) {
			placeIfInChunk(world, chunkBounds, section.center, deckState);
		}
		return true;
	}

	/**
	 * Checks that the generator has no terrain from five blocks below to two blocks above
	 * the deck, side and rail positions of every bridge section.
	 */
	boolean isTerrainClear(VoidChunkGenerator generator) {
		// The whole bridge fails if any of the five positions in any section has terrain.
		for (BridgeSection section : this.createSections()) {
			if (!this.isFloorPositionClear(generator, section.center)
					|| !this.isFloorPositionClear(generator, section.left)
					|| !this.isFloorPositionClear(generator, section.right)
					|| !this.isFloorPositionClear(generator, section.leftRail)
					|| !this.isFloorPositionClear(generator, section.rightRail)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isFloorPositionClear(VoidChunkGenerator generator, BlockPos floorPos) {
		// Takes eight samples per position, from y-5 through y+2; for a deck at y=70 it checks 65
		// to 72. Any density above zero counts as terrain.
		for (int y = floorPos.func_177956_o() - 5; y <= floorPos.func_177956_o() + 2; y++) {
			if (generator.getFinalTerrainDensityAt(floorPos.func_177958_n(), y, floorPos.func_177952_p()) > 0.0) {
				return false;
			}
		}
		return true;
	}

	private static void placeIfInChunk(IWorld world, MutableBoundingBox chunkBounds, BlockPos pos, BlockState state) {
		// Each call places only its own chunk's share of the bridge and skips positions outside
		// chunkBounds.
		if (chunkBounds.func_175898_b(pos)) {
			world.func_180501_a(pos, state, 2);
		}
	}

	/**
	 * Creates one bridge section for each center point. The section is oriented along the
	 * dominant axis of the local tangent, with side blocks beside the center and rails two
	 * blocks out and one block up.
	 */
	private List<BridgeSection> createSections() {
		List<BlockPos> centers = this.createCenterLine();
		List<BridgeSection> sections = new ArrayList<>(centers.size());

		for (int index = 0; index < centers.size(); index++) {
			// Neighbours are clamped at the ends, so the first and last points use a one-sided
			// difference. Example: a previous point at x=10, z=4 and a next point at x=12, z=5
			// give tangent (2,1), which takes the X branch with stepX 1.
			BlockPos previous = centers.get(Math.max(0, index - 1));
			BlockPos next = centers.get(Math.min(centers.size() - 1, index + 1));
			int tangentX = next.func_177958_n() - previous.func_177958_n();
			int tangentZ = next.func_177952_p() - previous.func_177952_p();
			BlockPos center = centers.get(index);

			// Ties go to the X branch. That includes a zero tangent, as when the line has one
			// point, and then stepX falls back to startOutX.
			if (Math.abs(tangentX) >= Math.abs(tangentZ)) {
				int stepX = tangentX == 0 ? this.startOutX : Integer.signum(tangentX);
				sections.add(new BridgeSection(
						center,
						center.func_177978_c(), center.func_177968_d(),
						center.func_177964_d(2).func_177984_a(), center.func_177970_e(2).func_177984_a(),
						stepX, 0));
			} else {
				int stepZ = tangentZ == 0 ? this.startOutZ : Integer.signum(tangentZ);
				sections.add(new BridgeSection(
						center,
						center.func_177976_e(), center.func_177974_f(),
						center.func_177985_f(2).func_177984_a(), center.func_177965_g(2).func_177984_a(),
						0, stepZ));
			}
		}

		return sections;
	}

	/**
	 * Adds deterministic hanging blocks beneath the walking span. The seed is based only on
	 * the two endpoints, so the result is stable across save/load and does not consume the
	 * world-generation RNG.
	 */
	private List<BlockPos> createHangingDecoration(List<BridgeSection> sections) {
		List<BlockPos> blocks = new ArrayList<>();
		// More than 7 sections are needed so that a hanger index can fall between the two
		// 3-section end margins. With 8 sections the first index is 3 to 5 and must be below 5.
		if (sections.size() <= HANGER_END_MARGIN * 2 + 1) {
			return blocks;
		}

		Random decorationRandom = new Random(this.getDecorationSeed());
		// The first hanger lands 3 to 5 sections in from the start.
		int index = HANGER_END_MARGIN + decorationRandom.nextInt(HANGER_MIN_SPACING);
		boolean previousWasClusterHead = false;
		while (index < sections.size() - HANGER_END_MARGIN) {
			BridgeSection section = sections.get(index);
			BlockPos mount = section.center.func_177979_c(2);
			// After any hanger longer than one block, the next is forced to length 1 and no length
			// draw is made, so two long hangers never come in a row.
			int length = previousWasClusterHead ? 1 : 1 + decorationRandom.nextInt(HANGER_MAX_LENGTH);
			for (int depth = 0; depth < length; depth++) {
				blocks.add(mount.func_177979_c(depth));
			}
			if (length == HANGER_MAX_LENGTH) {
				// The side block sits at mount height, one step forward or back along the
				// section's walking direction.
				int side = decorationRandom.nextBoolean() ? 1 : -1;
				blocks.add(mount.func_177982_a(section.stepX * side, 0, section.stepZ * side));
			}
			previousWasClusterHead = length > 1;
			index += HANGER_MIN_SPACING + decorationRandom.nextInt(HANGER_SPACING_VARIATION);
		}
		return blocks;
	}

	private long getDecorationSeed() {
		// The seed depends on all six endpoint coordinates in order. Exit directions are not mixed
		// in, so bridges with equal endpoints get the same hanger pattern.
		long seed = 6219270167941237060L;
		seed = mixSeed(seed, this.start.func_177958_n());
		seed = mixSeed(seed, this.start.func_177956_o());
		seed = mixSeed(seed, this.start.func_177952_p());
		seed = mixSeed(seed, this.end.func_177958_n());
		seed = mixSeed(seed, this.end.func_177956_o());
		return mixSeed(seed, this.end.func_177952_p());
	}

	private static long mixSeed(long seed, int value) {
		// Each coordinate is spread by a multiply, then scrambled by xor-shifts and further
		// multiplies, so a small coordinate change alters many seed bits. Long overflow wraps and
		// is part of the mixing.
		seed ^= value * 0x9E3779B97F4A7C15L;
		seed ^= seed >>> 30;
		seed *= 0xBF58476D1CE4E5B9L;
		seed ^= seed >>> 27;
		return seed * 0x94D049BB133111EBL;
	}

	/**
	 * Samples a cubic Bezier curve from start to end. The inner control points leave each
	 * endpoint along its exit direction, a sag term lowers the middle of the span, and the
	 * result is then made walkable.
	 */
	private List<BlockPos> createCenterLine() {
		double totalDistance = horizontalDistance(this.start, this.end);
		// Example: endpoints 40 blocks apart horizontally give an exit length of 40 × 0.18 = 7.2
		// and a sag of 40 × 0.09 = 3.6. At 10 blocks apart, 1.8 is raised to 5 and 0.9 is raised
		// to 2.
		double endpointCurveLength = clamp(totalDistance * 0.18, MIN_EXIT_LENGTH, MAX_EXIT_LENGTH);
		double midpointSag = clamp(totalDistance * SAG_PER_HORIZONTAL_BLOCK, MIN_BRIDGE_SAG, MAX_BRIDGE_SAG);

		double p0x = this.start.func_177958_n();
		double p0y = this.start.func_177956_o();
		double p0z = this.start.func_177952_p();
		double p3x = this.end.func_177958_n();
		double p3y = this.end.func_177956_o();
		double p3z = this.end.func_177952_p();

		// Inner control points extend along the exit directions and sit 20% of the height
		// difference in from each end.
		double p1x = p0x + this.startOutX * endpointCurveLength;
		double p1y = p0y + (p3y - p0y) * 0.20;
		double p1z = p0z + this.startOutZ * endpointCurveLength;
		double p2x = p3x + this.endOutX * endpointCurveLength;
		double p2y = p3y - (p3y - p0y) * 0.20;
		double p2z = p3z + this.endOutZ * endpointCurveLength;

		double controlPolygonDistance =
				distance(p0x, p0y, p0z, p1x, p1y, p1z)
				+ distance(p1x, p1y, p1z, p2x, p2y, p2z)
				+ distance(p2x, p2y, p2z, p3x, p3y, p3z);

		// The sample count scales with the control polygon length at 1.5 per block, so a polygon
		// of length 30 gives 45 segments and 46 samples. The minimum of one segment keeps t
		// defined when all control points coincide.
		int rawSegments = Math.max(1, (int)Math.ceil(controlPolygonDistance * CURVE_SAMPLE_DENSITY));
		List<BlockPos> raw = new ArrayList<>();
		BlockPos previous = null;
		for (int segment = 0; segment <= rawSegments; segment++) {
			double t = (double)segment / rawSegments;
			double inverse = 1.0 - t;

			double x = inverse * inverse * inverse * p0x
					+ 3.0 * inverse * inverse * t * p1x
					+ 3.0 * inverse * t * t * p2x
					+ t * t * t * p3x;
			// The sag term 4·sag·t·(1−t) is zero at both ends and equals the sag at t = 0.5, so
			// the endpoints keep their heights while the middle drops. With a sag of 3.6, the
			// midpoint sits 3.6 blocks lower before rounding.
			double y = inverse * inverse * inverse * p0y
					+ 3.0 * inverse * inverse * t * p1y
					+ 3.0 * inverse * t * t * p2y
					+ t * t * t * p3y
					- 4.0 * midpointSag * t * inverse;
			double z = inverse * inverse * inverse * p0z
					+ 3.0 * inverse * inverse * t * p1z
					+ 3.0 * inverse * t * t * p2z
					+ t * t * t * p3z;

			BlockPos current = new BlockPos(
					Math.round(x),
					Math.round(y),
					Math.round(z));

			// Consecutive samples in the same column collapse into one point, so the line never
			// repeats a column back to back. Exact duplicates are simply dropped.
			if (previous != null && current.func_177958_n() == previous.func_177958_n()
					&& current.func_177952_p() == previous.func_177952_p()) {
				if (current.func_177956_o() != previous.func_177956_o()) {
					// Same column: keep the later height.
					raw.set(raw.size() - 1, current);
					previous = current;
				}
				continue;
			}

			raw.add(current);
			previous = current;
		}
		// Rounding and sag can leave steps taller than one block, which makeWalkable then limits.
		return this.makeWalkable(raw);
	}

	/**
	 * Limits the height change between neighbouring points to one block, beginning at the
	 * start height and keeping the end height reachable in the remaining steps.
	 */
	private List<BlockPos> makeWalkable(List<BlockPos> raw) {
		if (raw.isEmpty()) {
			return raw;
		}
		List<BlockPos> adjusted = new ArrayList<>(raw.size());
		int previousY = this.start.func_177956_o();
		for (int index = 0; index < raw.size(); index++) {
			BlockPos rawPoint = raw.get(index);
			int remaining = raw.size() - 1 - index;
			// At the first point both bounds collapse to the start height unless the end height is
			// out of reach. The bound of remaining blocks from the end height pulls the last point
			// to the end height when it is reachable. Example: start 64, end 62, raw heights 64,
			// 60, 60, 60, 62 become 64, 63, 62, 61, 62.
			int minimumY = Math.max(previousY - (index == 0 ? 0 : 1), this.end.func_177956_o() - remaining);
			int maximumY = Math.min(previousY + (index == 0 ? 0 : 1), this.end.func_177956_o() + remaining);
			int y = clamp(rawPoint.func_177956_o(), minimumY, maximumY);
			adjusted.add(new BlockPos(rawPoint.func_177958_n(), y, rawPoint.func_177952_p()));
			previousY = y;
		}
		return adjusted;
	}

	private static MutableBoundingBox createBounds(List<BlockPos> centers) {
		// Each center adds a box reaching 2 blocks to either side, 4 below and 1 above, and the
		// union of those boxes is returned.
		MutableBoundingBox bounds = MutableBoundingBox.func_78887_a();
		for (BlockPos center : centers) {
			bounds.func_78888_b(new MutableBoundingBox(
					center.func_177958_n() - 2,
					center.func_177956_o() - 4,
					center.func_177952_p() - 2,
					center.func_177958_n() + 2,
					center.func_177956_o() + 1,
					center.func_177952_p() + 2));
		}
		return bounds;
	}

	private static double horizontalDistance(BlockPos a, BlockPos b) {
		double dx = b.func_177958_n() - a.func_177958_n();
		double dz = b.func_177952_p() - a.func_177952_p();
		return Math.sqrt(dx * dx + dz * dz);
	}

	private static double distance(double ax, double ay, double az, double bx, double by, double bz) {
		double dx = bx - ax;
		double dy = by - ay;
		double dz = bz - az;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	private static double clamp(double value, double minimum, double maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}

	private static int clamp(int value, int minimum, int maximum) {
		return Math.max(minimum, Math.min(maximum, value));
	}

	/** The precomputed cross-section for one bridge step. */
	private static final class BridgeSection {
		private final BlockPos center;
		private final BlockPos left;
		private final BlockPos right;
		private final BlockPos leftRail;
		private final BlockPos rightRail;
		/** Walking direction along the dominant axis of the section. */
		private final int stepX;
		private final int stepZ;

		private BridgeSection(
				BlockPos center,
				BlockPos left,
				BlockPos right,
				BlockPos leftRail,
				BlockPos rightRail,
				int stepX,
				int stepZ) {
			this.center = center;
			this.left = left;
			this.right = right;
			this.leftRail = leftRail;
			this.rightRail = rightRail;
			this.stepX = stepX;
			this.stepZ = stepZ;
		}
	}
}
