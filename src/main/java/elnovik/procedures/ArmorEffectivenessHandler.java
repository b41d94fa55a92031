/*
 * Scales armor and armor toughness by the durability of each worn piece, and uses the scaled
 * values both to reduce damage and for client display. applyArmorCalculations reads the entity's
 * attribute total and takes away the share of each armor-slot piece's additive modifiers that the
 * piece's condition multiplier removes. It then applies either a flat reduction of 4% per point or
 * CombatRules with effective toughness, depending on a world setting. The condition multiplier
 * maps the fraction of durability left through a piecewise-linear table. A client-only nested
 * subscriber redraws the armor bar from the effective value, hides a stale vanilla armor value
 * after armor is removed, and rewrites armor and toughness tooltip lines.
 */
package elnovik.procedures;

import com.google.common.collect.Multimap;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ListIterator;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CombatRules;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ArmorEffectivenessHandler {
    /**
     * The four armor slots scanned for modifiers; items in hand are never scaled by condition.
     */
    private static final EquipmentSlotType[] ARMOR_SLOTS = {EquipmentSlotType.FEET, EquipmentSlotType.LEGS, EquipmentSlotType.CHEST, EquipmentSlotType.HEAD};
    /**
     * Paired with MULTIPLIER_POINTS by index, ascending from 0 to 1, so both arrays must keep the
     * same length of six.
     */
    private static final double[] CONDITION_POINTS = {0.0D, 0.10D, 0.25D, 0.50D, 0.75D, 1.00D};
    /**
     * Multiplier at each condition point, so a piece with no durability left keeps 30% of its
     * armor and an undamaged one keeps 100%.
     */
    private static final double[] MULTIPLIER_POINTS = {0.30D, 0.40D, 0.55D, 0.75D, 0.90D, 1.00D};
    /**
     * Translation keys used both to find vanilla tooltip lines and to build their replacements.
     */
    private static final String ARMOR_ATTRIBUTE_KEY = "attribute.name.generic.armor";
    private static final String ARMOR_TOUGHNESS_ATTRIBUTE_KEY = "attribute.name.generic.armorToughness";

    private ArmorEffectivenessHandler() {
    }

    /**
     * Returns damage unchanged for null arguments, non-positive damage, or when the source's
     * func_76363_c check is true. Otherwise it reduces the damage with the condition-scaled armor:
     * linearly in classic mode, or through CombatRules together with scaled toughness.
     */
    public static float applyArmorCalculations(LivingEntity entity, DamageSource damageSource, float damage) {
        if (entity == null || damageSource == null || damageSource.func_76363_c() || damage <= 0.0F)
            return damage;

        float effectiveArmor = getEffectiveArmor(entity);
        if (WorldDifficultyModeHandler.isClassicCombatEnabled(entity.field_70170_p))
            return applyClassicArmorReduction(damage, effectiveArmor);

        return CombatRules.func_189427_a(damage, effectiveArmor, getEffectiveArmorToughness(entity));
    }

    public static float getEffectiveArmor(LivingEntity entity) {
        return getEffectiveAttributeValue(entity, SharedMonsterAttributes.field_188791_g);
    }

    public static float getEffectiveArmorToughness(LivingEntity entity) {
        return getEffectiveAttributeValue(entity, SharedMonsterAttributes.field_189429_h);
    }

    /**
     * Sums only the condition-scaled equipment modifiers rather than the full attribute, rounds,
     * then clamps to 0..20 so the result fits the ten-icon bar drawn in onRenderArmor.
     */
    public static int getRoundedEffectiveArmorForDisplay(LivingEntity entity) {
        return MathHelper.func_76125_a(Math.round(getEffectiveEquipmentAttributeValue(entity, SharedMonsterAttributes.field_188791_g)), 0, 20);
    }

    public static float getConditionMultiplier(ItemStack stack) {
        return (float) getConditionMultiplierValue(stack);
    }

    /**
     * Each point removes 4% and armor is capped at 20. For example, armor 10 turns damage 5 into
     * 3, and armor 25 is clamped to 20, leaving 20% of the damage.
     */
    private static float applyClassicArmorReduction(float damage, float effectiveArmor) {
        float armorPoints = MathHelper.func_76131_a(effectiveArmor, 0.0F, 20.0F);
        return damage * (1.0F - armorPoints * 0.04F);
    }

    /**
     * Starts from the full attribute value, so bonuses from other sources stay intact, and adds
     * only the negative correction raw * (multiplier - 1) per piece. For example, an 8-armor
     * chestplate at multiplier 0.55 contributes 8 * -0.45 = -3.6. The total is floored at zero.
     */
    private static float getEffectiveAttributeValue(LivingEntity entity, IAttribute attribute) {
        if (entity == null || attribute == null)
            return 0.0F;

        IAttributeInstance attributeInstance = entity.func_110148_a(attribute);
        if (attributeInstance == null)
            return 0.0F;

        double value = attributeInstance.func_111126_e();
        String attributeName = attribute.func_111108_a();
        // Remove the part of each worn piece's contribution that its condition no longer covers
        for (EquipmentSlotType slot : ARMOR_SLOTS) {
            ItemStack stack = entity.func_184582_a(slot);
            double rawPieceValue = getStackAdditiveAttributeValue(stack, slot, attributeName);
            if (rawPieceValue != 0.0D)
                value += rawPieceValue * (getConditionMultiplierValue(stack) - 1.0D);
        }
        return (float) Math.max(0.0D, value);
    }

    /**
     * Only ADDITION modifiers are summed, so multiplicative modifiers on a piece are never scaled
     * by condition. The multimap is looked up by the attribute's name string.
     */
    private static double getStackAdditiveAttributeValue(ItemStack stack, EquipmentSlotType slot, String attributeName) {
        if (stack == null || stack.func_190926_b() || slot == null || attributeName == null)
            return 0.0D;

        double value = 0.0D;
        Multimap<String, AttributeModifier> modifiers = stack.func_111283_C(slot);
        for (AttributeModifier modifier : modifiers.get(attributeName)) {
            if (modifier.func_220375_c() == AttributeModifier.Operation.ADDITION)
                value += modifier.func_111164_d();
        }
        return value;
    }

    /**
     * Unscaled additive armor summed over the four worn slots; the client tick uses it to detect
     * armor being taken off.
     */
    private static float getRawEquipmentAttributeValue(LivingEntity entity, IAttribute attribute) {
        if (entity == null || attribute == null)
            return 0.0F;

        double value = 0.0D;
        String attributeName = attribute.func_111108_a();
        for (EquipmentSlotType slot : ARMOR_SLOTS)
            value += getStackAdditiveAttributeValue(entity.func_184582_a(slot), slot, attributeName);

        return (float) Math.max(0.0D, value);
    }

    /**
     * Like getRawEquipmentAttributeValue, but each slot's sum is scaled by that piece's own
     * condition multiplier.
     */
    private static float getEffectiveEquipmentAttributeValue(LivingEntity entity, IAttribute attribute) {
        if (entity == null || attribute == null)
            return 0.0F;

        double value = 0.0D;
        String attributeName = attribute.func_111108_a();
        for (EquipmentSlotType slot : ARMOR_SLOTS)
            value += getEffectiveStackAttributeValue(entity.func_184582_a(slot), slot, attributeName);

        return (float) Math.max(0.0D, value);
    }

    /**
     * The stack is queried for all four slots because its own slot is not known here, so modifiers
     * for any armor slot it declares are counted.
     */
    private static double getRawStackAttributeValue(ItemStack stack, IAttribute attribute) {
        if (stack == null || attribute == null)
            return 0.0D;

        double value = 0.0D;
        String attributeName = attribute.func_111108_a();
        for (EquipmentSlotType slot : ARMOR_SLOTS)
            value += getStackAdditiveAttributeValue(stack, slot, attributeName);

        return Math.max(0.0D, value);
    }

    /**
     * Tooltip counterpart of getRawStackAttributeValue, with each slot's additive sum scaled by
     * the stack's condition multiplier.
     */
    private static double getEffectiveStackAttributeValue(ItemStack stack, IAttribute attribute) {
        if (stack == null || attribute == null)
            return 0.0D;

        double value = 0.0D;
        String attributeName = attribute.func_111108_a();
        for (EquipmentSlotType slot : ARMOR_SLOTS)
            value += getEffectiveStackAttributeValue(stack, slot, attributeName);

        return Math.max(0.0D, value);
    }

    private static double getEffectiveStackAttributeValue(ItemStack stack, EquipmentSlotType slot, String attributeName) {
        return getStackAdditiveAttributeValue(stack, slot, attributeName) * getConditionMultiplierValue(stack);
    }

    /**
     * Undamageable, empty or zero-max-durability stacks count as full condition. Example: max 100
     * with damage 70 gives condition 0.30, which falls between 0.25 and 0.50, so t = 0.2 and the
     * multiplier is 0.55 + 0.2 * 0.2 = 0.59.
     */
    private static double getConditionMultiplierValue(ItemStack stack) {
        if (stack == null || stack.func_190926_b() || !stack.func_77984_f() || stack.func_77958_k() <= 0)
            return 1.0D;

        int maxDamage = stack.func_77958_k();
        // Clamping keeps condition within 0..1 even if the damage value exceeds max durability or
        // is negative.
        int remainingDurability = MathHelper.func_76125_a(maxDamage - stack.func_77952_i(), 0, maxDamage);
        double condition = (double) remainingDurability / (double) maxDamage;
        // Linear interpolation between the neighbouring condition/multiplier points
        for (int i = 1; i < CONDITION_POINTS.length; i++) {
            if (condition <= CONDITION_POINTS[i]) {
                double lowerCondition = CONDITION_POINTS[i - 1];
                double upperCondition = CONDITION_POINTS[i];
                double lowerMultiplier = MULTIPLIER_POINTS[i - 1];
                double upperMultiplier = MULTIPLIER_POINTS[i];
                double t = (condition - lowerCondition) / (upperCondition - lowerCondition);
                return lowerMultiplier + (upperMultiplier - lowerMultiplier) * t;
            }
        }
        return 1.0D;
    }

    /**
     * Client-side handlers on the Forge bus. The tick and render handlers share the two static
     * counters below, so the tick handler must keep them up to date for the render check.
     */
    @Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientEvents {
        private static final ResourceLocation GUI_ICONS_LOCATION = new ResourceLocation("textures/gui/icons.png");
        /**
         * 30 client ticks is 1.5 seconds at the standard 20 ticks per second.
         */
        private static final int ARMOR_UNEQUIP_SUPPRESSION_TICKS = 30;
        /**
         * The raw equipment armor seen on the previous tick, compared each tick to detect the
         * moment armor drops to zero.
         */
        private static float lastRawEquipmentArmor = 0.0F;
        /**
         * Counts down once per tick; while it is positive, a positive vanilla armor value is
         * treated as stale and hidden.
         */
        private static int suppressVanillaArmorTicks = 0;

        private ClientEvents() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Acting only on END keeps the countdown at one step per tick rather than two.
            if (event.phase != TickEvent.Phase.END)
                return;

            Minecraft minecraft = Minecraft.func_71410_x();
            float rawEquipmentArmor = minecraft != null && minecraft.field_71439_g != null
                    ? getRawEquipmentAttributeValue(minecraft.field_71439_g, SharedMonsterAttributes.field_188791_g)
                    : 0.0F;

            // After armor is taken off, the vanilla armor value lags behind for a short while
            if (lastRawEquipmentArmor > 0.0F && rawEquipmentArmor <= 0.0F)
                suppressVanillaArmorTicks = ARMOR_UNEQUIP_SUPPRESSION_TICKS;
            else if (suppressVanillaArmorTicks > 0)
                suppressVanillaArmorTicks--;

            lastRawEquipmentArmor = rawEquipmentArmor;
        }

        @SubscribeEvent
        public static void onRenderArmor(RenderGameOverlayEvent.Pre event) {
            if (event.getType() != RenderGameOverlayEvent.ElementType.ARMOR)
                return;

            Minecraft minecraft = Minecraft.func_71410_x();
            if (minecraft == null || minecraft.field_71439_g == null || minecraft.field_71456_v == null)
                return;

            // When StaminaHandler reports the mechanic disabled, the vanilla armor bar is left to
            // draw unchanged.
            if (!StaminaHandler.isSprintingMechanicEnabled(minecraft.field_71439_g))
                return;

            float rawEquipmentArmor = getRawEquipmentAttributeValue(minecraft.field_71439_g, SharedMonsterAttributes.field_188791_g);
            boolean hasEquipmentArmor = rawEquipmentArmor > 0.0F;
            boolean hasVanillaArmorValue = minecraft.field_71439_g.func_70658_aO() > 0;
            // Vanilla armor is suppressed when it is positive while no armor is worn, or during
            // the countdown after removal. With no worn armor and nothing to hide, vanilla
            // rendering proceeds.
            boolean suppressStaleVanillaArmor = hasVanillaArmorValue && (suppressVanillaArmorTicks > 0 || !hasEquipmentArmor);
            if (!hasEquipmentArmor && !suppressStaleVanillaArmor)
                return;

            // Cancelled before the level check, so an effective armor that rounds to 0 hides the
            // vanilla bar and draws nothing.
            event.setCanceled(true);
            int armorLevel = getRoundedEffectiveArmorForDisplay(minecraft.field_71439_g);
            if (armorLevel <= 0)
                return;

            minecraft.func_110434_K().func_110577_a(GUI_ICONS_LOCATION);
            RenderSystem.enableBlend();

            // The bar starts 91 pixels left of screen centre, at the height Forge has reserved so
            // far for left-side HUD elements.
            int left = event.getWindow().func_198107_o() / 2 - 91;
            int top = event.getWindow().func_198087_p() - ForgeIngameGui.left_height;
            // Ten icons, each covering two points at odd i. For example, armorLevel 5 draws full
            // icons at i = 1 and 3, a half icon at i = 5 and empty icons for the rest, using
            // texture u offsets 34, 25 and 16.
            for (int i = 1; armorLevel > 0 && i < 20; i += 2) {
                if (i < armorLevel)
                    minecraft.field_71456_v.blit(left, top, 34, 9, 9, 9);
                else if (i == armorLevel)
                    minecraft.field_71456_v.blit(left, top, 25, 9, 9, 9);
                else
                    minecraft.field_71456_v.blit(left, top, 16, 9, 9, 9);

                left += 8;
            }
            // Reserving 10 pixels makes later left-side HUD elements stack above this bar, as they
            // would above the vanilla one.
            ForgeIngameGui.left_height += 10;
            RenderSystem.disableBlend();
        }

        /**
         * Lowest priority lets other handlers add their lines first, so their armor lines are
         * rewritten too.
         */
        @SubscribeEvent(priority = EventPriority.LOWEST)
        public static void onItemTooltip(ItemTooltipEvent event) {
            ItemStack stack = event.getItemStack();
            if (stack == null || stack.func_190926_b())
                return;

            double rawArmor = getRawStackAttributeValue(stack, SharedMonsterAttributes.field_188791_g);
            double rawToughness = getRawStackAttributeValue(stack, SharedMonsterAttributes.field_189429_h);
            // Stacks with no additive armor or toughness keep their tooltip untouched.
            if (rawArmor <= 0.0D && rawToughness <= 0.0D)
                return;

            // Rounded the same way as the HUD, so the tooltip and the bar agree.
            int roundedArmor = Math.max(0, Math.round((float) getEffectiveStackAttributeValue(stack, SharedMonsterAttributes.field_188791_g)));
            double effectiveToughness = getEffectiveStackAttributeValue(stack, SharedMonsterAttributes.field_189429_h);
            boolean replacedArmor = false;
            boolean replacedToughness = false;
            // The first armor line is replaced and any later ones (for example, one per slot) are
            // removed. Toughness lines are removed entirely when effective toughness is zero,
            // while the armor line is kept even at zero.
            ListIterator<ITextComponent> iterator = event.getToolTip().listIterator();
            while (iterator.hasNext()) {
                ITextComponent line = iterator.next();
                if (containsAttributeKey(line, ARMOR_TOUGHNESS_ATTRIBUTE_KEY)) {
                    if (replacedToughness) {
                        iterator.remove();
                    } else if (effectiveToughness > 0.0D) {
                        iterator.set(createArmorToughnessTooltipLine(effectiveToughness));
                        replacedToughness = true;
                    } else {
                        iterator.remove();
                    }
                } else if (containsAttributeKey(line, ARMOR_ATTRIBUTE_KEY)) {
                    if (replacedArmor) {
                        iterator.remove();
                    } else {
                        iterator.set(createArmorTooltipLine(roundedArmor));
                        replacedArmor = true;
                    }
                }
            }
        }

        /**
         * Reuses the vanilla "plus" modifier format with a leading space and blue colour, so the
         * line looks like the one it replaces.
         */
        private static ITextComponent createArmorTooltipLine(int armor) {
            return new StringTextComponent(" ")
                    .func_150257_a(new TranslationTextComponent("attribute.modifier.plus.0", Integer.toString(armor), new TranslationTextComponent(ARMOR_ATTRIBUTE_KEY)))
                    .func_211708_a(TextFormatting.BLUE);
        }

        private static ITextComponent createArmorToughnessTooltipLine(double toughness) {
            return new StringTextComponent(" ")
                    .func_150257_a(new TranslationTextComponent("attribute.modifier.plus.0", formatToughness(toughness), new TranslationTextComponent(ARMOR_TOUGHNESS_ATTRIBUTE_KEY)))
                    .func_211708_a(TextFormatting.BLUE);
        }

        /**
         * Near-integers print without decimals, such as 2.0004 giving "2". Otherwise two decimals
         * are kept and trailing zeros trimmed, so 1.50 gives "1.5". Locale.ROOT keeps the decimal
         * separator a dot.
         */
        private static String formatToughness(double toughness) {
            if (Math.abs(toughness - Math.round(toughness)) < 0.001D)
                return Long.toString(Math.round(toughness));

            String formatted = String.format(Locale.ROOT, "%.2f", toughness);
            while (formatted.endsWith("0"))
                formatted = formatted.substring(0, formatted.length() - 1);
            return formatted.endsWith(".") ? formatted.substring(0, formatted.length() - 1) : formatted;
        }

        /**
         * Searches recursively: the translation key first, then its format arguments, then the
         * siblings, and finally the component's string form.
         */
        private static boolean containsAttributeKey(ITextComponent component, String attributeKey) {
            if (component instanceof TranslationTextComponent) {
                TranslationTextComponent translation = (TranslationTextComponent) component;
                if (attributeKey.equals(translation.func_150268_i()))
                    return true;

                for (Object argument : translation.func_150271_j()) {
                    if (argument instanceof ITextComponent && containsAttributeKey((ITextComponent) argument, attributeKey))
                        return true;
                }
            }

            for (ITextComponent sibling : component.func_150253_a()) {
                if (containsAttributeKey(sibling, attributeKey))
                    return true;
            }

            // Fallback for components that only expose the key through their string form
            String description = component.toString();
            // Both quote styles are matched, and the closing quote means the armor key does not
            // match inside the toughness key.
            return description.contains("key='" + attributeKey + "'") || description.contains("key=\"" + attributeKey + "\"");
        }
    }
}
