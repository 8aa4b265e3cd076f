/*
 * Converts an area value between squared units of length using one fixed multiplier chosen at
 * construction. The constructor looks up the factor for the from and to units in a nested switch,
 * and convert scales each value by it. A Converter never changes after construction and can be
 * reused for many values. Unit.fromString maps text to a unit before a Converter is built.
 */
package com.dalletix.utils;

public class Converter {

    public enum Unit {
        INCH, CENTIMETER, FOOT, YARD, METER, MILE, KILOMETER;
        /**
         * Matches case-insensitively against the constant names, so "meter" or "METER" both give
         * METER. Null or unknown text throws IllegalArgumentException instead of returning a
         * default.
         */
        public static Unit fromString(String value) {
            if (value != null) {
                for (Unit type : Unit.values()) {
                    if (value.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            throw new IllegalArgumentException("Cannot find a value for " + value);
        }
    }



    /**
     * Set once in the constructor and only read by convert.
     */
    private final double multiplier;

    /**
     * For example, a Converter from INCH to CENTIMETER holds 6.4516, so convert(2) returns
     * 12.9032.
     */
    public double convert(double value) {
        return value * multiplier;
    }

    // Factors convert areas between the squared units
    public Converter(Unit from, Unit to) {
        // Starts at 1, so a same-unit pair, which no branch handles, returns values unchanged.
        double multiplier = 1;
        // Switching on a null from throws NullPointerException. A null to matches no branch and
        // leaves the multiplier at 1.
        switch (from){
            case INCH:
                // Each case tests to against the six other units, and the matching factor converts
                // one square from-unit into to-units.
                if (to == Unit.CENTIMETER)
                    multiplier = 6.4516;
                else if (to == Unit.FOOT)
                    multiplier = 0.00694443888889;
                else if (to == Unit.YARD)
                    multiplier = 0.0007716061728399999;
                else if (to == Unit.METER)
                    multiplier = 0.00064516;
                else if (to == Unit.MILE)
                    multiplier = 2.49103089e-10;
                else if (to == Unit.KILOMETER)
                    multiplier = 6.451600000000001e-10;
                break;
            case CENTIMETER:
                if (to == Unit.INCH)
                    multiplier = 0.155000477401;
                else if (to == Unit.FOOT)
                    multiplier = 0.00107639111056;
                else if (to == Unit.YARD)
                    multiplier = 0.00011959828321000001;
                else if (to == Unit.METER)
                    multiplier = 0.0001;
                else if (to == Unit.MILE)
                    multiplier = 3.8610067690000007e-11;
                else if (to == Unit.KILOMETER)
                    multiplier = 1.0000000000000002e-10;
                break;
            case FOOT:
                if (to == Unit.INCH)
                    multiplier = 144.0;
                else if (to == Unit.CENTIMETER)
                    multiplier = 929.0304;
                else if (to == Unit.YARD)
                    multiplier = 0.11111088888899999;
                else if (to == Unit.METER)
                    multiplier = 0.09290304;
                else if (to == Unit.MILE)
                    multiplier = 3.5870087236e-08;
                else if (to == Unit.KILOMETER)
                    multiplier = 9.290304e-08;
                break;
            // Factors above 1 go from a larger unit to a smaller one. YARD to FOOT holds 9.0, so
            // convert(3) gives 27.
            case YARD:
                if (to == Unit.INCH)
                    multiplier = 1296.0;
                else if (to == Unit.CENTIMETER)
                    multiplier = 8361.2736;
                else if (to == Unit.FOOT)
                    multiplier = 9.0;
                else if (to == Unit.METER)
                    multiplier = 0.83612736;
                else if (to == Unit.MILE)
                    multiplier = 3.22830785124e-07;
                else if (to == Unit.KILOMETER)
                    multiplier = 8.3612736e-07;
                break;
            case METER:
                if (to == Unit.INCH)
                    multiplier = 1550.0047740100001;
                else if (to == Unit.CENTIMETER)
                    multiplier = 10000.0;
                else if (to == Unit.FOOT)
                    multiplier = 10.7639111056;
                else if (to == Unit.YARD)
                    multiplier = 1.1959828321;
                else if (to == Unit.MILE)
                    multiplier = 3.86101919641e-07;
                else if (to == Unit.KILOMETER)
                    multiplier = 1e-06;
                break;
            case MILE:
                if (to == Unit.INCH)
                    multiplier = 4.0144896E09;
                else if (to == Unit.CENTIMETER)
                    multiplier = 2.5899752356E10;
                else if (to == Unit.FOOT)
                    multiplier = 2.78784E07;
                else if (to == Unit.YARD)
                    multiplier = 3.0976E06;
                else if (to == Unit.METER)
                    multiplier = 2.5899752356E06;
                else if (to == Unit.KILOMETER)
                    multiplier = 2.5899752356;
                break;
            // From KILOMETER to METER the factor is 1E06, so 2.5 square kilometers become 2.5
            // million square meters.
            case KILOMETER:
                if (to == Unit.INCH)
                    multiplier = 1.55000477401E09;
                else if (to == Unit.CENTIMETER)
                    multiplier = 1E10;
                else if (to == Unit.FOOT)
                    multiplier = 1.0763911105600001E07;
                else if (to == Unit.YARD)
                    multiplier = 1.1959828320999998E06;
                else if (to == Unit.METER)
                    multiplier = 1E06;
                else if (to == Unit.MILE)
                    multiplier = 0.386101919641;
                break;
        }
        // Assigned from the local only after the switch, because a final field can be set just
        // once.
        this.multiplier = multiplier;
    }
}
