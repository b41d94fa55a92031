package beta.worldgen;

/**
 * The block set an abandoned village is built from. Building villages is not part of this
 * generator, so it only names the palette that plans are looked up with.
 */
final class VillagePalette {
}
