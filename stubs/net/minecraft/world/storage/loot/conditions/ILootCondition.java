// Stand-in for Minecraft's ILootCondition: only what the mod calls.
package net.minecraft.world.storage.loot.conditions;

import java.util.function.Predicate;

import net.minecraft.world.storage.loot.LootContext;

public interface ILootCondition extends Predicate<LootContext> {
}
