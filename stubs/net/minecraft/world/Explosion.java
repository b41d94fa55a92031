// Stand-in for Minecraft's Explosion: only what the mod calls.
package net.minecraft.world;

// Nothing explodes in the stand-in; the type only appears in the signatures the mod overrides.
public class Explosion {
}
