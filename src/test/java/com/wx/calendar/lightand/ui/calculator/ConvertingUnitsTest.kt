/*
 * Checks the unit converters' methods, which take a number as a string and return a BigDecimal,
 * against exact reference values. near() allows a relative error counted in significant figures.
 * Each kind of unit gets one known factor, fluid ounces and temperature fixed points get their own
 * checks, and round trips are held to 20 figures, so they must come back almost exactly.
 */
package com.wx.calendar.lightand.ui.calculator

import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class ConvertingUnitsTest {
    private val length = ConvertingUnits.Length()
    private val volume = ConvertingUnits.Volume()
    private val temp = ConvertingUnits.Temperature()

    /** Within a relative 10^-figures of the exact value (the file's factors carry six or more figures). */
    private fun near(expected: String, actual: BigDecimal, figures: Int = 6) {
        val e = BigDecimal(expected)
        // The allowed error is |expected| with the point moved left by figures; for 1609.344 and 6
        // figures that is 0.001609344.
        assertTrue("$actual != $expected", actual.subtract(e).abs() <= e.abs().movePointLeft(figures))
    }

    @Test
    fun eachKindAgainstItsKnownFactor() {
        near("1609.344", length.MileToMeter("1"))
        near("4046.8564224", ConvertingUnits.Area().sqAcreToMeter("1"))
        near("0.003785411784", volume.cuUsGalToMeter("1"))
        near("0.45359237", ConvertingUnits.Weight().LbToKilo("1"))
        near("0.44704", ConvertingUnits.Speed().MphToMs("1"))
        near("604800", ConvertingUnits.Time().WeekToS("1"))
    }

    @Test
    fun fluidOuncesAreTheExactOnes() {
        near("0.0000295735295625", volume.cuUsOzToMeter("1"))
        near("0.0000284130625", volume.cuUkOzToMeter("1"))
    }

    @Test
    fun temperatureScalesMeetAtTheirFixedPoints() {
        near("273.15", temp.CelsiTokelvin("0"))
        near("273.15", temp.FerToKelvin("32"))
        // The CelsiTokelvin result feeds KelvinToFer and KelvinToRe directly, so 100 °C must come
        // out as 212 °F and 80 on the Réaumur scale.
        near("212", temp.KelvinToFer(temp.CelsiTokelvin("100")))
        near("80", temp.KelvinToRe(temp.CelsiTokelvin("100")))
    }

    @Test
    fun roundTripsComeBack() {
        near("12.5", length.MeterToMile(length.MileToMeter("12.5")), 20)
        near("98.6", temp.KelvinToFer(temp.FerToKelvin("98.6")), 20)
    }
}
