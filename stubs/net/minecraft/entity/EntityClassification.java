// Stand-in for Minecraft's EntityClassification: only what the mod calls.
package net.minecraft.entity;

public enum EntityClassification {
	/**
	 * Unlike Minecraft's, these values carry no spawn caps.
	 */
	MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
