/*
 * Holds only fixed lookup tables: int arrays that each list a set of attribute ids, and int
 * constants that each give one position inside one of those arrays. A reader picks an array and
 * indexes it with a constant whose name starts with that array's name, so
 * ATTRS_16842804_2130968994[ATTRS_16842804_2130968994_AT_1] yields 2130968993. There are no
 * methods. Each array is built once when the class initializes, while each position constant is a
 * compile-time constant that javac copies into the code using it. Arrays and constants are
 * interleaved in no grouped order, so a set's pieces must be found by name, not by place.
 */
package app.res;

/**
 * Attribute id sets, and for each set the positions of its attributes
 * (fields named SET_AT_n hold the index n into SET).
 */
public final class ResourceIds {
    /**
     * A position constant works only with the array named by its prefix. Index 6 of
     * ATTRS_16843065_2130970400, which has nine elements at positions 0 to 8, reads 2130970395.
     * Each constant shown has a value equal to the number after AT_, so an edit that breaks this
     * shows up as a name and a value that disagree.
     */
    public static final int ATTRS_16843065_2130970400_AT_6 = 6;
    /**
     * Index 26 of the 42-element ATTRS_16842804_2130970341 reads 2130968810. Positions 0 to 6 hold
     * the seven smaller ids and the larger ones start at 7, so inserting or removing any element
     * shifts every later position constant of this set.
     */
    public static final int ATTRS_16842804_2130970341_AT_26 = 26;
    /**
     * Index 8 of ATTRS_16842766_2130970432 reads 2130969090. The same id is at index 33 of
     * ATTRS_16842804_2130970341 and at index 3 of ATTRS_2130968819_2130969572, so a position only
     * has meaning with its own array and cannot be carried over by id.
     */
    public static final int ATTRS_16842766_2130970432_AT_8 = 8;
    public static final int ATTRS_16843277_2130970468_AT_6 = 6;
    public static final int ATTRS_2130968677_2130969347_AT_2 = 2;
    /**
     * Index 4 of ATTRS_2130970270_2130970296 reads 2130970274. For positions 0 to 22 the position
     * equals the id minus 2130970270, but that arithmetic stops holding at 23.
     */
    public static final int ATTRS_2130970270_2130970296_AT_4 = 4;
    public static final int ATTRS_16842766_2130970263_AT_13 = 13;
    public static final int ATTRS_16842804_2130968994_AT_1 = 1;
    public static final int ATTRS_16843065_2130970400_AT_7 = 7;
    public static final int ATTRS_16842804_2130970341_AT_27 = 27;
    public static final int ATTRS_16842766_2130970432_AT_9 = 9;
    public static final int ATTRS_16843277_2130970468_AT_7 = 7;
    public static final int ATTRS_2130968677_2130969347_AT_3 = 3;
    public static final int ATTRS_2130970270_2130970296_AT_5 = 5;
    public static final int ATTRS_16842766_2130970263_AT_14 = 14;
    public static final int ATTRS_16842804_2130968994_AT_2 = 2;
    public static final int ATTRS_16843065_2130970400_AT_8 = 8;
    public static final int ATTRS_16842804_2130970341_AT_28 = 28;
    public static final int ATTRS_16842766_2130970432_AT_10 = 10;
    public static final int ATTRS_16843277_2130970468_AT_8 = 8;
    public static final int ATTRS_2130968677_2130969347_AT_4 = 4;
    public static final int ATTRS_2130970270_2130970296_AT_6 = 6;
    public static final int ATTRS_16842766_2130970263_AT_15 = 15;
    public static final int ATTRS_16842804_2130970341_AT_29 = 29;
    public static final int ATTRS_16842766_2130970432_AT_11 = 11;
    public static final int ATTRS_16843277_2130970468_AT_9 = 9;
    public static final int ATTRS_2130968677_2130969347_AT_5 = 5;
    public static final int ATTRS_2130970270_2130970296_AT_7 = 7;
    public static final int ATTRS_16842766_2130970263_AT_16 = 16;
    /**
     * Single-element set: the only valid position is 0, which reads 2130969140 from
     * ATTRS_2130969140. Any larger index throws ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_2130969140_AT_0 = 0;
    public static final int ATTRS_16842804_2130970341_AT_30 = 30;
    public static final int ATTRS_16842766_2130970432_AT_12 = 12;
    public static final int ATTRS_2130968677_2130969347_AT_6 = 6;
    public static final int ATTRS_2130970270_2130970296_AT_8 = 8;
    public static final int ATTRS_16842766_2130970263_AT_17 = 17;
    public static final int ATTRS_16842804_2130970341_AT_31 = 31;
    /**
     * Index 15 of ATTRS_16842766_2130970432 reads 2130969558. This set's constants jump from 12 to
     * 15, so positions 13 and 14, which hold 2130969543 and 2130969546, have no named constant.
     */
    public static final int ATTRS_16842766_2130970432_AT_15 = 15;
    public static final int ATTRS_16843191_2130969160_AT_0 = 0;
    public static final int ATTRS_2130968677_2130969347_AT_7 = 7;
    public static final int ATTRS_2130970270_2130970296_AT_9 = 9;
    public static final int ATTRS_16842766_2130970263_AT_18 = 18;
    public static final int ATTRS_16843039_2130969546_AT_0 = 0;
    public static final int ATTRS_16842804_2130970341_AT_32 = 32;
    public static final int ATTRS_16842766_2130970432_AT_16 = 16;
    public static final int ATTRS_16843191_2130969160_AT_1 = 1;
    public static final int ATTRS_2130968677_2130969347_AT_8 = 8;
    public static final int ATTRS_2130970270_2130970296_AT_10 = 10;
    public static final int ATTRS_16842766_2130970263_AT_19 = 19;
    public static final int ATTRS_16843039_2130969546_AT_1 = 1;
    public static final int ATTRS_16842804_2130970341_AT_33 = 33;
    public static final int ATTRS_16843191_2130969160_AT_2 = 2;
    public static final int ATTRS_2130968677_2130969347_AT_9 = 9;
    public static final int ATTRS_2130970270_2130970296_AT_11 = 11;
    public static final int ATTRS_16842766_2130970263_AT_20 = 20;
    public static final int ATTRS_16843039_2130969546_AT_2 = 2;
    public static final int ATTRS_16842804_2130970341_AT_34 = 34;
    /**
     * ATTRS_2130968688 (one element) and ATTRS_2130968688_2130968689 (two elements) are separate
     * arrays that both start with 2130968688. This constant and ATTRS_2130968688_2130968689_AT_0
     * share the value 0 but belong to different sets.
     */
    public static final int ATTRS_2130968688_AT_0 = 0;
    public static final int ATTRS_16843191_2130969160_AT_3 = 3;
    public static final int ATTRS_2130968677_2130969347_AT_10 = 10;
    public static final int ATTRS_2130970270_2130970296_AT_12 = 12;
    public static final int ATTRS_16842766_2130970263_AT_21 = 21;
    public static final int ATTRS_16843039_2130969546_AT_3 = 3;
    public static final int ATTRS_16842804_2130970341_AT_35 = 35;
    public static final int ATTRS_16843191_2130969160_AT_4 = 4;
    public static final int ATTRS_2130970270_2130970296_AT_13 = 13;
    public static final int ATTRS_16842766_2130970263_AT_22 = 22;
    public static final int ATTRS_16843039_2130969546_AT_4 = 4;
    public static final int ATTRS_16842804_2130970341_AT_36 = 36;
    public static final int ATTRS_2130969154_2130969269_AT_0 = 0;
    public static final int ATTRS_16843191_2130969160_AT_5 = 5;
    /**
     * The single-element ATTRS_2130969330 holds 2130969330 at index 0, while the same id is at
     * position 1 of ATTRS_2130968806_2130969541.
     */
    public static final int ATTRS_2130969330_AT_0 = 0;
    public static final int ATTRS_2130970270_2130970296_AT_14 = 14;
    public static final int ATTRS_16842766_2130970263_AT_23 = 23;
    public static final int ATTRS_16843039_2130969546_AT_5 = 5;
    public static final int ATTRS_16842804_2130970341_AT_37 = 37;
    public static final int ATTRS_2130969154_2130969269_AT_1 = 1;
    public static final int ATTRS_16843191_2130969160_AT_6 = 6;
    public static final int ATTRS_2130970270_2130970296_AT_15 = 15;
    public static final int ATTRS_16842766_2130970263_AT_24 = 24;
    public static final int ATTRS_16843039_2130969546_AT_6 = 6;
    public static final int ATTRS_16842804_2130970341_AT_39 = 39;
    public static final int ATTRS_16843191_2130969160_AT_7 = 7;
    public static final int ATTRS_2130968695_AT_0 = 0;
    public static final int ATTRS_2130970270_2130970296_AT_16 = 16;
    public static final int ATTRS_16842766_2130970263_AT_25 = 25;
    public static final int ATTRS_16843039_2130969546_AT_7 = 7;
    public static final int ATTRS_16842804_2130970341_AT_40 = 40;
    public static final int ATTRS_16843017_2130969074_AT_0 = 0;
    public static final int ATTRS_16843191_2130969160_AT_8 = 8;
    public static final int ATTRS_2130970270_2130970296_AT_17 = 17;
    public static final int ATTRS_16842766_2130970263_AT_26 = 26;
    public static final int ATTRS_16843039_2130969546_AT_8 = 8;
    public static final int ATTRS_16842804_2130970341_AT_41 = 41;
    public static final int ATTRS_16843017_2130969074_AT_1 = 1;
    public static final int ATTRS_16843191_2130969160_AT_9 = 9;
    public static final int ATTRS_2130968888_2130968898_AT_0 = 0;
    public static final int ATTRS_2130970270_2130970296_AT_18 = 18;
    public static final int ATTRS_16842766_2130970263_AT_27 = 27;
    public static final int ATTRS_16843039_2130969546_AT_9 = 9;
    public static final int ATTRS_16843017_2130969074_AT_2 = 2;
    public static final int ATTRS_2130968888_2130968898_AT_1 = 1;
    public static final int ATTRS_2130970270_2130970296_AT_19 = 19;
    public static final int ATTRS_16842766_2130970263_AT_28 = 28;
    public static final int ATTRS_16843039_2130969546_AT_10 = 10;
    /**
     * ATTRS_2130968760_2130969576 and ATTRS_2130968759_2130969576 end with the same id but differ
     * elsewhere. 2130969576 is at index 6 here and at index 2 in the other, and 2130969538 is at
     * index 4 here and at index 1 there.
     */
    public static final int ATTRS_2130968760_2130969576_AT_0 = 0;
    public static final int ATTRS_16843237_2130970251_AT_0 = 0;
    public static final int ATTRS_2130968888_2130968898_AT_2 = 2;
    public static final int ATTRS_2130970270_2130970296_AT_20 = 20;
    public static final int ATTRS_16842766_2130970263_AT_29 = 29;
    public static final int ATTRS_16843039_2130969546_AT_11 = 11;
    public static final int ATTRS_2130968760_2130969576_AT_1 = 1;
    public static final int ATTRS_2130968670_2130968673_AT_0 = 0;
    public static final int ATTRS_16843237_2130970251_AT_1 = 1;
    public static final int ATTRS_2130968888_2130968898_AT_3 = 3;
    public static final int ATTRS_2130970270_2130970296_AT_21 = 21;
    public static final int ATTRS_16842766_2130970263_AT_30 = 30;
    public static final int ATTRS_16843039_2130969546_AT_12 = 12;
    public static final int ATTRS_2130968760_2130969576_AT_2 = 2;
    public static final int ATTRS_2130968670_2130968673_AT_1 = 1;
    public static final int ATTRS_16843237_2130970251_AT_2 = 2;
    public static final int ATTRS_2130968888_2130968898_AT_4 = 4;
    public static final int ATTRS_2130970270_2130970296_AT_22 = 22;
    public static final int ATTRS_16842766_2130970263_AT_31 = 31;
    public static final int ATTRS_16843039_2130969546_AT_13 = 13;
    public static final int ATTRS_2130968760_2130969576_AT_3 = 3;
    public static final int ATTRS_2130968670_2130968673_AT_2 = 2;
    public static final int ATTRS_16843237_2130970251_AT_3 = 3;
    public static final int ATTRS_2130968888_2130968898_AT_5 = 5;
    /**
     * Here the id-minus-first-id rule fails. Index 22 reads 2130970292 but index 23 reads
     * 2130970294, because 2130970293 is not in ATTRS_2130970270_2130970296.
     */
    public static final int ATTRS_2130970270_2130970296_AT_23 = 23;
    public static final int ATTRS_16842766_2130970263_AT_32 = 32;
    public static final int ATTRS_16843039_2130969546_AT_14 = 14;
    public static final int ATTRS_2130968760_2130969576_AT_4 = 4;
    public static final int ATTRS_2130968670_2130968673_AT_3 = 3;
    public static final int ATTRS_16843237_2130970251_AT_4 = 4;
    public static final int ATTRS_2130968888_2130968898_AT_6 = 6;
    public static final int ATTRS_2130970270_2130970296_AT_24 = 24;
    public static final int ATTRS_16842766_2130970263_AT_33 = 33;
    public static final int ATTRS_16843039_2130969546_AT_15 = 15;
    public static final int ATTRS_2130968760_2130969576_AT_5 = 5;
    public static final int ATTRS_16843237_2130970251_AT_5 = 5;
    public static final int ATTRS_2130968888_2130968898_AT_7 = 7;
    public static final int ATTRS_2130970270_2130970296_AT_25 = 25;
    public static final int ATTRS_16842766_2130970263_AT_34 = 34;
    public static final int ATTRS_16843039_2130969546_AT_16 = 16;
    public static final int ATTRS_2130968760_2130969576_AT_6 = 6;
    /**
     * Index 0 of the one-element ATTRS_16843296 reads 16843296, its only id.
     */
    public static final int ATTRS_16843296_AT_0 = 0;
    public static final int ATTRS_16843237_2130970251_AT_6 = 6;
    public static final int ATTRS_2130968888_2130968898_AT_8 = 8;
    public static final int ATTRS_16842766_2130970263_AT_35 = 35;
    public static final int ATTRS_16843237_2130970251_AT_10 = 10;
    public static final int ATTRS_2130968888_2130968898_AT_9 = 9;
    public static final int ATTRS_16842901_2130970336_AT_0 = 0;
    public static final int ATTRS_16842766_2130970263_AT_36 = 36;
    /**
     * This is the only position constant for the 13-element ATTRS_16843071_2130968882. Its index 3
     * reads 2130968737.
     */
    public static final int ATTRS_16843071_2130968882_AT_3 = 3;
    public static final int ATTRS_2130969125_2130969130_AT_0 = 0;
    /**
     * ATTRS_16842964_2130970251 and ATTRS_16842964_2130969609 share only their first id at index
     * 0. At index 1 they already differ (16843191 versus 16843919), so their position constants
     * are not interchangeable.
     */
    public static final int ATTRS_16842964_2130970251_AT_0 = 0;
    public static final int ATTRS_16843237_2130970251_AT_11 = 11;
    public static final int ATTRS_16842901_2130970336_AT_1 = 1;
    public static final int ATTRS_16842766_2130970263_AT_37 = 37;
    public static final int ATTRS_2130969125_2130969130_AT_1 = 1;
    public static final int ATTRS_16842964_2130970251_AT_1 = 1;
    public static final int ATTRS_2130968876_2130970251_AT_0 = 0;
    public static final int ATTRS_16842901_2130970336_AT_2 = 2;
    public static final int ATTRS_16842766_2130970263_AT_38 = 38;
    public static final int ATTRS_16842804_2130970341_AT_0 = 0;
    public static final int ATTRS_2130969125_2130969130_AT_2 = 2;
    public static final int ATTRS_16842964_2130970251_AT_2 = 2;
    /**
     * ATTRS_2130968734_2130970435 and OTHER_ATTRS_2130968734_2130970435 hold the same two ids in
     * the same order, so index 0 reads 2130968734 from either. The constants still follow their
     * own array's name.
     */
    public static final int ATTRS_2130968734_2130970435_AT_0 = 0;
    public static final int ATTRS_2130968876_2130970251_AT_1 = 1;
    public static final int ATTRS_16842901_2130970336_AT_3 = 3;
    public static final int ATTRS_16842766_2130970263_AT_39 = 39;
    public static final int ATTRS_16842964_2130969609_AT_0 = 0;
    public static final int ATTRS_16842804_2130970341_AT_1 = 1;
    public static final int ATTRS_16842964_2130970251_AT_3 = 3;
    public static final int ATTRS_2130968734_2130970435_AT_1 = 1;
    public static final int ATTRS_2130968876_2130970251_AT_2 = 2;
    public static final int ATTRS_16842901_2130970336_AT_4 = 4;
    public static final int ATTRS_16842766_2130970263_AT_40 = 40;
    public static final int ATTRS_16842964_2130969609_AT_1 = 1;
    public static final int ATTRS_16842804_2130970341_AT_2 = 2;
    public static final int ATTRS_2130968805_2130968808_AT_0 = 0;
    public static final int ATTRS_16842964_2130970251_AT_4 = 4;
    public static final int ATTRS_2130968876_2130970251_AT_3 = 3;
    public static final int ATTRS_16842901_2130970336_AT_5 = 5;
    public static final int ATTRS_16842766_2130970263_AT_41 = 41;
    public static final int ATTRS_16842964_2130969609_AT_2 = 2;
    public static final int ATTRS_16842804_2130970341_AT_3 = 3;
    public static final int ATTRS_2130968805_2130968808_AT_1 = 1;
    public static final int ATTRS_16842964_2130970251_AT_5 = 5;
    /**
     * The OTHER_ prefix is part of the name, so this constant pairs with
     * OTHER_ATTRS_2130968734_2130970435, where its value 0 reads 2130968734.
     */
    public static final int OTHER_ATTRS_2130968734_2130970435_AT_0 = 0;
    public static final int ATTRS_2130968876_2130970251_AT_4 = 4;
    public static final int ATTRS_16842901_2130970336_AT_6 = 6;
    public static final int ATTRS_16842766_2130970263_AT_42 = 42;
    public static final int ATTRS_16842964_2130969609_AT_3 = 3;
    public static final int ATTRS_16842804_2130970341_AT_4 = 4;
    public static final int ATTRS_16842964_2130970251_AT_6 = 6;
    public static final int OTHER_ATTRS_2130968734_2130970435_AT_1 = 1;
    public static final int ATTRS_2130968876_2130970251_AT_5 = 5;
    public static final int ATTRS_16842901_2130970336_AT_7 = 7;
    public static final int ATTRS_16842766_2130970263_AT_43 = 43;
    public static final int ATTRS_16842964_2130969609_AT_4 = 4;
    public static final int ATTRS_16842804_2130970341_AT_5 = 5;
    public static final int ATTRS_2130968806_2130969541_AT_0 = 0;
    public static final int ATTRS_16842964_2130970251_AT_7 = 7;
    public static final int ATTRS_2130968876_2130970251_AT_6 = 6;
    public static final int ATTRS_16842901_2130970336_AT_8 = 8;
    public static final int ATTRS_16842766_2130970263_AT_44 = 44;
    public static final int ATTRS_16842964_2130969609_AT_5 = 5;
    public static final int ATTRS_16842804_2130970341_AT_6 = 6;
    public static final int ATTRS_2130968806_2130969541_AT_1 = 1;
    public static final int ATTRS_16842964_2130970251_AT_8 = 8;
    public static final int ATTRS_2130969543_2130969546_AT_0 = 0;
    /**
     * Index 9 of ATTRS_2130968876_2130970251 reads 2130970250. No constant is declared for
     * positions 7 and 8 of this set, which hold 2130969543 and 2130969546, so its names jump from
     * AT_6 to AT_9.
     */
    public static final int ATTRS_2130968876_2130970251_AT_9 = 9;
    public static final int ATTRS_16842901_2130970336_AT_9 = 9;
    public static final int ATTRS_16842766_2130970263_AT_45 = 45;
    public static final int ATTRS_16842964_2130969609_AT_6 = 6;
    public static final int ATTRS_16842804_2130970341_AT_7 = 7;
    public static final int ATTRS_2130968806_2130969541_AT_2 = 2;
    public static final int ATTRS_16842964_2130970251_AT_9 = 9;
    public static final int ATTRS_2130969543_2130969546_AT_1 = 1;
    public static final int ATTRS_2130968876_2130970251_AT_10 = 10;
    public static final int ATTRS_16842901_2130970336_AT_10 = 10;
    public static final int ATTRS_16842766_2130970263_AT_46 = 46;
    public static final int ATTRS_16842964_2130969609_AT_7 = 7;
    public static final int ATTRS_16842804_2130970341_AT_8 = 8;
    public static final int ATTRS_16842964_2130970251_AT_10 = 10;
    /**
     * Index 12 of the 16-element ATTRS_16842901_2130970336 reads 2130969062. No constant is
     * declared for positions 11 and 13.
     */
    public static final int ATTRS_16842901_2130970336_AT_12 = 12;
    public static final int ATTRS_16842766_2130970263_AT_47 = 47;
    public static final int ATTRS_16842804_2130970341_AT_9 = 9;
    public static final int ATTRS_2130968819_2130969572_AT_0 = 0;
    public static final int ATTRS_16842964_2130970251_AT_11 = 11;
    public static final int ATTRS_16843958_2130969268_AT_0 = 0;
    public static final int ATTRS_16843039_2130969336_AT_0 = 0;
    public static final int ATTRS_16842901_2130970336_AT_14 = 14;
    public static final int ATTRS_16842766_2130970263_AT_48 = 48;
    /**
     * Two-element set: index 0 reads 2130969260 and index 1 reads 2130969261 from
     * ATTRS_2130969260_2130969261.
     */
    public static final int ATTRS_2130969260_2130969261_AT_0 = 0;
    public static final int ATTRS_16842804_2130970341_AT_10 = 10;
    /**
     * Index 2 of ATTRS_2130968819_2130969572 reads 2130969016. This set declares AT_0 and AT_2 to
     * AT_5 but no AT_1.
     */
    public static final int ATTRS_2130968819_2130969572_AT_2 = 2;
    public static final int ATTRS_16842964_2130970251_AT_12 = 12;
    public static final int ATTRS_16843958_2130969268_AT_1 = 1;
    public static final int ATTRS_16843039_2130969336_AT_1 = 1;
    public static final int ATTRS_16842766_2130970263_AT_49 = 49;
    public static final int ATTRS_2130969260_2130969261_AT_1 = 1;
    public static final int ATTRS_16842804_2130970341_AT_11 = 11;
    public static final int ATTRS_2130968819_2130969572_AT_3 = 3;
    public static final int ATTRS_16842964_2130970251_AT_13 = 13;
    public static final int ATTRS_16843958_2130969268_AT_2 = 2;
    public static final int ATTRS_16843039_2130969336_AT_2 = 2;
    public static final int ATTRS_2130970334_AT_0 = 0;
    public static final int ATTRS_16842766_2130970263_AT_50 = 50;
    public static final int ATTRS_16842804_2130970341_AT_12 = 12;
    public static final int ATTRS_2130968819_2130969572_AT_4 = 4;
    public static final int ATTRS_16842964_2130970251_AT_14 = 14;
    public static final int ATTRS_16843039_2130969336_AT_3 = 3;
    public static final int ATTRS_16842766_2130970263_AT_51 = 51;
    public static final int ATTRS_2130968669_2130970440_AT_0 = 0;
    public static final int ATTRS_16842804_2130970341_AT_13 = 13;
    public static final int ATTRS_2130968819_2130969572_AT_5 = 5;
    public static final int ATTRS_16842964_2130970251_AT_15 = 15;
    /**
     * ATTRS_16842804_2130969268 and ATTRS_16843958_2130969268 differ only at index 0. Indexes 1
     * and 2 read 16844159 and 2130969268 in both.
     */
    public static final int ATTRS_16842804_2130969268_AT_0 = 0;
    public static final int ATTRS_16843039_2130969336_AT_4 = 4;
    public static final int ATTRS_16842766_2130970263_AT_0 = 0;
    public static final int ATTRS_16842766_2130970263_AT_52 = 52;
    public static final int ATTRS_2130968669_2130970440_AT_1 = 1;
    public static final int ATTRS_16842804_2130970341_AT_14 = 14;
    public static final int ATTRS_16842964_2130970251_AT_16 = 16;
    public static final int ATTRS_16842804_2130969268_AT_1 = 1;
    public static final int ATTRS_16843039_2130969336_AT_5 = 5;
    public static final int ATTRS_16842766_2130970263_AT_1 = 1;
    public static final int ATTRS_16842766_2130970263_AT_53 = 53;
    public static final int ATTRS_2130968669_2130970440_AT_2 = 2;
    public static final int ATTRS_16842804_2130970341_AT_15 = 15;
    public static final int ATTRS_2130968688_2130968689_AT_0 = 0;
    /**
     * Index 19 of the 21-element ATTRS_16842964_2130970251 reads 2130970250, and AT_20 reads the
     * last id 2130970251. No constants are declared for positions 17 and 18.
     */
    public static final int ATTRS_16842964_2130970251_AT_19 = 19;
    public static final int ATTRS_16842804_2130969268_AT_2 = 2;
    public static final int ATTRS_16843039_2130969336_AT_6 = 6;
    public static final int ATTRS_16842766_2130970263_AT_2 = 2;
    public static final int ATTRS_16842766_2130970263_AT_54 = 54;
    public static final int ATTRS_2130968669_2130970440_AT_3 = 3;
    public static final int ATTRS_16842804_2130970341_AT_16 = 16;
    public static final int ATTRS_2130968688_2130968689_AT_1 = 1;
    public static final int ATTRS_16842964_2130970251_AT_20 = 20;
    public static final int ATTRS_16843039_2130969336_AT_7 = 7;
    public static final int ATTRS_16842766_2130970263_AT_3 = 3;
    /**
     * Index 57 of ATTRS_16842766_2130970263 reads 2130969597. This set's constants go from 54 to
     * 57, with none for positions 55 and 56, which hold 2130969543 and 2130969546.
     */
    public static final int ATTRS_16842766_2130970263_AT_57 = 57;
    public static final int ATTRS_2130968669_2130970440_AT_4 = 4;
    public static final int ATTRS_16842804_2130970341_AT_17 = 17;
    public static final int ATTRS_2130968807_2130969167_AT_0 = 0;
    public static final int ATTRS_16842766_2130970263_AT_4 = 4;
    public static final int ATTRS_16842766_2130970263_AT_58 = 58;
    public static final int ATTRS_2130968669_2130970440_AT_5 = 5;
    public static final int ATTRS_16842804_2130970341_AT_18 = 18;
    public static final int ATTRS_16842766_2130970432_AT_0 = 0;
    public static final int ATTRS_2130968759_2130969576_AT_0 = 0;
    public static final int ATTRS_2130968807_2130969167_AT_1 = 1;
    /**
     * Index 0 of ATTRS_16842754_16843087 reads 16842754. All three ids of this set are below
     * 2130968000.
     */
    public static final int ATTRS_16842754_16843087_AT_0 = 0;
    public static final int ATTRS_16842766_2130970263_AT_5 = 5;
    public static final int ATTRS_16842766_2130970263_AT_59 = 59;
    public static final int ATTRS_2130968669_2130970440_AT_6 = 6;
    public static final int ATTRS_16842804_2130970341_AT_19 = 19;
    public static final int ATTRS_16842766_2130970432_AT_1 = 1;
    public static final int ATTRS_2130968759_2130969576_AT_1 = 1;
    public static final int ATTRS_16842754_16843087_AT_1 = 1;
    public static final int ATTRS_16842766_2130970263_AT_6 = 6;
    public static final int ATTRS_16842766_2130970263_AT_60 = 60;
    public static final int ATTRS_16842804_2130970341_AT_20 = 20;
    public static final int ATTRS_16842766_2130970432_AT_2 = 2;
    public static final int ATTRS_2130968759_2130969576_AT_2 = 2;
    public static final int ATTRS_2130969398_2130970369_AT_0 = 0;
    public static final int ATTRS_16842754_16843087_AT_2 = 2;
    public static final int ATTRS_16842766_2130970263_AT_7 = 7;
    public static final int ATTRS_16842766_2130970263_AT_61 = 61;
    public static final int ATTRS_16843065_2130970400_AT_1 = 1;
    public static final int ATTRS_16842804_2130970341_AT_21 = 21;
    public static final int ATTRS_16842766_2130970432_AT_3 = 3;
    public static final int ATTRS_2130969398_2130970369_AT_1 = 1;
    public static final int ATTRS_16842766_2130970263_AT_8 = 8;
    public static final int ATTRS_16842766_2130970263_AT_62 = 62;
    public static final int ATTRS_16843065_2130970400_AT_2 = 2;
    public static final int ATTRS_16842804_2130970341_AT_22 = 22;
    public static final int ATTRS_16842766_2130970432_AT_4 = 4;
    public static final int ATTRS_16843277_2130970468_AT_1 = 1;
    public static final int ATTRS_2130969398_2130970369_AT_2 = 2;
    public static final int ATTRS_2130970270_2130970296_AT_0 = 0;
    public static final int ATTRS_16842766_2130970263_AT_9 = 9;
    public static final int ATTRS_16842766_2130970263_AT_63 = 63;
    public static final int ATTRS_16843065_2130970400_AT_3 = 3;
    public static final int ATTRS_16842804_2130970341_AT_23 = 23;
    public static final int ATTRS_16842766_2130970432_AT_5 = 5;
    public static final int ATTRS_16843277_2130970468_AT_2 = 2;
    public static final int ATTRS_2130970270_2130970296_AT_1 = 1;
    public static final int ATTRS_16842766_2130970263_AT_10 = 10;
    public static final int ATTRS_16842766_2130970263_AT_64 = 64;
    public static final int ATTRS_16843065_2130970400_AT_4 = 4;
    public static final int ATTRS_16842804_2130970341_AT_24 = 24;
    public static final int ATTRS_16842766_2130970432_AT_6 = 6;
    public static final int ATTRS_16843277_2130970468_AT_3 = 3;
    public static final int ATTRS_2130968677_2130969347_AT_0 = 0;
    public static final int ATTRS_2130970270_2130970296_AT_2 = 2;
    public static final int ATTRS_16842766_2130970263_AT_11 = 11;
    public static final int ATTRS_16843065_2130970400_AT_5 = 5;
    public static final int ATTRS_16842804_2130970341_AT_25 = 25;
    public static final int ATTRS_16842766_2130970432_AT_7 = 7;
    public static final int ATTRS_16843277_2130970468_AT_4 = 4;
    public static final int ATTRS_2130968677_2130969347_AT_1 = 1;
    public static final int ATTRS_2130970270_2130970296_AT_3 = 3;
    public static final int ATTRS_16842766_2130970263_AT_12 = 12;
    /**
     * Index 0 of ATTRS_16842804_2130968994 reads 16842804, which is also the first id of
     * ATTRS_16842804_2130970341 and of ATTRS_16842804_2130969268.
     */
    public static final int ATTRS_16842804_2130968994_AT_0 = 0;
    /**
     * Each array's name is built from its first and last id, or from its one id when it has a
     * single element, with OTHER_ in front on one duplicate. This one has 8 elements, so positions
     * 0 to 7 are valid, and those are exactly the AT_0 to AT_7 constants declared for it.
     */
    public static final int[] ATTRS_16842964_2130969609 = new int[]{16842964, 16843919, 16844096, 2130968976, 2130969007, 2130969265, 2130969266, 2130969609};
    public static final int[] ATTRS_2130969260_2130969261 = new int[]{2130969260, 2130969261};
    public static final int[] ATTRS_2130968669_2130970440 = new int[]{2130968669, 2130968679, 2130968681, 2130969101, 2130969338, 2130969406, 2130970440};
    public static final int[] ATTRS_16843065_2130970400 = new int[]{16843065, 2130969089, 2130969124, 2130969353, 2130969550, 2130969552, 2130970395, 2130970398, 2130970400};
    public static final int[] ATTRS_2130969140 = new int[]{2130969140};
    /**
     * 18 elements, at positions 0 to 17. The constants reach AT_16, which reads 2130969543, and
     * none is declared for index 17, which holds the closing id 2130969546.
     */
    public static final int[] ATTRS_16843039_2130969546 = new int[]{16843039, 16843840, 2130968677, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130969077, 2130969421, 2130969423, 2130969424, 2130969427, 2130969543, 2130969546};
    public static final int[] ATTRS_16843071_2130968882 = new int[]{16843071, 16843072, 2130968736, 2130968737, 2130968738, 2130968740, 2130968741, 2130968742, 2130968876, 2130968877, 2130968879, 2130968880, 2130968882};
    /**
     * 42 elements, at positions 0 to 41. AT_41 reads the last id 2130970341. AT_38, whose element
     * would be 2130969546, is not declared.
     */
    public static final int[] ATTRS_16842804_2130970341 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968761, 2130968762, 2130968765, 2130968766, 2130968768, 2130968769, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968783, 2130968784, 2130968785, 2130968787, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968995, 2130969090, 2130969104, 2130969108, 2130969510, 2130969543, 2130969546, 2130969558, 2130970332, 2130970341};
    public static final int[] ATTRS_2130968760_2130969576 = new int[]{2130968760, 2130968779, 2130968780, 2130968781, 2130969538, 2130969575, 2130969576};
    public static final int[] ATTRS_2130969125_2130969130 = new int[]{2130969125, 2130969129, 2130969130};
    public static final int[] ATTRS_2130968805_2130968808 = new int[]{2130968805, 2130968808};
    public static final int[] ATTRS_2130968806_2130969541 = new int[]{2130968806, 2130969330, 2130969541};
    public static final int[] ATTRS_2130968819_2130969572 = new int[]{2130968819, 2130968976, 2130969016, 2130969090, 2130969558, 2130969572};
    public static final int[] ATTRS_2130968688_2130968689 = new int[]{2130968688, 2130968689};
    /**
     * 17 elements, at positions 0 to 16. 2130968677 is at index 1 here, at index 2 in
     * ATTRS_16843039_2130969546 and at index 0 in ATTRS_2130968677_2130969347.
     */
    public static final int[] ATTRS_16842766_2130970432 = new int[]{16842766, 2130968677, 2130968678, 2130968702, 2130968976, 2130968995, 2130969025, 2130969026, 2130969090, 2130969102, 2130969340, 2130969483, 2130969510, 2130969543, 2130969546, 2130969558, 2130970432};
    public static final int[] ATTRS_2130968688 = new int[]{2130968688};
    public static final int[] ATTRS_2130969154_2130969269 = new int[]{2130969154, 2130969269};
    public static final int[] ATTRS_16843017_2130969074 = new int[]{16843017, 16843264, 2130969074};
    public static final int[] ATTRS_2130968670_2130968673 = new int[]{2130968670, 2130968671, 2130968672, 2130968673};
    public static final int[] ATTRS_16843296 = new int[]{16843296};
    /**
     * 21 elements. 2130969543 is at index 17 here, at index 7 in ATTRS_2130968876_2130970251 and
     * at index 0 in ATTRS_2130969543_2130969546, so each position constant is tied to one array
     * name.
     */
    public static final int[] ATTRS_16842964_2130970251 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968677, 2130968678, 2130968893, 2130968976, 2130969103, 2130969105, 2130969106, 2130969107, 2130969109, 2130969110, 2130969510, 2130969543, 2130969546, 2130970250, 2130970251};
    public static final int[] ATTRS_2130968759_2130969576 = new int[]{2130968759, 2130969538, 2130969576};
    public static final int[] ATTRS_16843277_2130970468 = new int[]{16843277, 2130968920, 2130968921, 2130968922, 2130968923, 2130969404, 2130969493, 2130970466, 2130970467, 2130970468};
    /**
     * 10 elements. AT_0 to AT_3 read the ids 16843191 to 16843194, which sit one place later, at
     * indexes 1 to 4, in ATTRS_16842964_2130970251.
     */
    public static final int[] ATTRS_16843191_2130969160 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969138, 2130969147, 2130969148, 2130969155, 2130969156, 2130969160};
    public static final int[] ATTRS_16843237_2130970251 = new int[]{16843237, 2130968739, 2130968761, 2130968763, 2130968764, 2130968765, 2130969510, 2130969543, 2130969546, 2130969605, 2130970250, 2130970251};
    public static final int[] ATTRS_2130968734_2130970435 = new int[]{2130968734, 2130970435};
    /**
     * Same contents as ATTRS_2130968734_2130970435 but a separate array object. Comparing the two
     * with == or equals gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] OTHER_ATTRS_2130968734_2130970435 = new int[]{2130968734, 2130970435};
    public static final int[] ATTRS_2130969543_2130969546 = new int[]{2130969543, 2130969546};
    public static final int[] ATTRS_16843958_2130969268 = new int[]{16843958, 16844159, 2130969268};
    public static final int[] ATTRS_16842804_2130969268 = new int[]{16842804, 16844159, 2130969268};
    public static final int[] ATTRS_2130968807_2130969167 = new int[]{2130968807, 2130969167};
    public static final int[] ATTRS_2130969398_2130970369 = new int[]{2130969398, 2130970257, 2130970369};
    /**
     * 11 elements, at positions 0 to 10, each with a constant. 2130969160 is at index 8 here and
     * is the last id of ATTRS_16843191_2130969160, where it sits at index 9.
     */
    public static final int[] ATTRS_2130968677_2130969347 = new int[]{2130968677, 2130968976, 2130969137, 2130969142, 2130969143, 2130969146, 2130969158, 2130969159, 2130969160, 2130969172, 2130969347};
    public static final int[] ATTRS_2130969330 = new int[]{2130969330};
    public static final int[] ATTRS_2130968695 = new int[]{2130968695};
    /**
     * 10 elements, with 2130968893 left out. Index 4 reads 2130968892 and index 5 reads
     * 2130968894, while 2130968893 appears at index 8 of ATTRS_16842964_2130970251.
     */
    public static final int[] ATTRS_2130968888_2130968898 = new int[]{2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898};
    public static final int[] ATTRS_2130968876_2130970251 = new int[]{2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130969543, 2130969546, 2130970250, 2130970251};
    public static final int[] ATTRS_16843039_2130969336 = new int[]{16843039, 2130968627, 2130968648, 2130968674, 2130968677, 2130968678, 2130968976, 2130969336};
    public static final int[] ATTRS_16842754_16843087 = new int[]{16842754, 16842994, 16843087};
    /**
     * 26 elements, at positions 0 to 25. Because 2130970293 is absent, each position from 23 on is
     * one less than the id minus 2130970270; for example, index 23 holds 2130970294.
     */
    public static final int[] ATTRS_2130970270_2130970296 = new int[]{2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291, 2130970292, 2130970294, 2130970295, 2130970296};
    public static final int[] ATTRS_16842901_2130970336 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969062, 2130969071, 2130970302, 2130970336};
    public static final int[] ATTRS_2130970334 = new int[]{2130970334};
    /**
     * The longest set: 65 elements, at positions 0 to 64, with AT_64 reading the last id
     * 2130970263. Growing or reordering it means updating its position constants as well. Since
     * those are compile-time constants, code that reads them must be recompiled to see new values.
     */
    public static final int[] ATTRS_16842766_2130970263 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969008, 2130969085, 2130969086, 2130969087, 2130969088, 2130969095, 2130969096, 2130969097, 2130969098, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969462, 2130969463, 2130969464, 2130969479, 2130969480, 2130969481, 2130969543, 2130969546, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130970261, 2130970262, 2130970263};
    /**
     * Three elements, at positions 0 to 2, covered by AT_0 to AT_2. Index 2 reads 2130968994.
     */
    public static final int[] ATTRS_16842804_2130968994 = new int[]{16842804, 2130968993, 2130968994};
}
