// Stand-in for Minecraft's BlockIgnoreStructureProcessor: only what the mod calls.
package net.minecraft.world.gen.feature.template;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;

/**
 * Leaves the listed blocks out, so what is in the world there stays.
 */
public class BlockIgnoreStructureProcessor extends StructureProcessor {
	public static final BlockIgnoreStructureProcessor field_215204_a = new BlockIgnoreStructureProcessor(List.of(Blocks.field_185779_df));

	private final List<Block> ignored;

	public BlockIgnoreStructureProcessor(List<Block> ignored) {
		this.ignored = ignored;
	}

	@Override
	boolean keeps(Template.BlockInfo info) {
		return !ignored.contains(info.field_186243_b.func_177230_c());
	}
}
