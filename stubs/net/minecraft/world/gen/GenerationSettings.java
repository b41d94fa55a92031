// Stand-in for Minecraft's GenerationSettings: only what the mod calls.
package net.minecraft.world.gen;

/**
 * A generator's settings; the mod's generators keep their own numbers, so nothing is read from here.
 */
public class GenerationSettings {
}
