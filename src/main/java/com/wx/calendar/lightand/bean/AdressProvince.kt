/*
 * Province node that extends AdressBean and holds a nested list of AdressCity entries.
 */
package com.wx.calendar.lightand.bean

class AdressProvince : AdressBean() {
    var cityList: List<AdressCity>? = null
}
