package beta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.registries.ForgeRegistries;

class BetaDroppedItemRendererTest {
	/**
	 * The packed light passed into every render call. Each vertex must carry it back unchanged.
	 */
	private static final int LIGHT = 0xF000F0;
	private static Minecraft minecraft;
	private static ClientWorld world;
	private static ClientPlayerEntity player;

	@BeforeAll
	static void boot() throws IOException {
		// The boot runs ModClientSetup, which gives dropped items the mod's renderer.
		minecraft = TestClient.boot();
		world = new ClientWorld(DimensionType.field_223227_a_);
		player = new ClientPlayerEntity(world, null);
		// The camera set up in render() follows this player, so the player and world must be
		// installed on the client first.
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
	}

	// I10: with dropped items in 2D, a dropped item's renderer is BetaDroppedItemRenderer; 20 sticks are three flat
	// copies of the stick's front face, the first upright in the middle at the bob height, facing the camera, the
	// others moved by up to 0.15 each way.
	@Test
	void droppedItemsAreFlatSpriteCopies() {
		ItemEntity sticks = new ItemEntity(world, 0.5D, 64.0D, 0.5D, new ItemStack(Items.field_151055_y, 20));
		EntityRenderer<? super ItemEntity> renderer = minecraft.func_175598_ae().func_78713_a(sticks);
		assertTrue(renderer instanceof BetaDroppedItemRenderer, String.valueOf(renderer));
		// This test relies on 2D mode being the starting state. copiesFacingAndFallbacks cycles
		// the mode twice so it ends back in this state.
		assertTrue(BetaClientOptions.shouldRenderDroppedItemsAs2D());

		List<BufferBuilder.Vertex> vertices = render(sticks, 180.0F);
		// 20 sticks make three copies of four corners each: 3 × 4 = 12 vertices.
		assertEquals(12, vertices.size());
		TextureAtlasSprite sprite = sprite(sticks);
		float bob = bob(sticks);
		// At yaw 180 the quad is 0.5 wide (x from -0.25 to 0.25) and 0.5 tall above the bob. The
		// corners run top-right, bottom-right, bottom-left, top-left, with u and v at the sprite's
		// edges.
		float[][] expected = {
				{0.25F, bob + 0.5F, sprite.func_94212_f(), sprite.func_94206_g()},
				{0.25F, bob, sprite.func_94212_f(), sprite.func_94210_h()},
				{-0.25F, bob, sprite.func_94209_e(), sprite.func_94210_h()},
				{-0.25F, bob + 0.5F, sprite.func_94209_e(), sprite.func_94206_g()}};
		for (int corner = 0; corner < 4; corner++) {
			BufferBuilder.Vertex vertex = vertices.get(corner);
			assertVertex(expected[corner][0], expected[corner][1], expected[corner][2], expected[corner][3], vertex);
			// The first copy lies in the plane through the entity's centre, z = 0.
			assertEquals(0.0F, vertex.z, 1.0E-5F);
			assertEquals(List.of(1.0F, 1.0F, 1.0F, 1.0F), List.of(vertex.red, vertex.green, vertex.blue, vertex.alpha));
			assertEquals(List.of(OverlayTexture.field_229196_a_, LIGHT), List.of(vertex.overlay, vertex.light));
			assertEquals(List.of(0.0F, 1.0F, 0.0F), List.of(vertex.normalX, vertex.normalY, vertex.normalZ));
		}
		// Each later copy is the whole first quad moved by one offset. Every corner must shift by
		// that same amount, no more than 0.15 on each axis.
		for (int copy = 1; copy < 3; copy++) {
			BufferBuilder.Vertex first = vertices.get(0);
			BufferBuilder.Vertex moved = vertices.get(copy * 4);
			float[] offset = {moved.x - first.x, moved.y - first.y, moved.z - first.z};
			// The offset must not be zero, or the copy would sit exactly on top of the first one.
			assertNotEquals(0.0F, Math.abs(offset[0]) + Math.abs(offset[1]) + Math.abs(offset[2]));
			for (int corner = 0; corner < 4; corner++) {
				BufferBuilder.Vertex vertex = vertices.get(copy * 4 + corner);
				float[] shift = {vertex.x - vertices.get(corner).x, vertex.y - vertices.get(corner).y, vertex.z - vertices.get(corner).z};
				for (int axis = 0; axis < 3; axis++) {
					assertEquals(offset[axis], shift[axis], 1.0E-5F);
					assertTrue(Math.abs(shift[axis]) <= 0.15F + 1.0E-5F);
				}
			}
		}
	}

	// One copy for one item, then one more from 2, 17, 33 and 49 on; the sprite turns with the camera; a block's item
	// stays 3D unless it is a flat one (a dandelion: its particle sprite, centred); in 3D mode the vanilla renderer
	// draws every item.
	@Test
	void copiesFacingAndFallbacks() {
		List<Integer> counts = new ArrayList<>();
		// The sizes straddle each threshold, so 16 against 17, 32 against 33 and 48 against 49
		// each show the step. Beyond 49, 64 still gives 5.
		for (int size : new int[] {1, 2, 16, 17, 32, 33, 48, 49, 64})
			counts.add(render(new ItemEntity(world, 0.5D, 64.0D, 0.5D, new ItemStack(Items.field_151055_y, size)), 180.0F).size() / 4);
		assertEquals(List.of(1, 2, 2, 3, 3, 4, 4, 5, 5), counts);

		// Facing a camera turned to yaw 90, the face lies across x = 0.
		List<BufferBuilder.Vertex> turned = render(new ItemEntity(world, 0.5D, 64.0D, 0.5D, new ItemStack(Items.field_151055_y)), 90.0F);
		List<Float> turnedXz = new ArrayList<>();
		for (BufferBuilder.Vertex vertex : turned) {
			turnedXz.add(round(vertex.x));
			turnedXz.add(round(vertex.z));
		}
		// Rounding makes -0.0 read as 0.0. Float.equals tells the two apart, so the list
		// comparison would otherwise fail.
		assertEquals(List.of(0.0F, -0.25F, 0.0F, -0.25F, 0.0F, 0.25F, 0.0F, 0.25F), turnedXz);

		Item stone = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stone"));
		// A block item that stays 3D puts nothing into this buffer.
		assertEquals(0, render(new ItemEntity(world, 0.5D, 64.0D, 0.5D, new ItemStack(stone)), 180.0F).size());
		ItemEntity dandelion = new ItemEntity(world, 0.5D, 64.0D, 0.5D,
				new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("dandelion"))));
		List<BufferBuilder.Vertex> flower = render(dandelion, 180.0F);
		TextureAtlasSprite flowerSprite = sprite(dandelion);
		float bob = bob(dandelion);
		assertEquals(4, flower.size());
		// The dandelion's corners run in a different order from the stick's: its first vertex is
		// bottom-left and its third is top-right.
		assertVertex(-0.25F, bob, flowerSprite.func_94209_e(), flowerSprite.func_94210_h(), flower.get(0));
		assertVertex(0.25F, bob + 0.5F, flowerSprite.func_94212_f(), flowerSprite.func_94206_g(), flower.get(2));

		// The mode is cycled twice, so the shared option ends back in 2D. JUnit does not fix the
		// order of tests, and the other test needs 2D mode.
		BetaClientOptions.cycleDroppedItemRenderMode();
		assertEquals(0, render(new ItemEntity(world, 0.5D, 64.0D, 0.5D, new ItemStack(Items.field_151055_y)), 180.0F).size());
		BetaClientOptions.cycleDroppedItemRenderMode();
		assertEquals(4, render(new ItemEntity(world, 0.5D, 64.0D, 0.5D, new ItemStack(Items.field_151055_y)), 180.0F).size());
	}

	// The camera looks from the player at this yaw; one frame of the item is drawn into a fresh buffer.
	@SuppressWarnings("unchecked")
	private static List<BufferBuilder.Vertex> render(ItemEntity entity, float cameraYaw) {
		// The yaw must be set before the camera is set up, since the setup reads it from the
		// player.
		player.field_70177_z = cameraYaw;
		minecraft.field_71460_t.func_215316_n().func_216772_a(world, player, false, false, 0.0F);
		// Every render type maps to this one builder, so all the quads end up in a single list.
		BufferBuilder builder = new BufferBuilder(256);
		EntityRenderer<ItemEntity> renderer = (EntityRenderer<ItemEntity>) minecraft.func_175598_ae().func_78713_a(entity);
		// Partial tick 0 matches the frame-start bob that bob() computes.
		renderer.func_225623_a_(entity, 0.0F, 0.0F, new MatrixStack(), type -> builder, LIGHT);
		return builder.getVertices();
	}

	private static TextureAtlasSprite sprite(ItemEntity entity) {
		// The sprite is the one on the baked model for this stack, read through func_177554_e.
		return minecraft.func_175599_af().func_184393_a(entity.func_92059_d(), world, null).func_177554_e();
	}

	// Where the item floats in its bob at age 0, frame start.
	private static float bob(ItemEntity entity) {
		// sin() × 0.1 + 0.1 keeps the bob between 0.0 and 0.2 above the entity.
		return MathHelper.func_76126_a(entity.field_70290_d) * 0.1F + 0.1F;
	}

	private static void assertVertex(float x, float y, float u, float v, BufferBuilder.Vertex vertex) {
		assertEquals(x, vertex.x, 1.0E-5F);
		assertEquals(y, vertex.y, 1.0E-5F);
		// u and v are compared exactly: the sprite's own coordinates must reach the vertex without
		// being recomputed.
		assertEquals(u, vertex.u);
		assertEquals(v, vertex.v);
	}

	private static float round(float value) {
		// Rounds to four decimals, so float error from the yaw rotation compares equal. For
		// example, 1.2E-8 becomes 0.0.
		return Math.round(value * 1.0E4F) / 1.0E4F;
	}
}
