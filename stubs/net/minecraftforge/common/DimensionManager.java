// Stand-in for Forge's DimensionManager: only what the mod calls.
package net.minecraftforge.common;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.event.world.RegisterDimensionsEvent;

public class DimensionManager {
	/**
	 * The type already registered under the name, or a new one whose worlds the mod dimension makes.
	 */
	public static DimensionType registerOrGetDimension(ResourceLocation name, ModDimension type, PacketBuffer data, boolean hasSkyLight) {
		DimensionType existing = DimensionType.func_193417_a(name);
		if (existing != null)
			return existing;
		// Data and sky light are ignored here; Forge keeps both on the new type.
		return new DimensionType(name, type.getFactory());
	}

	/**
	 * The server asks the mods for their dimensions before it makes its worlds.
	 */
	public static void fireRegister() {
		MinecraftForge.EVENT_BUS.post(new RegisterDimensionsEvent());
	}
}
