// Stand-in for Minecraft's DifficultyInstance: only what the mod calls.
package net.minecraft.world;

// The local difficulty that a spawning mob is given; nothing the mod calls reads it.
public class DifficultyInstance {
}
