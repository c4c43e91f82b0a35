/*
 * Holds fixed int data with no methods: int arrays of id values, ATTRS_1 through ATTRS_135, and
 * int constants whose values are positions inside some of those arrays. Pairing the two, as in
 * ATTRS_26[ATTRS_26_INDEX_5], yields one element, 16843087. They must stay in step. Inserting,
 * removing or reordering an array element shifts every later position, so the matching index
 * constants would then select a different value with no error raised. Nothing here changes at run
 * time and no call order is needed beyond ordinary class initialization.
 */
package app.res;

// Attribute id arrays (ATTRS_n) and the positions of single attributes within them (ATTRS_n_INDEX_i).
public final class ResourceIds {
    /**
     * Each index constant is a static final int set from a literal, so it is a compile-time
     * constant that javac copies into every class that reads it. After editing a value here,
     * recompile those readers too, or they keep the old position. The value of each index constant
     * equals the number after INDEX_ in its name, and lies inside the array with the matching
     * number. Constants for different arrays are interleaved rather than grouped by array, so find
     * them by name. Worked case: ATTRS_26_INDEX_5 is 5, and ATTRS_26[5] is 16843087.
     */
    public static final int ATTRS_26_INDEX_5 = 5;
    /**
     * ATTRS_74 has ten elements, and constants exist for every position from 0 to 9, spread
     * through this list. For example, ATTRS_74_INDEX_4 selects ATTRS_74[4], which is 2130969166,
     * the first element after the four smaller values at positions 0 to 3.
     */
    public static final int ATTRS_74_INDEX_4 = 4;
    /**
     * ATTRS_113 has eight elements and constants cover positions 0 to 7. The same id can sit at
     * different positions in different arrays. 2130968998 is ATTRS_113[6] but ATTRS_11[3], so a
     * constant for one array cannot be used to index another.
     */
    public static final int ATTRS_113_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_5 = 5;
    /**
     * ATTRS_125 has 67 elements, the longest array that has index constants. Constants exist for
     * positions 0 to 56 and 59 to 66, so the highest, 66, selects the last element, 2130969622.
     * Positions 57 and 58, holding 2130969547 and 2130969550, have no constant. Here ATTRS_125[41]
     * is 2130969114.
     */
    public static final int ATTRS_125_INDEX_41 = 41;
    public static final int ATTRS_26_INDEX_6 = 6;
    public static final int ATTRS_74_INDEX_5 = 5;
    /**
     * ATTRS_93 has five elements and constants cover positions 0 to 4. ATTRS_93[0] is 16843093.
     */
    public static final int ATTRS_93_INDEX_0 = 0;
    public static final int ATTRS_113_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_6 = 6;
    /**
     * ATTRS_125_INDEX_42 selects 2130969119. Positions 38 to 45 of ATTRS_125 run 2130969110, 112,
     * 113, 114, 119, 120, 121, 122, so the values are not contiguous even where the positions are.
     */
    public static final int ATTRS_125_INDEX_42 = 42;
    public static final int ATTRS_26_INDEX_7 = 7;
    public static final int ATTRS_74_INDEX_6 = 6;
    public static final int ATTRS_93_INDEX_1 = 1;
    public static final int ATTRS_113_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_43 = 43;
    public static final int ATTRS_26_INDEX_8 = 8;
    public static final int ATTRS_74_INDEX_7 = 7;
    public static final int ATTRS_93_INDEX_2 = 2;
    public static final int ATTRS_113_INDEX_3 = 3;
    public static final int ATTRS_123_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_44 = 44;
    /**
     * ATTRS_19 has twelve elements and constants cover every position from 0 to 11. ATTRS_19[0] is
     * 2130968651 and ATTRS_19[11] is 2130969813.
     */
    public static final int ATTRS_19_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_9 = 9;
    public static final int ATTRS_74_INDEX_8 = 8;
    public static final int ATTRS_93_INDEX_3 = 3;
    public static final int ATTRS_113_INDEX_4 = 4;
    public static final int ATTRS_123_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_45 = 45;
    public static final int ATTRS_19_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_10 = 10;
    public static final int ATTRS_74_INDEX_9 = 9;
    public static final int ATTRS_93_INDEX_4 = 4;
    public static final int ATTRS_113_INDEX_5 = 5;
    public static final int ATTRS_123_INDEX_10 = 10;
    public static final int ATTRS_125_INDEX_46 = 46;
    public static final int ATTRS_19_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_11 = 11;
    public static final int ATTRS_113_INDEX_6 = 6;
    /**
     * ATTRS_123 constants jump from 10 to 12 here and later to 14. Positions 11, 13 and 15
     * (16844165, 2130969095 and 2130969715) have no constant. ATTRS_123[12] is 2130969085 and
     * ATTRS_123[14] is 2130969660, out of sixteen elements.
     */
    public static final int ATTRS_123_INDEX_12 = 12;
    public static final int ATTRS_125_INDEX_47 = 47;
    public static final int ATTRS_19_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_12 = 12;
    /**
     * ATTRS_75 has thirteen elements. Constants cover positions 0 to 7, then 11 and 12.
     * ATTRS_75[0] is 16843237. The skipped positions 8, 9 and 10 hold 2130969547, 2130969550 and
     * 2130969600.
     */
    public static final int ATTRS_75_INDEX_0 = 0;
    /**
     * ATTRS_94 has fourteen elements and constants cover positions 0 to 13 without gaps.
     * ATTRS_94[0] is 2130968659 and ATTRS_94[13] is 2130969375.
     */
    public static final int ATTRS_94_INDEX_0 = 0;
    public static final int ATTRS_113_INDEX_7 = 7;
    public static final int ATTRS_123_INDEX_14 = 14;
    public static final int ATTRS_125_INDEX_48 = 48;
    public static final int ATTRS_19_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_13 = 13;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_49 = 49;
    public static final int ATTRS_19_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_14 = 14;
    public static final int ATTRS_75_INDEX_2 = 2;
    public static final int ATTRS_94_INDEX_2 = 2;
    /**
     * ATTRS_124 has exactly one element, 2130969710, so 0 is its only valid position. Any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_124_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_50 = 50;
    public static final int ATTRS_19_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_15 = 15;
    public static final int ATTRS_75_INDEX_3 = 3;
    public static final int ATTRS_94_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_51 = 51;
    public static final int ATTRS_19_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_16 = 16;
    /**
     * ATTRS_70 has three elements, 16843296, 2130969567 and 2130969568, and constants cover
     * positions 0 to 2.
     */
    public static final int ATTRS_70_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_4 = 4;
    public static final int ATTRS_94_INDEX_4 = 4;
    /**
     * This is the first constant for position 0 of ATTRS_125, which is 16842766. The lower
     * positions of ATTRS_125 appear later in the list than the higher ones from 41 upward.
     * Checking that a position is covered means searching the whole list, not a neighbourhood.
     */
    public static final int ATTRS_125_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_52 = 52;
    public static final int ATTRS_19_INDEX_8 = 8;
    public static final int ATTRS_26_INDEX_17 = 17;
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_5 = 5;
    public static final int ATTRS_94_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_53 = 53;
    public static final int ATTRS_19_INDEX_9 = 9;
    public static final int ATTRS_26_INDEX_18 = 18;
    public static final int ATTRS_70_INDEX_2 = 2;
    public static final int ATTRS_75_INDEX_6 = 6;
    public static final int ATTRS_94_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_54 = 54;
    public static final int ATTRS_19_INDEX_10 = 10;
    public static final int ATTRS_26_INDEX_19 = 19;
    public static final int ATTRS_75_INDEX_7 = 7;
    public static final int ATTRS_94_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_55 = 55;
    public static final int ATTRS_19_INDEX_11 = 11;
    public static final int ATTRS_26_INDEX_20 = 20;
    /**
     * ATTRS_45 holds two values, 2130968671 and 2130968672. ATTRS_47 holds only 2130968671.
     * ATTRS_45_INDEX_0 and ATTRS_47_INDEX_0 therefore select the same value from two different
     * arrays.
     */
    public static final int ATTRS_45_INDEX_0 = 0;
    /**
     * ATTRS_71 has 21 elements. Constants cover positions 0 to 16, then 19 and 20. The skipped
     * positions 17 and 18 hold 2130969547 and 2130969550. ATTRS_71[0] is 16842964.
     */
    public static final int ATTRS_71_INDEX_0 = 0;
    /**
     * This constant jumps from ATTRS_75 position 7 to 11, skipping three positions. ATTRS_75[11]
     * is 2130969606 and ATTRS_75[12] is 2130969607, the array's last two elements.
     */
    public static final int ATTRS_75_INDEX_11 = 11;
    public static final int ATTRS_94_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_56 = 56;
    public static final int ATTRS_26_INDEX_21 = 21;
    public static final int ATTRS_45_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_12 = 12;
    public static final int ATTRS_94_INDEX_9 = 9;
    /**
     * ATTRS_121 has three elements, 16842754, 16842994 and 16843087, and constants cover positions
     * 0 to 2.
     */
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_5 = 5;
    /**
     * ATTRS_125 constants resume at 59 after 56. ATTRS_125[59] is 2130969592, and 59 to 63 hold
     * the consecutive values 2130969592 to 2130969596.
     */
    public static final int ATTRS_125_INDEX_59 = 59;
    public static final int ATTRS_26_INDEX_22 = 22;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_94_INDEX_10 = 10;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_60 = 60;
    public static final int ATTRS_26_INDEX_23 = 23;
    /**
     * ATTRS_46 has seventeen elements. Constants cover positions 0 to 12, then 15 and 16. The
     * skipped positions 13 and 14 again hold 2130969547 and 2130969550. ATTRS_46[0] is 16842766.
     */
    public static final int ATTRS_46_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_94_INDEX_11 = 11;
    public static final int ATTRS_121_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_61 = 61;
    /**
     * ATTRS_22 has two elements, 16843072 and 2130969168, and constants cover both positions.
     */
    public static final int ATTRS_22_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_24 = 24;
    public static final int ATTRS_46_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_4 = 4;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_94_INDEX_12 = 12;
    public static final int ATTRS_125_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_62 = 62;
    public static final int ATTRS_22_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_25 = 25;
    public static final int ATTRS_46_INDEX_2 = 2;
    public static final int ATTRS_71_INDEX_5 = 5;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_94_INDEX_13 = 13;
    /**
     * ATTRS_122 has 26 elements and constants cover every position from 0 to 25. The values are
     * not one unbroken run: ATTRS_122[21] is 2130969649 but ATTRS_122[22] is 2130969651. A
     * position therefore cannot be found by subtracting the first element from an id.
     */
    public static final int ATTRS_122_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_63 = 63;
    public static final int ATTRS_26_INDEX_26 = 26;
    public static final int ATTRS_46_INDEX_3 = 3;
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_122_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_10 = 10;
    public static final int ATTRS_125_INDEX_64 = 64;
    /**
     * ATTRS_23 has 22 elements and constants cover positions 0 to 20. The last position, 21, holds
     * 2130969550 and has no constant. ATTRS_23[20] is 2130969547.
     */
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_27 = 27;
    public static final int ATTRS_46_INDEX_4 = 4;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_122_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_11 = 11;
    public static final int ATTRS_125_INDEX_65 = 65;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_28 = 28;
    public static final int ATTRS_46_INDEX_5 = 5;
    public static final int ATTRS_71_INDEX_8 = 8;
    /**
     * ATTRS_78 has two elements, 2130968718 and 2130969806, and constants cover both.
     */
    public static final int ATTRS_78_INDEX_0 = 0;
    public static final int ATTRS_122_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_12 = 12;
    public static final int ATTRS_125_INDEX_66 = 66;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_29 = 29;
    public static final int ATTRS_46_INDEX_6 = 6;
    public static final int ATTRS_71_INDEX_9 = 9;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_122_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_13 = 13;
    public static final int ATTRS_23_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_30 = 30;
    public static final int ATTRS_46_INDEX_7 = 7;
    public static final int ATTRS_71_INDEX_10 = 10;
    public static final int ATTRS_122_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_14 = 14;
    /**
     * ATTRS_126 has three elements, 16842804, 2130969011 and 2130969012, and constants cover
     * positions 0 to 2.
     */
    public static final int ATTRS_126_INDEX_0 = 0;
    public static final int ATTRS_23_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_31 = 31;
    public static final int ATTRS_46_INDEX_8 = 8;
    public static final int ATTRS_71_INDEX_11 = 11;
    /**
     * ATTRS_79 consists of exactly 2130969547 and 2130969550, the pair that has no constants in
     * ATTRS_46, ATTRS_71 and ATTRS_125. ATTRS_79_INDEX_0 and ATTRS_79_INDEX_1 select them.
     */
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_122_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_15 = 15;
    public static final int ATTRS_126_INDEX_1 = 1;
    public static final int ATTRS_23_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_32 = 32;
    public static final int ATTRS_46_INDEX_9 = 9;
    public static final int ATTRS_71_INDEX_12 = 12;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_122_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_16 = 16;
    public static final int ATTRS_126_INDEX_2 = 2;
    public static final int ATTRS_23_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_33 = 33;
    public static final int ATTRS_46_INDEX_10 = 10;
    public static final int ATTRS_71_INDEX_13 = 13;
    public static final int ATTRS_122_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_17 = 17;
    public static final int ATTRS_23_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_34 = 34;
    public static final int ATTRS_46_INDEX_11 = 11;
    public static final int ATTRS_71_INDEX_14 = 14;
    /**
     * ATTRS_80 and ATTRS_81 agree at positions 1 and 2 (16844159 and 2130969283) but differ at
     * position 0. ATTRS_80[0] is 16843958 and ATTRS_81[0] is 16842804.
     */
    public static final int ATTRS_80_INDEX_0 = 0;
    /**
     * ATTRS_102 has the single element 2130969340, the same value that ATTRS_30 holds at position
     * 1.
     */
    public static final int ATTRS_102_INDEX_0 = 0;
    public static final int ATTRS_122_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_18 = 18;
    public static final int ATTRS_23_INDEX_8 = 8;
    public static final int ATTRS_26_INDEX_35 = 35;
    public static final int ATTRS_46_INDEX_12 = 12;
    public static final int ATTRS_71_INDEX_15 = 15;
    public static final int ATTRS_80_INDEX_1 = 1;
    public static final int ATTRS_122_INDEX_10 = 10;
    public static final int ATTRS_125_INDEX_19 = 19;
    public static final int ATTRS_23_INDEX_9 = 9;
    public static final int ATTRS_26_INDEX_36 = 36;
    /**
     * ATTRS_46 constants jump from 12 to 15 here. ATTRS_46[15] is 2130969560 and ATTRS_46[16] is
     * 2130969805, the last element.
     */
    public static final int ATTRS_46_INDEX_15 = 15;
    public static final int ATTRS_71_INDEX_16 = 16;
    public static final int ATTRS_80_INDEX_2 = 2;
    public static final int ATTRS_122_INDEX_11 = 11;
    public static final int ATTRS_125_INDEX_20 = 20;
    public static final int ATTRS_23_INDEX_10 = 10;
    public static final int ATTRS_26_INDEX_37 = 37;
    public static final int ATTRS_46_INDEX_16 = 16;
    /**
     * ATTRS_71 constants jump from 16 to 19. ATTRS_71[19] is 2130969606 and ATTRS_71[20] is
     * 2130969607.
     */
    public static final int ATTRS_71_INDEX_19 = 19;
    public static final int ATTRS_122_INDEX_12 = 12;
    public static final int ATTRS_125_INDEX_21 = 21;
    public static final int ATTRS_23_INDEX_11 = 11;
    /**
     * ATTRS_26 constants skip position 38, which holds 2130969550. ATTRS_26[39] is 2130969560.
     * ATTRS_26[37], 2130969547, also lacks a constant here, even though ATTRS_26 has 42 elements
     * and most positions are covered.
     */
    public static final int ATTRS_26_INDEX_39 = 39;
    public static final int ATTRS_71_INDEX_20 = 20;
    public static final int ATTRS_81_INDEX_0 = 0;
    public static final int ATTRS_122_INDEX_13 = 13;
    public static final int ATTRS_125_INDEX_22 = 22;
    public static final int ATTRS_23_INDEX_12 = 12;
    public static final int ATTRS_26_INDEX_40 = 40;
    /**
     * ATTRS_47 has one element, 2130968671, so 0 is its only valid position.
     */
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_81_INDEX_1 = 1;
    public static final int ATTRS_122_INDEX_14 = 14;
    public static final int ATTRS_125_INDEX_23 = 23;
    public static final int ATTRS_23_INDEX_13 = 13;
    public static final int ATTRS_26_INDEX_41 = 41;
    /**
     * ATTRS_72 has three elements, 2130968761, 2130969542 and 2130969571, and constants cover
     * positions 0 to 2.
     */
    public static final int ATTRS_72_INDEX_0 = 0;
    public static final int ATTRS_81_INDEX_2 = 2;
    /**
     * ATTRS_107 has one element, 2130968678, so 0 is its only valid position.
     */
    public static final int ATTRS_107_INDEX_0 = 0;
    public static final int ATTRS_122_INDEX_15 = 15;
    public static final int ATTRS_125_INDEX_24 = 24;
    public static final int ATTRS_23_INDEX_14 = 14;
    /**
     * ATTRS_48 has two elements, 2130969185 and 2130969284, and constants cover both.
     */
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_1 = 1;
    public static final int ATTRS_122_INDEX_16 = 16;
    public static final int ATTRS_125_INDEX_25 = 25;
    /**
     * ATTRS_11 has eight elements and constants cover positions 0 to 7. ATTRS_11[3] is 2130968998,
     * the value that ATTRS_113 holds at position 6.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_23_INDEX_15 = 15;
    /**
     * ATTRS_27 has seven elements and constants cover positions 0 to 6. ATTRS_27[0] is 2130968762.
     */
    public static final int ATTRS_27_INDEX_0 = 0;
    public static final int ATTRS_48_INDEX_1 = 1;
    public static final int ATTRS_72_INDEX_2 = 2;
    public static final int ATTRS_122_INDEX_17 = 17;
    public static final int ATTRS_125_INDEX_26 = 26;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_23_INDEX_16 = 16;
    public static final int ATTRS_27_INDEX_1 = 1;
    /**
     * ATTRS_83 has five elements and constants cover positions 0 to 4. ATTRS_83[4] is 2130969746.
     */
    public static final int ATTRS_83_INDEX_0 = 0;
    /**
     * ATTRS_109 has ten elements and constants cover positions 0 to 9. ATTRS_109[4] is 2130968918
     * and ATTRS_109[5] is 2130968920.
     */
    public static final int ATTRS_109_INDEX_0 = 0;
    public static final int ATTRS_122_INDEX_18 = 18;
    public static final int ATTRS_125_INDEX_27 = 27;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_23_INDEX_17 = 17;
    public static final int ATTRS_27_INDEX_2 = 2;
    /**
     * ATTRS_73 constants start at position 1, not 0. ATTRS_73[0], 16843277, has no constant, and
     * neither does ATTRS_73[5], 2130969427. ATTRS_73[1] is 2130968948.
     */
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_83_INDEX_1 = 1;
    public static final int ATTRS_109_INDEX_1 = 1;
    public static final int ATTRS_122_INDEX_19 = 19;
    public static final int ATTRS_125_INDEX_28 = 28;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_23_INDEX_18 = 18;
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int ATTRS_73_INDEX_2 = 2;
    public static final int ATTRS_83_INDEX_2 = 2;
    public static final int ATTRS_109_INDEX_2 = 2;
    public static final int ATTRS_122_INDEX_20 = 20;
    public static final int ATTRS_125_INDEX_29 = 29;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_23_INDEX_19 = 19;
    public static final int ATTRS_27_INDEX_4 = 4;
    /**
     * ATTRS_51 has three elements, 16843017, 16843264 and 2130969098, and constants cover
     * positions 0 to 2.
     */
    public static final int ATTRS_51_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_3 = 3;
    public static final int ATTRS_83_INDEX_3 = 3;
    public static final int ATTRS_109_INDEX_3 = 3;
    public static final int ATTRS_122_INDEX_21 = 21;
    public static final int ATTRS_125_INDEX_30 = 30;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_23_INDEX_20 = 20;
    public static final int ATTRS_27_INDEX_5 = 5;
    public static final int ATTRS_51_INDEX_1 = 1;
    public static final int ATTRS_73_INDEX_4 = 4;
    public static final int ATTRS_83_INDEX_4 = 4;
    public static final int ATTRS_109_INDEX_4 = 4;
    public static final int ATTRS_122_INDEX_22 = 22;
    public static final int ATTRS_125_INDEX_31 = 31;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_27_INDEX_6 = 6;
    public static final int ATTRS_51_INDEX_2 = 2;
    /**
     * This constant skips ATTRS_73 position 5. ATTRS_73[6] is 2130969501 and ATTRS_73[9] is
     * 2130969841, the last element.
     */
    public static final int ATTRS_73_INDEX_6 = 6;
    public static final int ATTRS_109_INDEX_5 = 5;
    public static final int ATTRS_122_INDEX_23 = 23;
    public static final int ATTRS_125_INDEX_32 = 32;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_73_INDEX_7 = 7;
    public static final int ATTRS_109_INDEX_6 = 6;
    public static final int ATTRS_122_INDEX_24 = 24;
    public static final int ATTRS_125_INDEX_33 = 33;
    /**
     * This is the only constant for ATTRS_25, which has thirteen elements. ATTRS_25[3] is
     * 2130968730, counting from 16843071 at position 0.
     */
    public static final int ATTRS_25_INDEX_3 = 3;
    public static final int ATTRS_73_INDEX_8 = 8;
    public static final int ATTRS_109_INDEX_7 = 7;
    public static final int ATTRS_122_INDEX_25 = 25;
    public static final int ATTRS_125_INDEX_34 = 34;
    /**
     * ATTRS_29 has two elements, 2130968810 and 2130968813, and constants cover both.
     */
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_73_INDEX_9 = 9;
    public static final int ATTRS_109_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_35 = 35;
    /**
     * ATTRS_13 has three elements, 2130969276 to 2130969278, and constants cover positions 0 to 2.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    /**
     * The constants for ATTRS_26 positions 0 to 4 come here, well after those for 5 to 41.
     * ATTRS_26[0] is 16842804.
     */
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_109_INDEX_9 = 9;
    public static final int ATTRS_123_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_36 = 36;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_1 = 1;
    /**
     * The constants for ATTRS_74 positions 0 to 3 likewise come last. ATTRS_74[0] is 16843191.
     */
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_37 = 37;
    public static final int ATTRS_13_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_2 = 2;
    /**
     * ATTRS_30 has three elements, 2130968811, 2130969340 and 2130969543, and constants cover
     * positions 0 to 2.
     */
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_38 = 38;
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_39 = 39;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_123_INDEX_4 = 4;
    /**
     * This is the last index constant. ATTRS_125[40] is 2130969113.
     */
    public static final int ATTRS_125_INDEX_40 = 40;
    /**
     * The arrays below are static final references, not compile-time constants. Readers see these
     * arrays after class initialization rather than copies made at compile time. ATTRS_1 has 29
     * elements in ascending order, and no index constant refers to it.
     */
    public static final int[] ATTRS_1 = new int[]{2130968650, 2130968657, 2130968658, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968942, 2130968965, 2130968966, 2130968998, 2130969109, 2130969117, 2130969123, 2130969124, 2130969128, 2130969149, 2130969174, 2130969302, 2130969422, 2130969482, 2130969492, 2130969493, 2130969615, 2130969619, 2130969745, 2130969758};
    /**
     * ATTRS_2 holds one value, 16842931, which is also the first element of ATTRS_40, ATTRS_65 and
     * ATTRS_96.
     */
    public static final int[] ATTRS_2 = new int[]{16842931};
    public static final int[] ATTRS_3 = new int[]{16843071};
    /**
     * ATTRS_4 has length zero. A loop over it does nothing, any index throws
     * ArrayIndexOutOfBoundsException, and no index constant refers to it.
     */
    public static final int[] ATTRS_4 = new int[0];
    public static final int[] ATTRS_5 = new int[]{2130968650, 2130968657, 2130968821, 2130969109, 2130969619, 2130969758};
    public static final int[] ATTRS_6 = new int[]{2130969023, 2130969158};
    public static final int[] ATTRS_7 = new int[]{16842994, 2130968713, 2130968714, 2130969290, 2130969291, 2130969418, 2130969564, 2130969569};
    /**
     * ATTRS_8 and ATTRS_116 contain the same six values in the same order. They are separate array
     * objects, so == on them is false while java.util.Arrays.equals is true.
     */
    public static final int[] ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_9 = new int[]{16842960, 16843161};
    public static final int[] ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130968998, 2130969024, 2130969280, 2130969281, 2130969604};
    public static final int[] ATTRS_12 = new int[]{2130969598, 2130969599, 2130969601, 2130969602};
    public static final int[] ATTRS_13 = new int[]{2130969276, 2130969277, 2130969278};
    public static final int[] ATTRS_14 = new int[]{16843033, 2130969588, 2130969743, 2130969744};
    public static final int[] ATTRS_15 = new int[]{16843074, 2130969739, 2130969740, 2130969741};
    public static final int[] ATTRS_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_17 = new int[]{16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968979, 2130968980, 2130968981, 2130968982, 2130968984, 2130968985, 2130968986, 2130968987, 2130969002, 2130969054, 2130969085, 2130969095, 2130969200, 2130969283, 2130969660, 2130969715};
    /**
     * ATTRS_18 is one of the largest arrays here and has no index constants. Its values ascend,
     * and the run of 2130968582 upward skips 2130968595.
     */
    public static final int[] ATTRS_18 = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968640, 2130968686, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968716, 2130968717, 2130968760, 2130968770, 2130968834, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840, 2130968841, 2130968858, 2130968860, 2130968871, 2130968912, 2130968962, 2130968963, 2130968964, 2130968968, 2130968973, 2130968991, 2130968992, 2130968995, 2130968996, 2130968997, 2130969123, 2130969141, 2130969286, 2130969287, 2130969288, 2130969289, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969452, 2130969453, 2130969454, 2130969481, 2130969483, 2130969500, 2130969502, 2130969503, 2130969504, 2130969533, 2130969539, 2130969540, 2130969541, 2130969580, 2130969581, 2130969626, 2130969683, 2130969685, 2130969686, 2130969687, 2130969689, 2130969690, 2130969691, 2130969692, 2130969703, 2130969704, 2130969761, 2130969762, 2130969764, 2130969765, 2130969815, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838};
    public static final int[] ATTRS_19 = new int[]{2130968651, 2130968661, 2130968662, 2130968664, 2130968665, 2130968666, 2130969125, 2130969126, 2130969352, 2130969433, 2130969812, 2130969813};
    public static final int[] ATTRS_20 = new int[]{16843065, 2130969115, 2130969151, 2130969379, 2130969553, 2130969557, 2130969776, 2130969779, 2130969781};
    public static final int[] ATTRS_21 = new int[]{2130968659, 2130968998, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969118, 2130969421, 2130969445, 2130969447, 2130969448};
    public static final int[] ATTRS_22 = new int[]{16843072, 2130969168};
    public static final int[] ATTRS_23 = new int[]{16843039, 16843040, 16843840, 2130968659, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969101, 2130969309, 2130969310, 2130969311, 2130969445, 2130969447, 2130969448, 2130969451, 2130969547, 2130969550};
    public static final int[] ATTRS_24 = new int[]{2130968624};
    public static final int[] ATTRS_25 = new int[]{16843071, 16843072, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130968902, 2130968903, 2130968905, 2130968906, 2130968908};
    /**
     * ATTRS_26 has 42 elements, the first seven below 16843300 and the rest from 2130968763
     * upward. The index constants above reach every position except 37 and 38.
     */
    public static final int[] ATTRS_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968763, 2130968764, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968786, 2130968787, 2130968788, 2130968790, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130969013, 2130969116, 2130969129, 2130969133, 2130969515, 2130969547, 2130969550, 2130969560, 2130969705, 2130969720};
    public static final int[] ATTRS_27 = new int[]{2130968762, 2130968782, 2130968783, 2130968784, 2130969542, 2130969570, 2130969571};
    public static final int[] ATTRS_28 = new int[]{2130969152, 2130969154, 2130969156};
    public static final int[] ATTRS_29 = new int[]{2130968810, 2130968813};
    public static final int[] ATTRS_30 = new int[]{2130968811, 2130969340, 2130969543};
    public static final int[] ATTRS_31 = new int[]{2130968825, 2130968826, 2130968827, 2130968910, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969040, 2130969097, 2130969355, 2130969526, 2130969528, 2130969605, 2130969745, 2130969747, 2130969748, 2130969755, 2130969760};
    public static final int[] ATTRS_32 = new int[]{2130969214, 2130969215};
    public static final int[] ATTRS_33 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969196};
    public static final int[] ATTRS_34 = new int[]{16843015, 2130968711, 2130968718, 2130968719};
    /**
     * ATTRS_35, ATTRS_36 and ATTRS_38 share a long run from 2130969216 but are not
     * interchangeable. ATTRS_38 lacks 2130969234 and 2130969257, which ATTRS_35 has, so equal
     * values sit at different positions past those points.
     */
    public static final int[] ATTRS_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968630, 2130968668, 2130968669, 2130968670, 2130968756, 2130968891, 2130968892, 2130968978, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969104, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969274, 2130969279, 2130969412, 2130969413, 2130969462, 2130969470, 2130969475, 2130969494, 2130969495, 2130969496, 2130969784, 2130969786, 2130969788, 2130969820};
    public static final int[] ATTRS_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968668, 2130968669, 2130968670, 2130968756, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968888, 2130968891, 2130968892, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969104, 2130969208, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969274, 2130969275, 2130969279};
    public static final int[] ATTRS_37 = new int[]{2130968894, 2130969474};
    public static final int[] ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968630, 2130968668, 2130968669, 2130968670, 2130968756, 2130968887, 2130968891, 2130968892, 2130968960, 2130968978, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969104, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969274, 2130969279, 2130969412, 2130969413, 2130969462, 2130969470, 2130969475, 2130969496, 2130969786, 2130969788};
    public static final int[] ATTRS_39 = new int[]{2130969195, 2130969603};
    public static final int[] ATTRS_40 = new int[]{16842931, 2130969211, 2130969212, 2130969213, 2130969262, 2130969272, 2130969273};
    public static final int[] ATTRS_41 = new int[]{2130968638, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968943, 2130968944, 2130968945, 2130969377};
    public static final int[] ATTRS_42 = new int[]{2130968636, 2130968637, 2130968667, 2130968833, 2130968983, 2130969100, 2130969579, 2130969727};
    public static final int[] ATTRS_43 = new int[]{2130968998};
    public static final int[] ATTRS_44 = new int[]{2130968824, 2130968998, 2130969034, 2130969116, 2130969560, 2130969566};
    public static final int[] ATTRS_45 = new int[]{2130968671, 2130968672};
    public static final int[] ATTRS_46 = new int[]{16842766, 2130968659, 2130968660, 2130968685, 2130968998, 2130969013, 2130969046, 2130969047, 2130969116, 2130969127, 2130969354, 2130969488, 2130969515, 2130969547, 2130969550, 2130969560, 2130969805};
    public static final int[] ATTRS_47 = new int[]{2130968671};
    public static final int[] ATTRS_48 = new int[]{2130969185, 2130969284};
    public static final int[] ATTRS_49 = new int[]{2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092};
    public static final int[] ATTRS_50 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969084, 2130969094, 2130969095, 2130969096, 2130969794};
    public static final int[] ATTRS_51 = new int[]{16843017, 16843264, 2130969098};
    public static final int[] ATTRS_52 = new int[]{16842755, 16842960, 16842961};
    public static final int[] ATTRS_53 = new int[]{16842755, 16842961};
    public static final int[] ATTRS_54 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_55 = new int[]{16843173, 16844052};
    public static final int[] ATTRS_56 = new int[]{2130968627, 2130968682, 2130968705, 2130968911, 2130968933, 2130969142, 2130969143, 2130969145, 2130969147, 2130969443, 2130969517, 2130969518, 2130969519, 2130969822};
    public static final int[] ATTRS_57 = new int[]{2130969309, 2130969310, 2130969311, 2130969445, 2130969447, 2130969448, 2130969451};
    public static final int[] ATTRS_58 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969099, 2130969412, 2130969414, 2130969784, 2130969786, 2130969788};
    public static final int[] ATTRS_59 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969099, 2130969412, 2130969414, 2130969786, 2130969788, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828};
    public static final int[] ATTRS_60 = new int[]{2130968935, 2130968978, 2130969099, 2130969193, 2130969414, 2130969462, 2130969465, 2130969466, 2130969467, 2130969468, 2130969572, 2130969786};
    public static final int[] ATTRS_61 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968935, 2130969099, 2130969412, 2130969414, 2130969786, 2130969788, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827};
    public static final int[] ATTRS_62 = new int[]{2130969099, 2130969414, 2130969415, 2130969416, 2130969435, 2130969437, 2130969438, 2130969790, 2130969791, 2130969792, 2130969817, 2130969818, 2130969819};
    /**
     * ATTRS_63 has the same run starting at 2130969216 but skips 2130969250, so its later
     * positions are one lower than in ATTRS_35 for the same value.
     */
    public static final int[] ATTRS_63 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968668, 2130968669, 2130968670, 2130968756, 2130968891, 2130968892, 2130969104, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969274, 2130969279, 2130969353, 2130969357, 2130969378, 2130969382};
    public static final int[] ATTRS_64 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968966, 2130968971, 2130969374, 2130969558};
    public static final int[] ATTRS_65 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_66 = new int[]{2130969148, 2130969153};
    public static final int[] ATTRS_67 = new int[]{16843436, 16843437};
    public static final int[] ATTRS_68 = new int[]{2130968652, 2130968653, 2130968654, 2130968655};
    public static final int[] ATTRS_69 = new int[]{2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317};
    public static final int[] ATTRS_70 = new int[]{16843296, 2130969567, 2130969568};
    public static final int[] ATTRS_71 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968919, 2130968998, 2130969128, 2130969130, 2130969131, 2130969132, 2130969134, 2130969135, 2130969515, 2130969547, 2130969550, 2130969606, 2130969607};
    public static final int[] ATTRS_72 = new int[]{2130968761, 2130969542, 2130969571};
    public static final int[] ATTRS_73 = new int[]{16843277, 2130968948, 2130968949, 2130968950, 2130968951, 2130969427, 2130969501, 2130969839, 2130969840, 2130969841};
    public static final int[] ATTRS_74 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969166, 2130969178, 2130969179, 2130969186, 2130969187, 2130969191};
    public static final int[] ATTRS_75 = new int[]{16843237, 2130968732, 2130968763, 2130968765, 2130968766, 2130968767, 2130968768, 2130969515, 2130969547, 2130969550, 2130969600, 2130969606, 2130969607};
    public static final int[] ATTRS_76 = new int[]{2130968718, 2130968755, 2130969806};
    public static final int[] ATTRS_77 = new int[]{2130968967, 2130968969, 2130968970, 2130968972, 2130969201};
    public static final int[] ATTRS_78 = new int[]{2130968718, 2130969806};
    public static final int[] ATTRS_79 = new int[]{2130969547, 2130969550};
    public static final int[] ATTRS_80 = new int[]{16843958, 16844159, 2130969283};
    public static final int[] ATTRS_81 = new int[]{16842804, 16844159, 2130969283};
    public static final int[] ATTRS_82 = new int[]{2130968812, 2130969194};
    public static final int[] ATTRS_83 = new int[]{2130969303, 2130969305, 2130969421, 2130969616, 2130969746};
    public static final int[] ATTRS_84 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_85 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968626, 2130968895, 2130969134, 2130969135, 2130969434, 2130969554, 2130969767};
    public static final int[] ATTRS_86 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969487, 2130969608};
    public static final int[] ATTRS_87 = new int[]{2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388};
    public static final int[] ATTRS_88 = new int[]{2130968629, 2130968630, 2130968978, 2130969411, 2130969413, 2130969462, 2130969494, 2130969495, 2130969496, 2130969786};
    public static final int[] ATTRS_89 = new int[]{2130969436, 2130969439};
    public static final int[] ATTRS_90 = new int[]{2130968633, 2130968934, 2130969208, 2130969389, 2130969412, 2130969562};
    public static final int[] ATTRS_91 = new int[]{2130968952, 2130969209};
    public static final int[] ATTRS_92 = new int[]{2130969657, 2130969658, 2130969659};
    /**
     * ATTRS_93 is read through ATTRS_93_INDEX_0 to 4. Position 3 holds 2130969308 and position 4
     * holds 2130969547.
     */
    public static final int[] ATTRS_93 = new int[]{16843093, 16843097, 16843173, 2130969308, 2130969547};
    public static final int[] ATTRS_94 = new int[]{2130968659, 2130968998, 2130969164, 2130969165, 2130969170, 2130969171, 2130969175, 2130969176, 2130969177, 2130969189, 2130969190, 2130969191, 2130969199, 2130969375};
    public static final int[] ATTRS_95 = new int[]{2130969108, 2130969173, 2130969376, 2130969445, 2130969451};
    public static final int[] ATTRS_96 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968688, 2130968969, 2130968970, 2130968989, 2130968998, 2130969108, 2130969165, 2130969167, 2130969169, 2130969170, 2130969171, 2130969172, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969188, 2130969191, 2130969192, 2130969375, 2130969547, 2130969550, 2130969609, 2130969610, 2130969611, 2130969612, 2130969768};
    public static final int[] ATTRS_97 = new int[]{2130968809, 2130969656};
    public static final int[] ATTRS_98 = new int[]{2130968639, 2130968975, 2130968976, 2130968977, 2130969282, 2130969349, 2130969356, 2130969417, 2130969425, 2130969441, 2130969516, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969771, 2130969772, 2130969773};
    public static final int[] ATTRS_99 = new int[]{16843126, 16843465, 2130969442};
    public static final int[] ATTRS_100 = new int[]{2130969597};
    public static final int[] ATTRS_101 = new int[]{16842972, 16843551, 2130969250, 2130969412, 2130969820};
    public static final int[] ATTRS_102 = new int[]{2130969340};
    public static final int[] ATTRS_103 = new int[]{2130969380, 2130969811};
    public static final int[] ATTRS_104 = new int[]{2130969444, 2130969450};
    public static final int[] ATTRS_105 = new int[]{16842948, 16842987, 16842993, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969210, 2130969514, 2130969578, 2130969589};
    public static final int[] ATTRS_106 = new int[]{2130969160};
    public static final int[] ATTRS_107 = new int[]{2130968678};
    public static final int[] ATTRS_108 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968814, 2130968886, 2130968956, 2130969102, 2130969136, 2130969207, 2130969497, 2130969498, 2130969530, 2130969531, 2130969613, 2130969623, 2130969821};
    public static final int[] ATTRS_109 = new int[]{2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924};
    public static final int[] ATTRS_110 = new int[]{2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969547, 2130969550, 2130969606, 2130969607};
    public static final int[] ATTRS_111 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969105, 2130969106, 2130969197, 2130969198, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969736, 2130969737, 2130969738, 2130969742, 2130969776, 2130969777, 2130969778, 2130969780};
    public static final int[] ATTRS_112 = new int[]{2130969574, 2130969575, 2130969576};
    /**
     * ATTRS_113 is fully covered by ATTRS_113_INDEX_0 to 7. Position 6 holds 2130968998 and
     * position 7 holds 2130969350.
     */
    public static final int[] ATTRS_113 = new int[]{16843039, 2130968616, 2130968631, 2130968656, 2130968659, 2130968660, 2130968998, 2130969350};
    public static final int[] ATTRS_114 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969482};
    public static final int[] ATTRS_115 = new int[]{16842960, 2130968893};
    /**
     * Element for element, ATTRS_116 has the same content as ATTRS_8.
     */
    public static final int[] ATTRS_116 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_117 = new int[]{16843161};
    public static final int[] ATTRS_118 = new int[]{2130968957};
    public static final int[] ATTRS_119 = new int[]{16843044, 16843045, 16843074, 2130969563, 2130969582, 2130969624, 2130969625, 2130969627, 2130969733, 2130969734, 2130969735, 2130969775, 2130969782, 2130969783};
    public static final int[] ATTRS_120 = new int[]{2130969806};
    public static final int[] ATTRS_121 = new int[]{16842754, 16842994, 16843087};
    /**
     * ATTRS_122 is the only array here whose 26 values all lie between 2130969628 and 2130969655,
     * and every position has a constant.
     */
    public static final int[] ATTRS_122 = new int[]{2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969651, 2130969653, 2130969654, 2130969655};
    /**
     * ATTRS_123 has sixteen elements. The constants stop at 14, and the last element, 2130969715,
     * is never selected by one.
     */
    public static final int[] ATTRS_123 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969085, 2130969095, 2130969660, 2130969715};
    public static final int[] ATTRS_124 = new int[]{2130969710};
    /**
     * ATTRS_125 has 67 elements. Its first seven values are below 16843100 and the rest start at
     * 2130968694.
     */
    public static final int[] ATTRS_125 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969025, 2130969110, 2130969112, 2130969113, 2130969114, 2130969119, 2130969120, 2130969121, 2130969122, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969471, 2130969472, 2130969473, 2130969484, 2130969485, 2130969486, 2130969547, 2130969550, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969620, 2130969621, 2130969622};
    public static final int[] ATTRS_126 = new int[]{16842804, 2130969011, 2130969012};
    public static final int[] ATTRS_127 = new int[]{16842927, 16843072, 2130968712, 2130968822, 2130968823, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130969302, 2130969304, 2130969351, 2130969375, 2130969419, 2130969420, 2130969482, 2130969615, 2130969617, 2130969618, 2130969745, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969756, 2130969757};
    public static final int[] ATTRS_128 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968659};
    public static final int[] ATTRS_129 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969784};
    public static final int[] ATTRS_130 = new int[]{16842960, 2130968648, 2130968889, 2130968890, 2130968993, 2130969209, 2130969409, 2130969462, 2130969590, 2130969785, 2130969787};
    public static final int[] ATTRS_131 = new int[]{2130968893, 2130969510, 2130969511, 2130969512, 2130969513};
    public static final int[] ATTRS_132 = new int[]{16842752, 16842970, 2130969446, 2130969449, 2130969725};
    public static final int[] ATTRS_133 = new int[]{16842964, 2130968659, 2130968660};
    /**
     * ATTRS_134 holds only 16842948, which is also the first element of ATTRS_35, ATTRS_36,
     * ATTRS_38, ATTRS_63 and ATTRS_105.
     */
    public static final int[] ATTRS_134 = new int[]{16842948};
    public static final int[] ATTRS_135 = new int[]{16842960, 16842994, 16842995};
}
