/*
 * Registers the 1x1 picture frame and supplies the block class and item builder that the 1x2, 2x1
 * and 2x2 frames reuse. The constructor subscribes the element to the mod event bus, so
 * registerTileEntity receives the tile entity registration event. initElements only queues
 * suppliers. The item supplier reads the block holder, which stays null until a block is
 * registered under asdf1234:frame1x1, so it must not run before that. registerTileEntity also
 * reads the block holder, so the block must be registered before it runs.
 */
package net.mcreator.asdf1234.block;

import elnovik.util.ClientOnlyHooks;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class Frame1x1Block extends Asdf1234ModElements.ModElement {
	/**
	 * Both holders use the id asdf1234:frame1x1 but sit in different registries, blocks and tile
	 * entity types, so each is filled on its own.
	 */
	@ObjectHolder("asdf1234:frame1x1")
	public static final Block block = null;
	@ObjectHolder("asdf1234:frame1x1")
	public static final TileEntityType<CustomTileEntity> tileEntityType = null;

	public Frame1x1Block(Asdf1234ModElements instance) {
		super(instance, 215);
		// Without this subscription registerTileEntity is never called.
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@Override
	public void initElements() {
		// The constructor reference makes frame1x1 blocks create this class's CustomTileEntity and
		// not another size's.
		elements.blocks.add(() -> new CustomBlock("frame1x1", CustomTileEntity::new));
		elements.items.add(() -> frameItem(block));
	}

	@SubscribeEvent
	public void registerTileEntity(RegistryEvent.Register<TileEntityType<?>> event) {
		// The builder binds the type to the block holder, so the block must already be registered
		// when this event fires.
		event.getRegistry().register(TileEntityType.Builder.func_223042_a(CustomTileEntity::new, block).func_206865_a(null)
				.setRegistryName("frame1x1"));
	}

	// The item of every frame size; the client draws it with FrameItemRenderer.
	static Item frameItem(Block frame) {
		Item.Properties properties = new Item.Properties().func_200916_a(ItemGroup.field_78031_c);
		// The hook gets the same properties object before the item is built, so any client setup
		// ends up on this item.
		ClientOnlyHooks.configureItemProperties("configureFrameItemProperties", properties);
		// Taking the block's registry name keeps the block id and item id equal for every frame
		// size.
		return new BlockItem(frame, properties).setRegistryName(frame.getRegistryName());
	}

	/**
	 * A picture frame hung on the side of a block: a one-pixel plate against the wall behind it.
	 * Every frame size uses this block; the tile entity renderer draws the larger sizes.
	 */
	public static class CustomBlock extends Block {
		/**
		 * Shares the horizontal facing property, and func_206840_a adds it to this block's states.
		 */
		public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;
		/**
		 * Each frame size passes its own tile constructor, so one block class yields tiles of
		 * different types.
		 */
		private final Supplier<TileEntity> tileEntityFactory;

		public CustomBlock(String registryName, Supplier<TileEntity> tileEntityFactory) {
			super(Block.Properties.func_200945_a(Material.field_151575_d).func_200943_b(1f).func_226896_b_());
			this.tileEntityFactory = tileEntityFactory;
			// FACING must already be in the state container, which func_206840_a builds, or
			// setting it here fails; the default faces north.
			func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
			setRegistryName(registryName);
		}

		@Override
		public BlockState func_196258_a(BlockItemUseContext context) {
			// The picture faces the player who hangs it.
			return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
		}

		@Override
		protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
			builder.func_206894_a(FACING);
		}

		@Override
		public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
			// The plate lies on the block side opposite the facing, e.g. at z 15..16 for a frame
			// facing north.
			Direction facing = state.func_177229_b(FACING);
			// Worked example for a frame facing south: the x offset is 0, giving x 0..16, and the
			// z offset is +1, giving z 0..1. For a frame facing east the plate is x 0..1, z 0..16.
			// A facing with zero x and z offsets would give a full cube.
			double minX = facing.func_82601_c() < 0 ? 15 : 0;
			double maxX = facing.func_82601_c() > 0 ? 1 : 16;
			double minZ = facing.func_82599_e() < 0 ? 15 : 0;
			double maxZ = facing.func_82599_e() > 0 ? 1 : 16;
			return Block.func_208617_a(minX, 0, minZ, maxX, 16, maxZ);
		}

		@Override
		public boolean hasTileEntity(BlockState state) {
			// Every state has a tile, whatever its facing.
			return true;
		}

		@Override
		public TileEntity createTileEntity(BlockState state, IBlockReader world) {
			// Each call makes a new tile from the factory given to the constructor.
			return tileEntityFactory.get();
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// A non-empty loot result is returned as it is. Only an empty one falls back to a
			// single item of this block.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}
	}

	/**
	 * Has no fields of its own; it exists so the frame1x1 type has a class to build. The type is
	 * read from the static holder at construction, so a tile made before tile entity registration
	 * gets null.
	 */
	public static class CustomTileEntity extends TileEntity {
		public CustomTileEntity() {
			super(tileEntityType);
		}
	}
}
