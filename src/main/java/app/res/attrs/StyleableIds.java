/*
 * Groups attribute resource ids into five public arrays. Within each array the ids are in
 * ascending order, which Android's styled-attribute lookup expects. A reader finds each value by
 * its position in the array. The arrays are mutable, so a write to one is seen by every user.
 */
package app.res.attrs;

public final class StyleableIds {

    /**
     * Shares its first id, 16843173, with iconAttrs; the two arrays are still read separately.
     */
    public static final int[] stateListAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968618,
            2130969095
    };

    public static final int[] sizeAttrs = new int[]{
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969006,
            2130969007,
            2130969008
    };

    public static final int[] textAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969000,
            2130969009,
            2130969010,
            2130969011,
            2130969583
    };

    /**
     * Twelve ids, so indices 0 to 11 are the valid positions for readers of this set.
     */
    public static final int[] layoutAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] iconAttrs = new int[]{
            16843173,
            16844052
    };
}
