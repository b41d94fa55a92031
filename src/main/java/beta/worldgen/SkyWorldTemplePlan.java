/*
 * Holds one chosen temple site: the anchor chunk it came from, the template name, the rotation and
 * the block origin at the minimum corner. The footprint and center are derived from these by
 * loading the template's rotated size through StructureNbtTemplate.load on each call.
 */
package beta.worldgen;

import net.minecraft.util.Rotation;

final class SkyWorldTemplePlan {

    final int anchorChunkX;
    final int anchorChunkZ;
    final String templateName;
    final Rotation rotation;
    final int originX;
    final int originY;
    final int originZ;

    SkyWorldTemplePlan(int anchorChunkX, int anchorChunkZ, String templateName,
                       Rotation rotation, int originX, int originY, int originZ) {
        this.anchorChunkX = anchorChunkX;
        this.anchorChunkZ = anchorChunkZ;
        this.templateName = templateName;
        this.rotation = rotation;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
    }

    /**
     * Bounds are inclusive on both ends, so a rotated width of 15 at originX 100 spans x 100 to
     * 114.
     */
    VillageBounds getBounds() {
        StructureNbtTemplate template = StructureNbtTemplate.load(this.templateName);
        StructureNbtTemplate.RotatedDimensions dimensions =
                template.getRotatedDimensions(this.rotation);
        return new VillageBounds(this.originX, this.originZ,
                this.originX + dimensions.width - 1, this.originZ + dimensions.depth - 1);
    }

    int getCenterX() {
        VillageBounds bounds = getBounds();
        return (bounds.minX + bounds.maxX) >> 1;
    }

    int getCenterZ() {
        VillageBounds bounds = getBounds();
        return (bounds.minZ + bounds.maxZ) >> 1;
    }
}
