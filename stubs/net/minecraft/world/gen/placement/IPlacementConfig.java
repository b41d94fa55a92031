// Stand-in for Minecraft's IPlacementConfig: only what the mod calls.
package net.minecraft.world.gen.placement;

public interface IPlacementConfig {
}
