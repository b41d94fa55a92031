// Stand-in for Minecraft's IRenderTypeBuffer: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

// The vertex builder of each render layer of a frame.
public interface IRenderTypeBuffer {
	IVertexBuilder getBuffer(RenderType type);
}
