/*
 * Turns weather readings into display values: an air-quality category label becomes a color, and a
 * wind speed becomes a level from 0 to 12.
 */
package com.wx.calendar.lightand.util

import android.graphics.Color

  fun getAqiIndexColor(s: String): Int {
     // Any label that matches no case, including an empty string, keeps this starting color, which
     // is the same dark red as the first category.
     var color = Color.parseColor("#812525")
     when (s) {
         "严重污染" -> {
              color = Color.parseColor("#812525")
         }
         "中度污染" -> {
              color = Color.parseColor("#E42324")
         }
         "重度污染" -> {
              color = Color.parseColor("#9F44D3")
         }
         "轻度污染" -> {
              color = Color.parseColor("#FE9250")
         }
         "良" -> {
              color = Color.parseColor("#F8D800")
         }
         "优" -> {
              color = Color.parseColor("#49C628")
         }
     }
    return color
}


/**
 * Speeds are checked against inclusive integer bands. For example, 15 falls in 12..19 and gives 3,
 * any value below 1 gives 0, and 117 or more gives 12.
 */
public  fun getWindLevel(speed: Int): Int {
      if (speed < 1) {
          return 0;
      }else if ((1 <= speed) && (5 >= speed)) {
           return 1;
      } else if ((6 <= speed) && (11 >= speed)) {
          return 2;
      } else if ((12 <= speed) && (19 >= speed)) {
          return 3;
      } else if ((20 <= speed) && (28 >= speed)) {
          return 4;
      } else if ((29 <= speed) && (38 >= speed)) {
           return 5;
      } else if ((39 <= speed) && (49 >= speed)) {
          return 6;
      } else if ((50 <= speed) && (61 >= speed)) {
          return 7;
      } else if ((62 <= speed) && (74 >= speed)) {
          return 8;
      } else if ((75 <= speed) && (88 >= speed)) {
          return 9;
      } else if ((89 <= speed) && (102 >= speed)) {
          return 10;
      } else if ((103 <= speed) && (116 >= speed)) {
          return 11;
      } else if ((speed >= 117)) {
          return 12;
      } else {
          return 3;
      }
}
