// Stand-in for Forge's LootModifier: only what the mod calls.
package net.minecraftforge.common.loot;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraft.world.storage.loot.conditions.ILootCondition;

public abstract class LootModifier {
	protected final ILootCondition[] conditions;

	protected LootModifier(ILootCondition[] conditionsIn) {
		this.conditions = conditionsIn;
	}

	/**
	 * Changes the loot only when every condition holds for the context.
	 */
	@Nonnull
	public final List<ItemStack> apply(List<ItemStack> generatedLoot, LootContext context) {
		for (ILootCondition condition : conditions)
			if (!condition.test(context))
				return generatedLoot;
		return this.doApply(generatedLoot, context);
	}

	@Nonnull
	protected abstract List<ItemStack> doApply(List<ItemStack> generatedLoot, LootContext context);
}
