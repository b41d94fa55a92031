// Stand-in for Minecraft's NoFeatureConfig: only what the mod calls.
package net.minecraft.world.gen.feature;

public class NoFeatureConfig implements IFeatureConfig {
}
