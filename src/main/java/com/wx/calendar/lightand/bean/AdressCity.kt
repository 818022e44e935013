/*
 * City node that extends AdressBean and holds its own nested list of areas.
 */
package com.wx.calendar.lightand.bean

class AdressCity : AdressBean() {
    var areaList: List<AdressCity>? = null
}
