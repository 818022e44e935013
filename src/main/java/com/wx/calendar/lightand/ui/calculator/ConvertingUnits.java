/*
 * Converts quantities between units of length, area, volume, weight, temperature, speed and time
 * with BigDecimal arithmetic. Each nested class works through one base unit. Methods that turn a
 * unit into the base parse the user's text, and methods that leave the base take the BigDecimal
 * those return, so any pair of units is converted by calling one of each in turn. Most methods
 * delegate to the shared Multiplication and Division helpers with a fixed decimal-string factor,
 * while Temperature and six Length methods build their own chains. Every division rounds half-up
 * to the shared scale of 24, while multiplication, addition and subtraction stay exact, and none
 * of the nested classes has fields.
 */
package com.wx.calendar.lightand.ui.calculator;

import java.math.BigDecimal;

//  Conversion Units
public class ConvertingUnits {
    /**
     * Number of fractional digits every division in this file is rounded to, in the Division
     * helper and in each direct divide call alike. Multiplications ignore it and keep the sum of
     * their operands' scales, so changing it alters only the results of divided conversions.
     */
    static final int scale = 24;
    /**
     * BigDecimal's constant for half-up rounding (4). It is passed as an int to
     * the legacy divide(BigDecimal, int, int) overload. For example, 2/3 at scale 24 becomes
     * 0.666…667.
     */
    static final int roundingMode = BigDecimal.ROUND_HALF_UP;

    /**
     * Converts lengths through the meter: each XToMeter method parses text and returns meters, and
     * each MeterToX method takes meters as a BigDecimal. A conversion between two units is
     * XToMeter followed by MeterToY, and each pair of methods is built so the two directions are
     * inverses apart from the scale-24 rounding of the divide.
     */
    public static class Length {


        // 其他单位 ---> 米
        public BigDecimal KiloToMeter(String value) {
            // Text is parsed by new BigDecimal(String), so forms such as "-2" or "1e3" are
            // accepted while non-numeric text throws NumberFormatException. The product is exact:
            // "2.5" gives 2500.0, with scale 1 taken from the input.
            return Multiplication("1000", new BigDecimal(value));
        }

        public BigDecimal DeciToMeter(String value) {
            // Dividing by 10 keeps the factor an integer string. The quotient is padded to scale
            // 24, so "5" gives 0.5 followed by 23 zeros.
            return Division("10", new BigDecimal(value));
        }
        public BigDecimal CentiToMeter(String value) {
            return Division("100", new BigDecimal(value));
        }
        public BigDecimal MilliToMeter(String value) {
            return Division("1000", new BigDecimal(value));
        }
        public BigDecimal MicrToMeter(String value) {
            return Division("1000000", new BigDecimal(value));
        }
        public BigDecimal NanoToMeter(String value) {
            return Division("1000000000", new BigDecimal(value));
        }
        public BigDecimal PimiToMeter(String value) {
            // Because the quotient is cut to 24 fractional digits, tiny inputs can vanish:
            // "0.0000000000001" divided by 10^12 is 1E-25, which rounds to zero, and only inputs
            // of at least 5E-13 keep a nonzero last digit.
            return Division("1000000000000", new BigDecimal(value));
        }
        public BigDecimal SiToMeter(String value) {
            return Division("100000", new BigDecimal(value));
        }

        public BigDecimal LiToMeter(String value) {
            return Multiplication("500", new BigDecimal(value));
        }

        public BigDecimal NautToMeter(String value) {
            return Multiplication("1852", new BigDecimal(value));
        }
        public BigDecimal MileToMeter(String value) {
            // The factor here is the same one MeterToMile multiplies by, so dividing by it is the
            // inverse step: "1" gives about 1609.3445, rounded at the 24th fractional digit.
            return Division("0.000621371", new BigDecimal(value));
        }
        public BigDecimal YardToMeter(String value) {
            return Division("1.09361", new BigDecimal(value));
        }
        public BigDecimal FootToMeter(String value) {
            return Division("3.28084", new BigDecimal(value));
        }
        public BigDecimal InchToMeter(String value) {
            return Division("39.3701", new BigDecimal(value));
        }
        public BigDecimal ChiToMeter(String value) {
            // Multiplies first and divides by 3 last, so the only rounding is this final division;
            // a factor of one third could not be written exactly as a decimal string for Division.
            // Thus "3" gives exactly 1 at scale 24, while "1" gives 0.333… with 24 threes.
            return new BigDecimal(value).multiply(new BigDecimal("1")).divide(new BigDecimal("3"), scale, roundingMode);
        }
        public BigDecimal CunToMeter(String value) {
            // 0.1 × value / 3: "30" becomes 3.0 and then 1 at scale 24, which is the inverse of
            // the multiplication by 30 in MeterToCun.
            return new BigDecimal(value).multiply(new BigDecimal("0.1")).divide(new BigDecimal("3"), scale, roundingMode);
        }
        public BigDecimal FenToMeter(String value) {
            return new BigDecimal(value).multiply(new BigDecimal("0.01")).divide(new BigDecimal("3"), scale, roundingMode);
        }
        public BigDecimal HaoToMeter(String value) {
            return new BigDecimal(value).multiply(new BigDecimal("0.0001")).divide(new BigDecimal("3"), scale, roundingMode);
        }
        public BigDecimal Li2ToMeter(String value) {
            return new BigDecimal(value).multiply(new BigDecimal("0.001")).divide(new BigDecimal("3"), scale, roundingMode);
        }
        public BigDecimal ZhangToMeter(String value) {
            // 10 × value / 3: "3" gives 10. MeterToZhang multiplies by 0.3, which is 3/10, so the
            // two directions invert each other.
            return new BigDecimal(value).multiply(new BigDecimal("10")).divide(new BigDecimal("3"), scale, roundingMode);
        }
        public BigDecimal FathToMeter(String value) {
            return Multiplication("1.8288", new BigDecimal(value));
        }
        public BigDecimal FurlToMeter(String value) {
            return Multiplication("201.168", new BigDecimal(value));
        }
        public BigDecimal LdToMeter(String value) {
            return Multiplication("384401010", new BigDecimal(value));
        }
        public BigDecimal AuToMeter(String value) {
            return Multiplication("149600000000", new BigDecimal(value));
        }
        public BigDecimal LyToMeter(String value) {
            // BigDecimal cannot overflow, so this 16-digit factor times any input stays exact.
            // Since the factor has scale 0, the result keeps the input's scale.
            return Multiplication("9460730472580808", new BigDecimal(value));
        }

        // 米 ---> 其他单位
        public BigDecimal MeterToKilo(BigDecimal value) {
            // Takes a BigDecimal, matching the return type of the XToMeter methods, so no parsing
            // happens on this side. A null value fails inside Division when divide is called on
            // it.
            return Division("1000", value);
        }

        public BigDecimal MeterToDeci(BigDecimal value) {
            return Multiplication("10", value);
        }
        public BigDecimal MeterToCenti(BigDecimal value) {
            return Multiplication("100", value);
        }
        public BigDecimal MeterToMilli(BigDecimal value) {
            return Multiplication("1000", value);
        }
        public BigDecimal MeterToMicr(BigDecimal value) {
            return Multiplication("1000000", value);
        }
        public BigDecimal MeterToNano(BigDecimal value) {
            return Multiplication("1000000000", value);
        }
        public BigDecimal MeterToPimi(BigDecimal value) {
            return Multiplication("1000000000000", value);
        }
        public BigDecimal MeterToSi(BigDecimal value) {
            return Multiplication("100000", value);
        }

        public BigDecimal MeterToLi(BigDecimal value) {
            return Division("500", value);
        }

        public BigDecimal MeterToNaut(BigDecimal value) {
            return Division("1852", value);
        }
        public BigDecimal MeterToMile(BigDecimal value) {
            // The multiplication keeps every digit: 1609.344 gives 0.999999690624, whose scale is
            // 3 + 9 = 12, with no rounding applied.
            return Multiplication("0.000621371", value);
        }
        public BigDecimal MeterToYard(BigDecimal value) {
            return Multiplication("1.09361", value);
        }
        public BigDecimal MeterToFoot(BigDecimal value) {
            return Multiplication("3.28084", value);
        }
        public BigDecimal MeterToInch(BigDecimal value) {
            return Multiplication("39.3701", value);
        }
        public BigDecimal MeterToChi(BigDecimal value) {
            // Multiplying by 3 inverts the division by 3 in ChiToMeter and is exact in this
            // direction.
            return Multiplication("3", value);
        }
        public BigDecimal MeterToCun(BigDecimal value) {
            return Multiplication("30", value);
        }
        public BigDecimal MeterToFen(BigDecimal value) {
            return Multiplication("300", value);
        }
        public BigDecimal MeterToHao(BigDecimal value) {
            return Multiplication("30000", value);
        }
        public BigDecimal MeterToLi2(BigDecimal value) {
            return Multiplication("3000", value);
        }
        public BigDecimal MeterToZhang(BigDecimal value) {
            return Multiplication("0.3", value);
        }
        public BigDecimal MeterToFath(BigDecimal value) {
            return Division("1.8288", value);
        }
        public BigDecimal MeterToFurl(BigDecimal value) {
            return Division("201.168", value);
        }
        public BigDecimal MeterToLd(BigDecimal value) {
            return Division("384401010", value);
        }
        public BigDecimal MeterToAu(BigDecimal value) {
            return Division("149600000000", value);
        }
        public BigDecimal MeterToLy(BigDecimal value) {
            return Division("9460730472580808", value);
        }
    }

    /**
     * Uses the same scheme as Length with square meters as the base. The *ToMeter methods parse
     * text and return square meters, the sqMeterTo* methods take square meters, and each pair uses
     * one factor, multiplied in one direction and divided in the other.
     */
    public static class Area {
        // 平方米 <---> 其他单位
        public BigDecimal sqKiloToMeter(String value) {
            // 1000000 is the length factor squared (1000 × 1000); the milli pair (10^3 to 10^6)
            // and the centi pair (10^2 to 10^4) square their length factors the same way.
            return Multiplication("1000000", new BigDecimal(value));
        }

        public BigDecimal sqMeterToKilo(BigDecimal value) {
            return Division("1000000", value);
        }

        public BigDecimal sqMicrToMeter(String value) {
            return Division("1000000000000", new BigDecimal(value));
        }

        public BigDecimal sqMeterToMicr(BigDecimal value) {
            return Multiplication("1000000000000", value);
        }

        public BigDecimal sqMilliToMeter(String value) {
            return Division("1000000", new BigDecimal(value));
        }

        public BigDecimal sqMeterToMilli(BigDecimal value) {
            return Multiplication("1000000", value);
        }

        public BigDecimal sqDeciToMeter(String value) {
            return Division("100", new BigDecimal(value));
        }

        public BigDecimal sqMeterToDeci(BigDecimal value) {
            return Multiplication("100", value);
        }

        public BigDecimal sqCentiToMeter(String value) {
            return Division("10000", new BigDecimal(value));
        }

        public BigDecimal sqMeterToCenti(BigDecimal value) {
            return Multiplication("10000", value);
        }

        public BigDecimal HectareToMeter(String value) {
            return Multiplication("10000", new BigDecimal(value));
        }

        public BigDecimal sqMeterToHectare(BigDecimal value) {
            return Division("10000", value);
        }

        public BigDecimal sqMeterToYard(BigDecimal value) {
            return Multiplication("1.19599", value);
        }

        public BigDecimal sqYardToMeter(String value) {
            return Division("1.19599", new BigDecimal(value));
        }

        public BigDecimal sqFootToMeter(String value) {
            return Division("10.7639104", new BigDecimal(value));
        }

        public BigDecimal sqMeterToFoot(BigDecimal value) {
            return Multiplication("10.7639104", value);
        }

        public BigDecimal sqMileToMeter(String value) {
            return Multiplication("2589988.110336", new BigDecimal(value));
        }

        public BigDecimal sqMeterToMile(BigDecimal value) {
            return Division("2589988.110336", value);
        }

        public BigDecimal sqMuToMeter(String value) {
            // The factor is a finite decimal with seven fractional digits, and the product keeps
            // them: "3" gives 2000.0000001. The reverse method sqMeterToMu rounds its quotient to
            // scale 24.
            return Multiplication("666.6666667", new BigDecimal(value));
        }

        public BigDecimal sqMeterToMu(BigDecimal value) {
            return Division("666.6666667", value);
        }

        public BigDecimal sqQingToMeter(String value) {
            return Multiplication("66666.6666667", new BigDecimal(value));
        }

        public BigDecimal sqMeterToQing(BigDecimal value) {
            return Division("66666.6666667", value);
        }

        public BigDecimal sqInchToMeter(String value) {
            return Division("1550.0031", new BigDecimal(value));
        }

        public BigDecimal sqMeterToInch(BigDecimal value) {
            return Multiplication("1550.0031", value);
        }

        public BigDecimal sqChiToMeter(String value) {
            // 9 is 3 squared, matching the divisor ChiToMeter uses for length, so "9" gives 1 at
            // scale 24.
            return Division("9", new BigDecimal(value));
        }

        public BigDecimal sqMeterToChi(BigDecimal value) {
            return Multiplication("9", value);
        }

        public BigDecimal sqCunToMeter(String value) {
            return Division("900", new BigDecimal(value));
        }

        public BigDecimal sqMeterToCun(BigDecimal value) {
            return Multiplication("900", value);
        }

        public BigDecimal AreToMeter(String value) {
            return Multiplication("100", new BigDecimal(value));
        }

        public BigDecimal sqMeterToAre(BigDecimal value) {
            return Division("100", value);
        }

        public BigDecimal sqPoleToMeter(String value) {
            return Multiplication("25.2928526", new BigDecimal(value));
        }

        public BigDecimal sqMeterToPole(BigDecimal value) {
            return Division("25.2928526", value);
        }

        public BigDecimal sqAcreToMeter(String value) {
            return Multiplication("4046.8564224", new BigDecimal(value));
        }

        public BigDecimal sqMeterToAcre(BigDecimal value) {
            return Division("4046.8564224", value);
        }
    }

    /**
     * Converters based on the cubic meter. The cu*ToMeter methods parse text and the cuMeterTo*
     * methods take a BigDecimal, and each cu pair applies one factor in opposite directions.
     */
    public static class Volume {

        public BigDecimal sqMeterToMicr(BigDecimal value) {
            return Multiplication("1000000000000", value);
        }

        public BigDecimal cuMilliToMeter(String value) {
            // 1000000000 is 1000 cubed. "1" gives 0.000000001 followed by 15 zeros, filling scale
            // 24.
            return Division("1000000000", new BigDecimal(value));
        }

        public BigDecimal cuMeterToMilli(BigDecimal value) {
            return Multiplication("1000000000", value);
        }

        public BigDecimal cuDeciToMeter(String value) {
            return Division("1000", new BigDecimal(value));
        }

        public BigDecimal cuMeterToDeci(BigDecimal value) {
            return Multiplication("1000", value);
        }

        public BigDecimal cuCentiToMeter(String value) {
            return Division("1000000", new BigDecimal(value));
        }

        public BigDecimal cuMeterToCenti(BigDecimal value) {
            return Multiplication("1000000", value);
        }

        public BigDecimal cuHlToMeter(String value) {
            // Dividing by 10 turns "25" into 2.5, padded to scale 24; cuMeterToHl multiplies by
            // the same 10.
            return Division("10", new BigDecimal(value));
        }

        public BigDecimal cuMeterToHl(BigDecimal value) {
            return Multiplication("10", value);
        }

        public BigDecimal cuDlToMeter(String value) {
            return Division("10000", new BigDecimal(value));
        }

        public BigDecimal cuMeterToDl(BigDecimal value) {
            return Multiplication("10000", value);
        }

        public BigDecimal cuClToMeter(String value) {
            return Division("100000", new BigDecimal(value));
        }

        public BigDecimal cuMeterToCl(BigDecimal value) {
            return Multiplication("100000", value);
        }
        public BigDecimal cuYardToMeter(String value) {
            return Division("1.3079528", new BigDecimal(value));
        }
        public BigDecimal cuMeterToYard(BigDecimal value) {
            return Multiplication("1.3079528", value);
        }
        public BigDecimal cuFootToMeter(String value) {
            return Division("35.3147248", new BigDecimal(value));
        }
        public BigDecimal cuMeterToFoot(BigDecimal value) {
            return Multiplication("35.3147248", value);
        }
        public BigDecimal cuInchToMeter(String value) {
            return Division("61023.8445022", new BigDecimal(value));
        }
        public BigDecimal cuMeterToInch(BigDecimal value) {
            return Multiplication("61023.8445022", value);
        }

        public BigDecimal cuUsOzToMeter(String value) {
            // Both directions use the same 10-digit factor, so a round trip through cuMeterToUsOz
            // and back differs from the start only beyond the 24th fractional digit.
            return Division("33814.0227018", new BigDecimal(value));
        }
        public BigDecimal cuMeterToUsOz(BigDecimal value) {
            return Multiplication("33814.0227018", value);
        }

        public BigDecimal cuUkOzToMeter(String value) {
            return Division("35195.0797279", new BigDecimal(value));
        }
        public BigDecimal cuMeterToUkOz(BigDecimal value) {
            return Multiplication("35195.0797279", value);
        }

        public BigDecimal cuUsGalToMeter(String value) {
            return Division("264.1720524", new BigDecimal(value));
        }
        public BigDecimal cuMeterToUsGal(BigDecimal value) {
            return Multiplication("264.1720524", value);
        }

        public BigDecimal cuUkGalToMeter(String value) {
            return Division("219.9691573", new BigDecimal(value));
        }
        public BigDecimal cuMeterToUkGal(BigDecimal value) {
            return Multiplication("219.9691573", value);
        }
        public BigDecimal cuMuToMeter(String value) {
            // Unlike every cu*ToMeter method above it, this one multiplies, and cuMeterToMu
            // divides instead. "2" gives 2468.
            return Multiplication("1234", new BigDecimal(value));
        }
        public BigDecimal cuMeterToMu(BigDecimal value) {
            return Division("1234", value);
        }
    }

    /**
     * Uses the kilogram as the base. The KiloTo* methods take kilograms as a BigDecimal and the
     * *ToKilo methods parse text, so a conversion is XToKilo followed by KiloToY. Each unit has
     * one factor, multiplied in one direction and divided in the other.
     */
    public static class Weight {

        // 千克 ---> 其他单位

        public BigDecimal KiloToGram(BigDecimal value) {
            return Multiplication("1000", value);
        }

        public BigDecimal KiloToGrain(BigDecimal value) {
            return Multiplication("15432.3583529", value);
        }

        public BigDecimal KiloToOz(BigDecimal value) {
            return Multiplication("35.2739619", value);
        }

        public BigDecimal KiloToLb(BigDecimal value) {
            // The product is unrounded: 10 gives 22.0462260, with scale 7 from the factor.
            return Multiplication("2.2046226", value);
        }

        public BigDecimal KiloToMilli(BigDecimal value) {
            return Multiplication("1000000", value);
        }

        public BigDecimal KiloToMicro(BigDecimal value) {
            return Multiplication("1000000000", value);
        }
        public BigDecimal KiloToTon(BigDecimal value) {
            return Division("1000", value);
        }
        public BigDecimal KiloToQuintal(BigDecimal value) {
            return Division("100", value);
        }
        public BigDecimal KiloToLiang(BigDecimal value) {
            return Multiplication("20", value);
        }
        public BigDecimal KiloToQian(BigDecimal value) {
            return Multiplication("200", value);
        }
        public BigDecimal KiloToDan(BigDecimal value) {
            // 125 gives 2.5 at scale 24, and DanToKilo multiplies by 50 to return to 125.
            return Division("50", value);
        }
        public BigDecimal KiloToTaran(BigDecimal value) {
            return Multiplication("564.3833912", value);
        }
        public BigDecimal KiloToYD(BigDecimal value) {
            return Division("50.8023454", value);
        }
        public BigDecimal KiloToYS(BigDecimal value) {
            return Division("6.3502932", value);
        }
        public BigDecimal KiloToSht(BigDecimal value) {
            return Division("907.18474", value);
        }
        public BigDecimal KiloToLt(BigDecimal value) {
            return Division("1016.0469088", value);
        }
        public BigDecimal KiloToMD(BigDecimal value) {
            return Division("45.359237", value);
        }
        public BigDecimal KiloToCarat(BigDecimal value) {
            return Multiplication("5000", value);
        }
        public BigDecimal KiloToCatty(BigDecimal value) {
            // Doubling is exact, so 1.5 gives 3.0 and CattyToKilo's division by 2 restores 1.5.
            return Multiplication("2", value);
        }

        // 其他单位 ---> 千克
        public BigDecimal TonToKilo(String value) {
            return Multiplication("1000", new BigDecimal(value));
        }

        public BigDecimal QuintalToKilo(String value) {
            return Multiplication("100", new BigDecimal(value));
        }
        public BigDecimal LiangToKilo(String value) {
            return Division("20", new BigDecimal(value));
        }
        public BigDecimal QianToKilo(String value) {
            return Division("200", new BigDecimal(value));
        }
        public BigDecimal DanToKilo(String value) {
            return Multiplication("50", new BigDecimal(value));
        }
        public BigDecimal TaranToKilo(String value) {
            return Division("564.3833912", new BigDecimal(value));
        }
        public BigDecimal YDToKilo(String value) {
            return Multiplication("50.8023454", new BigDecimal(value));
        }
        public BigDecimal YSToKilo(String value) {
            return Multiplication("6.3502932", new BigDecimal(value));
        }
        public BigDecimal ShtToKilo(String value) {
            return Multiplication("907.18474", new BigDecimal(value));
        }
        public BigDecimal LtToKilo(String value) {
            return Multiplication("1016.0469088", new BigDecimal(value));
        }
        public BigDecimal MDToKilo(String value) {
            return Multiplication("45.359237", new BigDecimal(value));
        }
        public BigDecimal CattyToKilo(String value) {
            // Division by 2 always terminates, so rounding never changes the value: "3" gives
            // exactly 1.5, padded to scale 24.
            return Division("2", new BigDecimal(value));
        }
        public BigDecimal CaratToKilo(String value) {
            return Division("5000", new BigDecimal(value));
        }
        public BigDecimal GramToKilo(String value) {
            return Division("1000", new BigDecimal(value));
        }
        public BigDecimal GrainToKilo(String value) {
            return Division("15432.3583529", new BigDecimal(value));
        }
        public BigDecimal OzToKilo(String value) {
            return Division("35.2739619", new BigDecimal(value));
        }
        public BigDecimal LbToKilo(String value) {
            // Round trip with KiloToLb: "22.046226" divided by 2.2046226 gives 10, padded to scale
            // 24.
            return Division("2.2046226", new BigDecimal(value));
        }
        public BigDecimal MilliToKilo(String value) {
            return Division("1000000", new BigDecimal(value));
        }
        public BigDecimal MicroToKilo(String value) {
            return Division("1000000000", new BigDecimal(value));
        }
    }
    
    /**
     * Uses kelvin as the base: the *ToKelvin methods parse text and return kelvin, and the
     * KelvinTo* methods take kelvin. Because several scales are offset from each other, each
     * method writes its own add, subtract, multiply and divide chain instead of using the
     * one-factor helpers. Divisions round to scale 24, and pure add or subtract steps keep the
     * operands' scale.
     */
    public static class Temperature {

        // 华氏度转开氏度：
        public BigDecimal FerToKelvin(String ferFahrenheit) {
            BigDecimal fer = new BigDecimal(ferFahrenheit);
            // Adds the 459.67 offset before scaling by 5/9, and multiplies before dividing so
            // rounding happens only once: "32" gives 491.67, then 2458.35 after × 5, then 273.15
            // after / 9, written at scale 24.
            BigDecimal kelvin = fer.add(new BigDecimal("459.67")).multiply(new BigDecimal("5")).divide(new BigDecimal("9"), scale, roundingMode);
            return kelvin;
        }

        //K -> ℃ (温度)
        public BigDecimal KelvinToCelsi(BigDecimal value) {
            // Subtraction is exact and keeps the larger scale of its operands: 300 gives 26.85.
            return value.subtract(new BigDecimal("273.15"));
        }

        // ℃ -> K (温度)
        public BigDecimal CelsiTokelvin(String value) {
            // No rounding step: "0" gives 273.15, and "100" gives 373.15.
            return new BigDecimal(value).add(new BigDecimal("273.15"));
        }

        // K ->° F (华氏度)
        public BigDecimal KelvinToFer(BigDecimal kelvin) {
            // Scales by 9/5 first and then removes the offset, undoing FerToKelvin: 273.15 × 9 is
            // 2458.35, / 5 is 491.67, and minus 459.67 gives 32 at scale 24.
            return kelvin.multiply(new BigDecimal("9")).divide(new BigDecimal("5"), scale, roundingMode).subtract(new BigDecimal("459.67"));
        }

        // K -> Ra (兰度)
        public BigDecimal KelvinToRan(BigDecimal k) {
            // Applies the same 9/5 scaling as KelvinToFer without the offset: 100 gives 180.
            return k.multiply(new BigDecimal("9")).divide(new BigDecimal("5"), scale, roundingMode);
        }

        // K -> °R (列氏度)
        public BigDecimal KelvinToRe(BigDecimal k) {
            // Dividing by 1.25 equals multiplying by 0.8: 373.15 minus 273.15 is 100, and 100 /
            // 1.25 gives 80.
            return k.subtract(new BigDecimal("273.15")).divide(new BigDecimal("1.25"), scale, roundingMode);
        }

        // Ra -> K
        public BigDecimal RanToKelvin(String value) {
            // 180 × 5 is 900, and 900 / 9 gives 100 at scale 24.
            return new BigDecimal(value).multiply(new BigDecimal("5")).divide(new BigDecimal("9"), scale, roundingMode);
        }

        // °R -> K
        public BigDecimal ReToKelvin(String value) {
            // Exact, with no division: 80 × 1.25 is 100.00, and adding 273.15 gives 373.15, with
            // the scale following the operands.
            return new BigDecimal(value).multiply(new BigDecimal("1.25")).add(new BigDecimal("273.15"));
        }
    }

    /**
     * Uses meters per second as the base. MsToKmMin and MsToKmHour multiply on leaving the base,
     * while every other MsTo method divides. Each reverse method applies the same factor the
     * opposite way.
     */
    public static class Speed {
        // 米/秒 ---> 其他单位
        public BigDecimal MsToKmSecond(BigDecimal value) {
            return Division("1000", value);
        }

        public BigDecimal MsToKmMin(BigDecimal value) {
            return Multiplication("0.06", value);
        }

        public BigDecimal MsToKmHour(BigDecimal value) {
            // 10 gives 36.0 with no rounding, and KmHourToMs divides 36 by 3.6 to return 10.
            return Multiplication("3.6", value);
        }

        public BigDecimal MsToMph(BigDecimal value) {
            return Division("0.44704", value);
        }

        public BigDecimal MsToKn(BigDecimal value) {
            return Division("0.514444", value);
        }
        public BigDecimal MsToMa(BigDecimal value) {
            return Division("340.3", value);
        }
        public BigDecimal MsToLight(BigDecimal value) {
            // The quotient is small for everyday inputs but stays within scale 24: 300 gives about
            // 0.0000010007, followed by further digits up to the 24th place.
            return Division("299792458", value);
        }
        public BigDecimal MsToIps(BigDecimal value) {
            return Division("0.0254", value);
        }
        public BigDecimal MsToFps(BigDecimal value) {
            return Division("0.3048", value);
        }
        // 其他单位 ---> 米/秒
        public BigDecimal KmSecondToMs(String value) {
            return Multiplication("1000", new BigDecimal(value));
        }
        public BigDecimal KmMinToMs(String value) {
            return Division("0.06", new BigDecimal(value));
        }
        public BigDecimal KmHourToMs(String value) {
            // "36" gives 10, padded to scale 24; a factor such as 3.6 can make quotients
            // non-terminating, and those are rounded half-up.
            return Division("3.6", new BigDecimal(value));
        }
        public BigDecimal MphToMs(String value) {
            return Multiplication("0.44704", new BigDecimal(value));
        }
        public BigDecimal KnToMs(String value) {
            return Multiplication("0.514444", new BigDecimal(value));
        }
        public BigDecimal MaToMs(String value) {
            return Multiplication("340.3", new BigDecimal(value));
        }
        public BigDecimal LightToMs(String value) {
            return Multiplication("299792458", new BigDecimal(value));
        }
        public BigDecimal IpsToMs(String value) {
            return Multiplication("0.0254", new BigDecimal(value));
        }
        public BigDecimal FpsToMs(String value) {
            return Multiplication("0.3048", new BigDecimal(value));
        }
    }

    /**
     * Uses seconds as the base: the SToX methods take a BigDecimal and the XToS methods parse
     * text, with each pair sharing one factor. The year factor 31536000 equals 365 × 86400, the
     * day factor, and the week factor 604800 equals 7 × 86400.
     */
    public static class Time {

        // 秒 ---> 其他单位
        public BigDecimal SToMilli(BigDecimal value) {
            return Multiplication("1000", value);
        }

        public BigDecimal SToMicro(BigDecimal value) {
            return Multiplication("1000000", value);
        }

        public BigDecimal SToPico(BigDecimal value) {
            return Multiplication("1000000000000", value);
        }

        public BigDecimal SToMin(BigDecimal value) {
            // 90 gives 1.5 at scale 24; non-terminating quotients such as 100 / 60 are rounded
            // half-up at the 24th digit.
            return Division("60", value);
        }

        public BigDecimal SToHour(BigDecimal value) {
            // 5400 gives 1.5, and 1 gives 0.000277… rounded to 24 fractional digits.
            return Division("3600", value);
        }

        public BigDecimal SToDay(BigDecimal value) {
            return Division("86400", value);
        }
        public BigDecimal SToWeek(BigDecimal value) {
            return Division("604800", value);
        }
        public BigDecimal SToYear(BigDecimal value) {
            return Division("31536000", value);
        }

        // 其他单位 ---> 秒
        public BigDecimal MilliToS(String value) {
            return Division("1000", new BigDecimal(value));
        }

        public BigDecimal MicroToS(String value) {
            return Division("1000000", new BigDecimal(value));
        }

        public BigDecimal PicoToS(String value) {
            // As with PimiToMeter, inputs below 5E-13 fall below the 24th fractional digit and
            // come back as zero.
            return Division("1000000000000", new BigDecimal(value));
        }

        public BigDecimal MinToS(String value) {
            return Multiplication("60", new BigDecimal(value));
        }

        public BigDecimal HourToS(String value) {
            return Multiplication("3600", new BigDecimal(value));
        }

        public BigDecimal DayToS(String value) {
            return Multiplication("86400", new BigDecimal(value));
        }
        public BigDecimal WeekToS(String value) {
            return Multiplication("604800", new BigDecimal(value));
        }
        public BigDecimal YearToS(String value) {
            // Exact: "2" gives 63072000, and "0.5" gives 15768000.0.
            return Multiplication("31536000", new BigDecimal(value));
        }
    }

    /**
     * The factor is parsed from a decimal string, so it is held exactly with no binary
     * floating-point error. The product is never rounded, and its scale is the factor's plus the
     * value's: "0.3" times 2.50 gives 0.750.
     */
    private static BigDecimal Multiplication(String factor, BigDecimal value) {
        BigDecimal multiplier = new BigDecimal(factor);
        return multiplier.multiply(value);
    }

    /**
     * The first argument is the divisor and the second the dividend. Passing scale and
     * roundingMode means quotients that do not terminate, such as 1/3, are rounded instead of
     * throwing ArithmeticException. Every result has scale 24, so 7 / 2 gives 3.5 followed by 23
     * zeros. Every factor passed in this file is a nonzero constant.
     */
    private static BigDecimal Division(String factor, BigDecimal value) {
        BigDecimal divisor = new BigDecimal(factor);
        return value.divide(divisor, scale, roundingMode);
    }
}
