// Stand-in for Minecraft's Effects: only the vanilla effects that the mod names.
package net.minecraft.potion;

public class Effects {
	public static final Effect field_76440_q = new Effect();
}
