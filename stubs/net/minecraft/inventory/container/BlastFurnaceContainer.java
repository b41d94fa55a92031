// Stand-in for Minecraft's BlastFurnaceContainer: only what the mod calls.
package net.minecraft.inventory.container;

public class BlastFurnaceContainer extends AbstractFurnaceContainer {
}
