/*
 * Holds one ancient city's footprint and floor y, and converts it to and from a CompoundNBT tag of
 * five int entries. read uses the same keys that write stores, so a written placement reads back
 * with equal bounds and originY.
 */
package beta.worldgen;

import net.minecraft.nbt.CompoundNBT;

/**
 * Where an ancient city's cavern lies: its footprint and the y of its floor.
 */
final class AncientCityPlacement {

    final VillageBounds bounds;
    final int originY;

    AncientCityPlacement(VillageBounds bounds, int originY) {
        this.bounds = bounds;
        this.originY = originY;
    }

    CompoundNBT write() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("minX", this.bounds.minX);
        tag.func_74768_a("minZ", this.bounds.minZ);
        tag.func_74768_a("maxX", this.bounds.maxX);
        tag.func_74768_a("maxZ", this.bounds.maxZ);
        tag.func_74768_a("originY", this.originY);
        return tag;
    }

    static AncientCityPlacement read(CompoundNBT tag) {
        return new AncientCityPlacement(new VillageBounds(tag.func_74762_e("minX"), tag.func_74762_e("minZ"),
                tag.func_74762_e("maxX"), tag.func_74762_e("maxZ")), tag.func_74762_e("originY"));
    }
}
