/*
 * Holds one building of a village plan: its name, its ground site and its footprint. It turns to
 * and from a flat NBT compound that stores the site and the four rectangle corners as separate int
 * keys.
 */
package beta.worldgen;

import net.minecraft.nbt.CompoundNBT;

/**
 * One building of a village plan: its name, the ground site at its middle and its footprint.
 */
final class VillagePiece {

    /**
     * A block position: the middle column of the building and its ground y.
     */
    static final class Site {
        final int x;
        final int y;
        final int z;

        Site(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    final String name;
    final Site site;
    /**
     * The footprint the overlap, crowding and protection checks use, independent of the site.
     */
    final VillageBounds bounds;

    VillagePiece(String name, Site site, VillageBounds bounds) {
        this.name = name;
        this.site = site;
        this.bounds = bounds;
    }

    /**
     * Key names must match read; the bounds are stored corner by corner, not as a nested tag.
     */
    CompoundNBT write() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("name", this.name);
        tag.func_74768_a("x", this.site.x);
        tag.func_74768_a("y", this.site.y);
        tag.func_74768_a("z", this.site.z);
        tag.func_74768_a("minX", this.bounds.minX);
        tag.func_74768_a("minZ", this.bounds.minZ);
        tag.func_74768_a("maxX", this.bounds.maxX);
        tag.func_74768_a("maxZ", this.bounds.maxZ);
        return tag;
    }

    static VillagePiece read(CompoundNBT tag) {
        // Rebuilds the site and the bounds from the keys that write stores.
        return new VillagePiece(tag.func_74779_i("name"),
                new Site(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")),
                new VillageBounds(tag.func_74762_e("minX"), tag.func_74762_e("minZ"),
                        tag.func_74762_e("maxX"), tag.func_74762_e("maxZ")));
    }
}
