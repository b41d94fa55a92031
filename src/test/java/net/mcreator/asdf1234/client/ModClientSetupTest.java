/*
 * Boots a test client and checks what client setup binds for the mod: renderers for its entities
 * and tile entities, screens for its container types, block render layers, and the glider layer on
 * player renderers. It then drives both fuel menus through a render and a round of shift-clicks.
 * One helper picks the mod's entries out of the Forge registries by their registry namespace.
 */
package net.mcreator.asdf1234.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import beta.client.BetaDroppedItemRenderer;
import elnovik.minecart.FurnaceMinecartFuelHandler;
import elnovik.minecart.FurnaceMinecartFuelHandler.FuelContainer;
import net.mcreator.asdf1234.TestClient;
import net.mcreator.asdf1234.block.CustombedfootBlock;
import net.mcreator.asdf1234.block.Frame1x2Block;
import net.mcreator.asdf1234.block.Frame2x1Block;
import net.mcreator.asdf1234.block.FramedGlassBlock;
import net.mcreator.asdf1234.block.MobSpawnBlockerBlock;
import net.mcreator.asdf1234.block.SpawnpointblockBlock;
import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.mcreator.asdf1234.client.renderer.layer.GliderLayer;
import net.mcreator.asdf1234.client.renderer.tileentity.WallFrameRenderer;
import net.mcreator.asdf1234.entity.FurnaceBoatEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.LivingRenderer;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

class ModClientSetupTest {
	// I1: after the client boots, every entity type the mod registers has a renderer (and dropped items the mod's),
	// every tile entity type but the spawn point's (drawn as its block model) a renderer, every container type a
	// screen; the five blocks have their layers; both player renderers carry the glider layer; the frames' renderers
	// span their blocks in name order.
	@Test
	void clientSetupBindsEveryRendererScreenAndLayer() throws ReflectiveOperationException {
		Minecraft minecraft = TestClient.boot();
		EntityRendererManager manager = minecraft.func_175598_ae();
		// Only entries in the mod's own namespace count; an empty list would let the loop pass
		// with nothing checked, hence the check below.
		List<EntityType<?>> entityTypes = modEntries(ForgeRegistries.ENTITIES.getValues());
		assertFalse(entityTypes.isEmpty());
		for (EntityType<?> type : entityTypes)
			assertNotNull(manager.field_78729_o.get(type), type.getRegistryName().toString());
		assertTrue(manager.field_78729_o.get(EntityType.field_200765_E) instanceof BetaDroppedItemRenderer);

		Map<TileEntityType<?>, ?> tileRenderers = TileEntityRendererDispatcher.field_147556_a.field_147559_m;
		List<TileEntityType<?>> tileTypes = modEntries(ForgeRegistries.TILE_ENTITIES.getValues());
		// The spawn point's tile entity is taken out before counting because it must have no
		// renderer; the seven left must each have one, and the spawn point's absence is asserted
		// after the loop.
		tileTypes.remove(SpawnpointblockBlock.tileEntityType);
		assertEquals(7, tileTypes.size());
		for (TileEntityType<?> type : tileTypes)
			assertNotNull(tileRenderers.get(type), type.getRegistryName().toString());
		assertFalse(tileRenderers.containsKey(SpawnpointblockBlock.tileEntityType));
		WallFrameRenderer<?> tall = (WallFrameRenderer<?>) tileRenderers.get(Frame1x2Block.tileEntityType);
		WallFrameRenderer<?> wide = (WallFrameRenderer<?>) tileRenderers.get(Frame2x1Block.tileEntityType);
		// Listed as width then height: the 1x2 frame is one wide and two tall, and the 2x1 frame
		// the reverse.
		assertEquals(List.of(1, 2, 2, 1), List.of(tall.getWidth(), tall.getHeight(), wide.getWidth(), wide.getHeight()));

		List<ContainerType<?>> containerTypes = modEntries(ForgeRegistries.CONTAINERS.getValues());
		assertEquals(3, containerTypes.size());
		for (ContainerType<?> type : containerTypes)
			assertNotNull(ScreenManager.getScreenFactory(type), type.getRegistryName().toString());

		assertSame(RenderType.func_228643_e_(), RenderTypeLookup.getRenderLayer(CustombedfootBlock.block));
		assertSame(RenderType.func_228645_f_(), RenderTypeLookup.getRenderLayer(FramedGlassBlock.block));
		assertSame(RenderType.func_228639_c_(), RenderTypeLookup.getRenderLayer(MobSpawnBlockerBlock.block));
		assertSame(RenderType.func_228643_e_(), RenderTypeLookup.getRenderLayer(SpawnpointblockBlock.block));
		assertSame(RenderType.func_228643_e_(), RenderTypeLookup.getRenderLayer(VoidGrassBlock.block));

		// The layers list is the renderer's own, protected in the host.
		Field layers = LivingRenderer.class.getDeclaredField("field_177097_h");
		layers.setAccessible(true);
		// The skin map holds two player renderers, and each must carry the glider layer exactly
		// once, so a double registration also fails.
		assertEquals(2, manager.getSkinMap().size());
		for (PlayerRenderer renderer : manager.getSkinMap().values())
			assertEquals(1, ((List<?>) layers.get(renderer)).stream().filter(layer -> layer instanceof GliderLayer).count());
	}

	// I1: the furnace minecart's and boat's fuel screens draw the furnace panel under their slots; a shift-click moves
	// the fuel slot's stack into the player's inventory and a player's stack back, and asks for no second move.
	@Test
	void fuelScreensDrawThePanelAndShiftClickMovesFuel() {
		Minecraft minecraft = TestClient.boot();
		// The player inventory under test comes from a client player, which needs a client world
		// first.
		minecraft.field_71441_e = new ClientWorld(DimensionType.field_223227_a_);
		minecraft.field_71439_g = new ClientPlayerEntity(minecraft.field_71441_e, null);
		PlayerInventory inventory = minecraft.field_71439_g.field_71071_by;
		// Both runs share one player inventory; each run leaves it empty again, so the boat run
		// starts from the same state.
		fuelMenuDrawsAndMovesFuel(minecraft, inventory, FurnaceMinecartFuelHandler.CONTAINER_TYPE);
		fuelMenuDrawsAndMovesFuel(minecraft, inventory, FurnaceBoatEntity.CONTAINER_TYPE);
	}

	private static <T extends FuelContainer> void fuelMenuDrawsAndMovesFuel(Minecraft minecraft, PlayerInventory inventory, ContainerType<T> type) {
		// Window id 1 and a null buffer: the minecart's factory reaches the buffer constructor,
		// which ignores the data and builds its own one-slot fuel inventory.
		T container = type.create(1, inventory, null);
		Screen screen = ScreenManager.getScreenFactory(type).create(container, inventory, new StringTextComponent("Fuel"));
		screen.init(minecraft, 400, 300);
		screen.render(0, 0, 0.0F);
		// The panel is 176 by 166, drawn from the texture origin; on the 400 by 300 screen its
		// corner lands at (400 - 176) / 2 = 112 and (300 - 166) / 2 = 67.
		assertArrayEquals(new int[] { 112, 67, 0, 0, 176, 166 }, screen.getBlits().get(0));

		container.field_75151_b.get(0).func_75215_d(new ItemStack(Items.field_151055_y, 5));
		// From slot 0 the move runs in reverse over slots 1 to 36, so it lands in slot 36, the
		// last hotbar slot, which holds player inventory index 8; the returned copy keeps the
		// count of 5.
		assertEquals(5, container.func_82846_b(minecraft.field_71439_g, 0).func_190916_E());
		assertTrue(container.field_75151_b.get(0).func_75211_c().func_190926_b());
		// A repeat on the emptied slot merges an empty stack, so nothing moves and the result is
		// empty.
		assertTrue(container.func_82846_b(minecraft.field_71439_g, 0).func_190926_b());
		assertEquals(5, inventory.func_70301_a(8).func_190916_E());
		// Slot 36 merges forward into slot 0 alone; the empty fuel slot takes all five in the
		// second pass.
		container.func_82846_b(minecraft.field_71439_g, 36);
		assertEquals(5, container.field_75151_b.get(0).func_75211_c().func_190916_E());
		// Slot 36 is now empty, so the repeat moves nothing.
		assertTrue(container.func_82846_b(minecraft.field_71439_g, 36).func_190926_b());
		// Clears the fuel slot, leaving it as it started.
		container.field_75151_b.get(0).func_75215_d(ItemStack.field_190927_a);
	}

	private static <V extends IForgeRegistryEntry<?>> List<V> modEntries(Iterable<? extends V> values) {
		List<V> entries = new ArrayList<>();
		// Keeps only values whose registry name carries the mod id asdf1234, in the registry's
		// iteration order.
		for (V value : values)
			if ("asdf1234".equals(value.getRegistryName().func_110624_b()))
				entries.add(value);
		return entries;
	}
}
