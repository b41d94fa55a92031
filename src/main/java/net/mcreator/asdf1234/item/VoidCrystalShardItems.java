/*
 * Registers two plain material items that differ only in name and rarity. Each is built by a
 * shared factory inside its own supplier and exposed through its own injected holder.
 */
package net.mcreator.asdf1234.item;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.Rarity;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class VoidCrystalShardItems extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:crystal_shard")
	public static final Item CRYSTAL_SHARD = null;

	@ObjectHolder("asdf1234:glowing_crystal_shard")
	public static final Item GLOWING_CRYSTAL_SHARD = null;

	public VoidCrystalShardItems(Asdf1234ModElements instance) {
		super(instance, 903);
	}

	@Override
	public void initElements() {
		// Each supplier builds its own new Item, and the registry names must match the holder ids
		// declared above.
		elements.items.add(() -> createShard("crystal_shard", Rarity.COMMON));
		elements.items.add(() -> createShard("glowing_crystal_shard", Rarity.UNCOMMON));
	}

	/**
	 * The shard is created as a bare Item rather than a subclass, so it has no custom behaviour
	 * beyond its tab and rarity.
	 */
	private static Item createShard(String registryName, Rarity rarity) {
		return new Item(new Item.Properties().func_200916_a(ItemGroup.field_78035_l).func_208103_a(rarity))
				.setRegistryName(registryName);
	}
}
