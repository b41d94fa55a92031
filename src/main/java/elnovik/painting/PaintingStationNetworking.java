/*
 * Carries painting station edits between client and server over the mod's shared channel. For each
 * pixel, the client sends a PaintPixelMessage; the server checks reach and the block, paints
 * through the station's tile entity, then answers with an EditorStateMessage holding the whole
 * canvas and all dye counters. openEditor sends that same message with the open flag set, so the
 * client builds a new screen instead of refreshing one. Both message types are added at common
 * setup, so each takes the next channel id in the order it is added.
 */
package elnovik.painting;

import java.util.function.Supplier;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.mcreator.asdf1234.Asdf1234ModElements;
import net.mcreator.asdf1234.block.PaintingStationBlock;
import net.mcreator.asdf1234.client.gui.PaintingStationScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * The painting station's messages: the editor screen sends each painted pixel to the server, and
 * the server sends the canvas and dye counters back to open or update that screen.
 */
@Asdf1234ModElements.ModElement.Tag
public class PaintingStationNetworking extends Asdf1234ModElements.ModElement {
	/** Squared reach within which a player may paint at a station (8 blocks). */
	private static final double MAX_DISTANCE_SQ = 64.0D;

	public PaintingStationNetworking(Asdf1234ModElements instance) {
		// Sort id 932 places this element after lower ids, so its messages are added to the
		// channel after theirs.
		super(instance, 932);
	}

	@Override
	public void init(FMLCommonSetupEvent event) {
		// PaintPixelMessage is added before EditorStateMessage, so it gets the lower of the two
		// ids; client and server must add them in the same order.
		elements.addNetworkMessage(PaintPixelMessage.class, PaintPixelMessage::buffer, PaintPixelMessage::new, PaintPixelMessage::handler);
		elements.addNetworkMessage(EditorStateMessage.class, EditorStateMessage::buffer, EditorStateMessage::new, EditorStateMessage::handler);
	}

	/** Opens the editor for the station on the player's client. */
	public static void openEditor(ServerPlayerEntity player, BlockPos pos) {
		// Looks in the player's own world; if the block is not a painting station, nothing is sent
		// and no screen opens.
		TileEntity tileEntity = player.field_70170_p.func_175625_s(pos);
		if (tileEntity instanceof PaintingStationBlock.CustomTileEntity) {
			sendState(player, pos, (PaintingStationBlock.CustomTileEntity) tileEntity, true);
		}
	}

	private static void sendState(ServerPlayerEntity player, BlockPos pos, PaintingStationBlock.CustomTileEntity station, boolean open) {
		// Goes to this one player only, so other players' open editors are not refreshed by this
		// call.
		Asdf1234Mod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new EditorStateMessage(pos, station.getPixels(), station.getStoredColorPixels(), open));
	}

	public static class PaintPixelMessage {
		private final BlockPos pos;
		private final int x;
		private final int y;
		private final int colorId;
		private final int opacityPercent;
		private final boolean eraser;

		public PaintPixelMessage(BlockPos pos, int x, int y, int colorId, int opacityPercent, boolean eraser) {
			this.pos = pos;
			this.x = x;
			this.y = y;
			this.colorId = colorId;
			this.opacityPercent = opacityPercent;
			this.eraser = eraser;
		}

		public PaintPixelMessage(PacketBuffer buffer) {
			// Reads in exactly the order buffer writes: position, x, y, colour id, opacity, eraser
			// flag.
			this(buffer.func_179259_c(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readBoolean());
		}

		public static void buffer(PaintPixelMessage message, PacketBuffer buffer) {
			buffer.func_179255_a(message.pos);
			buffer.writeInt(message.x).writeInt(message.y).writeInt(message.colorId).writeInt(message.opacityPercent);
			buffer.writeBoolean(message.eraser);
		}

		/**
		 * On the server: paints the pixel into the station's canvas (a creative player or the eraser
		 * spends no dye) and sends the new state back to the painter's screen.
		 */
		public static void handler(PaintPixelMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The work is queued rather than run here, so the tile entity is touched on the main
			// server thread.
			context.enqueueWork(() -> {
				ServerPlayerEntity player = context.getSender();
				// Compares the squared distance to the block's centre, e.g. a player 8.5 blocks
				// away gives 72.25, above 64, and the stroke is dropped without an answer.
				if (player == null || player.func_70092_e(message.pos.func_177958_n() + 0.5D, message.pos.func_177956_o() + 0.5D,
						message.pos.func_177952_p() + 0.5D) > MAX_DISTANCE_SQ) {
					return;
				}
				TileEntity tileEntity = player.field_70170_p.func_175625_s(message.pos);
				if (!(tileEntity instanceof PaintingStationBlock.CustomTileEntity)) {
					return;
				}
				PaintingStationBlock.CustomTileEntity station = (PaintingStationBlock.CustomTileEntity) tileEntity;
				// The raw x, y, colour and opacity go through unchanged, with the player's
				// creative flag deciding whether dye is spent.
				station.paintPixel(message.x, message.y, message.colorId, message.opacityPercent, message.eraser, player.func_184812_l_());
				// The state goes back even when nothing changed, so the screen drops its guess.
				sendState(player, message.pos, station, false);
			});
			// The packet is marked handled at once, although the queued work runs later.
			context.setPacketHandled(true);
		}
	}

	public static class EditorStateMessage {
		private final BlockPos pos;
		private final int[] pixels;
		private final int[] colorPixels;
		private final boolean open;

		public EditorStateMessage(BlockPos pos, int[] pixels, int[] colorPixels, boolean open) {
			this.pos = pos;
			// Both arrays are normalized, so an encoded message always holds exactly 256 pixels
			// and 16 counters; a null canvas becomes 256 blank white pixels.
			this.pixels = PaintCanvasData.normalizePixels(pixels);
			this.colorPixels = PaintCanvasData.normalizeColorPixels(colorPixels);
			this.open = open;
		}

		/**
		 * No lengths are sent, so decoding relies on the fixed pixel and colour counts matching
		 * what buffer wrote.
		 */
		public EditorStateMessage(PacketBuffer buffer) {
			this.pos = buffer.func_179259_c();
			this.pixels = new int[PaintCanvasData.PIXEL_COUNT];
			for (int i = 0; i < this.pixels.length; i++) {
				this.pixels[i] = buffer.readInt();
			}
			this.colorPixels = new int[PaintCanvasData.COLOR_COUNT];
			for (int i = 0; i < this.colorPixels.length; i++) {
				this.colorPixels[i] = buffer.readInt();
			}
			this.open = buffer.readBoolean();
		}

		public static void buffer(EditorStateMessage message, PacketBuffer buffer) {
			buffer.func_179255_a(message.pos);
			for (int pixel : message.pixels) {
				buffer.writeInt(pixel);
			}
			for (int count : message.colorPixels) {
				buffer.writeInt(count);
			}
			buffer.writeBoolean(message.open);
		}

		/** On the client: opens the editor, or refreshes the one already open. */
		public static void handler(EditorStateMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// Only a client acts on this message; when it arrives on a server, it is ignored.
				if (!context.getDirection().getReceptionSide().isClient()) {
					return;
				}
				Minecraft minecraft = Minecraft.func_71410_x();
				// The open flag replaces whatever screen is shown; without it, the state is
				// applied only if a painting screen is already open, and otherwise it is dropped.
				if (message.open) {
					minecraft.func_147108_a(new PaintingStationScreen(message.pos, message.pixels, message.colorPixels));
				} else if (minecraft.field_71462_r instanceof PaintingStationScreen) {
					((PaintingStationScreen) minecraft.field_71462_r).setState(message.pixels, message.colorPixels);
				}
			});
			context.setPacketHandled(true);
		}
	}
}
