/*
 * Rewrites the left-hand debug overlay lines before display. When coordinates must be hidden, the
 * XYZ line becomes a compass message and lines starting with Block:, Chunk: or Looking at are
 * dropped. In the DimensionType.field_223229_c_ dimension, the Biome line is replaced with a fixed
 * value. Coordinates are hidden only if func_184812_l_ and func_175149_v are both false for the
 * player, no Items.field_151111_aL stack is carried, and the game type is SURVIVAL or ADVENTURE.
 */
package elnovik.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.NonNullList;
import net.minecraft.world.GameType;
import net.minecraft.world.dimension.DimensionType;

public final class DebugCoordinatesHooks {
    private static final String COMPASS_REQUIRED_LINE = "XYZ: You need a compass for the coordinates.";

    private DebugCoordinatesHooks() {
    }

    public static List<String> filterLeftDebugInfo(List<String> lines) {
        boolean hideCoordinates = shouldHideCoordinates();
        boolean replaceVoidBiome = isVoidDimension();
        // With neither change needed, the same list instance is returned, not a copy.
        if (!hideCoordinates && !replaceVoidBiome) {
            return lines;
        }

        List<String> filtered = new ArrayList<>(lines.size());
        // Null lines keep their place, and the Biome test runs before the coordinate cases. For
        // example, with only hiding active, XYZ: 1 / 64 / 2 followed by Block: 1 64 2 becomes just
        // the compass message.
        for (String line : lines) {
            if (line == null) {
                filtered.add(null);
            } else if (replaceVoidBiome && line.startsWith("Biome:")) {
                filtered.add("Biome: asdf1234:void");
            } else if (hideCoordinates && line.startsWith("XYZ:")) {
                filtered.add(COMPASS_REQUIRED_LINE);
            } else if (hideCoordinates && isCoordinateLeakLine(line)) {
                continue;
            } else {
                filtered.add(line);
            }
        }
        return filtered;
    }

    private static boolean isVoidDimension() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.func_71410_x();
        return minecraft != null
                && minecraft.field_71441_e != null
                && minecraft.field_71441_e.func_201675_m().func_186058_p() == DimensionType.field_223229_c_;
    }

    private static boolean shouldHideCoordinates() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.func_71410_x();
        // With no client, player or world, nothing is hidden.
        if (minecraft == null || minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            return false;
        }

        ClientPlayerEntity player = minecraft.field_71439_g;
        // Either flag exempts the player before the inventory is searched.
        if (player.func_184812_l_() || player.func_175149_v()) {
            return false;
        }

        if (hasCompass(player)) {
            return false;
        }

        // When field_71442_b is present, its game type decides; otherwise the world info's
        // func_76093_s value is used.
        if (minecraft.field_71442_b != null) {
            GameType gameType = minecraft.field_71442_b.func_178889_l();
            return gameType == GameType.SURVIVAL || gameType == GameType.ADVENTURE;
        }

        return minecraft.field_71441_e.func_72912_H().func_76093_s();
    }

    private static boolean isCoordinateLeakLine(String line) {
        return line.startsWith("Block:")
                || line.startsWith("Chunk:")
                || line.startsWith("Looking at block:")
                || line.startsWith("Looking at liquid:");
    }

    private static boolean hasCompass(ClientPlayerEntity player) {
        // Four places are searched: the single stack from func_70445_o and the three inventory
        // lists.
        return isCompass(player.field_71071_by.func_70445_o())
                || containsCompass(player.field_71071_by.field_70462_a)
                || containsCompass(player.field_71071_by.field_184439_c)
                || containsCompass(player.field_71071_by.field_70460_b);
    }

    private static boolean containsCompass(net.minecraft.util.NonNullList<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            if (isCompass(stack)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCompass(ItemStack stack) {
        // Empty stacks never match, whatever item they report.
        return !stack.func_190926_b() && stack.func_77973_b() == Items.field_151111_aL;
    }
}
