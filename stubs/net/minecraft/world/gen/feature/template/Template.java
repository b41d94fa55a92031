// Stand-in for Minecraft's Template: only what the mod calls.
package net.minecraft.world.gen.feature.template;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;

/**
 * A structure template: its size and its blocks at positions inside it. Placed, it is mirrored and turned about
 * its origin, then moved to the given position.
 */
public class Template {
	// Type ids of an int tag and of a compound tag, the element types of the lists read.
	private static final int INT_TAG = 3;
	private static final int COMPOUND_TAG = 10;

	private final List<Template.BlockInfo> blocks = new ArrayList<>();
	private BlockPos size = BlockPos.field_177992_a;

	/**
	 * Reads the host's structure format: the size, a palette of states, and the blocks as a position and a
	 * palette index. An empty template reads nothing.
	 */
	void read(CompoundNBT tag) {
		ListNBT sizeTag = tag.func_150295_c("size", INT_TAG);
		size = new BlockPos(sizeTag.func_186858_c(0), sizeTag.func_186858_c(1), sizeTag.func_186858_c(2));
		// Only palette is read; Minecraft also reads palettes, several to pick from.
		ListNBT paletteTag = tag.func_150295_c("palette", COMPOUND_TAG);
		List<BlockState> palette = new ArrayList<>();
		for (int i = 0; i < paletteTag.size(); i++)
			palette.add(NBTUtil.func_190008_d(paletteTag.func_150305_b(i)));
		ListNBT blocksTag = tag.func_150295_c("blocks", COMPOUND_TAG);
		for (int i = 0; i < blocksTag.size(); i++) {
			CompoundNBT blockTag = blocksTag.func_150305_b(i);
			ListNBT pos = blockTag.func_150295_c("pos", INT_TAG);
			// A block's nbt is dropped here, unlike Minecraft, which keeps it with the block.
			blocks.add(new Template.BlockInfo(new BlockPos(pos.func_186858_c(0), pos.func_186858_c(1), pos.func_186858_c(2)),
					palette.get(blockTag.func_74762_e("state"))));
		}
	}

	public BlockPos func_186259_a() {
		return size;
	}

	/**
	 * The position inside the template mirrored (LEFT_RIGHT flips z, FRONT_BACK flips x), then turned about the
	 * pivot: a quarter turn clockwise, seen from above, takes north (-z) to east (+x).
	 */
	public static BlockPos func_207669_a(BlockPos pos, Mirror mirror, Rotation rotation, BlockPos pivot) {
		int x = pos.func_177958_n();
		int z = pos.func_177952_p();
		if (mirror == Mirror.LEFT_RIGHT)
			z = -z;
		else if (mirror == Mirror.FRONT_BACK)
			x = -x;
		int dx = x - pivot.func_177958_n();
		int dz = z - pivot.func_177952_p();
		switch (rotation) {
			case CLOCKWISE_90:
				return new BlockPos(pivot.func_177958_n() - dz, pos.func_177956_o(), pivot.func_177952_p() + dx);
			case CLOCKWISE_180:
				return new BlockPos(pivot.func_177958_n() - dx, pos.func_177956_o(), pivot.func_177952_p() - dz);
			case COUNTERCLOCKWISE_90:
				return new BlockPos(pivot.func_177958_n() + dz, pos.func_177956_o(), pivot.func_177952_p() - dx);
			default:
				return new BlockPos(x, pos.func_177956_o(), z);
		}
	}

	private static BlockPos transform(PlacementSettings settings, BlockPos local, BlockPos origin) {
		return func_207669_a(local, settings.mirror, settings.rotation, BlockPos.field_177992_a).func_177971_a(origin);
	}

	/**
	 * The box the template fills when placed at pos with the settings.
	 */
	public MutableBoundingBox func_215388_b(PlacementSettings settings, BlockPos pos) {
		BlockPos first = transform(settings, BlockPos.field_177992_a, pos);
		BlockPos last = transform(settings, size.func_177982_a(-1, -1, -1), pos);
		return new MutableBoundingBox(Math.min(first.func_177958_n(), last.func_177958_n()), Math.min(first.func_177956_o(), last.func_177956_o()),
				Math.min(first.func_177952_p(), last.func_177952_p()), Math.max(first.func_177958_n(), last.func_177958_n()),
				Math.max(first.func_177956_o(), last.func_177956_o()), Math.max(first.func_177952_p(), last.func_177952_p()));
	}

	/**
	 * The template's blocks of that kind, where and as they would be placed at pos (processors are not asked).
	 */
	public List<Template.BlockInfo> func_215381_a(BlockPos pos, PlacementSettings settings, Block block) {
		List<Template.BlockInfo> found = new ArrayList<>();
		for (Template.BlockInfo info : blocks)
			if (info.field_186243_b.func_177230_c() == block)
				found.add(new Template.BlockInfo(transform(settings, info.field_186242_a, pos), placedState(settings, info.field_186243_b)));
		return found;
	}

	/**
	 * Sets the blocks that the processors let through, inside the settings' box when they have one; false for a
	 * template with no blocks.
	 */
	public boolean func_189962_a(IWorld world, BlockPos pos, PlacementSettings settings, int flags) {
		if (blocks.isEmpty())
			return false;
		for (Template.BlockInfo info : blocks) {
			if (!settings.keeps(info))
				continue;
			BlockPos at = transform(settings, info.field_186242_a, pos);
			// Only states are set; Minecraft also fills block entities from that nbt and adds the
			// template's entities.
			if (settings.boundingBox == null || settings.boundingBox.func_175898_b(at))
				world.func_180501_a(at, placedState(settings, info.field_186243_b), flags);
		}
		return true;
	}

	private static BlockState placedState(PlacementSettings settings, BlockState state) {
		return state.func_177230_c().func_185471_a(state, settings.mirror).func_185907_a(settings.rotation);
	}

	public static class BlockInfo {
		public final BlockPos field_186242_a;
		public final BlockState field_186243_b;

		public BlockInfo(BlockPos pos, BlockState state) {
			this.field_186242_a = pos;
			this.field_186243_b = state;
		}
	}
}
