// Stand-in for Minecraft's OverworldGenSettings: only what the mod calls.
package net.minecraft.world.gen;

public class OverworldGenSettings extends GenerationSettings {
}
