// Stand-in for Minecraft's ILightReader: only what the mod calls.
package net.minecraft.world;

// A block reader that the renderer takes light from (see WorldRenderer.func_228420_a_).
public interface ILightReader extends IBlockReader {
}
