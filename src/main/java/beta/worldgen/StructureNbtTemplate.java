package beta.worldgen;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.Rotation;

/**
 * A structure template read from data/asdf1234/structures/<name>.nbt (the host's structure format:
 * size, palette and blocks). Templates are read once and cached by name.
 */
final class StructureNbtTemplate {
    private static final String STRUCTURE_PATH = "/data/asdf1234/structures/";
    /**
     * computeIfAbsent on a ConcurrentHashMap runs read at most once per name, even with callers on
     * several threads. A read that throws stores nothing, so the next call tries again.
     */
    private static final Map<String, StructureNbtTemplate> CACHE = new ConcurrentHashMap<>();

    private final int sizeX;
    private final int sizeY;
    private final int sizeZ;
    private final List<TemplateBlock> blocks;
    /** Lowest solid y per unrotated column [x][z]; -1 where the column holds no solid block. */
    private final int[][] lowestSolidY;

    private StructureNbtTemplate(CompoundNBT tag) {
        // Type 3 is an int list, holding x, y and z in that order.
        ListNBT size = tag.func_150295_c("size", 3);
        this.sizeX = size.func_186858_c(0);
        this.sizeY = size.func_186858_c(1);
        this.sizeZ = size.func_186858_c(2);

        ListNBT paletteTags = tag.func_150295_c("palette", 10);
        BlockState[] palette = new BlockState[paletteTags.size()];
        for (int i = 0; i < palette.length; i++) {
            // Index i in the palette is the state number that block entries refer to below.
            palette[i] = NBTUtil.func_190008_d(paletteTags.func_150305_b(i));
        }

        // Every block pos must lie inside size, or indexing this array throws.
        this.lowestSolidY = new int[sizeX][sizeZ];
        for (int[] column : lowestSolidY) {
            Arrays.fill(column, -1);
        }
        List<TemplateBlock> read = new ArrayList<>();
        ListNBT blockTags = tag.func_150295_c("blocks", 10);
        for (int i = 0; i < blockTags.size(); i++) {
            CompoundNBT blockTag = blockTags.func_150305_b(i);
            ListNBT pos = blockTag.func_150295_c("pos", 3);
            int x = pos.func_186858_c(0);
            int y = pos.func_186858_c(1);
            int z = pos.func_186858_c(2);
            // A state number past the end of the palette throws ArrayIndexOutOfBoundsException.
            BlockState state = palette[blockTag.func_74762_e("state")];
            // Block entity data is kept only when it is stored as a compound.
            CompoundNBT nbt = blockTag.func_150297_b("nbt", 10) ? blockTag.func_74775_l("nbt") : null;
            read.add(new TemplateBlock(x, y, z, state, nbt));
            // Blocks can arrive in any order, so the lowest y is kept per column. -1 marks a
            // column not yet set.
            if (state.func_185904_a().func_76220_a()
                    && (lowestSolidY[x][z] < 0 || y < lowestSolidY[x][z])) {
                lowestSolidY[x][z] = y;
            }
        }
        this.blocks = Collections.unmodifiableList(read);
    }

    static StructureNbtTemplate load(String name) {
        return CACHE.computeIfAbsent(name, StructureNbtTemplate::read);
    }

    private static StructureNbtTemplate read(String name) {
        String path = STRUCTURE_PATH + name + ".nbt";
        try (InputStream in = StructureNbtTemplate.class.getResourceAsStream(path)) {
            // getResourceAsStream returns null for an absent resource rather than throwing.
            if (in == null) {
                throw new IllegalStateException("Missing structure template " + path);
            }
            // Template files are gzip-compressed NBT.
            return new StructureNbtTemplate(CompressedStreamTools.func_74796_a(in));
        } catch (IOException e) {
            // Unchecked so that read can serve as the computeIfAbsent mapping function.
            throw new UncheckedIOException("Cannot read structure template " + path, e);
        }
    }

    int getSizeY() {
        return sizeY;
    }

    List<TemplateBlock> getBlocks() {
        return blocks;
    }

    /** A quarter turn swaps the footprint's width (x) and depth (z). */
    RotatedDimensions getRotatedDimensions(Rotation rotation) {
        boolean quarterTurn = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
        // For example, a template 7 wide and 3 deep is 3 wide and 7 deep after a quarter turn.
        return quarterTurn ? new RotatedDimensions(sizeZ, sizeX) : new RotatedDimensions(sizeX, sizeZ);
    }

    /**
     * The template column (x, z) turned about the vertical axis, as an offset from the rotated
     * footprint's minimum corner. Clockwise as seen from above: north (-z) turns to east (+x).
     */
    int[] rotateXZ(int x, int z, Rotation rotation) {
        switch (rotation) {
            case CLOCKWISE_90:
                // With sizeZ 3, column (0, 0) becomes (2, 0). The north-west corner lands at the
                // north-east.
                return new int[] {sizeZ - 1 - z, x};
            case CLOCKWISE_180:
                // A half turn mirrors both axes and keeps the footprint's size.
                return new int[] {sizeX - 1 - x, sizeZ - 1 - z};
            case COUNTERCLOCKWISE_90:
                return new int[] {z, sizeX - 1 - x};
            default:
                return new int[] {x, z};
        }
    }

    /**
     * The lowest solid block's y in the rotated footprint's column, or -1 when that column holds
     * no solid block or lies outside the footprint.
     */
    int getLowestSolidY(int localX, int localZ, Rotation rotation) {
        int x;
        int z;
        // Undoes rotateXZ to find the template column.
        switch (rotation) {
            // Inverse of the clockwise case in rotateXZ, where localX = sizeZ - 1 - z and localZ =
            // x.
            case CLOCKWISE_90:
                x = localZ;
                z = sizeZ - 1 - localX;
                break;
            case CLOCKWISE_180:
                x = sizeX - 1 - localX;
                z = sizeZ - 1 - localZ;
                break;
            case COUNTERCLOCKWISE_90:
                // Inverse of the counter-clockwise case, where localX = z and localZ = sizeX - 1 -
                // x.
                x = sizeX - 1 - localZ;
                z = localX;
                break;
            default:
                x = localX;
                z = localZ;
                break;
        }
        // A column outside the rotated footprint maps outside the template, so one range check
        // covers every rotation.
        if (x < 0 || x >= sizeX || z < 0 || z >= sizeZ) {
            return -1;
        }
        return lowestSolidY[x][z];
    }

    static final class RotatedDimensions {
        final int width;
        final int depth;

        private RotatedDimensions(int width, int depth) {
            this.width = width;
            this.depth = depth;
        }
    }

    static final class TemplateBlock {
        final int x;
        final int y;
        final int z;
        final BlockState state;
        /** The block entity's saved data, or null when the template stores none. */
        final CompoundNBT nbt;

        private TemplateBlock(int x, int y, int z, BlockState state, CompoundNBT nbt) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.state = state;
            this.nbt = nbt;
        }
    }
}
