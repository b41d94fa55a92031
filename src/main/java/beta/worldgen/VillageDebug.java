package beta.worldgen;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Debug log of village placement decisions; messages use {} placeholders.
 */
final class VillageDebug {

    private static final Logger LOGGER = LogManager.getLogger("asdf1234/villages");

    private VillageDebug() {
    }

    static void log(String format, Object... args) {
        // Arguments are only formatted when debug output for this logger is enabled.
        LOGGER.debug(format, args);
    }
}
