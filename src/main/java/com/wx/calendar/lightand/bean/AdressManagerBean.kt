/*
 * Mutable record of a managed address: city and code come from the constructor, and every other
 * field starts empty, zero or false.
 */
package com.wx.calendar.lightand.bean

class AdressManagerBean(city: String, code: String) {
    var province: String? = ""
    var city: String? = ""
    var address: String? = null
    var district: String = ""
    var weatherRange: String? = ""
    var code: String? = ""
    var isLocation = false
    var type = 0 //1 未开启定位 2 定位城市
    var cityId = 0
    var isCurrentShow = false
    var isDefault = false
    var iconId = 0

    init {
        this.city = city
        this.code = code
    }
}
