/*
 * Fills a chest with random loot for one of three tiers. fill seeds a single Random from lootSeed
 * and empties the chest. It then builds a list of stacks with the tier's generator and spreads
 * that list over the chest's empty slots, first splitting some stacks so they occupy more slots.
 * The small and medium generators draw a random number of rolls and map each roll through
 * percentile buckets to a reward kind, with a cap per kind. The main generator always adds a fixed
 * set of rewards plus random extras. Every draw shares the one Random, so reordering any call
 * changes all later results for a given seed.
 */
package elnovik.worldgen;

import elnovik.procedures.MendingDisableHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.mcreator.asdf1234.item.VoidCrystalShardItems;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.EnchantedBookItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static-only helper; the private constructor below keeps it from being instantiated.
 */
final class VoidCityChestLoot {

   /**
    * Small tier: 3 to 5 rolls (min plus nextInt(extra + 1)), and each reward kind stops dropping
    * once its running total reaches its cap.
    */
   private static final int SMALL_MIN_ROLLS = 3;
   private static final int SMALL_EXTRA_ROLLS = 2;
   private static final int SMALL_MAX_IRON = 8;
   private static final int SMALL_MAX_GOLD = 8;
   private static final int SMALL_MAX_DIAMONDS = 3;
   private static final int SMALL_MAX_XP_BOTTLES = 8;
   private static final int SMALL_MAX_ENCHANTED_IRON_GEAR = 1;
   private static final int SMALL_MAX_ENCHANTED_DIAMOND_TOOLS = 1;

   /**
    * Medium tier: 5 to 7 rolls. The gear cap is shared between the iron and diamond gear buckets,
    * so together they give at most two pieces.
    */
   private static final int MEDIUM_MIN_ROLLS = 5;
   private static final int MEDIUM_EXTRA_ROLLS = 2;
   private static final int MEDIUM_MAX_IRON = 16;
   private static final int MEDIUM_MAX_GOLD = 16;
   private static final int MEDIUM_MAX_DIAMONDS = 6;
   private static final int MEDIUM_MAX_EMERALDS = 6;
   private static final int MEDIUM_MAX_XP_BOTTLES = 16;
   private static final int MEDIUM_MAX_ENCHANTED_GEAR = 2;
   private static final int MEDIUM_MAX_ENCHANTED_BOOKS = 1;

   /**
    * Number of draws a single roll may retry to land in a bucket whose cap is not yet reached. If
    * every attempt misses, that roll adds nothing.
    */
   private static final int MAX_LOOT_ROLL_ATTEMPTS = 32;

   /**
    * Chances, compared against nextDouble, that enchantSingle uses its higher level branch and
    * that the main tier adds a book.
    */
   private static final double MEDIUM_HIGH_ENCHANT_CHANCE = 0.10D;
   private static final double MAIN_BEST_ENCHANT_CHANCE = 0.05D;
   private static final double MAIN_BOOK_CHANCE = 0.25D;

   /**
    * Registry id used only when the shard field on VoidCrystalShardItems is null.
    */
   private static final ResourceLocation GLOWING_SHARD_ID = new ResourceLocation("asdf1234", "glowing_crystal_shard");

   /**
    * Pool for createGoodBook, which picks one of these ten entries with equal odds.
    */
   private static final Enchantment[] GOOD_BOOK_ENCHANTMENTS = new Enchantment[] {
           Enchantments.field_185307_s,
           Enchantments.field_185305_q,
           Enchantments.field_180310_c,
           Enchantments.field_185302_k,
           Enchantments.field_185309_u,
           Enchantments.field_185308_t,
           Enchantments.field_185304_p,
           Enchantments.field_185306_r,
           Enchantments.field_180309_e,
           Enchantments.field_185298_f
   };

   private VoidCityChestLoot() {
   }

   /**
    * A null chest or tier does nothing, and Tier.read returns null for unknown names, so a bad
    * tier name leaves the chest untouched. The same seed and the same starting empty slots give
    * the same contents.
    */
   static void fill(ChestTileEntity chest, Tier tier, long lootSeed, int glowingShardPoints) {
      if (chest == null || tier == null) {
         return;
      }

      // This one Random is passed to every helper below, so the order of calls fixes the outcome.
      Random rng = new Random(lootSeed);
      // drop any assigned loot table and clear existing contents before filling
      chest.func_189404_a(null, 0L);
      chest.func_174888_l();

      List<ItemStack> loot = new ArrayList();

      // Any tier other than MAIN or MEDIUM falls through to the small generator.
      if (tier == Tier.MAIN) {
         generateMainLoot(loot, rng, glowingShardPoints);
      } else if (tier == Tier.MEDIUM) {
         generateMediumLoot(loot, rng);
      } else {
         generateSmallLoot(loot, rng);
      }

      fillInventoryLikeVanilla(chest, loot, rng);
      chest.func_70296_d();
   }

   private static void generateSmallLoot(List<ItemStack> loot, Random rng) {
      // Draws the number of rolls before any loot, so changing these bounds shifts every later
      // draw.
      int rolls = SMALL_MIN_ROLLS + rng.nextInt(SMALL_EXTRA_ROLLS + 1);

      int iron = 0;
      int gold = 0;
      int diamonds = 0;

      int xpBottles = 0;

      int enchantedIronGear = 0;
      int enchantedDiamondTools = 0;

      for (int i = 0; i < rolls; i++) {
         for (int roll = 0; roll < MAX_LOOT_ROLL_ATTEMPTS; roll++) {
            // Percentile buckets: 0-29 iron (30%), 30-51 gold (22%), 52-71 xp (20%), 72-81
            // diamonds (10%), 82-94 enchanted iron gear (13%), 95-99 enchanted diamond tool (5%).
            // A bucket whose cap is reached makes the loop retry with a new draw.
            int result = rng.nextInt(100);

            if (result < 30 && iron < SMALL_MAX_IRON) {
               // A branch is only entered while the total is below the cap, so the capped amount
               // is at least 1. Example: with iron at 6, a draw of 5 becomes min(5, 8 - 6) = 2.
               int amount = cappedCount(2 + rng.nextInt(5), iron, SMALL_MAX_IRON);
               loot.add(new ItemStack(Items.field_151042_j, amount));
               iron += amount;
               break;
            }

            if (result >= 30 && result < 52 && gold < SMALL_MAX_GOLD) {
               int amount = cappedCount(1 + rng.nextInt(4), gold, SMALL_MAX_GOLD);
               loot.add(new ItemStack(Items.field_151043_k, amount));
               gold += amount;
               break;
            }

            if (result >= 52 && result < 72 && xpBottles < SMALL_MAX_XP_BOTTLES) {
               int amount = cappedCount(2 + rng.nextInt(5), xpBottles, SMALL_MAX_XP_BOTTLES);
               loot.add(new ItemStack(Items.field_151062_by, amount));
               xpBottles += amount;
               break;
            }

            if (result >= 72 && result < 82 && diamonds < SMALL_MAX_DIAMONDS) {
               int amount = cappedCount(1 + rng.nextInt(2), diamonds, SMALL_MAX_DIAMONDS);
               loot.add(new ItemStack(Items.field_151045_i, amount));
               diamonds += amount;
               break;
            }

            if (result >= 82 && result < 95 && enchantedIronGear < SMALL_MAX_ENCHANTED_IRON_GEAR) {
               // Enchant power is 18 to 24, passed to the vanilla random enchanting helper.
               loot.add(enchant(rng, chooseIronGear(rng), 18 + rng.nextInt(7)));
               enchantedIronGear++;
               break;
            }

            if (result >= 95 && enchantedDiamondTools < SMALL_MAX_ENCHANTED_DIAMOND_TOOLS) {
               loot.add(enchant(rng, chooseDiamondTool(rng), 18 + rng.nextInt(7)));
               enchantedDiamondTools++;
               break;
            }
         }
      }
   }

   private static void generateMediumLoot(List<ItemStack> loot, Random rng) {
      int rolls = MEDIUM_MIN_ROLLS + rng.nextInt(MEDIUM_EXTRA_ROLLS + 1);

      int iron = 0;
      int gold = 0;
      int diamonds = 0;
      int emeralds = 0;
      int xpBottles = 0;

      int enchantedGear = 0;
      int books = 0;

      for (int i = 0; i < rolls; i++) {
         for (int roll = 0; roll < MAX_LOOT_ROLL_ATTEMPTS; roll++) {
            // Buckets: 0-17 iron, 18-33 gold, 34-50 diamonds, 51-62 emeralds, 63-77 xp, 78-87 iron
            // gear, 88-95 diamond gear, 96-99 book.
            int result = rng.nextInt(100);

            if (result < 18 && iron < MEDIUM_MAX_IRON) {
               int amount = cappedCount(6 + rng.nextInt(7), iron, MEDIUM_MAX_IRON);
               loot.add(new ItemStack(Items.field_151042_j, amount));
               iron += amount;
               break;
            }

            if (result >= 18 && result < 34 && gold < MEDIUM_MAX_GOLD) {
               int amount = cappedCount(6 + rng.nextInt(7), gold, MEDIUM_MAX_GOLD);
               loot.add(new ItemStack(Items.field_151043_k, amount));
               gold += amount;
               break;
            }

            if (result >= 34 && result < 51 && diamonds < MEDIUM_MAX_DIAMONDS) {
               int amount = cappedCount(2 + rng.nextInt(3), diamonds, MEDIUM_MAX_DIAMONDS);
               loot.add(new ItemStack(Items.field_151045_i, amount));
               diamonds += amount;
               break;
            }

            if (result >= 51 && result < 63 && emeralds < MEDIUM_MAX_EMERALDS) {
               int amount = cappedCount(3 + rng.nextInt(4), emeralds, MEDIUM_MAX_EMERALDS);
               loot.add(new ItemStack(Items.field_151166_bC, amount));
               emeralds += amount;
               break;
            }

            if (result >= 63 && result < 78 && xpBottles < MEDIUM_MAX_XP_BOTTLES) {
               // Example: a first draw of 12 bottles leaves room for 4, so a later draw of 16 is
               // cut to 4, and after that this bucket only retries.
               int amount = cappedCount(8 + rng.nextInt(9), xpBottles, MEDIUM_MAX_XP_BOTTLES);
               loot.add(new ItemStack(Items.field_151062_by, amount));
               xpBottles += amount;
               break;
            }

            if (result >= 78 && result < 88 && enchantedGear < MEDIUM_MAX_ENCHANTED_GEAR) {
               loot.add(enchantSingle(rng, chooseIronGear(rng), MEDIUM_HIGH_ENCHANT_CHANCE, false));
               enchantedGear++;
               break;
            }

            if (result >= 88 && result < 96 && enchantedGear < MEDIUM_MAX_ENCHANTED_GEAR) {
               loot.add(enchantSingle(rng, chooseDiamondGear(rng), MEDIUM_HIGH_ENCHANT_CHANCE, false));
               enchantedGear++;
               break;
            }

            if (result >= 96 && books < MEDIUM_MAX_ENCHANTED_BOOKS) {
               loot.add(createGoodBook(rng, false));
               books++;
               break;
            }
         }
      }
   }

   /**
    * Returns the smaller of the desired amount and the room left under the cap. Callers guard
    * current < cap, so the result stays positive.
    */
   private static int cappedCount(int desired, int current, int cap) {
      return Math.min(desired, cap - current);
   }

   private static void generateMainLoot(List<ItemStack> loot, Random rng, int glowingShardPoints) {
      // A coin flip picks an iron or diamond tool. Both the tool and the armor get one
      // enchantment, with a 5% chance of its maximum level.
      ItemStack tool = rng.nextBoolean() ? chooseIronTool(rng) : chooseDiamondTool(rng);
      loot.add(enchantSingle(rng, tool, MAIN_BEST_ENCHANT_CHANCE, true));

      ItemStack armor = enchantSingle(rng, chooseDiamondArmor(rng), MAIN_BEST_ENCHANT_CHANCE, true);
      loot.add(armor);

      // Always 4 to 8 diamonds and 24 to 32 xp bottles.
      loot.add(new ItemStack(Items.field_151045_i, 4 + rng.nextInt(5)));
      loot.add(new ItemStack(Items.field_151062_by, 24 + rng.nextInt(9)));

      if (rng.nextDouble() < MAIN_BOOK_CHANCE) {
         loot.add(createGoodBook(rng, true));
      }

      // pick one or two distinct bonus resource types: 0 = gold, 1 = iron, other = emeralds
      int extraTypes = 1 + rng.nextInt(2);
      List<Integer> types = new ArrayList();
      types.add(Integer.valueOf(0));
      types.add(Integer.valueOf(1));
      types.add(Integer.valueOf(2));
      // Shuffling and then taking the first one or two entries gives distinct kinds. Gold and iron
      // each give 8 to 16, emeralds 6 to 12.
      Collections.shuffle(types, rng);

      for (int i = 0; i < extraTypes; i++) {
         int type = types.get(i).intValue();

         if (type == 0) {
            loot.add(new ItemStack(Items.field_151043_k, 8 + rng.nextInt(9)));
         } else if (type == 1) {
            loot.add(new ItemStack(Items.field_151042_j, 8 + rng.nextInt(9)));
         } else {
            loot.add(new ItemStack(Items.field_151166_bC, 6 + rng.nextInt(7)));
         }
      }

      // No shard stack is added if the item cannot be resolved or the points are zero or negative.
      // Otherwise the count is the points capped at 2.
      Item shard = resolveGlowingShard();
      if (shard != null && glowingShardPoints > 0) {
         loot.add(new ItemStack(shard, Math.min(2, glowingShardPoints)));
      }
   }

   private static ItemStack chooseIronTool(Random rng) {
      switch (rng.nextInt(4)) {
         case 0:
            return new ItemStack(Items.field_151040_l);
         case 1:
            return new ItemStack(Items.field_151035_b);
         case 2:
            return new ItemStack(Items.field_151036_c);
         default:
            return new ItemStack(Items.field_151037_a);
      }
   }

   /**
    * Eight equally likely items. The first four are the same as chooseIronTool's list.
    */
   private static ItemStack chooseIronGear(Random rng) {
      switch (rng.nextInt(8)) {
         case 0:
            return new ItemStack(Items.field_151040_l);
         case 1:
            return new ItemStack(Items.field_151035_b);
         case 2:
            return new ItemStack(Items.field_151036_c);
         case 3:
            return new ItemStack(Items.field_151037_a);
         case 4:
            return new ItemStack(Items.field_151028_Y);
         case 5:
            return new ItemStack(Items.field_151030_Z);
         case 6:
            return new ItemStack(Items.field_151165_aa);
         default:
            return new ItemStack(Items.field_151167_ab);
      }
   }

   private static ItemStack chooseDiamondTool(Random rng) {
      switch (rng.nextInt(4)) {
         case 0:
            return new ItemStack(Items.field_151048_u);
         case 1:
            return new ItemStack(Items.field_151046_w);
         case 2:
            return new ItemStack(Items.field_151056_x);
         default:
            return new ItemStack(Items.field_151047_v);
      }
   }

   /**
    * A coin flip picks a diamond tool or a diamond armor piece, each then chosen with equal odds.
    */
   private static ItemStack chooseDiamondGear(Random rng) {
      if (rng.nextBoolean()) {
         return chooseDiamondTool(rng);
      }
      return chooseDiamondArmor(rng);
   }

   private static ItemStack chooseDiamondArmor(Random rng) {
      switch (rng.nextInt(4)) {
         case 0:
            return new ItemStack(Items.field_151161_ac);
         case 1:
            return new ItemStack(Items.field_151163_ad);
         case 2:
            return new ItemStack(Items.field_151173_ae);
         default:
            return new ItemStack(Items.field_151175_af);
      }
   }

   /**
    * Returns the stack given back by getSanitizedCopy, not the helper's direct result.
    */
   private static ItemStack enchant(Random rng, ItemStack stack, int power) {
      ItemStack enchanted = EnchantmentHelper.func_77504_a(rng, stack, power, false);
      return MendingDisableHandler.getSanitizedCopy(enchanted);
   }

   /**
    * Applies exactly one enchantment directly to the given stack. Levels: a low roll gives min(2,
    * max); a high roll gives max when bestLevel is set, else min(3, max). Example with max 5: low
    * gives 2, high gives 3, or 5 for the main tier. The outer max(1, …) keeps the level at least
    * 1.
    */
   private static ItemStack enchantSingle(Random rng, ItemStack stack, double highChance, boolean bestLevel) {
      Enchantment enchantment = chooseSingleEnchantment(rng, stack);
      boolean high = rng.nextDouble() < highChance;
      int max = enchantment.func_77325_b();
      int level;

      if (high) {
         level = bestLevel ? max : Math.min(3, max);
      } else {
         level = Math.min(2, max);
      }

      stack.func_77966_a(enchantment, Math.max(1, level));
      return MendingDisableHandler.getSanitizedCopy(stack);
   }

   /**
    * Items are matched by class or by identity with ==. One enchantment appears in all three
    * lists, so it is the most common pick overall.
    */
   private static Enchantment chooseSingleEnchantment(Random rng, ItemStack stack) {
      Item item = stack.func_77973_b();

      if (item instanceof SwordItem) {
         int roll = rng.nextInt(3);
         if (roll == 0) {
            return Enchantments.field_185302_k;
         }
         if (roll == 1) {
            return Enchantments.field_185307_s;
         }
         return Enchantments.field_185304_p;
      }

      if (item instanceof ArmorItem) {
         // helmets and boots have a one-in-three chance of their slot-specific enchantment
         if (item == Items.field_151028_Y || item == Items.field_151161_ac) {
            if (rng.nextInt(3) == 0) {
               return Enchantments.field_185298_f;
            }
         } else if (item == Items.field_151167_ab || item == Items.field_151175_af) {
            if (rng.nextInt(3) == 0) {
               return Enchantments.field_180309_e;
            }
         }

         // Any armor that did not take its slot-specific pick gets one of two general picks by
         // coin flip.
         return rng.nextBoolean() ? Enchantments.field_180310_c : Enchantments.field_185307_s;
      }

      // Items that are neither swords nor armor choose from three equally likely enchantments.
      int roll = rng.nextInt(3);
      if (roll == 0) {
         return Enchantments.field_185305_q;
      }
      if (roll == 1) {
         return Enchantments.field_185307_s;
      }
      return Enchantments.field_185308_t;
   }

   private static ItemStack createGoodBook(Random rng, boolean forceBest) {
      Enchantment enchantment = GOOD_BOOK_ENCHANTMENTS[rng.nextInt(GOOD_BOOK_ENCHANTMENTS.length)];
      // Treats a reported maximum below 1 as 1.
      int max = Math.max(1, enchantment.func_77325_b());
      int level;

      if (forceBest || max == 1) {
         level = max;
      } else {
         // Gives the maximum or one below it with equal odds. Example: max 4 gives 4 or 3; max 2
         // gives 2 or 1.
         level = Math.max(1, max - rng.nextInt(2));
      }

      return EnchantedBookItem.func_92111_a(new EnchantmentData(enchantment, level));
   }

   /**
    * Prefers the static field and falls back to a registry lookup. Callers must handle a null
    * result.
    */
   private static Item resolveGlowingShard() {
      if (VoidCrystalShardItems.GLOWING_CRYSTAL_SHARD != null) {
         return VoidCrystalShardItems.GLOWING_CRYSTAL_SHARD;
      }
      return ForgeRegistries.ITEMS.getValue(GLOWING_SHARD_ID);
   }

   private static void fillInventoryLikeVanilla(ChestTileEntity chest, List<ItemStack> loot, Random rng) {
      List<Integer> slots = new ArrayList();

      // Only slots that are empty after fill cleared the chest are used. The shuffled list is
      // later consumed from its end.
      for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
         if (chest.func_70301_a(slot).func_190926_b()) {
            slots.add(Integer.valueOf(slot));
         }
      }

      Collections.shuffle(slots, rng);
      // Splitting is sized to the free slot count, so the loot usually fills but does not exceed
      // the free slots.
      shuffleAndSplitLoot(loot, slots.size(), rng);

      for (ItemStack stack : loot) {
         // Loot beyond the number of free slots is dropped silently.
         if (slots.isEmpty()) {
            return;
         }

         int slot = slots.remove(slots.size() - 1).intValue();
         chest.func_70299_a(slot, stack);
      }
   }

   // Drops empty stacks, then splits multi-item stacks at random until the loot fills the free slots.
   private static void shuffleAndSplitLoot(List<ItemStack> loot, int emptySlots, Random rng) {
      // Multi-item stacks are moved out of loot into splittable, so loot keeps only single items
      // until the loop puts halves back.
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

      // Each pass replaces one splittable stack with two stacks, raising the total by one. The
      // loop stops when the free slots are covered or nothing is left to split.
      while (emptySlots - loot.size() - splittable.size() > 0 && !splittable.isEmpty()) {
         ItemStack stack = splittable.remove(rng.nextInt(splittable.size()));

         int original = stack.func_190916_E();
         // Each stack here holds at least two, so original / 2 is at least 1. Example: 7 items
         // give a split of 1 to 3, leaving 6 to 4 behind.
         int splitFrom = 1 + rng.nextInt(original / 2);

         ItemStack split = stack.func_77979_a(splitFrom);

         // A part with more than one item may go back for further splitting on a coin flip;
         // otherwise it is final.
         if (stack.func_190916_E() > 1 && rng.nextBoolean()) {
            splittable.add(stack);
         } else {
            loot.add(stack);
         }

         if (split.func_190916_E() > 1 && rng.nextBoolean()) {
            splittable.add(split);
         } else {
            loot.add(split);
         }
      }

      // Parts still waiting to split are kept whole, and the final shuffle randomizes which stack
      // lands in which slot.
      loot.addAll(splittable);
      Collections.shuffle(loot, rng);
   }

   enum Tier {
      SMALL, MEDIUM, MAIN;

      /**
       * Returns null for null, empty or unmatched names. Matching uses valueOf, so it is
       * case-sensitive.
       */
      static Tier read(String name) {
         if (name == null || name.isEmpty()) {
            return null;
         }

         try {
            return valueOf(name);
         } catch (IllegalArgumentException ignored) {
            return null;
         }
      }
   }
}
