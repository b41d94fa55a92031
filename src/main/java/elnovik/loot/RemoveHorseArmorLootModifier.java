/*
 * Global loot modifier that strips four specific item types from generated loot whenever its
 * conditions pass. The serializer builds it from those conditions alone.
 */
package elnovik.loot;

import com.google.gson.JsonObject;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.conditions.ILootCondition;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.common.loot.LootModifier;

public final class RemoveHorseArmorLootModifier extends LootModifier {
	public RemoveHorseArmorLootModifier(ILootCondition[] conditions) {
		super(conditions);
	}

	@Nonnull
	@Override
	protected List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context) {
		// Removes matching stacks in place and returns that same list, so an empty list, or one
		// without matches, comes back unchanged.
		generatedLoot.removeIf(RemoveHorseArmorLootModifier::isHorseArmor);
		return generatedLoot;
	}

	private static boolean isHorseArmor(ItemStack stack) {
		// Compares the stack's item by identity against four item constants. Stack size and any
		// other stack data play no part.
		return stack.func_77973_b() == Items.field_222110_op
			|| stack.func_77973_b() == Items.field_151138_bX
			|| stack.func_77973_b() == Items.field_151136_bY
			|| stack.func_77973_b() == Items.field_151125_bZ;
	}

	public static final class Serializer extends GlobalLootModifierSerializer<RemoveHorseArmorLootModifier> {
		@Override
		public RemoveHorseArmorLootModifier read(ResourceLocation location, JsonObject object, ILootCondition[] conditions) {
			return new RemoveHorseArmorLootModifier(conditions);
		}
	}
}
