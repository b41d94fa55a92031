// Stand-in for Minecraft's ItemRenderer: only what the mod calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.SimpleBakedModel;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

// Nothing is drawn: each overlay's stack is kept.
public class ItemRenderer {
	private final List<ItemStack> overlays = new ArrayList<>();
	private final ItemColors field_184395_f;
	private final AtlasTexture atlas = new AtlasTexture(AtlasTexture.field_110575_b);
	private final Map<Item, IBakedModel> models = new HashMap<>();

	public ItemRenderer() {
		this(new ItemColors());
	}

	public ItemRenderer(ItemColors itemColors) {
		this.field_184395_f = itemColors;
	}

	/**
	 * The count, durability bar and cooldown shade of a stack in a GUI slot.
	 */
	public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, @Nullable String text) {
		overlays.add(stack);
	}

	/**
	 * The model of the stack's item, baked once per item. No model file is read: a block's item is its block's cube
	 * and any other item is a flat layer of its item texture, tinted as layer 0, as vanilla's "generated" models
	 * are. Overrides by the stack's state are not applied.
	 */
	public IBakedModel func_184393_a(ItemStack stack, @Nullable World world, @Nullable LivingEntity entity) {
		return models.computeIfAbsent(stack.func_77973_b(), this::bake);
	}

	// The builder of the layer; the enchantment glint is drawing only, so it adds nothing here.
	public static IVertexBuilder func_229113_a_(IRenderTypeBuffer buffer, RenderType type, boolean isItem, boolean glint) {
		return buffer.getBuffer(type);
	}

	/**
	 * Read-back: the stacks whose overlay was drawn, in order.
	 */
	public List<ItemStack> getDrawnOverlays() {
		return overlays;
	}

	private IBakedModel bake(@Nullable Item item) {
		ResourceLocation id = item == null ? null : item.getRegistryName();
		if (id == null)
			return flatModel(atlas.func_195424_a(new ResourceLocation("missingno")));
		// A cube's faces all face culled sides, so it has no quads that are drawn always.
		if (item instanceof BlockItem)
			return new SimpleBakedModel(List.of(), true, atlas.func_195424_a(new ResourceLocation(id.func_110624_b(), "block/" + id.func_110623_a())));
		return flatModel(atlas.func_195424_a(new ResourceLocation(id.func_110624_b(), "item/" + id.func_110623_a())));
	}

	/**
	 * A layer from z 7.5 to 8.5 sixteenths: its north and south faces. No texture is read, so the edge faces of each
	 * pixel are left out.
	 */
	private static IBakedModel flatModel(TextureAtlasSprite sprite) {
		return new SimpleBakedModel(List.of(flatFace(sprite, Direction.NORTH, 7.5F / 16.0F), flatFace(sprite, Direction.SOUTH, 8.5F / 16.0F)),
				false, sprite);
	}

	// The sprite stands upright on the face, U along x and V down y; corners go counter-clockwise seen from outside.
	private static BakedQuad flatFace(TextureAtlasSprite sprite, Direction face, float z) {
		float[][] corners = face == Direction.NORTH ? new float[][] {{1, 1}, {1, 0}, {0, 0}, {0, 1}}
				: new float[][] {{0, 1}, {0, 0}, {1, 0}, {1, 1}};
		int[] data = new int[32];
		for (int vertex = 0; vertex < 4; vertex++) {
			float x = corners[vertex][0];
			float y = corners[vertex][1];
			data[vertex * 8] = Float.floatToRawIntBits(x);
			data[vertex * 8 + 1] = Float.floatToRawIntBits(y);
			data[vertex * 8 + 2] = Float.floatToRawIntBits(z);
			data[vertex * 8 + 3] = -1;
			data[vertex * 8 + 4] = Float.floatToRawIntBits(sprite.func_94209_e() + (sprite.func_94212_f() - sprite.func_94209_e()) * x);
			data[vertex * 8 + 5] = Float.floatToRawIntBits(sprite.func_94206_g() + (sprite.func_94210_h() - sprite.func_94206_g()) * (1 - y));
		}
		return new BakedQuad(data, 0, face);
	}
}
