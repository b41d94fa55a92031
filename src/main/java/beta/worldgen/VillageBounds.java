/*
 * Describes a horizontal block rectangle with inclusive corners and answers the overlap,
 * containment and centre-distance questions that the spacing and protection checks ask.
 */
package beta.worldgen;

/**
 * A horizontal block rectangle; both max corners are inclusive.
 */
final class VillageBounds {

    final int minX;
    final int minZ;
    final int maxX;
    final int maxZ;

    VillageBounds(int minX, int minZ, int maxX, int maxZ) {
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
    }

    boolean intersects(VillageBounds other) {
        // Inclusive on both sides, so rectangles that only share an edge count: maxX 10 meets
        // another minX 10.
        return this.minX <= other.maxX && this.maxX >= other.minX
                && this.minZ <= other.maxZ && this.maxZ >= other.minZ;
    }

    boolean contains(int x, int z) {
        return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ;
    }

    /** Grows every side by amount. */
    VillageBounds expanded(int amount) {
        return new VillageBounds(this.minX - amount, this.minZ - amount, this.maxX + amount, this.maxZ + amount);
    }

    /** The smallest rectangle holding both. */
    VillageBounds union(VillageBounds other) {
        return new VillageBounds(Math.min(this.minX, other.minX), Math.min(this.minZ, other.minZ),
                Math.max(this.maxX, other.maxX), Math.max(this.maxZ, other.maxZ));
    }

    int getCenterX() {
        // The shift rounds down, also for negatives: minX -3 and maxX 0 give -2.
        return (this.minX + this.maxX) >> 1;
    }

    int getCenterZ() {
        return (this.minZ + this.maxZ) >> 1;
    }

    /** Horizontal squared distance between the two centres. */
    long centerDistanceSq(VillageBounds other) {
        // Long before subtracting, so the differences and their squares cannot overflow int.
        long dx = (long) getCenterX() - other.getCenterX();
        long dz = (long) getCenterZ() - other.getCenterZ();
        // Centres 3 and 4 blocks apart give 25, compared with a squared radius so no square root
        // is needed.
        return dx * dx + dz * dz;
    }
}
