// Stand-in for Minecraft's Effect: only what the mod calls.
package net.minecraft.potion;

// A status effect; the stand-in knows which one by identity only.
public class Effect {
}
