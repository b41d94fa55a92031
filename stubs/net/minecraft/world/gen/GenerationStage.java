// Stand-in for Minecraft's GenerationStage: only what the mod calls.
package net.minecraft.world.gen;

public class GenerationStage {
	/**
	 * The decoration steps, in the order a chunk is decorated.
	 */
	public enum Decoration {
		/**
		 * Vanilla has more steps; these three keep their relative order.
		 */
		UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, UNDERGROUND_DECORATION
	}

	/**
	 * The carving steps: caves through air first, then those under liquids.
	 */
	public enum Carving {
		AIR, LIQUID
	}
}
