// Stand-in for Minecraft's SpawnReason: only what the mod calls.
package net.minecraft.entity;

public enum SpawnReason {
	NATURAL, CHUNK_GENERATION, STRUCTURE
}
