/*
 * Enumerates the four void region kinds: pale, shattered, fields and hollow.
 */
package elnovik.worldgen;

public enum VoidRegion
{
   PALE,
   SHATTERED,
   FIELDS,
   HOLLOW
}
