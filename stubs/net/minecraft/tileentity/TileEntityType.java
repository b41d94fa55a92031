// Stand-in for Minecraft's TileEntityType: only what the mod calls.
package net.minecraft.tileentity;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.datafixers.types.Type;

import net.minecraft.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;

// The blocks make their own tile entities (createTileEntity), so a type keeps neither its factory nor its blocks.
public class TileEntityType<T extends TileEntity> extends ForgeRegistryEntry<TileEntityType<?>> {
	public static final class Builder<T extends TileEntity> {
		private Builder() {
		}

		public static <T extends TileEntity> TileEntityType.Builder<T> func_223042_a(Supplier<? extends T> factory, Block... validBlocks) {
			return new TileEntityType.Builder<>();
		}

		// The stand-in has no data fixers, so the type is not used.
		public TileEntityType<T> func_206865_a(@Nullable Type<?> dataFixerType) {
			return new TileEntityType<>();
		}
	}
}
