/*
 * Registers a plain crafting-tab item with no behaviour of its own. Its injected holder is read by
 * the boots material as their repair ingredient.
 */
package net.mcreator.asdf1234.item;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class FlyingSheepHoofItem extends Asdf1234ModElements.ModElement {
	/**
	 * The holder stays null until the registry injects the item, so readers see null before then.
	 */
	@ObjectHolder("asdf1234:flying_sheep_hoof")
	public static final Item block = null;

	public FlyingSheepHoofItem(Asdf1234ModElements instance) {
		super(instance, 909);

	}

	@Override
	public void initElements() {
		elements.items.add(() -> new ItemCustom());
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78035_l));
			setRegistryName("flying_sheep_hoof");
		}
	}

}
