// Stand-in for Minecraft's BlockTags: only what the mod calls.
package net.minecraft.tags;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

// The data pack's tag files list blocks by name; here a tag holds every block whose name ends as they do.
public class BlockTags {
	public static final Tag<Block> field_200031_h = endingWith("_log", "_wood");
	public static final Tag<Block> field_206952_E = endingWith("_leaves");

	private static Tag<Block> endingWith(String... suffixes) {
		return new Tag<>(block -> {
			ResourceLocation name = block.getRegistryName();
			if (name == null)
				return false;
			for (String suffix : suffixes)
				if (name.func_110623_a().endsWith(suffix))
					return true;
			return false;
		});
	}
}
