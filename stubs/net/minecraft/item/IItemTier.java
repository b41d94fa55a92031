// Stand-in for Minecraft's IItemTier: only what the mod calls.
package net.minecraft.item;

public interface IItemTier {
	int func_200926_a();

	float func_200929_c();
}
