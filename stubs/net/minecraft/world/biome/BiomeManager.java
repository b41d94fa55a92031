// Stand-in for Minecraft's BiomeManager: only what the mod calls.
package net.minecraft.world.biome;

/**
 * Handed to the carving stages, which in the host read the biomes' carvers through it; the stand-in's biomes carry
 * none, so it holds nothing.
 */
public class BiomeManager {
}
