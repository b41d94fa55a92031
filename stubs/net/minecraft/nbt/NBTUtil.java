// Stand-in for Minecraft's NBTUtil: only what the mod calls.
package net.minecraft.nbt;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.state.IProperty;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class NBTUtil {
	/**
	 * A saved state: the block's registry name under "Name" and its property values by name under
	 * "Properties". An unknown block reads as air; unknown properties or values keep the default.
	 */
	public static BlockState func_190008_d(CompoundNBT tag) {
		Block block = tag.func_150297_b("Name", 8) ? ForgeRegistries.BLOCKS.getValue(new ResourceLocation(tag.func_74779_i("Name"))) : null;
		if (block == null)
			return Blocks.field_150350_a.func_176223_P();
		BlockState state = block.func_176223_P();
		CompoundNBT properties = tag.func_74775_l("Properties");
		for (String name : properties.func_150296_c()) {
			IProperty<?> property = block.func_176194_O().func_185920_a(name);
			if (property != null)
				state = withValue(state, property, properties.func_74779_i(name));
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState withValue(BlockState state, IProperty<T> property, String value) {
		// Values that do not parse keep the state silently; Minecraft also logs a warning.
		return property.func_185929_b(value).map(parsed -> state.func_206870_a(property, parsed)).orElse(state);
	}
}
