/*
 * Registers a plain material item and offers a static check that recognises it by registry name.
 * The glider's repair rule uses that check.
 */
package net.mcreator.asdf1234.item;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class MothDustItem extends Asdf1234ModElements.ModElement {
	public static final ResourceLocation REGISTRY_NAME = new ResourceLocation("asdf1234", "moth_dust");

	@ObjectHolder("asdf1234:moth_dust")
	public static final Item MOTH_DUST = null;

	public MothDustItem(Asdf1234ModElements instance) {
		super(instance, 912);
	}

	@Override
	public void initElements() {
		elements.items.add(ItemCustom::new);
	}

	public static boolean isMothDust(ItemStack stack) {
		// Compares by registry name instead of the injected holder, so the check works even before
		// the holder is filled. Null and empty stacks return false.
		return stack != null && !stack.func_190926_b() && REGISTRY_NAME.equals(stack.func_77973_b().getRegistryName());
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78035_l));
			setRegistryName(REGISTRY_NAME);
		}
	}
}
