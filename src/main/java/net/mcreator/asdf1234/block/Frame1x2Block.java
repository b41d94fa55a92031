/*
 * Registers the 1x2 frame's block, item and tile entity type under frame1x2, reusing
 * Frame1x1Block.CustomBlock and frameItem. The constructor's mod bus subscription is what makes
 * registerTileEntity run. Both the item supplier and the tile entity type read the block holder,
 * so the block must be registered first.
 */
package net.mcreator.asdf1234.block;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

/**
 * The 1x2 picture frame: the 1x1 frame's block class under its own name; only its tile entity
 * renderer draws it larger.
 */
@Asdf1234ModElements.ModElement.Tag
public class Frame1x2Block extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:frame1x2")
	public static final Block block = null;
	@ObjectHolder("asdf1234:frame1x2")
	public static final TileEntityType<CustomTileEntity> tileEntityType = null;

	public Frame1x2Block(Asdf1234ModElements instance) {
		super(instance, 216);
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@Override
	public void initElements() {
		// Passing this class's tile constructor gives frame1x2 blocks tiles of the frame1x2 type,
		// not the 1x1 type.
		elements.blocks.add(() -> new Frame1x1Block.CustomBlock("frame1x2", CustomTileEntity::new));
		elements.items.add(() -> Frame1x1Block.frameItem(block));
	}

	@SubscribeEvent
	public void registerTileEntity(RegistryEvent.Register<TileEntityType<?>> event) {
		event.getRegistry().register(TileEntityType.Builder.func_223042_a(CustomTileEntity::new, block).func_206865_a(null)
				.setRegistryName("frame1x2"));
	}

	/**
	 * Has no fields of its own; it is a separate class so that the frame1x2 type builds tiles
	 * distinct from the other sizes.
	 */
	public static class CustomTileEntity extends TileEntity {
		public CustomTileEntity() {
			super(tileEntityType);
		}
	}
}
