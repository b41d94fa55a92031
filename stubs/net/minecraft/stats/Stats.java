// Stand-in for Minecraft's Stats: only the vanilla statistics that the mod names.
package net.minecraft.stats;

import net.minecraft.util.ResourceLocation;

public class Stats {
	// Kept in tenths of a health point.
	public static final ResourceLocation field_188111_y = new ResourceLocation("minecraft", "damage_dealt");
}
