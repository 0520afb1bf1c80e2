/*
 * Holds 338 int index constants and 42 int arrays, all blank finals filled by one static
 * initializer the first time any field of the class is used, so every array is built at that same
 * moment. An index names a position counted from 0, and reading array[index] returns the element
 * there; the arrays run from 1 to 65 entries and the indices from 0 to 64. Index values repeat
 * across the fields, and the same element value can sit at different positions in different
 * arrays, so an index means nothing apart from the array it is read with.
 */
package app.resources.ids;

/**
 * Styleable attribute arrays and the attribute indices into them.
 */
public final class StyleableIds {

  static {
    // Every field below is a blank final, so each needs exactly one assignment in this block:
    // removing an assignment or adding a second one fails to compile. Assigning by simple name
    // before the declarations is legal, since Java only forbids reading a field ahead of its
    // declaration. With no initializer on the declarations these are not compile-time constants,
    // so they cannot be switch case labels, and callers read their values at run time instead of
    // having them copied in.
    attrIdA = 5;
    // The suffix-0 family climbs from 0 to 41: attrIdLowerD0 to attrIdLowerZ0 hold 0 to 22, and
    // attrIdA0 to attrIdR0 pick up from 23. Index 41 is the last slot of a 42-entry array, and
    // only styleableLowerC0 (exactly 42) and styleableLowerA5 (65) are that long.
    attrIdA0 = 23;
    attrIdA1 = 9;
    attrIdA2 = 8;
    attrIdA3 = 4;
    attrIdA4 = 16;
    attrIdA5 = 25;
    attrIdB = 6;
    attrIdB0 = 24;
    attrIdB1 = 10;
    attrIdB2 = 9;
    attrIdB3 = 5;
    attrIdB4 = 17;
    attrIdB5 = 26;
    attrIdC = 7;
    attrIdC0 = 25;
    attrIdC1 = 11;
    attrIdC3 = 6;
    attrIdC4 = 18;
    attrIdC5 = 27;
    attrIdD = 8;
    attrIdD0 = 26;
    attrIdD1 = 12;
    // Suffix-2 values restart at 0 here after attrIdA2 = 8 and attrIdB2 = 9, then climb again. The
    // highest, attrIdLowerO2 = 20, is in bounds only for arrays of at least 21 entries:
    // styleableV1 (exactly 21), styleableLowerJ4, styleableLowerC0 and styleableLowerA5.
    attrIdD2 = 0;
    attrIdD3 = 7;
    attrIdD4 = 19;
    attrIdD5 = 28;
    attrIdE = 9;
    attrIdE0 = 27;
    // attrIdE1 = 15 and attrIdF1 = 16 are the largest suffix-1 values, so an array needs at least
    // 17 entries for every suffix-1 index to be in bounds; styleableLowerQ1 has exactly 17, and
    // its element at 16 is 2130969627.
    attrIdE1 = 15;
    attrIdE2 = 1;
    attrIdE3 = 8;
    attrIdE4 = 20;
    attrIdE5 = 29;
    attrIdF = 10;
    attrIdF0 = 28;
    attrIdF1 = 16;
    attrIdF2 = 2;
    attrIdF3 = 9;
    attrIdF4 = 21;
    attrIdF5 = 30;
    attrIdG0 = 29;
    attrIdG2 = 3;
    attrIdG3 = 10;
    attrIdG4 = 22;
    attrIdG5 = 31;
    // Plain uppercase-letter indices do not form one run: attrIdA to attrIdF hold 5 to 10, while
    // attrIdH and attrIdJ restart at 0 and attrIdK to attrIdZ climb from 1 to 16. attrIdH and
    // attrIdJ therefore hold the same value and read the same element of any one array. Whether
    // two constants reach the same data depends only on their value and the array, never on their
    // names.
    attrIdH = 0;
    attrIdH0 = 30;
    attrIdH1 = 0;
    attrIdH2 = 4;
    attrIdH4 = 23;
    attrIdH5 = 32;
    attrIdI0 = 31;
    attrIdI2 = 5;
    // Suffix-3 values run 4 to 10 for attrIdA3 to attrIdG3 and start again at 0 here. No value in
    // this family passes 10, so each one fits any array of 11 or more entries.
    attrIdI3 = 0;
    attrIdI4 = 24;
    attrIdI5 = 33;
    attrIdJ = 0;
    attrIdJ0 = 32;
    attrIdJ1 = 0;
    attrIdJ2 = 6;
    attrIdJ4 = 25;
    attrIdJ5 = 34;
    attrIdK = 1;
    attrIdK0 = 33;
    attrIdK1 = 1;
    attrIdK2 = 7;
    attrIdK3 = 0;
    attrIdK5 = 35;
    attrIdL = 2;
    attrIdL0 = 34;
    attrIdL2 = 8;
    // Suffix-4 values reset to 0 here after attrIdJ4 = 25, the largest in the family. Index 25 is
    // the last slot of a 26-entry array, and only styleableLowerJ4, styleableLowerC0 and
    // styleableLowerA5 are that long.
    attrIdL4 = 0;
    attrIdL5 = 36;
    attrIdM = 3;
    attrIdM0 = 35;
    attrIdM1 = 0;
    attrIdM2 = 9;
    attrIdM3 = 0;
    attrIdM4 = 1;
    attrIdM5 = 37;
    attrIdN = 4;
    attrIdN0 = 36;
    attrIdN1 = 1;
    attrIdN3 = 1;
    attrIdN4 = 2;
    attrIdN5 = 38;
    attrIdO = 5;
    attrIdO0 = 37;
    attrIdO1 = 2;
    attrIdO2 = 0;
    attrIdO3 = 2;
    attrIdO4 = 3;
    attrIdO5 = 39;
    attrIdP = 6;
    attrIdP0 = 39;
    attrIdP2 = 1;
    attrIdP3 = 3;
    attrIdP4 = 4;
    attrIdP5 = 40;
    attrIdQ = 7;
    attrIdQ0 = 40;
    attrIdQ1 = 0;
    attrIdQ2 = 2;
    attrIdQ3 = 4;
    attrIdQ4 = 5;
    attrIdQ5 = 41;
    attrIdR = 8;
    attrIdR0 = 41;
    attrIdR1 = 1;
    attrIdR2 = 3;
    attrIdR3 = 5;
    attrIdR4 = 6;
    attrIdR5 = 42;
    attrIdS = 9;
    attrIdS1 = 2;
    attrIdS2 = 4;
    attrIdS3 = 6;
    attrIdS4 = 7;
    attrIdS5 = 43;
    attrIdT = 10;
    // A second suffix-0 run opens at 0 here and ends at attrIdZ0 = 6. It overlaps attrIdLowerD0 to
    // attrIdLowerJ0, which also hold 0 to 6, so pairs such as attrIdT0 and attrIdLowerD0 read the
    // same element when given the same array.
    attrIdT0 = 0;
    attrIdT2 = 5;
    attrIdT3 = 7;
    attrIdT4 = 8;
    attrIdT5 = 44;
    attrIdU = 11;
    attrIdU0 = 1;
    attrIdU1 = 0;
    attrIdU2 = 6;
    attrIdU3 = 8;
    attrIdU4 = 9;
    attrIdU5 = 45;
    attrIdV = 12;
    attrIdV0 = 2;
    attrIdV2 = 10;
    attrIdV3 = 9;
    attrIdV4 = 10;
    attrIdV5 = 46;
    attrIdW = 13;
    attrIdW0 = 3;
    attrIdW1 = 0;
    attrIdW2 = 11;
    attrIdW4 = 12;
    attrIdW5 = 47;
    attrIdX = 14;
    attrIdX0 = 4;
    attrIdX1 = 1;
    attrIdX3 = 0;
    attrIdX4 = 14;
    attrIdX5 = 48;
    attrIdY = 15;
    attrIdY0 = 5;
    attrIdY1 = 2;
    attrIdY2 = 0;
    attrIdY3 = 1;
    attrIdY5 = 49;
    attrIdZ = 16;
    attrIdZ0 = 6;
    attrIdZ1 = 3;
    attrIdZ2 = 1;
    attrIdZ3 = 2;
    attrIdZ4 = 0;
    attrIdZ5 = 50;
    attrIdLowerA2 = 4;
    attrIdLowerA4 = 3;
    attrIdLowerA6 = 51;
    // Plain lowercase-letter indices restart at 0 four times. attrIdLowerB to attrIdLowerI hold 0
    // to 7, and attrIdLowerK and attrIdLowerL hold 0 and 1. attrIdLowerN to attrIdLowerT hold 0 to
    // 6, and attrIdLowerV to attrIdLowerZ hold 0 to 4.
    attrIdLowerB = 0;
    attrIdLowerB0 = 3;
    attrIdLowerB1 = 0;
    attrIdLowerB2 = 5;
    attrIdLowerB3 = 0;
    attrIdLowerB4 = 4;
    // The suffix-5 climb starts at 0 here and runs without restarting through attrIdLowerZ5 = 24.
    // It continues with attrIdA5 to attrIdZ5 at 25 to 50, then with the lowercase suffix-6
    // constants up to attrIdLowerL6 = 64.
    attrIdLowerB5 = 0;
    attrIdLowerB6 = 52;
    attrIdLowerC = 1;
    attrIdLowerC1 = 1;
    attrIdLowerC2 = 6;
    attrIdLowerC3 = 1;
    attrIdLowerC4 = 5;
    attrIdLowerC5 = 1;
    attrIdLowerC6 = 53;
    attrIdLowerD = 2;
    attrIdLowerD0 = 0;
    attrIdLowerD2 = 7;
    attrIdLowerD4 = 6;
    attrIdLowerD5 = 2;
    attrIdLowerD6 = 54;
    attrIdLowerE = 3;
    attrIdLowerE0 = 1;
    attrIdLowerE1 = 0;
    attrIdLowerE2 = 8;
    attrIdLowerE3 = 0;
    attrIdLowerE4 = 7;
    attrIdLowerE5 = 3;
    attrIdLowerE6 = 57;
    attrIdLowerF = 4;
    attrIdLowerF0 = 2;
    attrIdLowerF1 = 1;
    attrIdLowerF2 = 9;
    attrIdLowerF3 = 1;
    attrIdLowerF5 = 4;
    attrIdLowerF6 = 58;
    attrIdLowerG = 5;
    attrIdLowerG0 = 3;
    attrIdLowerG1 = 2;
    attrIdLowerG2 = 10;
    attrIdLowerG4 = 0;
    attrIdLowerG5 = 5;
    attrIdLowerG6 = 59;
    attrIdLowerH = 6;
    attrIdLowerH0 = 4;
    attrIdLowerH2 = 11;
    attrIdLowerH3 = 0;
    attrIdLowerH4 = 1;
    attrIdLowerH5 = 6;
    attrIdLowerH6 = 60;
    attrIdLowerI = 7;
    attrIdLowerI0 = 5;
    attrIdLowerI1 = 0;
    attrIdLowerI2 = 12;
    attrIdLowerI3 = 1;
    attrIdLowerI4 = 2;
    attrIdLowerI5 = 7;
    attrIdLowerI6 = 61;
    attrIdLowerJ0 = 6;
    attrIdLowerJ1 = 2;
    attrIdLowerJ2 = 13;
    attrIdLowerJ3 = 2;
    attrIdLowerJ5 = 8;
    attrIdLowerJ6 = 62;
    attrIdLowerK = 0;
    attrIdLowerK0 = 7;
    attrIdLowerK1 = 3;
    attrIdLowerK2 = 14;
    attrIdLowerK4 = 0;
    attrIdLowerK5 = 9;
    attrIdLowerK6 = 63;
    attrIdLowerL = 1;
    attrIdLowerL0 = 8;
    attrIdLowerL1 = 4;
    attrIdLowerL2 = 15;
    attrIdLowerL3 = 0;
    attrIdLowerL4 = 1;
    attrIdLowerL5 = 10;
    // At 64 this is the largest index in the class, and it selects the 65th element.
    // styleableLowerA5 is the only array long enough, ending with 2130969476 at that position; any
    // other array throws ArrayIndexOutOfBoundsException for it.
    attrIdLowerL6 = 64;
    attrIdLowerM0 = 9;
    attrIdLowerM1 = 5;
    attrIdLowerM2 = 16;
    attrIdLowerM3 = 1;
    attrIdLowerM4 = 2;
    attrIdLowerM5 = 11;
    attrIdLowerN = 0;
    attrIdLowerN0 = 10;
    attrIdLowerN2 = 19;
    attrIdLowerN3 = 2;
    attrIdLowerN4 = 3;
    attrIdLowerN5 = 12;
    // After attrIdLowerL6 = 64 the suffix-6 values restart at 0, 1 and 2 for attrIdLowerN6 to
    // attrIdLowerP6, so a suffix alone does not bound a constant's value.
    attrIdLowerN6 = 0;
    attrIdLowerO = 1;
    attrIdLowerO0 = 11;
    attrIdLowerO1 = 0;
    attrIdLowerO2 = 20;
    attrIdLowerO4 = 4;
    attrIdLowerO5 = 13;
    attrIdLowerO6 = 1;
    attrIdLowerP = 2;
    attrIdLowerP0 = 12;
    attrIdLowerP1 = 1;
    attrIdLowerP3 = 0;
    attrIdLowerP4 = 5;
    attrIdLowerP5 = 14;
    attrIdLowerP6 = 2;
    attrIdLowerQ = 3;
    attrIdLowerQ0 = 13;
    attrIdLowerQ2 = 0;
    attrIdLowerQ3 = 1;
    attrIdLowerQ4 = 6;
    attrIdLowerQ5 = 15;
    attrIdLowerR = 4;
    attrIdLowerR0 = 14;
    attrIdLowerR1 = 0;
    attrIdLowerR2 = 1;
    attrIdLowerR4 = 7;
    attrIdLowerR5 = 16;
    attrIdLowerS = 5;
    attrIdLowerS0 = 15;
    attrIdLowerS1 = 1;
    attrIdLowerS2 = 2;
    attrIdLowerS3 = 0;
    attrIdLowerS4 = 8;
    attrIdLowerS5 = 17;
    attrIdLowerT = 6;
    attrIdLowerT0 = 16;
    attrIdLowerT1 = 2;
    attrIdLowerT3 = 1;
    attrIdLowerT4 = 9;
    attrIdLowerT5 = 18;
    attrIdLowerU0 = 17;
    attrIdLowerU1 = 3;
    attrIdLowerU2 = 1;
    attrIdLowerU3 = 2;
    attrIdLowerU4 = 10;
    attrIdLowerU5 = 19;
    attrIdLowerV = 0;
    attrIdLowerV0 = 18;
    attrIdLowerV1 = 4;
    attrIdLowerV2 = 2;
    attrIdLowerV4 = 11;
    attrIdLowerV5 = 20;
    attrIdLowerW = 1;
    attrIdLowerW0 = 19;
    attrIdLowerW1 = 5;
    attrIdLowerW2 = 3;
    attrIdLowerW3 = 0;
    attrIdLowerW4 = 12;
    attrIdLowerW5 = 21;
    attrIdLowerX = 2;
    attrIdLowerX0 = 20;
    attrIdLowerX1 = 6;
    attrIdLowerX2 = 4;
    attrIdLowerX3 = 1;
    attrIdLowerX4 = 13;
    attrIdLowerX5 = 22;
    attrIdLowerY = 3;
    attrIdLowerY0 = 21;
    attrIdLowerY1 = 7;
    attrIdLowerY2 = 6;
    attrIdLowerY3 = 2;
    attrIdLowerY4 = 14;
    attrIdLowerY5 = 23;
    attrIdLowerZ = 4;
    attrIdLowerZ0 = 22;
    attrIdLowerZ1 = 8;
    attrIdLowerZ2 = 7;
    attrIdLowerZ3 = 3;
    attrIdLowerZ4 = 15;
    attrIdLowerZ5 = 24;
    // Every array in this block lists its values in strictly ascending order, and no value repeats
    // inside one array. Positions matter more than values here. Inserting a new value in its
    // sorted place shifts each later element up one slot, so every index constant that pointed at
    // or past that slot must grow by one to keep reading the same element. This array has 8
    // entries, valid indices 0 to 7, and index 3 holds 2130968932.
    styleableA = new int[]{16842964, 16843919, 16844096, 2130968932, 2130968953, 2130969173, 2130969174, 2130969463};
    styleableJ = new int[]{2130969169, 2130969170};
    styleableM = new int[]{2130968644, 2130968654, 2130968656, 2130969037, 2130969234, 2130969304, 2130969630};
    // Eleven entries, indices 0 to 10. The value 2130968932 sits at index 1 here but at index 3 in
    // styleableA and index 4 in styleableLowerQ1, so an index chosen for one array reads a
    // different element from another.
    styleableU = new int[]{2130968652, 2130968932, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969,
        2130969030, 2130969316, 2130969318, 2130969319};
    styleableG = new int[]{2130969071};
    // Eighteen entries, indices 0 to 17. Its last two values, 2130969410 and 2130969413, make up
    // the whole of styleableLowerD3, where the same pair sits at indices 0 and 1 instead of 16 and
    // 17.
    styleableI = new int[]{16843039, 16843840, 2130968652, 2130968667, 2130968668, 2130968669, 2130968670,
        2130968671, 2130968673, 2130968674, 2130968675, 2130969017, 2130969316, 2130969318, 2130969319,
        2130969322, 2130969410, 2130969413};
    styleableLowerA0 = new int[]{16843071, 16843072, 2130968716, 2130968717, 2130968718, 2130968720, 2130968721,
        2130968722, 2130968845, 2130968846, 2130968848, 2130968849, 2130968851};
    // Forty-two entries, indices 0 to 41, the second longest array after styleableLowerA5; index
    // 41 holds 2130969555. Its first element, 16842804, also opens styleableLowerK3 and
    // styleableLowerM6.
    styleableLowerC0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738,
        2130968739, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750,
        2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762,
        2130968764, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
        2130968944, 2130969028, 2130969040, 2130969044, 2130969385, 2130969410, 2130969413, 2130969425,
        2130969546, 2130969555};
    styleableS0 = new int[]{2130968737, 2130968756, 2130968757, 2130968758, 2130969405, 2130969431, 2130969432};
    styleableLowerA1 = new int[]{2130968775, 2130968778};
    styleableLowerD1 = new int[]{2130968776, 2130969226, 2130969406};
    styleableLowerH1 = new int[]{2130968789, 2130968932, 2130968962, 2130969028, 2130969425, 2130969429};
    styleableLowerN1 = new int[]{2130968665, 2130968666};
    styleableLowerQ1 = new int[]{16842766, 2130968652, 2130968653, 2130968679, 2130968932, 2130968944, 2130968970,
        2130968971, 2130969028, 2130969038, 2130969236, 2130969352, 2130969385, 2130969410, 2130969413,
        2130969425, 2130969627};
    // One entry, so index 0 is the only valid position; its value 2130968665 is also the first
    // entry of styleableLowerN1.
    styleableG1 = new int[]{2130968665};
    styleableI1 = new int[]{2130969085, 2130969180};
    styleableL1 = new int[]{16843017, 16843264, 2130969014};
    styleableP1 = new int[]{2130969316, 2130969318, 2130969319, 2130969322};
    styleableT1 = new int[]{16843296};
    // Twenty-one entries, indices 0 to 20; index 20 reaches its last element, 2130969466.
    styleableV1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653,
        2130968861, 2130968932, 2130969039, 2130969041, 2130969042, 2130969043, 2130969045, 2130969046,
        2130969385, 2130969410, 2130969413, 2130969465, 2130969466};
    styleableLowerP2 = new int[]{2130968736, 2130969405, 2130969432};
    styleableLowerT2 = new int[]{16843277, 2130968887, 2130968888, 2130968889, 2130968890, 2130969303, 2130969362,
        2130969656, 2130969657, 2130969658};
    // Ten entries. Its indices 0 to 3 hold 16843191 to 16843194, the same values styleableV1 holds
    // at indices 1 to 4, so equal data sits one slot apart in the two arrays.
    styleableC2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969069, 2130969078, 2130969079, 2130969086,
        2130969087, 2130969091};
    styleableN2 = new int[]{16843237, 2130968719, 2130968738, 2130968740, 2130968741, 2130968742, 2130969385,
        2130969410, 2130969413, 2130969459, 2130969465, 2130969466};
    // styleableX2 and styleableLowerA3 hold the same two values, but each array creation makes its
    // own object. == between them is false, and a write into an element of one does not show in
    // the other.
    styleableX2 = new int[]{2130968710, 2130969628};
    styleableLowerA3 = new int[]{2130968710, 2130969628};
    styleableLowerD3 = new int[]{2130969410, 2130969413};
    // styleableLowerG3 and styleableLowerK3 share 16844159 and 2130969178 at indices 1 and 2 and
    // differ only at index 0.
    styleableLowerG3 = new int[]{16843958, 16844159, 2130969178};
    styleableLowerK3 = new int[]{16842804, 16844159, 2130969178};
    styleableLowerO3 = new int[]{2130968777, 2130969093};
    styleableLowerR3 = new int[]{2130969297, 2130969470, 2130969584};
    styleableLowerV3 = new int[]{2130968652, 2130968932, 2130969068, 2130969073, 2130969074, 2130969077, 2130969089,
        2130969090, 2130969091, 2130969098, 2130969241};
    styleableH3 = new int[]{2130969226};
    styleableJ3 = new int[]{2130968672};
    styleableL3 = new int[]{2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968862, 2130968863,
        2130968864, 2130968865, 2130968866};
    styleableW3 = new int[]{16843039, 2130968611, 2130968624, 2130968649, 2130968652, 2130968653, 2130968932,
        2130969232};
    styleableLowerF4 = new int[]{16842754, 16842994, 16843087};
    // Twenty-six entries, indices 0 to 25. Index 25, the value of attrIdJ4 and the largest
    // suffix-4 value, is this array's last slot and reads 2130969508.
    styleableLowerJ4 = new int[]{2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488,
        2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496,
        2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504,
        2130969506, 2130969507, 2130969508};
    styleableK4 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969002, 2130969011, 2130969513, 2130969550};
    styleableY4 = new int[]{2130969548};
    // Sixty-five entries, indices 0 to 64. It is the longest array here and the only one where an
    // index above 41 is in bounds; index 0 holds 16842766 and index 64 holds 2130969476.
    styleableLowerA5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968685, 2130968686, 2130968687,
        2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
        2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968936, 2130968937,
        2130968938, 2130968939, 2130968940, 2130968941, 2130968945, 2130968946, 2130968947, 2130968948,
        2130968949, 2130968950, 2130968951, 2130968954, 2130969023, 2130969024, 2130969025, 2130969026,
        2130969031, 2130969032, 2130969033, 2130969034, 2130969326, 2130969327, 2130969328, 2130969329,
        2130969330, 2130969339, 2130969340, 2130969341, 2130969348, 2130969349, 2130969350, 2130969410,
        2130969413, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969474, 2130969475,
        2130969476};
    // Last assignment of the block: once it runs, class initialization finishes and every field
    // above holds its final value. Three entries, indices 0 to 2.
    styleableLowerM6 = new int[]{16842804, 2130968942, 2130968943};
  }

  /**
   * Index fields start here, 338 of them, each holding a position between 0 and 64 rather than an
   * element value.
   */
  public static final int attrIdA;

  public static final int attrIdA0;

  public static final int attrIdA1;

  public static final int attrIdA2;

  public static final int attrIdA3;

  public static final int attrIdA4;

  public static final int attrIdA5;

  public static final int attrIdB;

  public static final int attrIdB0;

  public static final int attrIdB1;

  public static final int attrIdB2;

  public static final int attrIdB3;

  public static final int attrIdB4;

  public static final int attrIdB5;

  public static final int attrIdC;

  public static final int attrIdC0;

  public static final int attrIdC1;

  public static final int attrIdC3;

  public static final int attrIdC4;

  public static final int attrIdC5;

  public static final int attrIdD;

  public static final int attrIdD0;

  public static final int attrIdD1;

  public static final int attrIdD2;

  public static final int attrIdD3;

  public static final int attrIdD4;

  public static final int attrIdD5;

  public static final int attrIdE;

  public static final int attrIdE0;

  public static final int attrIdE1;

  public static final int attrIdE2;

  public static final int attrIdE3;

  public static final int attrIdE4;

  public static final int attrIdE5;

  public static final int attrIdF;

  public static final int attrIdF0;

  public static final int attrIdF1;

  public static final int attrIdF2;

  public static final int attrIdF3;

  public static final int attrIdF4;

  public static final int attrIdF5;

  public static final int attrIdG0;

  public static final int attrIdG2;

  public static final int attrIdG3;

  public static final int attrIdG4;

  public static final int attrIdG5;

  public static final int attrIdH;

  public static final int attrIdH0;

  public static final int attrIdH1;

  public static final int attrIdH2;

  public static final int attrIdH4;

  public static final int attrIdH5;

  public static final int attrIdI0;

  public static final int attrIdI2;

  public static final int attrIdI3;

  public static final int attrIdI4;

  public static final int attrIdI5;

  public static final int attrIdJ;

  public static final int attrIdJ0;

  public static final int attrIdJ1;

  public static final int attrIdJ2;

  public static final int attrIdJ4;

  public static final int attrIdJ5;

  public static final int attrIdK;

  public static final int attrIdK0;

  public static final int attrIdK1;

  public static final int attrIdK2;

  public static final int attrIdK3;

  public static final int attrIdK5;

  public static final int attrIdL;

  public static final int attrIdL0;

  public static final int attrIdL2;

  public static final int attrIdL4;

  public static final int attrIdL5;

  public static final int attrIdM;

  public static final int attrIdM0;

  public static final int attrIdM1;

  public static final int attrIdM2;

  public static final int attrIdM3;

  public static final int attrIdM4;

  public static final int attrIdM5;

  public static final int attrIdN;

  public static final int attrIdN0;

  public static final int attrIdN1;

  public static final int attrIdN3;

  public static final int attrIdN4;

  public static final int attrIdN5;

  public static final int attrIdO;

  public static final int attrIdO0;

  public static final int attrIdO1;

  public static final int attrIdO2;

  public static final int attrIdO3;

  public static final int attrIdO4;

  public static final int attrIdO5;

  public static final int attrIdP;

  public static final int attrIdP0;

  public static final int attrIdP2;

  public static final int attrIdP3;

  public static final int attrIdP4;

  public static final int attrIdP5;

  public static final int attrIdQ;

  public static final int attrIdQ0;

  public static final int attrIdQ1;

  public static final int attrIdQ2;

  public static final int attrIdQ3;

  public static final int attrIdQ4;

  public static final int attrIdQ5;

  public static final int attrIdR;

  public static final int attrIdR0;

  public static final int attrIdR1;

  public static final int attrIdR2;

  public static final int attrIdR3;

  public static final int attrIdR4;

  public static final int attrIdR5;

  public static final int attrIdS;

  public static final int attrIdS1;

  public static final int attrIdS2;

  public static final int attrIdS3;

  public static final int attrIdS4;

  public static final int attrIdS5;

  public static final int attrIdT;

  public static final int attrIdT0;

  public static final int attrIdT2;

  public static final int attrIdT3;

  public static final int attrIdT4;

  public static final int attrIdT5;

  public static final int attrIdU;

  public static final int attrIdU0;

  public static final int attrIdU1;

  public static final int attrIdU2;

  public static final int attrIdU3;

  public static final int attrIdU4;

  public static final int attrIdU5;

  public static final int attrIdV;

  public static final int attrIdV0;

  public static final int attrIdV2;

  public static final int attrIdV3;

  public static final int attrIdV4;

  public static final int attrIdV5;

  public static final int attrIdW;

  public static final int attrIdW0;

  public static final int attrIdW1;

  public static final int attrIdW2;

  public static final int attrIdW4;

  public static final int attrIdW5;

  public static final int attrIdX;

  public static final int attrIdX0;

  public static final int attrIdX1;

  public static final int attrIdX3;

  public static final int attrIdX4;

  public static final int attrIdX5;

  public static final int attrIdY;

  public static final int attrIdY0;

  public static final int attrIdY1;

  public static final int attrIdY2;

  public static final int attrIdY3;

  public static final int attrIdY5;

  public static final int attrIdZ;

  public static final int attrIdZ0;

  public static final int attrIdZ1;

  public static final int attrIdZ2;

  public static final int attrIdZ3;

  public static final int attrIdZ4;

  public static final int attrIdZ5;

  public static final int attrIdLowerA2;

  public static final int attrIdLowerA4;

  public static final int attrIdLowerA6;

  public static final int attrIdLowerB;

  public static final int attrIdLowerB0;

  public static final int attrIdLowerB1;

  public static final int attrIdLowerB2;

  public static final int attrIdLowerB3;

  public static final int attrIdLowerB4;

  public static final int attrIdLowerB5;

  public static final int attrIdLowerB6;

  public static final int attrIdLowerC;

  public static final int attrIdLowerC1;

  public static final int attrIdLowerC2;

  public static final int attrIdLowerC3;

  public static final int attrIdLowerC4;

  public static final int attrIdLowerC5;

  public static final int attrIdLowerC6;

  public static final int attrIdLowerD;

  public static final int attrIdLowerD0;

  public static final int attrIdLowerD2;

  public static final int attrIdLowerD4;

  public static final int attrIdLowerD5;

  public static final int attrIdLowerD6;

  public static final int attrIdLowerE;

  public static final int attrIdLowerE0;

  public static final int attrIdLowerE1;

  public static final int attrIdLowerE2;

  public static final int attrIdLowerE3;

  public static final int attrIdLowerE4;

  public static final int attrIdLowerE5;

  public static final int attrIdLowerE6;

  public static final int attrIdLowerF;

  public static final int attrIdLowerF0;

  public static final int attrIdLowerF1;

  public static final int attrIdLowerF2;

  public static final int attrIdLowerF3;

  public static final int attrIdLowerF5;

  public static final int attrIdLowerF6;

  public static final int attrIdLowerG;

  public static final int attrIdLowerG0;

  public static final int attrIdLowerG1;

  public static final int attrIdLowerG2;

  public static final int attrIdLowerG4;

  public static final int attrIdLowerG5;

  public static final int attrIdLowerG6;

  public static final int attrIdLowerH;

  public static final int attrIdLowerH0;

  public static final int attrIdLowerH2;

  public static final int attrIdLowerH3;

  public static final int attrIdLowerH4;

  public static final int attrIdLowerH5;

  public static final int attrIdLowerH6;

  public static final int attrIdLowerI;

  public static final int attrIdLowerI0;

  public static final int attrIdLowerI1;

  public static final int attrIdLowerI2;

  public static final int attrIdLowerI3;

  public static final int attrIdLowerI4;

  public static final int attrIdLowerI5;

  public static final int attrIdLowerI6;

  public static final int attrIdLowerJ0;

  public static final int attrIdLowerJ1;

  public static final int attrIdLowerJ2;

  public static final int attrIdLowerJ3;

  public static final int attrIdLowerJ5;

  public static final int attrIdLowerJ6;

  public static final int attrIdLowerK;

  public static final int attrIdLowerK0;

  public static final int attrIdLowerK1;

  public static final int attrIdLowerK2;

  public static final int attrIdLowerK4;

  public static final int attrIdLowerK5;

  public static final int attrIdLowerK6;

  public static final int attrIdLowerL;

  public static final int attrIdLowerL0;

  public static final int attrIdLowerL1;

  public static final int attrIdLowerL2;

  public static final int attrIdLowerL3;

  public static final int attrIdLowerL4;

  public static final int attrIdLowerL5;

  public static final int attrIdLowerL6;

  public static final int attrIdLowerM0;

  public static final int attrIdLowerM1;

  public static final int attrIdLowerM2;

  public static final int attrIdLowerM3;

  public static final int attrIdLowerM4;

  public static final int attrIdLowerM5;

  public static final int attrIdLowerN;

  public static final int attrIdLowerN0;

  public static final int attrIdLowerN2;

  public static final int attrIdLowerN3;

  public static final int attrIdLowerN4;

  public static final int attrIdLowerN5;

  public static final int attrIdLowerN6;

  public static final int attrIdLowerO;

  public static final int attrIdLowerO0;

  public static final int attrIdLowerO1;

  public static final int attrIdLowerO2;

  public static final int attrIdLowerO4;

  public static final int attrIdLowerO5;

  public static final int attrIdLowerO6;

  public static final int attrIdLowerP;

  public static final int attrIdLowerP0;

  public static final int attrIdLowerP1;

  public static final int attrIdLowerP3;

  public static final int attrIdLowerP4;

  public static final int attrIdLowerP5;

  public static final int attrIdLowerP6;

  public static final int attrIdLowerQ;

  public static final int attrIdLowerQ0;

  public static final int attrIdLowerQ2;

  public static final int attrIdLowerQ3;

  public static final int attrIdLowerQ4;

  public static final int attrIdLowerQ5;

  public static final int attrIdLowerR;

  public static final int attrIdLowerR0;

  public static final int attrIdLowerR1;

  public static final int attrIdLowerR2;

  public static final int attrIdLowerR4;

  public static final int attrIdLowerR5;

  public static final int attrIdLowerS;

  public static final int attrIdLowerS0;

  public static final int attrIdLowerS1;

  public static final int attrIdLowerS2;

  public static final int attrIdLowerS3;

  public static final int attrIdLowerS4;

  public static final int attrIdLowerS5;

  public static final int attrIdLowerT;

  public static final int attrIdLowerT0;

  public static final int attrIdLowerT1;

  public static final int attrIdLowerT3;

  public static final int attrIdLowerT4;

  public static final int attrIdLowerT5;

  public static final int attrIdLowerU0;

  public static final int attrIdLowerU1;

  public static final int attrIdLowerU2;

  public static final int attrIdLowerU3;

  public static final int attrIdLowerU4;

  public static final int attrIdLowerU5;

  public static final int attrIdLowerV;

  public static final int attrIdLowerV0;

  public static final int attrIdLowerV1;

  public static final int attrIdLowerV2;

  public static final int attrIdLowerV4;

  public static final int attrIdLowerV5;

  public static final int attrIdLowerW;

  public static final int attrIdLowerW0;

  public static final int attrIdLowerW1;

  public static final int attrIdLowerW2;

  public static final int attrIdLowerW3;

  public static final int attrIdLowerW4;

  public static final int attrIdLowerW5;

  public static final int attrIdLowerX;

  public static final int attrIdLowerX0;

  public static final int attrIdLowerX1;

  public static final int attrIdLowerX2;

  public static final int attrIdLowerX3;

  public static final int attrIdLowerX4;

  public static final int attrIdLowerX5;

  public static final int attrIdLowerY;

  public static final int attrIdLowerY0;

  public static final int attrIdLowerY1;

  public static final int attrIdLowerY2;

  public static final int attrIdLowerY3;

  public static final int attrIdLowerY4;

  public static final int attrIdLowerY5;

  public static final int attrIdLowerZ;

  public static final int attrIdLowerZ0;

  public static final int attrIdLowerZ1;

  public static final int attrIdLowerZ2;

  public static final int attrIdLowerZ3;

  public static final int attrIdLowerZ4;

  public static final int attrIdLowerZ5;

  /**
   * Array fields start here, 42 of them. final fixes only the reference and the elements stay
   * writable. Every reader shares the one instance built in the static block, so an element
   * changed anywhere is seen everywhere.
   */
  public static final int[] styleableA;

  public static final int[] styleableJ;

  public static final int[] styleableM;

  public static final int[] styleableU;

  public static final int[] styleableG;

  public static final int[] styleableI;

  public static final int[] styleableLowerA0;

  public static final int[] styleableLowerC0;

  public static final int[] styleableS0;

  public static final int[] styleableLowerA1;

  public static final int[] styleableLowerD1;

  public static final int[] styleableLowerH1;

  public static final int[] styleableLowerN1;

  public static final int[] styleableLowerQ1;

  public static final int[] styleableG1;

  public static final int[] styleableI1;

  public static final int[] styleableL1;

  public static final int[] styleableP1;

  public static final int[] styleableT1;

  public static final int[] styleableV1;

  public static final int[] styleableLowerP2;

  public static final int[] styleableLowerT2;

  public static final int[] styleableC2;

  public static final int[] styleableN2;

  public static final int[] styleableX2;

  public static final int[] styleableLowerA3;

  public static final int[] styleableLowerD3;

  public static final int[] styleableLowerG3;

  public static final int[] styleableLowerK3;

  public static final int[] styleableLowerO3;

  public static final int[] styleableLowerR3;

  public static final int[] styleableLowerV3;

  public static final int[] styleableH3;

  public static final int[] styleableJ3;

  public static final int[] styleableL3;

  public static final int[] styleableW3;

  public static final int[] styleableLowerF4;

  public static final int[] styleableLowerJ4;

  public static final int[] styleableK4;

  public static final int[] styleableY4;

  public static final int[] styleableLowerA5;

  /**
   * Last field declared; like every blank final above, it must get its one assignment in the
   * static block.
   */
  public static final int[] styleableLowerM6;

}
