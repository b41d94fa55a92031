/*
 * Container for the painting station's storage screen: one dye input slot followed by the player's
 * inventory, plus a tracked array of per-colour counts. Dye placed in the input slot triggers
 * convertInputSlot through the input inventory's change callback, which moves the dye into the
 * station's tile entity. Shift-clicking dye from a player slot feeds the tile directly. When no
 * station tile is found at the position, the counts fall back to a local array and dye is never
 * absorbed.
 */
package elnovik.painting;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.block.PaintingStationBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IWorldPosCallable;
import net.minecraft.util.IntArray;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class PaintingStationStorageContainer extends Container {
	public static final int INPUT_SLOT_X = 8;
	public static final int INPUT_SLOT_Y = 38;

	public static final int PLAYER_INV_X = 8;
	public static final int PLAYER_INV_Y = 84;
	public static final int HOTBAR_Y = 142;

	/**
	 * Container slot indices: 0 is the dye input, 1 to 27 the main inventory and 28 to 36 the
	 * hotbar. The END values are exclusive.
	 */
	private static final int INPUT_SLOT_INDEX = 0;
	private static final int PLAYER_INV_START = 1;
	private static final int PLAYER_INV_END = 28;
	private static final int HOTBAR_START = 28;
	private static final int HOTBAR_END = 37;

	private final PlayerInventory playerInventory;
	private final IInventory inputInventory;
	private final IIntArray colorPixels;
	private final IWorldPosCallable canInteractWithCallable;
	private final BlockPos stationPos;
	@Nullable
	private final PaintingStationBlock.CustomTileEntity stationTile;
	/**
	 * Set while this container empties the input slot itself, so the change notification that
	 * write causes does not re-enter conversion.
	 */
	private boolean processingInput;

	public PaintingStationStorageContainer(int windowId, PlayerInventory playerInventory, PacketBuffer data) {
		this(windowId, playerInventory, data.func_179259_c());
	}

	public PaintingStationStorageContainer(int windowId, PlayerInventory playerInventory, BlockPos stationPos) {
		this(windowId, playerInventory, stationPos, getStationTile(playerInventory.field_70458_d.field_70170_p, stationPos));
	}

	private PaintingStationStorageContainer(int windowId, PlayerInventory playerInventory, BlockPos stationPos, @Nullable PaintingStationBlock.CustomTileEntity stationTile) {
		super(PaintingStationBlock.storageContainerType, windowId);
		this.playerInventory = playerInventory;
		this.stationPos = stationPos.func_185334_h();
		this.stationTile = stationTile;
		this.canInteractWithCallable = IWorldPosCallable.func_221488_a(playerInventory.field_70458_d.field_70170_p, stationPos);
		this.inputInventory = new Inventory(1) {
			@Override
			public void func_70296_d() {
				super.func_70296_d();
				PaintingStationStorageContainer.this.convertInputSlot();
			}
		};
		// Reads and writes go straight to the tile's stored counts, and registering this array
		// below keeps them tracked for the screen. Without a tile, a plain array of COLOR_COUNT
		// entries is used instead.
		this.colorPixels = stationTile != null ? new IIntArray() {
			@Override
			public int func_221476_a(int index) {
				return stationTile.getStoredColorPixels(index);
			}

			@Override
			public void func_221477_a(int index, int value) {
				stationTile.setStoredColorPixels(index, value);
			}

			@Override
			public int func_221478_a() {
				return PaintCanvasData.COLOR_COUNT;
			}
		} : new IntArray(PaintCanvasData.COLOR_COUNT);

		// Slot order must match the index constants: the input slot comes first, then 27 inventory
		// slots, then 9 hotbar slots.
		func_75146_a(new DyeSlot(this.inputInventory, INPUT_SLOT_INDEX, INPUT_SLOT_X, INPUT_SLOT_Y));
		addPlayerInventorySlots(playerInventory);
		func_216961_a(this.colorPixels);
	}

	public BlockPos getStationPos() {
		return this.stationPos;
	}

	public int getStoredColorPixels(int colorId) {
		// Clamps the id into 0..15, so 20 reads colour 15 and -3 reads colour 0.
		return this.colorPixels.func_221476_a(Math.max(0, Math.min(colorId, 15)));
	}

	@Override
	public boolean func_75145_c(PlayerEntity player) {
		return func_216963_a(this.canInteractWithCallable, player, PaintingStationBlock.block);
	}

	@Override
	public ItemStack func_82846_b(PlayerEntity player, int index) {
		// An out-of-range index yields no slot, which returns an empty stack instead of throwing.
		Slot slot = index >= 0 && index < this.field_75151_b.size() ? this.field_75151_b.get(index) : null;
		if (slot == null || !slot.func_75216_d()) {
			return ItemStack.field_190927_a;
		}

		ItemStack stackInSlot = slot.func_75211_c();
		ItemStack copy = stackInSlot.func_77946_l();

		if (index == INPUT_SLOT_INDEX) {
			// Moving out of the input slot tries the player slots from 1 up to, but not including,
			// 37. If nothing fits, the empty result stops the transfer.
			if (!func_75135_a(stackInSlot, PLAYER_INV_START, HOTBAR_END, true)) {
				return ItemStack.field_190927_a;
			}
			if (stackInSlot.func_190926_b()) {
				slot.func_75215_d(ItemStack.field_190927_a);
			} else {
				slot.func_75218_e();
			}
			// Returning the copy taken before the move signals that something moved.
			return copy;
		}

		// Dye shift-clicked from a player slot goes into the station's storage rather than the
		// input slot. Anything else, or dye when there is no tile, stays where it is.
		if (PaintCanvasData.stackIsDye(stackInSlot) && this.stationTile != null) {
			if (this.stationTile.absorbDyeStack(stackInSlot) <= 0) {
				return ItemStack.field_190927_a;
			}
			if (stackInSlot.func_190926_b()) {
				slot.func_75215_d(ItemStack.field_190927_a);
			} else {
				slot.func_75218_e();
			}
			return copy;
		}

		return ItemStack.field_190927_a;
	}

	@Override
	public void func_75134_a(PlayerEntity player) {
		super.func_75134_a(player);
		// On the server, whatever remains in the input slot is handed back to the player when the
		// screen closes.
		if (!player.field_70170_p.field_72995_K) {
			func_193327_a(player, player.field_70170_p, this.inputInventory);
		}
	}

	private void addPlayerInventorySlots(PlayerInventory playerInventory) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// Main inventory slots use inventory indices 9 to 35; for example, row 0, column 0
				// is index 9 at (8, 84). The hotbar below uses indices 0 to 8 at y 142.
				func_75146_a(new Slot(playerInventory, column + row * 9 + 9, PLAYER_INV_X + column * 18, PLAYER_INV_Y + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			func_75146_a(new Slot(playerInventory, column, PLAYER_INV_X + column * 18, HOTBAR_Y));
		}
	}

	private void convertInputSlot() {
		if (this.processingInput || this.stationTile == null) {
			return;
		}

		ItemStack inputStack = this.inputInventory.func_70301_a(INPUT_SLOT_INDEX);
		if (!PaintCanvasData.stackIsDye(inputStack)) {
			return;
		}

		// On the client only a predicted clear happens: the slot is emptied if the tile says the
		// whole stack fits, and the tile's counts are not changed here.
		if (this.playerInventory.field_70458_d.field_70170_p.field_72995_K) {
			if (this.stationTile.canAbsorbEntireDyeStack(inputStack)) {
				this.processingInput = true;
				try {
					this.inputInventory.func_70299_a(INPUT_SLOT_INDEX, ItemStack.field_190927_a);
				} finally {
					this.processingInput = false;
				}
			}
			return;
		}

		// On the server the tile consumes what it can from the stack. If nothing was taken, the
		// slot is left as it is.
		if (this.stationTile.absorbDyeStack(inputStack) <= 0) {
			return;
		}

		// A partly absorbed stack stays in the slot with its reduced count, and only an emptied
		// one is replaced with the empty stack.
		if (inputStack.func_190926_b()) {
			this.processingInput = true;
			try {
				this.inputInventory.func_70299_a(INPUT_SLOT_INDEX, ItemStack.field_190927_a);
			} finally {
				this.processingInput = false;
			}
		}
		this.func_75142_b();
	}

	@Nullable
	private static PaintingStationBlock.CustomTileEntity getStationTile(World world, BlockPos pos) {
		// Any other tile entity type at the position, or none at all, gives null.
		TileEntity tileEntity = world.func_175625_s(pos);
		return tileEntity instanceof PaintingStationBlock.CustomTileEntity ? (PaintingStationBlock.CustomTileEntity) tileEntity : null;
	}

	private static class DyeSlot extends Slot {
		public DyeSlot(IInventory inventory, int index, int xPosition, int yPosition) {
			super(inventory, index, xPosition, yPosition);
		}

		@Override
		public boolean func_75214_a(ItemStack stack) {
			return PaintCanvasData.stackIsDye(stack);
		}
	}
}
