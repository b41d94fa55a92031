/*
 * Registers the painted canvas block and its tile entity type, both under painted_canvas.
 * initElements queues only the block, so this element creates no item for it. The tile entity type
 * is registered through the mod bus subscription set up in the constructor, and it binds to the
 * block holder, so the block must be registered first.
 */
package net.mcreator.asdf1234.block;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

/**
 * A finished canvas, with the tile its renderer is bound to.
 */
@Asdf1234ModElements.ModElement.Tag
public class PaintedCanvasBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:painted_canvas")
	public static final Block block = null;

	@ObjectHolder("asdf1234:painted_canvas")
	public static final TileEntityType<CustomTileEntity> tileEntityType = null;

	public PaintedCanvasBlock(Asdf1234ModElements instance) {
		super(instance, 931);
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@Override
	public void initElements() {
		// Only a block supplier is queued here; no BlockItem is built for the canvas.
		elements.blocks.add(() -> new CustomBlock());
	}

	@SubscribeEvent
	public void registerTileEntity(RegistryEvent.Register<TileEntityType<?>> event) {
		// Binds the type to the block holder, which must be filled before this event runs.
		event.getRegistry().register(TileEntityType.Builder.func_223042_a(CustomTileEntity::new, block).func_206865_a(null).setRegistryName("painted_canvas"));
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151575_d).func_200947_a(SoundType.field_185848_a).func_200948_a(1f, 1f).func_226896_b_());
			setRegistryName("painted_canvas");
		}

		@Override
		public boolean hasTileEntity(BlockState state) {
			// Every canvas state has a tile, and createTileEntity supplies a new one each time.
			return true;
		}

		@Nullable
		@Override
		public TileEntity createTileEntity(BlockState state, IBlockReader world) {
			return new CustomTileEntity();
		}
	}

	/**
	 * Has no fields; its type exists for the renderer to be bound to. tileEntityType is read at
	 * construction, so a tile made before type registration gets null.
	 */
	public static class CustomTileEntity extends TileEntity {
		public CustomTileEntity() {
			super(tileEntityType);
		}
	}
}
