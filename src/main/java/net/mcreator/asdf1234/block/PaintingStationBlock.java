/*
 * Registers the painting station block, its item, its tile entity type and the storage container
 * type. On the server, using the block opens either the storage container, which gets the station
 * position through the extra-data buffer, or the editor through PaintingStationNetworking. The
 * tile keeps its pixels and per-colour counters in fixed-length arrays that loading fills in
 * place. absorbDyeStack credits PIXELS_PER_DYE pixels per dye up to MAX_STORED_COLOR_PIXELS.
 * paintPixel spends one stored pixel per painted pixel unless the stroke is free.
 */
package net.mcreator.asdf1234.block;

import elnovik.painting.PaintCanvasData;
import elnovik.painting.PaintingStationNetworking;
import elnovik.painting.PaintingStationStorageContainer;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.registries.ObjectHolder;

/**
 * The painting station: its tile holds a 16x16 canvas and a pixel counter per dye colour, which
 * its storage screen fills from dye items and its editor screen spends.
 */
@Asdf1234ModElements.ModElement.Tag
public class PaintingStationBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:painting_station")
	public static final Block block = null;

	@ObjectHolder("asdf1234:painting_station")
	public static final TileEntityType<CustomTileEntity> tileEntityType = null;

	/**
	 * Built once when the class loads; registerContainer registers this same instance, so the name
	 * set in createStorageContainerType is the one the registry gets.
	 */
	public static final ContainerType<PaintingStationStorageContainer> storageContainerType = createStorageContainerType();

	public PaintingStationBlock(Asdf1234ModElements instance) {
		super(instance, 930);
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	private static ContainerType<PaintingStationStorageContainer> createStorageContainerType() {
		// IForgeContainerType.create takes a factory that is given the extra-data buffer, which
		// carries the position written in func_225533_a_.
		ContainerType<PaintingStationStorageContainer> type = IForgeContainerType.create(PaintingStationStorageContainer::new);
		type.setRegistryName("painting_station_storage");
		return type;
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c)).setRegistryName(block.getRegistryName()));
	}

	@SubscribeEvent
	public void registerTileEntity(RegistryEvent.Register<TileEntityType<?>> event) {
		event.getRegistry().register(TileEntityType.Builder.func_223042_a(CustomTileEntity::new, block).func_206865_a(null).setRegistryName("painting_station"));
	}

	@SubscribeEvent
	public void registerContainer(RegistryEvent.Register<ContainerType<?>> event) {
		// Runs only because the constructor subscribed to the mod bus; otherwise the container
		// type is never registered.
		event.getRegistry().register(storageContainerType);
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151575_d).func_200947_a(SoundType.field_185848_a).func_200948_a(2.5f, 2.5f).func_226896_b_());
			setRegistryName("painting_station");
		}

		@Override
		public boolean hasTileEntity(BlockState state) {
			return true;
		}

		@Nullable
		@Override
		public TileEntity createTileEntity(BlockState state, IBlockReader world) {
			return new CustomTileEntity();
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}

		/**
		 * On the server a sneaking player gets the dye storage, any other the canvas editor; the
		 * client only answers that the use succeeded.
		 */
		@Override
		public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity entity, Hand hand, BlockRayTraceResult hit) {
			if (!(entity instanceof ServerPlayerEntity)) {
				return ActionResultType.SUCCESS;
			}
			ServerPlayerEntity player = (ServerPlayerEntity) entity;
			if (player.func_225608_bj_()) {
				// The screen title uses this block's translation key.
				NetworkHooks.openGui(player, new INamedContainerProvider() {
					@Override
					public ITextComponent func_145748_c_() {
						return new TranslationTextComponent(CustomBlock.this.func_149739_a());
					}

					@Override
					public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity user) {
						// The server-side container gets pos directly. The client side rebuilds it
						// from the buffer, which gets the same pos below.
						return new PaintingStationStorageContainer(windowId, inventory, pos);
					}
				}, buffer -> buffer.func_179255_a(pos));
			} else {
				// The editor is opened through the networking helper, not through a container
				// type.
				PaintingStationNetworking.openEditor(player, pos);
			}
			return ActionResultType.SUCCESS;
		}
	}

	public static class CustomTileEntity extends TileEntity {
		/**
		 * Starts as the normalized form of no data, the same as a canvas loaded without pixels.
		 * Load copies pixels.length values into this same array, so the normalizer must return at
		 * least that many.
		 */
		private final int[] pixels = PaintCanvasData.normalizePixels(null);
		/**
		 * One counter per colour id, from 0 to COLOR_COUNT-1, indexed by the id that getDyeColorId
		 * returns.
		 */
		private final int[] storedColorPixels = new int[PaintCanvasData.COLOR_COUNT];

		public CustomTileEntity() {
			super(tileEntityType);
		}

		@Override
		public void func_145839_a(CompoundNBT compound) {
			super.func_145839_a(compound);
			// Missing pixels read as blank canvas and missing counters as empty.
			System.arraycopy(PaintCanvasData.normalizePixels(compound.func_74759_k("Pixels")), 0, pixels, 0, pixels.length);
			// Copying into the existing arrays keeps their length and identity. System.arraycopy
			// throws if a normalizer returns fewer values than the array holds.
			System.arraycopy(PaintCanvasData.normalizeColorPixels(compound.func_74759_k("ColorPixels")), 0, storedColorPixels, 0, storedColorPixels.length);
		}

		@Override
		public CompoundNBT func_189515_b(CompoundNBT compound) {
			super.func_189515_b(compound);
			// Clones give the compound its own arrays, so painting after a save cannot alter the
			// saved data.
			compound.func_74783_a("Pixels", pixels.clone());
			compound.func_74783_a("ColorPixels", storedColorPixels.clone());
			return compound;
		}

		public int[] getPixels() {
			// Returns a copy; writing to it does not change the tile.
			return pixels.clone();
		}

		public int[] getStoredColorPixels() {
			return storedColorPixels.clone();
		}

		public int getStoredColorPixels(int colorId) {
			// There is no range check; a colorId outside 0..COLOR_COUNT-1 throws
			// ArrayIndexOutOfBoundsException.
			return storedColorPixels[colorId];
		}

		public void setStoredColorPixels(int colorId, int value) {
			// The value passes through sanitizeStoredColorPixels before it is stored, and
			// func_70296_d is called, as after the other changes in this tile.
			storedColorPixels[colorId] = PaintCanvasData.sanitizeStoredColorPixels(value);
			func_70296_d();
		}

		/** Whole dyes that still fit in the stack's colour counter. */
		private int dyeRoom(int colorId) {
			// Integer division rounds down: with free room of 2.5 * PIXELS_PER_DYE pixels it
			// returns 2, so a partial dye is never accepted.
			return (PaintCanvasData.MAX_STORED_COLOR_PIXELS - storedColorPixels[colorId]) / PaintCanvasData.PIXELS_PER_DYE;
		}

		public boolean canAbsorbEntireDyeStack(ItemStack stack) {
			int colorId = PaintCanvasData.getDyeColorId(stack);
			// A stack that is not a dye gets a negative id and is refused. A dye is accepted only
			// if the whole count fits.
			return colorId >= 0 && dyeRoom(colorId) >= stack.func_190916_E();
		}

		/** Takes as many dyes from the stack as fit into their counter; returns how many it took. */
		public int absorbDyeStack(ItemStack stack) {
			int colorId = PaintCanvasData.getDyeColorId(stack);
			if (colorId < 0) {
				return 0;
			}
			// taken is limited by both the room and the stack count. Worked example: a stack of 10
			// with room for 3 takes 3, leaves 7 on the stack and raises the counter by 3 *
			// PIXELS_PER_DYE.
			int taken = Math.min(dyeRoom(colorId), stack.func_190916_E());
			if (taken > 0) {
				// The caller's stack is shrunk in place, so it sees the remaining count on the
				// same ItemStack.
				stack.func_190918_g(taken);
				setStoredColorPixels(colorId, storedColorPixels[colorId] + taken * PaintCanvasData.PIXELS_PER_DYE);
			}
			return taken;
		}

		/**
		 * Paints one pixel: the eraser writes the blank colour; a dye blends over the pixel and, unless
		 * free, spends one stored pixel of it. Returns false when nothing changed (bad cell, no dye left).
		 */
		public boolean paintPixel(int x, int y, int colorId, int opacityPercent, boolean eraser, boolean free) {
			// Cell and colour id are checked before any write, so even an eraser call needs a
			// colorId in range.
			if (!PaintCanvasData.isValidPixel(x, y) || colorId < 0 || colorId >= PaintCanvasData.COLOR_COUNT) {
				return false;
			}
			// Row-major index: x = 3, y = 2 gives 2 * SIZE + 3, which is 35 on a 16-wide canvas.
			int index = y * PaintCanvasData.SIZE + x;
			if (eraser) {
				// Erasing spends nothing and ignores colorId, opacityPercent and free.
				pixels[index] = PaintCanvasData.getDyeArgbColor(0);
			} else {
				// A free stroke paints even when the counter is empty.
				if (!free && storedColorPixels[colorId] <= 0) {
					return false;
				}
				pixels[index] = PaintCanvasData.blendDyeOver(pixels[index], colorId, opacityPercent);
				if (!free) {
					// Decremented directly, without sanitizeStoredColorPixels. The check above
					// means the counter was at least 1, so it does not go below zero.
					storedColorPixels[colorId]--;
				}
			}
			// Reached only when a pixel was written; every false return above skips it.
			func_70296_d();
			return true;
		}
	}
}
