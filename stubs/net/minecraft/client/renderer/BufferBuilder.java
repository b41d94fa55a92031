// Stand-in for Minecraft's BufferBuilder: only what the mod calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.IVertexBuilder;

/**
 * Nothing is uploaded: each finished vertex is kept, its position and normal already put through the pose.
 */
public class BufferBuilder implements IVertexBuilder {
	private final List<BufferBuilder.Vertex> vertices = new ArrayList<>();
	private BufferBuilder.Vertex current = new BufferBuilder.Vertex();

	/**
	 * Minecraft allocates a byte buffer from bufferSize; this stub ignores it.
	 */
	public BufferBuilder(int bufferSize) {
	}

	@Override
	public IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
		float[] position = matrix.transform(x, y, z);
		current.x = position[0];
		current.y = position[1];
		current.z = position[2];
		return this;
	}

	@Override
	public IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha) {
		// Kept as floats, where Minecraft turns each into a byte from 0 to 255.
		current.red = red;
		current.green = green;
		current.blue = blue;
		current.alpha = alpha;
		return this;
	}

	@Override
	public IVertexBuilder func_225583_a_(float u, float v) {
		current.u = u;
		current.v = v;
		return this;
	}

	@Override
	public IVertexBuilder func_227891_b_(int overlay) {
		current.overlay = overlay;
		return this;
	}

	@Override
	public IVertexBuilder func_227886_a_(int packedLight) {
		current.light = packedLight;
		return this;
	}

	@Override
	public IVertexBuilder func_227887_a_(Matrix3f matrix, float x, float y, float z) {
		float[] normal = matrix.transform(x, y, z);
		// Kept as floats, where Minecraft packs each into a signed byte.
		current.normalX = normal[0];
		current.normalY = normal[1];
		current.normalZ = normal[2];
		return this;
	}

	@Override
	public void func_181675_d() {
		vertices.add(current);
		current = new BufferBuilder.Vertex();
	}

	/**
	 * Read-back: the finished vertices, in order.
	 */
	public List<BufferBuilder.Vertex> getVertices() {
		return vertices;
	}

	public static final class Vertex {
		public float x;
		public float y;
		public float z;
		public float red;
		public float green;
		public float blue;
		public float alpha;
		public float u;
		public float v;
		public int overlay;
		public int light;
		public float normalX;
		public float normalY;
		public float normalZ;
	}
}
