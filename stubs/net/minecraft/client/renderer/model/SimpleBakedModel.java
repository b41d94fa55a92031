// Stand-in for Minecraft's SimpleBakedModel: only what the mod calls.
package net.minecraft.client.renderer.model;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

// A model baked from its elements: quads drawn always (none face a culled side here), its 3D flag and particle.
public class SimpleBakedModel implements IBakedModel {
	private final List<BakedQuad> quads;
	private final boolean gui3d;
	private final TextureAtlasSprite particle;

	public SimpleBakedModel(List<BakedQuad> quads, boolean gui3d, TextureAtlasSprite particle) {
		this.quads = quads;
		this.gui3d = gui3d;
		this.particle = particle;
	}

	@Override
	public List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random random) {
		// Any side gives empty here; Minecraft returns that face's culled quads.
		return side == null ? quads : List.of();
	}

	@Override
	public boolean func_177556_c() {
		return gui3d;
	}

	@Override
	public TextureAtlasSprite func_177554_e() {
		return particle;
	}
}
