// Stand-in for Minecraft's IAnimatedSprite: only what the mod calls.
package net.minecraft.client.particle;

// A particle type's set of sprites; the stand-in loads no textures, so a particle only keeps the set it was given.
public interface IAnimatedSprite {
}
