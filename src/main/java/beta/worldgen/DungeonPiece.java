/*
 * Holds one room of a dungeon plan and turns it to and from an NBT compound. The horizontal
 * footprint comes from the origin and the two sizes, while the origin's y is only kept for
 * storage.
 */
package beta.worldgen;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

/**
 * One room of a dungeon plan: the template it is built from, placed with its minimum corner at
 * origin.
 */
final class DungeonPiece {

    /**
     * Name of the template the room is built from; it is saved with the room and read back
     * unchanged.
     */
    final String templateName;
    final BlockPos origin;
    final int sizeX;
    final int sizeZ;

    DungeonPiece(String templateName, BlockPos origin, int sizeX, int sizeZ) {
        this.templateName = templateName;
        this.origin = origin;
        this.sizeX = sizeX;
        this.sizeZ = sizeZ;
    }

    /**
     * Max corners are inclusive, so a size counts blocks: origin x 100 with sizeX 5 gives x
     * 100..104. Height is left out because every bounds check is horizontal.
     */
    VillageBounds getBounds() {
        return new VillageBounds(this.origin.func_177958_n(), this.origin.func_177952_p(),
                this.origin.func_177958_n() + this.sizeX - 1, this.origin.func_177952_p() + this.sizeZ - 1);
    }

    /**
     * Each value is saved as its own key; read must use the same keys to get the room back.
     */
    CompoundNBT write() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("template", this.templateName);
        tag.func_74768_a("x", this.origin.func_177958_n());
        tag.func_74768_a("y", this.origin.func_177956_o());
        tag.func_74768_a("z", this.origin.func_177952_p());
        tag.func_74768_a("sizeX", this.sizeX);
        tag.func_74768_a("sizeZ", this.sizeZ);
        return tag;
    }

    /**
     * Rebuilds the room from the keys that write stores, y included, although getBounds never uses
     * y.
     */
    static DungeonPiece read(CompoundNBT tag) {
        return new DungeonPiece(tag.func_74779_i("template"),
                new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")),
                tag.func_74762_e("sizeX"), tag.func_74762_e("sizeZ"));
    }
}
