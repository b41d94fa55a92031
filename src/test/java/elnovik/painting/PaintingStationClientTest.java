package elnovik.painting;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.mcreator.asdf1234.TestClient;
import net.mcreator.asdf1234.block.PaintingStationBlock;
import net.mcreator.asdf1234.client.gui.PaintingStationScreen;
import net.mcreator.asdf1234.client.gui.PaintingStationStorageScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

/**
 * Boots the client with its integrated server, so each check can read the client screen and the
 * server-side tile in the same run.
 */
class PaintingStationClientTest {
	/**
	 * Dye colour indices that key the station's counters and getDyeArgbColor; index 0 is the blank
	 * colour the eraser writes.
	 */
	private static final int RED = 14;
	private static final int BLUE = 11;
	/**
	 * This item is never registered and carries only this registry name, yet the slot credits it
	 * to the RED counter.
	 */
	private static final Item RED_DYE = new Item(new Item.Properties()).setRegistryName("minecraft", "red_dye");

	// H8 through the host's use of a placed station: a sneaking player gets the storage screen, where dye put into the
	// slot fills the station's counter; otherwise the editor opens, a click on a canvas cell paints it on the server and
	// spends one stored pixel, and the eraser writes the blank colour for free. A message painting with a colour that
	// has no dye stored changes nothing, and the canvas and counters survive the tile's NBT.
	@Test
	void stationOpensStorageAndEditorAndKeepsItsCanvas() {
		Minecraft minecraft = TestClient.boot();
		// The world and player go in first; the server and its only player are read only after the
		// next call.
		minecraft.field_71441_e = new ClientWorld(DimensionType.field_223227_a_);
		minecraft.field_71439_g = new ClientPlayerEntity(minecraft.field_71441_e, null);
		minecraft.func_71371_a();
		MinecraftServer server = minecraft.func_71401_C();
		ServerWorld world = server.func_71218_a(DimensionType.field_223227_a_);
		// The first server player is the client's own; the station goes two blocks along +x from
		// it.
		ServerPlayerEntity player = server.func_184103_al().func_181057_v().get(0);
		BlockPos pos = new BlockPos(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_()).func_177982_a(2, 0, 0);
		world.func_180501_a(pos, PaintingStationBlock.block.func_176223_P(), 3);
		PaintingStationBlock.CustomTileEntity station = (PaintingStationBlock.CustomTileEntity) world.func_175625_s(pos);
		BlockRayTraceResult hit = new BlockRayTraceResult(player.func_213303_ch(), Direction.UP, pos, false);

		// Sneaking is set on the server player, so the storage screen opening on the client shows
		// the choice reached it.
		player.func_226284_e_(true);
		assertEquals(ActionResultType.SUCCESS, player.field_71134_c.func_219441_a(player, world, ItemStack.field_190927_a, Hand.MAIN_HAND, hit));
		assertTrue(minecraft.field_71462_r instanceof PaintingStationStorageScreen);
		// The client container must point at this station, or its later slot and counter reads
		// would belong to another block.
		assertEquals(pos, ((PaintingStationStorageContainer) minecraft.field_71439_g.field_71070_bA).getStationPos());
		Slot dyeSlot = player.field_71070_bA.field_75151_b.get(0);
		// The slot takes the whole stack at once: three dyes leave it empty, each worth
		// PIXELS_PER_DYE.
		dyeSlot.func_75215_d(new ItemStack(RED_DYE, 3));
		assertTrue(dyeSlot.func_75211_c().func_190926_b());
		int stored = 3 * PaintCanvasData.PIXELS_PER_DYE;
		assertEquals(stored, station.getStoredColorPixels(RED));

		player.func_226284_e_(false);
		player.field_71134_c.func_219441_a(player, world, ItemStack.field_190927_a, Hand.MAIN_HAND, hit);
		assertTrue(minecraft.field_71462_r instanceof PaintingStationScreen);
		PaintingStationScreen screen = (PaintingStationScreen) minecraft.field_71462_r;
		// The 248x176 panel is centred by integer division, so an odd spare width rounds left.
		int left = (screen.width - 248) / 2;
		int top = (screen.height - 176) / 2;
		// Cell (3, 5): the canvas starts at (17, 17) in the panel, 9 px a cell.
		double cellX = left + 17 + 3 * 9 + 4;
		// The +4 aims at the middle of the 9 px cell, away from its borders.
		double cellY = top + 17 + 5 * 9 + 4;
		// Row-major, 16 cells a row: (3, 5) is 5 * 16 + 3 = 83.
		int index = 5 * 16 + 3;

		// The click is pressed and released like a real one, and the pixel is read only after the
		// release.
		assertTrue(screen.mouseClicked(cellX, cellY, 0));
		screen.mouseReleased(cellX, cellY, 0);
		assertEquals(PaintCanvasData.getDyeArgbColor(RED), station.getPixels()[index]);
		// The neighbour (4, 5) stays blank, so one click paints exactly one cell.
		assertEquals(PaintCanvasData.getDyeArgbColor(0), station.getPixels()[index + 1]);
		// Exactly one stored pixel is spent.
		assertEquals(stored - 1, station.getStoredColorPixels(RED));

		// BLUE has no dye stored, so this message for (4, 5) must leave the cell blank.
		Asdf1234Mod.PACKET_HANDLER.sendToServer(new PaintingStationNetworking.PaintPixelMessage(pos, 4, 5, BLUE, 100, false));
		assertEquals(PaintCanvasData.getDyeArgbColor(0), station.getPixels()[index + 1]);

		// A fresh tile loads the saved NBT; both the pixels and every counter must round-trip.
		PaintingStationBlock.CustomTileEntity reloaded = new PaintingStationBlock.CustomTileEntity();
		reloaded.func_145839_a(station.func_189515_b(new CompoundNBT()));
		assertArrayEquals(station.getPixels(), reloaded.getPixels());
		assertArrayEquals(station.getStoredColorPixels(), reloaded.getStoredColorPixels());

		// The eraser button (at (195, 80) in the panel), then the same cell.
		assertTrue(screen.mouseClicked(left + 196, top + 81, 0));
		// With the eraser selected the same cell goes back to colour 0.
		assertTrue(screen.mouseClicked(cellX, cellY, 0));
		assertEquals(PaintCanvasData.getDyeArgbColor(0), station.getPixels()[index]);
		// The counter has not moved, so erasing is free.
		assertEquals(stored - 1, station.getStoredColorPixels(RED));
	}

	// A counter holds 64 dyes: what does not fit stays in the slot, and a shift-clicked stack from the player's
	// inventory feeds the station only as far as it has room.
	@Test
	void storageTakesOnlyWhatFits() {
		Minecraft minecraft = TestClient.boot();
		minecraft.field_71441_e = new ClientWorld(DimensionType.field_223227_a_);
		// No client player here; the container is built directly from the server player.
		minecraft.func_71371_a();
		MinecraftServer server = minecraft.func_71401_C();
		ServerWorld world = server.func_71218_a(DimensionType.field_223227_a_);
		ServerPlayerEntity player = server.func_184103_al().func_181057_v().get(0);
		BlockPos pos = new BlockPos(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_()).func_177982_a(0, 0, 2);
		world.func_180501_a(pos, PaintingStationBlock.block.func_176223_P(), 3);
		// The extra data carries only the station position, as the screen opener would send it.
		PacketBuffer data = new PacketBuffer();
		data.func_179255_a(pos);
		PaintingStationStorageContainer container = PaintingStationBlock.storageContainerType.create(1, player.field_71071_by, data);

		Slot dyeSlot = container.field_75151_b.get(0);
		dyeSlot.func_75215_d(new ItemStack(RED_DYE, 40));
		dyeSlot.func_75215_d(new ItemStack(RED_DYE, 30));
		// The cap is 64 dyes: all 40 go in, then 24 of the 30, leaving 6.
		assertEquals(6, dyeSlot.func_75211_c().func_190916_E());
		assertEquals(PaintCanvasData.MAX_STORED_COLOR_PIXELS, container.getStoredColorPixels(RED));

		// Container slot 28 is the first hotbar slot: blue dye there goes straight into its counter; red finds the
		// counter full, so the stack stays.
		Item blueDye = new Item(new Item.Properties()).setRegistryName("minecraft", "blue_dye");
		player.field_71071_by.func_70299_a(0, new ItemStack(blueDye, 5));
		// All 5 blue dyes fit, so the hotbar stack empties.
		container.func_82846_b(player, 28);
		assertTrue(player.field_71071_by.func_70301_a(0).func_190926_b());
		assertEquals(5 * PaintCanvasData.PIXELS_PER_DYE, container.getStoredColorPixels(BLUE));
		player.field_71071_by.func_70299_a(0, new ItemStack(RED_DYE, 5));
		// An empty result means nothing moved; the red stack keeps all 5.
		assertTrue(container.func_82846_b(player, 28).func_190926_b());
		assertEquals(5, player.field_71071_by.func_70301_a(0).func_190916_E());
	}
}
