// Stand-in for Minecraft's SmokerContainer: only what the mod calls.
package net.minecraft.inventory.container;

public class SmokerContainer extends AbstractFurnaceContainer {
}
