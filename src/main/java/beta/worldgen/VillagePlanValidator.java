package beta.worldgen;

/**
 * Whether a village plan may be built: enough buildings, standing above the sea on ground level
 * enough to share one village.
 */
final class VillagePlanValidator {

    private static final int MIN_PIECES = 3;
    /** The first free y over the sea's top water block: ground at or below it is sea or shore. */
    private static final int SEA_SURFACE_Y = 64;
    /** Largest height difference between a building's ground and the well's. */
    private static final int MAX_HEIGHT_DIFFERENCE = 6;

    private VillagePlanValidator() {
    }

    /** The rules are the same for every village kind, so config is not consulted. */
    static boolean isValid(VillagePlan plan, ClusterConfig config) {
        // Houses dropped as crowded can leave a plan with fewer than three pieces.
        if (plan.pieces.size() < MIN_PIECES) {
            return false;
        }
        // The well comes first. An estimate of -1 from a missing generator fails the sea check
        // below.
        int centerY = plan.getCenterPiece().site.y;
        if (centerY <= SEA_SURFACE_Y) {
            return false;
        }
        for (VillagePiece piece : plan.pieces) {
            // The well is part of this loop and always passes, since its difference is 0.
            if (Math.abs(piece.site.y - centerY) > MAX_HEIGHT_DIFFERENCE) {
                return false;
            }
        }
        return true;
    }
}
