// Stand-in for Minecraft's ISelectionContext: only what the mod calls.
package net.minecraft.util.math.shapes;

public interface ISelectionContext {
}
