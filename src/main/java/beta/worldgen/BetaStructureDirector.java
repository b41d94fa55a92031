package beta.worldgen;

/**
 * The Beta overworld's structure kinds and their placement settings.
 */
final class BetaStructureDirector {

    /** One attempt per 32 by 32 chunk region (512 blocks). */
    static final ClusterConfig ABANDONED_VILLAGE_DEBUG = new ClusterConfig("abandoned_village", 32, 256);
    static final VillagePalette ABANDONED_VILLAGE_PALETTE = new VillagePalette();
    static final DungeonConfig DUNGEON_AIR_TEST = new DungeonConfig("dungeon_air_test", 24, "dungeon_air_test_entrance", 192);
    static final AncientCityConfig ANCIENT_CITY_DEBUG = new AncientCityConfig("ancient_city", 48, 768);

    /**
     * Only holds constants, so it is never instantiated.
     */
    private BetaStructureDirector() {
    }
}
