/*
 * Builds a repeatable loot list for one temple chest and places it into the chest's slots. fill
 * derives a seed from the world seed, the plan's anchor chunk and the chest position. Every random
 * value then comes from that one Random in a fixed order: roll count, per-roll items, the two
 * bonus chances, the slot shuffle, stack splitting and the final loot shuffle. Because all of
 * these share one stream, reordering or adding any draw changes the contents that every existing
 * seed produces.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.ChestTileEntity;

final class SkyWorldTempleChestLoot {
    private static final long LOOT_SEED_SALT = 0xa4093822299f31d0L;
    private static final int MIN_ROLLS = 4;
    private static final int EXTRA_ROLLS = 2;
    private static final int MAX_ROLL_ATTEMPTS = 32;
    /**
     * Caps on the total count across all stacks of each of the two capped items; cappedCount keeps
     * the running totals within them.
     */
    private static final int MAX_IRON_INGOTS = 6;
    private static final int MAX_GOLD_INGOTS = 6;
    private static final double ENDER_PEARL_CHANCE = 0.15D;
    private static final double IRON_TOOL_CHANCE = 0.20D;

    private SkyWorldTempleChestLoot() {
    }

    static void fill(ChestTileEntity chest, long worldSeed, SkyWorldTemplePlan plan, long chestPosition) {
        // A null chest or plan leaves the chest untouched and raises no error.
        if (chest == null || plan == null) {
            return;
        }
        Random random = new Random(createLootSeed(worldSeed, plan, chestPosition));
        List<ItemStack> loot = generateLoot(random);
        // func_189404_a and func_174888_l run on the chest before any slot is read, and
        // func_70296_d runs only after all stacks are placed.
        chest.func_189404_a(null, 0L);
        chest.func_174888_l();
        fillInventoryLikeVanilla(chest, loot, random);
        chest.func_70296_d();
    }

    private static List<ItemStack> generateLoot(Random random) {
        List<ItemStack> loot = new ArrayList<>();
        int ironCount = 0;
        int goldCount = 0;
        // Draws 4, 5 or 6 rolls, because nextInt(3) gives 0 to 2.
        int rolls = MIN_ROLLS + random.nextInt(EXTRA_ROLLS + 1);

        for (int rollIndex = 0; rollIndex < rolls; rollIndex++) {
            // Each roll adds exactly one stack, using one roll value and one count draw.
            for (int attempt = 0; attempt < MAX_ROLL_ATTEMPTS; attempt++) {
                // The roll bands out of 100 are: 0-19 for the ironCount item, 20-33 for the
                // goldCount item, then 34-49, 50-63, 64-75, 76-87 and 88-99. A capped band falls
                // through to the next test. With ironCount at 6, a roll of 10 gives the gold item;
                // with both capped, it gives field_151025_P.
                int roll = random.nextInt(100);
                if (roll < 20 && ironCount < MAX_IRON_INGOTS) {
                    // Trimmed so the total never passes the cap: with ironCount 4 and a request of
                    // 4, cappedCount returns 2 and the total stops at 6.
                    int count = cappedCount(1 + random.nextInt(4), ironCount, MAX_IRON_INGOTS);
                    loot.add(new ItemStack(Items.field_151042_j, count));
                    ironCount += count;
                    break;
                }
                if (roll < 34 && goldCount < MAX_GOLD_INGOTS) {
                    int count = cappedCount(1 + random.nextInt(3), goldCount, MAX_GOLD_INGOTS);
                    loot.add(new ItemStack(Items.field_151043_k, count));
                    goldCount += count;
                    break;
                }
                if (roll < 50) {
                    loot.add(new ItemStack(Items.field_151025_P, 1 + random.nextInt(3)));
                    break;
                }
                if (roll < 64) {
                    loot.add(new ItemStack(Items.field_151034_e, 1 + random.nextInt(3)));
                    break;
                }
                if (roll < 76) {
                    loot.add(new ItemStack(Items.field_151083_be, 1 + random.nextInt(2)));
                    break;
                }
                if (roll < 88) {
                    loot.add(new ItemStack(Items.field_196102_ba, 1 + random.nextInt(2)));
                    break;
                }
                loot.add(new ItemStack(Items.field_151055_y, 2 + random.nextInt(5)));
                break;
            }
        }

        // Each bonus is an independent draw made after all rolls: 15% for field_151079_bi and 20%
        // for one item from chooseIronTool.
        if (random.nextDouble() < ENDER_PEARL_CHANCE) {
            loot.add(new ItemStack(Items.field_151079_bi));
        }
        if (random.nextDouble() < IRON_TOOL_CHANCE) {
            loot.add(chooseIronTool(random));
        }
        return loot;
    }

    private static ItemStack chooseIronTool(Random random) {
        // Picks one of five items with equal chance; default covers the value 4.
        switch (random.nextInt(5)) {
            case 0:
                return new ItemStack(Items.field_151040_l);
            case 1:
                return new ItemStack(Items.field_151035_b);
            case 2:
                return new ItemStack(Items.field_151036_c);
            case 3:
                return new ItemStack(Items.field_151037_a);
            default:
                return new ItemStack(Items.field_151019_K);
        }
    }

    private static int cappedCount(int requested, int current, int maximum) {
        // Callers reach this only with current below maximum, so maximum minus current is at least
        // 1. Example: requested 3, current 5, maximum 6 gives 1.
        return Math.max(1, Math.min(requested, maximum - current));
    }

    private static void fillInventoryLikeVanilla(ChestTileEntity chest, List<ItemStack> loot, Random random) {
        // Collects the slots whose stack passes func_190926_b, then shuffles them so stacks land
        // in random positions.
        List<Integer> emptySlots = new ArrayList<>();
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            if (chest.func_70301_a(slot).func_190926_b()) {
                emptySlots.add(slot);
            }
        }
        Collections.shuffle(emptySlots, random);
        // Splitting is sized to the number of free slots before anything is placed.
        shuffleAndSplitLoot(loot, emptySlots.size(), random);
        for (ItemStack stack : loot) {
            if (emptySlots.isEmpty()) {
                return;
            }
            // Takes from the end of the shuffled list, so each slot is used at most once; stacks
            // beyond the free slots are not placed.
            chest.func_70299_a(emptySlots.remove(emptySlots.size() - 1), stack);
        }
    }

    private static void shuffleAndSplitLoot(List<ItemStack> loot, int availableSlots, Random random) {
        // Drops null stacks and those passing func_190926_b, and moves every stack counting more
        // than 1 into splittable, leaving single items in loot.
        List<ItemStack> splittable = new ArrayList<>();
        Iterator<ItemStack> iterator = loot.iterator();
        while (iterator.hasNext()) {
            ItemStack stack = iterator.next();
            if (stack == null || stack.func_190926_b()) {
                iterator.remove();
            } else if (stack.func_190916_E() > 1) {
                splittable.add(stack);
                iterator.remove();
            }
        }

        // Each pass removes one entry and adds two, so the total grows by one until it matches
        // availableSlots or nothing is left to split. Example: 27 free slots and 6 entries allow
        // at most 21 splits.
        while (availableSlots - loot.size() - splittable.size() > 0 && !splittable.isEmpty()) {
            ItemStack stack = splittable.remove(random.nextInt(splittable.size()));
            // Stacks in splittable always count at least 2, so count/2 is at least 1; a count of 5
            // splits off 1 or 2. Each part returns to splittable only if it still counts more than
            // 1 and a coin flip agrees.
            ItemStack split = stack.func_77979_a(1 + random.nextInt(stack.func_190916_E() / 2));
            if (stack.func_190916_E() > 1 && random.nextBoolean()) {
                splittable.add(stack);
            } else {
                loot.add(stack);
            }
            if (split.func_190916_E() > 1 && random.nextBoolean()) {
                splittable.add(split);
            } else {
                loot.add(split);
            }
        }

        // Unsplit remainders join the rest before one final shuffle sets the placement order.
        loot.addAll(splittable);
        Collections.shuffle(loot, random);
    }

    // Mixes world seed, temple anchor and chest position into a stable per-chest seed.
    private static long createLootSeed(long worldSeed, SkyWorldTemplePlan plan, long chestPosition) {
        // The multipliers widen the int chunk coordinates to long before xoring. The three
        // shift-xor steps and two multiplies then spread each input bit across the result, so a
        // change in any input alters many bits of the seed.
        long seed = worldSeed ^ LOOT_SEED_SALT;
        seed ^= plan.anchorChunkX * 341873128712L;
        seed ^= plan.anchorChunkZ * 132897987541L;
        seed ^= chestPosition * 42317861L;
        seed ^= seed >>> 33;
        seed *= 0xff51afd7ed558ccdL;
        seed ^= seed >>> 33;
        seed *= 0xc4ceb9fe1a85ec53L;
        return seed ^ (seed >>> 33);
    }
}
