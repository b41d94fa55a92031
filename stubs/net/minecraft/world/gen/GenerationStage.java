// Stand-in for Minecraft's GenerationStage: only what the mod calls.
package net.minecraft.world.gen;

public class GenerationStage {
	public enum Decoration {
		UNDERGROUND_DECORATION
	}
}
