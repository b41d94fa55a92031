/*
 * Holds the lock object that ruin reservation in generateAt synchronizes on.
 */
package beta.worldgen;

final class SkyWorldStructureSpacing {

    static final Object RESERVATION_LOCK = new Object();

    private SkyWorldStructureSpacing() {

    }
}
