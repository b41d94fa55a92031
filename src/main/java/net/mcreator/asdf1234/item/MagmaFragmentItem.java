/*
 * Registers a plain material item named magma_fragment on the crafting tab, with no behaviour of
 * its own. Other code can read it through the injected static holder.
 */
package net.mcreator.asdf1234.item;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class MagmaFragmentItem extends Asdf1234ModElements.ModElement {
	/**
	 * Null until the registry injects the item under this id.
	 */
	@ObjectHolder("asdf1234:magma_fragment")
	public static final Item MAGMA_FRAGMENT = null;

	public MagmaFragmentItem(Asdf1234ModElements instance) {
		super(instance, 908);
	}

	@Override
	public void initElements() {
		elements.items.add(ItemCustom::new);
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78035_l));
			setRegistryName("magma_fragment");
		}
	}
}
