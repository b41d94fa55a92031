// Stand-in for Minecraft's PlayerAbilities: only what the mod calls.
package net.minecraft.entity.player;

public class PlayerAbilities {
	// Instant building, as in creative mode.
	public boolean field_75098_d;
}
