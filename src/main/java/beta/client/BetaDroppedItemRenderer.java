/*
 * Draws dropped item entities as flat, camera-facing sprites when BetaClientOptions enables it and
 * the stack qualifies; otherwise it hands the whole call to a vanilla item entity renderer it
 * owns. A qualifying stack draws one to five copies, with the extra ones scattered by a Random
 * seeded from the item, so the layout is stable from frame to frame. Each copy draws the
 * north-facing quads of the item model, tinted through ItemColors obtained by reflection. When the
 * model has no such quads, it draws the model's particle sprite as a plain quad instead. Every
 * vertex uses a fixed upward normal, so shading does not change as the sprite turns.
 */
package beta.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Matrix3f;
import net.minecraft.client.renderer.Matrix4f;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Vector3f;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BetaDroppedItemRenderer extends EntityRenderer<ItemEntity> {
	private static final float BETA_SPRITE_SCALE = 0.5F;
	/**
	 * Half the drawn sprite width: BETA_SPRITE_SCALE 0.5 applied to a model one unit wide gives
	 * the range -0.25 to 0.25. The particle sprite quad uses the same range.
	 */
	private static final float BETA_SPRITE_HALF_SIZE = 0.25F;
	private static final float BETA_STACK_SPREAD = 0.15F;
	/**
	 * Depth of a generated item's front face within its unit model space. Translating by its
	 * negative brings that face to z = 0 at the sprite's pivot.
	 */
	private static final double GENERATED_ITEM_FRONT_Z = 15.0D / 32.0D;
	private static final float FIXED_LIGHTING_NORMAL_X = 0.0F;
	private static final float FIXED_LIGHTING_NORMAL_Y = 1.0F;
	private static final float FIXED_LIGHTING_NORMAL_Z = 0.0F;
	/**
	 * Item paths in the minecraft namespace that are drawn flat even when they are block items or
	 * 3D models. isForced2DDroppedItem adds suffix rules on top of this set.
	 */
	private static final Set<String> FORCED_2D_MINECRAFT_ITEM_PATHS = new HashSet<>(Arrays.asList(
		"dead_bush",
		"grass",
		"tall_grass",
		"fern",
		"large_fern",
		"cobweb",
		"dandelion",
		"poppy",
		"blue_orchid",
		"allium",
		"azure_bluet",
		"red_tulip",
		"orange_tulip",
		"white_tulip",
		"pink_tulip",
		"oxeye_daisy",
		"cornflower",
		"lily_of_the_valley",
		"wither_rose",
		"sunflower",
		"lilac",
		"rose_bush",
		"peony",
		"brown_mushroom",
		"red_mushroom",
		"torch",
		"ladder",
		"iron_bars",
		"glass_pane",
		"vine",
		"lily_pad",
		"flower_pot",
		"lantern",
		"lever",
		"tripwire_hook",
		"redstone_torch",
		"repeater",
		"comparator",
		"redstone",
		"rail",
		"string",
		"wheat_seeds",
		"sugar_cane",
		"cocoa_beans",
		"melon_seeds",
		"pumpkin_seeds",
		"nether_wart",
		"beetroot_seeds",
		"brewing_stand"
	));

	private final ItemRenderer itemRenderer;
	private final net.minecraft.client.renderer.entity.ItemRenderer vanillaRenderer;
	private final ItemColors itemColors;
	/**
	 * Reseeded for every entity before use, so the copy offsets depend only on the stack and not
	 * on the frame.
	 */
	private final Random random = new Random();
	private final Random quadRandom = new Random();

	public BetaDroppedItemRenderer(EntityRendererManager renderManager, ItemRenderer itemRenderer) {
		super(renderManager);
		this.itemRenderer = itemRenderer;
		// Renderer used for every entity this class does not draw as a sprite.
		this.vanillaRenderer = new net.minecraft.client.renderer.entity.ItemRenderer(renderManager, itemRenderer);
		this.itemColors = resolveItemColors(itemRenderer);
		// Shadow radius and opacity of the base EntityRenderer.
		this.field_76989_e = 0.15F;
		this.field_76987_f = 0.75F;
	}

	@Override
	public void func_225623_a_(ItemEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
		ItemStack stack = entity.func_92059_d();
		IBakedModel model = itemRenderer.func_184393_a(stack, entity.field_70170_p, (LivingEntity) null);

		// The option check comes first, so turning the option off makes every dropped item render
		// the vanilla way.
		if (!BetaClientOptions.shouldRenderDroppedItemsAs2D() || !shouldUseBetaSpriteRender(stack, model)) {
			vanillaRenderer.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
			return;
		}

		matrixStack.func_227860_a_();
		// An empty stack uses the constant 187; otherwise the numeric item id plus the damage
		// value, so equal stacks scatter their copies the same way.
		int seed = stack.func_190926_b() ? 187 : Item.func_150891_b(stack.func_77973_b()) + stack.func_77952_i();
		random.setSeed(seed);
		// The sine term keeps bob between 0 and 0.2. The extra half size lifts the sprite so its
		// bottom edge sits at the bob height instead of sinking into the ground.
		float bob = shouldBob() ? MathHelper.func_76126_a((entity.func_174872_o() + partialTicks) / 10.0F + entity.field_70290_d) * 0.1F + 0.1F : 0.0F;
		matrixStack.func_227861_a_(0.0D, bob + BETA_SPRITE_HALF_SIZE, 0.0D);
		// Rotating by 180 minus the camera yaw turns the flat sprite to face the viewer from every
		// horizontal direction.
		matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - getCameraYaw()));

		int modelCount = getModelCount(stack);
		for (int copy = 0; copy < modelCount; copy++) {
			matrixStack.func_227860_a_();
			// The first copy stays centred and draws no random numbers; each later copy draws
			// three, so the order of the draws fixes the layout.
			if (copy > 0 && shouldSpreadItems()) {
				float offsetX = (random.nextFloat() * 2.0F - 1.0F) * BETA_STACK_SPREAD;
				float offsetY = (random.nextFloat() * 2.0F - 1.0F) * BETA_STACK_SPREAD;
				float offsetZ = (random.nextFloat() * 2.0F - 1.0F) * BETA_STACK_SPREAD;
				matrixStack.func_227861_a_(offsetX, offsetY, offsetZ);
			}

			renderFlatSprite(stack, model, matrixStack, buffer, packedLight);
			matrixStack.func_227865_b_();
		}

		matrixStack.func_227865_b_();
		// Called after the pose is popped, so the base renderer draws its own additions in the
		// entity's original frame.
		super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation func_110775_a(ItemEntity entity) {
		return AtlasTexture.field_110575_b;
	}

	/**
	 * Maps stack size to copies drawn: 1 gives 1, 2 to 16 give 2, 17 to 32 give 3, 33 to 48 give
	 * 4, and above 48 gives 5. For example, a stack of 20 draws 3 copies.
	 */
	protected int getModelCount(ItemStack stack) {
		int count = 1;
		if (stack.func_190916_E() > 48) {
			count = 5;
		} else if (stack.func_190916_E() > 32) {
			count = 4;
		} else if (stack.func_190916_E() > 16) {
			count = 3;
		} else if (stack.func_190916_E() > 1) {
			count = 2;
		}
		return count;
	}

	public boolean shouldSpreadItems() {
		return true;
	}

	public boolean shouldBob() {
		return true;
	}

	private float getCameraYaw() {
		return Minecraft.func_71410_x().field_71460_t.func_215316_n().func_216778_f();
	}

	private void renderFlatSprite(ItemStack stack, IBakedModel model, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight) {
		IVertexBuilder builder = ItemRenderer.func_229113_a_(buffer, RenderType.func_228640_c_(AtlasTexture.field_110575_b), true, stack.func_77962_s());
		// A forced-2D item whose model is 3D skips its model quads and goes straight to the
		// particle sprite.
		List<BakedQuad> frontQuads = model.func_177556_c() && isForced2DDroppedItem(stack) ? new ArrayList<>() : getFrontQuads(model);
		if (frontQuads.isEmpty()) {
			renderParticleSprite(model.func_177554_e(), matrixStack, builder, packedLight);
			return;
		}

		matrixStack.func_227860_a_();
		matrixStack.func_227862_a_(BETA_SPRITE_SCALE, BETA_SPRITE_SCALE, BETA_SPRITE_SCALE);
		// The translation runs in scaled units, so model x and y of 0 to 1 end up between -0.25
		// and 0.25. The front face lands on the pivot plane.
		matrixStack.func_227861_a_(-0.5D, -0.5D, -GENERATED_ITEM_FRONT_Z);
		renderDepthlessFrontQuads(stack, frontQuads, matrixStack, builder, packedLight);
		matrixStack.func_227865_b_();
	}

	private List<BakedQuad> getFrontQuads(IBakedModel model) {
		// The fixed seed makes models with random variants give the same quads every frame. A null
		// side asks for the quads not bound to a face.
		quadRandom.setSeed(42L);
		List<BakedQuad> sourceQuads = model.func_200117_a(null, null, quadRandom);
		List<BakedQuad> frontQuads = new ArrayList<>();
		for (BakedQuad quad : sourceQuads) {
			if (quad.func_178210_d() == Direction.NORTH) {
				frontQuads.add(quad);
			}
		}
		return frontQuads;
	}

	private void renderDepthlessFrontQuads(ItemStack stack, List<BakedQuad> quads, MatrixStack matrixStack, IVertexBuilder builder, int packedLight) {
		Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
		Matrix3f normal = matrixStack.func_227866_c_().func_227872_b_();

		for (BakedQuad quad : quads) {
			int color = getQuadColor(stack, quad);
			// Unpacks 0xRRGGBB into fractions; for example, 0x7FB238 gives about 0.498, 0.698 and
			// 0.220. Any alpha byte is dropped.
			float red = (float) (color >> 16 & 255) / 255.0F;
			float green = (float) (color >> 8 & 255) / 255.0F;
			float blue = (float) (color & 255) / 255.0F;
			renderDepthlessQuad(matrix, normal, builder, quad, red, green, blue, packedLight);
		}
	}

	private int getQuadColor(ItemStack stack, BakedQuad quad) {
		// Only tinted quads are looked up. Without a resolved ItemColors, or when it returns -1,
		// the quad is drawn in white.
		if (itemColors != null && quad.func_178212_b()) {
			int color = itemColors.func_186728_a(stack, quad.func_178211_c());
			if (color != -1) {
				return color;
			}
		}
		return 0xFFFFFF;
	}

	private static void renderDepthlessQuad(Matrix4f matrix, Matrix3f normal, IVertexBuilder builder, BakedQuad quad,
		float red, float green, float blue, int packedLight) {
		// Treats the data as four vertices of equal stride, reading the position from the first
		// three ints and the UV from ints four and five of each vertex. The quad's own color,
		// light and normal data are not used.
		int[] vertexData = quad.func_178209_a();
		int vertexStride = vertexData.length / 4;
		for (int vertex = 0; vertex < 4; vertex++) {
			int offset = vertex * vertexStride;
			float x = Float.intBitsToFloat(vertexData[offset]);
			float y = Float.intBitsToFloat(vertexData[offset + 1]);
			float z = Float.intBitsToFloat(vertexData[offset + 2]);
			float u = Float.intBitsToFloat(vertexData[offset + 4]);
			float v = Float.intBitsToFloat(vertexData[offset + 5]);
			addDepthlessVertex(matrix, normal, builder, x, y, z, red, green, blue, u, v, packedLight);
		}
	}

	private static void renderParticleSprite(TextureAtlasSprite sprite, MatrixStack matrixStack, IVertexBuilder builder, int packedLight) {
		Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
		Matrix3f normal = matrixStack.func_227866_c_().func_227872_b_();
		float minU = sprite.func_94209_e();
		float maxU = sprite.func_94212_f();
		float minV = sprite.func_94206_g();
		float maxV = sprite.func_94210_h();
		// Vertices go counter-clockwise from the bottom left; maxV is at the bottom, so the sprite
		// appears upright.
		addSpriteVertex(matrix, normal, builder, -BETA_SPRITE_HALF_SIZE, -BETA_SPRITE_HALF_SIZE, minU, maxV, packedLight);
		addSpriteVertex(matrix, normal, builder, BETA_SPRITE_HALF_SIZE, -BETA_SPRITE_HALF_SIZE, maxU, maxV, packedLight);
		addSpriteVertex(matrix, normal, builder, BETA_SPRITE_HALF_SIZE, BETA_SPRITE_HALF_SIZE, maxU, minV, packedLight);
		addSpriteVertex(matrix, normal, builder, -BETA_SPRITE_HALF_SIZE, BETA_SPRITE_HALF_SIZE, minU, minV, packedLight);
	}

	private static void addSpriteVertex(Matrix4f matrix, Matrix3f normal, IVertexBuilder builder, float x, float y, float u, float v, int packedLight) {
		addDepthlessVertex(matrix, normal, builder, x, y, 0.0F, 1.0F, 1.0F, 1.0F, u, v, packedLight);
	}

	private static void addDepthlessVertex(Matrix4f matrix, Matrix3f normal, IVertexBuilder builder, float x, float y, float z,
		float red, float green, float blue, float u, float v, int packedLight) {
		// The overlay is the no-overlay value and alpha is always 1. The fixed normal replaces any
		// normal derived from the quad's facing.
		builder.func_227888_a_(matrix, x, y, z)
			.func_227885_a_(red, green, blue, 1.0F)
			.func_225583_a_(u, v)
			.func_227891_b_(OverlayTexture.field_229196_a_)
			.func_227886_a_(packedLight)
			.func_227887_a_(normal, FIXED_LIGHTING_NORMAL_X, FIXED_LIGHTING_NORMAL_Y, FIXED_LIGHTING_NORMAL_Z)
			.func_181675_d();
	}

	private static ItemColors resolveItemColors(ItemRenderer itemRenderer) {
		// Tries the readable field name first and the runtime name second. A missing field or
		// denied access just moves to the next name, and null means tints are skipped.
		for (String fieldName : new String[] {"itemColors", "field_184395_f"}) {
			try {
				Field field = ItemRenderer.class.getDeclaredField(fieldName);
				field.setAccessible(true);
				Object value = field.get(itemRenderer);
				if (value instanceof ItemColors) {
					return (ItemColors) value;
				}
			} catch (ReflectiveOperationException ignored) {
			}
		}
		return null;
	}

	private static boolean shouldUseBetaSpriteRender(ItemStack stack, IBakedModel model) {
		// Requires a non-empty stack and a model that is not drawn by a built-in renderer. Beyond
		// that, listed items always qualify, while other items qualify only if they are not block
		// items and their model is not 3D.
		return !stack.func_190926_b()
			&& !model.func_188618_c()
			&& (isForced2DDroppedItem(stack) || (!(stack.func_77973_b() instanceof BlockItem) && !model.func_177556_c()));
	}

	private static boolean isForced2DDroppedItem(ItemStack stack) {
		ResourceLocation id = stack.func_77973_b().getRegistryName();
		if (id == null) {
			return false;
		}

		String namespace = id.func_110624_b();
		String path = id.func_110623_a();
		// In this mod's own namespace only the four frame items are forced flat. Every namespace
		// other than this one and minecraft returns false.
		if ("asdf1234".equals(namespace)) {
			return "frame1x1".equals(path)
				|| "frame1x2".equals(path)
				|| "frame2x1".equals(path)
				|| "frame2x2".equals(path);
		}
		if (!"minecraft".equals(namespace)) {
			return false;
		}

		return FORCED_2D_MINECRAFT_ITEM_PATHS.contains(path)
			|| path.endsWith("_sapling")
			|| path.endsWith("_sign")
			|| path.endsWith("_door")
			|| path.endsWith("_rail")
			|| path.endsWith("_glass_pane");
	}
}
