/*
 * Holds fixed int arrays of resource values, styleable1 through styleable44, plus int constants
 * that each name one position inside one of those arrays. Each index constant is named
 * styleableNIndexK and holds K. K is always below the length of styleableN, so styleableN[K] reads
 * without going out of bounds. Every non-empty array lists its values in strictly ascending order,
 * so where an array mixes values near 16.8 million with values near 2.13 billion, the smaller ones
 * come first. Nothing here is computed at run time; the class only supplies these values to
 * whatever reads them.
 */
package app.resources;

/**
 * Styleable attribute arrays and the positions of single attributes within them.
 */
public final class AttrResourceIds {
    /**
     * Picks the third entry of styleable5, 2130968777; styleable5 has no constant for position 1,
     * so its second value, 2130968651, can only be read with a bare index.
     */
    public static final int styleable5Index2 = 2;
    /**
     * Position 0 of styleable15, the 127-entry array, holds 16842839; the named positions of
     * styleable15 are 0, 1, 86 and 116 through 126.
     */
    public static final int styleable15Index0 = 0;
    /**
     * Position 1 of styleable30 selects 16842766, which sits at position 0 of styleable29, so an
     * index constant is tied to one array and gives a different value when used on another.
     */
    public static final int styleable30Index1 = 1;
    /**
     * Selects 2130969445 in styleable41; the same value is at position 25 of styleable1, which is
     * why styleable1Index25 and this constant differ although both reach it.
     */
    public static final int styleable41Index18 = 18;
    public static final int styleable5Index3 = 3;
    public static final int styleable15Index1 = 1;
    public static final int styleable30Index2 = 2;
    public static final int styleable36Index0 = 0;
    public static final int styleable41Index19 = 19;
    public static final int styleable5Index4 = 4;
    /**
     * Selects styleable15[86], which is 2130969299; counting in rows of eight, position 86 is the
     * seventh entry of the eleventh row.
     */
    public static final int styleable15Index86 = 86;
    public static final int styleable30Index3 = 3;
    public static final int styleable36Index1 = 1;
    public static final int styleable41Index20 = 20;
    public static final int styleable5Index5 = 5;
    /**
     * From here to styleable15Index126 the named positions run without gaps, so styleable15[116]
     * is 2130969607 and styleable15[126], the last entry, is 2130969631.
     */
    public static final int styleable15Index116 = 116;
    public static final int styleable30Index4 = 4;
    public static final int styleable36Index2 = 2;
    public static final int styleable41Index21 = 21;
    public static final int styleable15Index117 = 117;
    public static final int styleable30Index5 = 5;
    public static final int styleable36Index3 = 3;
    public static final int styleable41Index22 = 22;
    public static final int styleable15Index118 = 118;
    public static final int styleable30Index6 = 6;
    public static final int styleable36Index4 = 4;
    public static final int styleable41Index23 = 23;
    /**
     * styleable7 has eight entries and every position from 0 through 7 is named, starting with
     * 16842994 here.
     */
    public static final int styleable7Index0 = 0;
    public static final int styleable15Index119 = 119;
    public static final int styleable30Index7 = 7;
    public static final int styleable41Index24 = 24;
    public static final int styleable7Index1 = 1;
    public static final int styleable15Index120 = 120;
    public static final int styleable30Index8 = 8;
    public static final int styleable41Index25 = 25;
    public static final int styleable7Index2 = 2;
    public static final int styleable15Index121 = 121;
    public static final int styleable30Index9 = 9;
    public static final int styleable41Index26 = 26;
    public static final int styleable7Index3 = 3;
    public static final int styleable15Index122 = 122;
    public static final int styleable30Index10 = 10;
    /**
     * Opens the styleable39 group, which names positions 0 through 13 of a 14-entry array;
     * position 0 holds 16843044.
     */
    public static final int styleable39Index0 = 0;
    public static final int styleable41Index27 = 27;
    public static final int styleable7Index4 = 4;
    public static final int styleable15Index123 = 123;
    public static final int styleable30Index11 = 11;
    public static final int styleable39Index1 = 1;
    public static final int styleable41Index28 = 28;
    public static final int styleable7Index5 = 5;
    public static final int styleable15Index124 = 124;
    public static final int styleable30Index12 = 12;
    public static final int styleable39Index2 = 2;
    public static final int styleable41Index29 = 29;
    public static final int styleable7Index6 = 6;
    public static final int styleable15Index125 = 125;
    public static final int styleable30Index13 = 13;
    public static final int styleable39Index3 = 3;
    public static final int styleable7Index7 = 7;
    public static final int styleable15Index126 = 126;
    public static final int styleable30Index14 = 14;
    public static final int styleable39Index4 = 4;
    /**
     * styleable42 has five entries, but only positions 0 and 4 are named; position 0 holds
     * 16842752 and position 4, the last, holds 2130969540.
     */
    public static final int styleable42Index0 = 0;
    public static final int styleable30Index15 = 15;
    public static final int styleable39Index5 = 5;
    public static final int styleable42Index4 = 4;
    /**
     * styleable16 holds the single value 2130968623, so 0 is its only valid index.
     */
    public static final int styleable16Index0 = 0;
    public static final int styleable30Index16 = 16;
    public static final int styleable39Index6 = 6;
    public static final int styleable30Index17 = 17;
    public static final int styleable39Index7 = 7;
    /**
     * Names position 0 of the three-entry styleable43, which holds 16842964; positions 1 and 2 are
     * named further down.
     */
    public static final int styleable43Index0 = 0;
    public static final int styleable30Index18 = 18;
    public static final int styleable39Index8 = 8;
    public static final int styleable43Index1 = 1;
    /**
     * styleable11 has four entries but no constant for position 0; this one selects 2130969424.
     */
    public static final int styleable11Index1 = 1;
    public static final int styleable18Index0 = 0;
    public static final int styleable30Index19 = 19;
    public static final int styleable39Index9 = 9;
    public static final int styleable43Index2 = 2;
    public static final int styleable11Index2 = 2;
    public static final int styleable18Index1 = 1;
    public static final int styleable30Index20 = 20;
    public static final int styleable39Index10 = 10;
    public static final int styleable11Index3 = 3;
    public static final int styleable18Index2 = 2;
    public static final int styleable30Index21 = 21;
    public static final int styleable39Index11 = 11;
    /**
     * Position 0 of styleable44 holds 16842960, the same value found at position 2 of styleable30
     * and position 1 of styleable29.
     */
    public static final int styleable44Index0 = 0;
    public static final int styleable18Index3 = 3;
    public static final int styleable30Index22 = 22;
    public static final int styleable39Index12 = 12;
    public static final int styleable44Index1 = 1;
    /**
     * styleable12 has four entries, all named from 0 to 3; position 0 holds 16843074, which is
     * also position 2 of styleable39.
     */
    public static final int styleable12Index0 = 0;
    public static final int styleable39Index13 = 13;
    public static final int styleable44Index2 = 2;
    public static final int styleable12Index1 = 1;
    /**
     * Only positions 1, 5, 7 and 8 of the nine-entry styleable31 are named; position 1 holds
     * 16843052 and position 8, the last, holds 2130969443.
     */
    public static final int styleable31Index1 = 1;
    public static final int styleable12Index2 = 2;
    public static final int styleable31Index5 = 5;
    /**
     * styleable40 names positions 0 to 3 and 10 to 15 of its 16 entries; position 0 holds
     * 16842901, and positions 4 to 9 have no constant.
     */
    public static final int styleable40Index0 = 0;
    public static final int styleable12Index3 = 3;
    public static final int styleable31Index7 = 7;
    public static final int styleable40Index1 = 1;
    public static final int styleable31Index8 = 8;
    public static final int styleable40Index2 = 2;
    /**
     * styleable1 names positions 0 to 3, 7, 9, 10, 12 to 15, 17, 20, 22 and 25 to 28 of its 29
     * entries; position 0 holds 2130968644.
     */
    public static final int styleable1Index0 = 0;
    public static final int styleable13Index0 = 0;
    public static final int styleable40Index3 = 3;
    public static final int styleable1Index1 = 1;
    public static final int styleable13Index1 = 1;
    /**
     * Only positions 0 and 2 of the three-entry styleable32 are named, selecting 16843126 and
     * 2130969289.
     */
    public static final int styleable32Index0 = 0;
    public static final int styleable40Index10 = 10;
    public static final int styleable1Index2 = 2;
    public static final int styleable13Index2 = 2;
    public static final int styleable32Index2 = 2;
    public static final int styleable40Index11 = 11;
    public static final int styleable1Index3 = 3;
    public static final int styleable13Index3 = 3;
    /**
     * styleable26 names all nine positions, 0 through 8; position 0 holds 16842927, which is also
     * the first value of styleable41.
     */
    public static final int styleable26Index0 = 0;
    public static final int styleable40Index12 = 12;
    public static final int styleable1Index7 = 7;
    public static final int styleable13Index4 = 4;
    public static final int styleable26Index1 = 1;
    public static final int styleable40Index13 = 13;
    public static final int styleable1Index9 = 9;
    public static final int styleable13Index5 = 5;
    public static final int styleable26Index2 = 2;
    /**
     * styleable34 has two entries and both are named: 2130969291 at 0 and 2130969297 at 1.
     */
    public static final int styleable34Index0 = 0;
    public static final int styleable40Index14 = 14;
    public static final int styleable1Index10 = 10;
    public static final int styleable13Index6 = 6;
    public static final int styleable26Index3 = 3;
    public static final int styleable34Index1 = 1;
    public static final int styleable40Index15 = 15;
    public static final int styleable1Index12 = 12;
    public static final int styleable26Index4 = 4;
    public static final int styleable1Index13 = 13;
    /**
     * styleable14 has no constant for positions 0, 15 or 16; this one selects 2130968638, and its
     * highest named position, 18, stays below the array length of 21.
     */
    public static final int styleable14Index1 = 1;
    public static final int styleable26Index5 = 5;
    /**
     * styleable35 names every position from 0 through 16 of its 17 entries, beginning with
     * 16842970.
     */
    public static final int styleable35Index0 = 0;
    /**
     * styleable41 names positions 0 and 2 through 29 but not 1, so its second value, 16843072, has
     * no constant.
     */
    public static final int styleable41Index0 = 0;
    public static final int styleable1Index14 = 14;
    public static final int styleable14Index2 = 2;
    public static final int styleable26Index6 = 6;
    public static final int styleable35Index1 = 1;
    public static final int styleable41Index2 = 2;
    public static final int styleable1Index15 = 15;
    public static final int styleable14Index3 = 3;
    public static final int styleable26Index7 = 7;
    public static final int styleable35Index2 = 2;
    public static final int styleable41Index3 = 3;
    public static final int styleable1Index17 = 17;
    public static final int styleable14Index4 = 4;
    public static final int styleable26Index8 = 8;
    public static final int styleable35Index3 = 3;
    public static final int styleable41Index4 = 4;
    public static final int styleable1Index20 = 20;
    public static final int styleable14Index5 = 5;
    public static final int styleable35Index4 = 4;
    public static final int styleable41Index5 = 5;
    public static final int styleable1Index22 = 22;
    public static final int styleable14Index6 = 6;
    public static final int styleable35Index5 = 5;
    public static final int styleable41Index6 = 6;
    public static final int styleable1Index25 = 25;
    public static final int styleable14Index7 = 7;
    /**
     * styleable28 has two entries, 16843436 and 16843437, named at 0 and 1.
     */
    public static final int styleable28Index0 = 0;
    public static final int styleable35Index6 = 6;
    public static final int styleable41Index7 = 7;
    public static final int styleable1Index26 = 26;
    public static final int styleable14Index8 = 8;
    public static final int styleable28Index1 = 1;
    public static final int styleable35Index7 = 7;
    public static final int styleable41Index8 = 8;
    public static final int styleable1Index27 = 27;
    public static final int styleable14Index9 = 9;
    public static final int styleable35Index8 = 8;
    public static final int styleable41Index9 = 9;
    public static final int styleable1Index28 = 28;
    public static final int styleable14Index10 = 10;
    /**
     * styleable29 names all six of its positions; position 0 holds 16842766.
     */
    public static final int styleable29Index0 = 0;
    public static final int styleable35Index9 = 9;
    public static final int styleable41Index10 = 10;
    public static final int styleable14Index11 = 11;
    public static final int styleable29Index1 = 1;
    public static final int styleable35Index10 = 10;
    public static final int styleable41Index11 = 11;
    /**
     * styleable2 holds one value, 16842931, which is also the first entry of styleable27.
     */
    public static final int styleable2Index0 = 0;
    public static final int styleable14Index12 = 12;
    public static final int styleable29Index2 = 2;
    public static final int styleable35Index11 = 11;
    public static final int styleable41Index12 = 12;
    public static final int styleable14Index13 = 13;
    public static final int styleable29Index3 = 3;
    public static final int styleable35Index12 = 12;
    public static final int styleable41Index13 = 13;
    /**
     * styleable3 also holds a single value, 16843071, reached only at position 0.
     */
    public static final int styleable3Index0 = 0;
    public static final int styleable14Index14 = 14;
    public static final int styleable29Index4 = 4;
    public static final int styleable35Index13 = 13;
    public static final int styleable41Index14 = 14;
    public static final int styleable14Index17 = 17;
    public static final int styleable29Index5 = 5;
    public static final int styleable35Index14 = 14;
    public static final int styleable41Index15 = 15;
    public static final int styleable14Index18 = 18;
    public static final int styleable35Index15 = 15;
    public static final int styleable41Index16 = 16;
    /**
     * styleable5 names positions 0 and 2 to 5 and skips 1; position 0 holds 2130968644, the same
     * value as styleable1[0].
     */
    public static final int styleable5Index0 = 0;
    /**
     * styleable30 names all 23 positions, 0 through 22; position 0 holds 16842754.
     */
    public static final int styleable30Index0 = 0;
    public static final int styleable35Index16 = 16;
    public static final int styleable41Index17 = 17;
    /**
     * Its 29 values strictly ascend. Inserting or removing one shifts every later position, so the
     * matching styleable1IndexK constants would then select different values.
     */
    public static final int[] styleable1 = {
            2130968644, 2130968651, 2130968652, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820,
            2130968821, 2130968859, 2130968884, 2130968885, 2130968920, 2130969012, 2130969019, 2130969025,
            2130969026, 2130969029, 2130969047, 2130969067, 2130969184, 2130969272, 2130969323, 2130969345,
            2130969346, 2130969445, 2130969449, 2130969560, 2130969572
    };
    public static final int[] styleable2 = {
            16842931
    };
    public static final int[] styleable3 = {
            16843071
    };
    /**
     * Empty, so any indexed read throws ArrayIndexOutOfBoundsException; no index constant refers
     * to it.
     */
    public static final int[] styleable4 = {
    };
    /**
     * Its first two values, 2130968644 and 2130968651, are also the first two of styleable1;
     * 2130969012, 2130969449 and 2130969572 appear in styleable1 as well, but at other positions.
     */
    public static final int[] styleable5 = {
            2130968644, 2130968651, 2130968777, 2130969012, 2130969449, 2130969572
    };
    public static final int[] styleable6 = {
            2130968943, 2130969053
    };
    public static final int[] styleable7 = {
            16842994, 2130968701, 2130968702, 2130969173, 2130969174, 2130969268, 2130969403, 2130969405
    };
    /**
     * Holds the same six values in the same order as styleable37, yet the two are separate array
     * objects, so writing an element of one leaves the other unchanged.
     */
    public static final int[] styleable8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] styleable9 = {
            16842960, 16843161
    };
    public static final int[] styleable10 = {
            16843161, 16843849, 16843850, 16843851
    };
    public static final int[] styleable11 = {
            16843033, 2130969424, 2130969558, 2130969559
    };
    public static final int[] styleable12 = {
            16843074, 2130969554, 2130969555, 2130969556
    };
    public static final int[] styleable13 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] styleable14 = {
            16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968894, 2130968895,
            2130968898, 2130968901, 2130968904, 2130968905, 2130968907, 2130968909, 2130968968, 2130968990,
            2130968999, 2130969090, 2130969166, 2130969496, 2130969530
    };
    /**
     * Holds 127 values; a value added before position 86 would move every named position of this
     * array, up to styleable15Index126, onto a different entry.
     */
    public static final int[] styleable15 = {
            16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968614, 2130968616, 2130968617, 2130968618, 2130968619, 2130968637,
            2130968677, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968703, 2130968704,
            2130968727, 2130968736, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790,
            2130968791, 2130968798, 2130968799, 2130968805, 2130968831, 2130968875, 2130968880, 2130968881,
            2130968886, 2130968888, 2130968912, 2130968913, 2130968916, 2130968917, 2130968919, 2130969025,
            2130969041, 2130969169, 2130969170, 2130969171, 2130969172, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969299, 2130969300,
            2130969301, 2130969322, 2130969324, 2130969352, 2130969354, 2130969355, 2130969356, 2130969379,
            2130969382, 2130969384, 2130969385, 2130969416, 2130969417, 2130969461, 2130969507, 2130969509,
            2130969510, 2130969511, 2130969513, 2130969514, 2130969515, 2130969516, 2130969524, 2130969525,
            2130969574, 2130969575, 2130969576, 2130969577, 2130969607, 2130969622, 2130969623, 2130969624,
            2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631
    };
    public static final int[] styleable16 = {
            2130968623
    };
    public static final int[] styleable17 = {
            16843173, 16843551, 2130968624
    };
    public static final int[] styleable18 = {
            16843015, 2130968699, 2130968705, 2130968706
    };
    public static final int[] styleable19 = {
            2130968633, 2130968634, 2130968658, 2130968784, 2130968902, 2130969005, 2130969415, 2130969542
    };
    public static final int[] styleable20 = {
            2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997
    };
    public static final int[] styleable21 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968989, 2130968998, 2130968999, 2130969000,
            2130969601
    };
    public static final int[] styleable22 = {
            16842755, 16842960, 16842961
    };
    public static final int[] styleable23 = {
            16842755, 16842961
    };
    public static final int[] styleable24 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] styleable25 = {
            16843173, 16844052
    };
    public static final int[] styleable26 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968885, 2130968887, 2130969223, 2130969398
    };
    public static final int[] styleable27 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] styleable28 = {
            16843436, 16843437
    };
    public static final int[] styleable29 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Holds 23 values, thirteen from the lower range followed by ten from the higher one, and each
     * of the 23 has its own index constant.
     */
    public static final int[] styleable30 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968625, 2130968815,
            2130969036, 2130969037, 2130969279, 2130969396, 2130969579
    };
    public static final int[] styleable31 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969343, 2130969443
    };
    public static final int[] styleable32 = {
            16843126, 16843465, 2130969289
    };
    public static final int[] styleable33 = {
            2130969432
    };
    public static final int[] styleable34 = {
            2130969291, 2130969297
    };
    public static final int[] styleable35 = {
            16842970, 16843039, 16843296, 16843364, 2130968770, 2130968806, 2130968868, 2130969007,
            2130969038, 2130969091, 2130969350, 2130969351, 2130969377, 2130969378, 2130969444, 2130969453,
            2130969613
    };
    public static final int[] styleable36 = {
            16842930, 16843126, 16843131, 16843362, 2130969323
    };
    public static final int[] styleable37 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] styleable38 = {
            16843161
    };
    public static final int[] styleable39 = {
            16843044, 16843045, 16843074, 2130969402, 2130969418, 2130969457, 2130969458, 2130969462,
            2130969548, 2130969549, 2130969550, 2130969583, 2130969590, 2130969591
    };
    public static final int[] styleable40 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968990, 2130968999, 2130969496, 2130969530
    };
    /**
     * Holds 30 values, the first two from the lower range; position 1 is the only one without an
     * index constant.
     */
    public static final int[] styleable41 = {
            16842927, 16843072, 2130968700, 2130968778, 2130968779, 2130968816, 2130968817, 2130968818,
            2130968819, 2130968820, 2130968821, 2130969184, 2130969185, 2130969216, 2130969224, 2130969269,
            2130969270, 2130969323, 2130969445, 2130969447, 2130969448, 2130969560, 2130969564, 2130969565,
            2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571
    };
    public static final int[] styleable42 = {
            16842752, 16842970, 2130969293, 2130969296, 2130969540
    };
    public static final int[] styleable43 = {
            16842964, 2130968653, 2130968654
    };
    public static final int[] styleable44 = {
            16842960, 16842994, 16842995
    };
}
