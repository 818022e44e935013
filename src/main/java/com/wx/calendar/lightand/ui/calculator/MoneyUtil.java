/*
 * Converts a plain digit string with an optional decimal point into Chinese capital-numeral money
 * text. toChinese splits the string at the point and toArray turns each side into a digit array.
 * isMust5 decides whether the 万 unit is written, and getChineseInteger and getChineseDecimal build
 * the two halves, which are then joined.
 */
package com.wx.calendar.lightand.ui.calculator;

public class MoneyUtil {
    public static final String[] NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Indexed by a digit's distance from the right end of the integer part, so its 16 entries
     * limit the integer part to 16 digits.
     */
    public static final String[] IUNIT = {"元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "万", "拾", "佰", "仟"};
    public static final String[] DUNIT = {"角", "分"};

    //将小数部分转换为中文
    public static String getChineseDecimal(int[] money) {
        StringBuffer sbBuffer = new StringBuffer("");
        for (int i = 0; i < money.length; i++) {
            if (i == 2) {
                break;
            }
            // Only the first two fractional digits are read, and a zero digit adds nothing, so
            // "05" gives 伍分 and "50" gives 伍角.
            sbBuffer.append((money[i] == 0) ? "" : (NUMBERS[money[i]] + DUNIT[i]));

        }
        return sbBuffer.toString();
    }

    //将整数部分转换为中文
    public static String getChineseInteger(int[] money, boolean must5) {
        StringBuffer sbBuffer = new StringBuffer("");
        int moveLen = money.length;
        for (int j = 0; j < moveLen; j++) {
            String m = "";
            if (money[j] == 0) {
                // For a zero, indexloc is its position from the right, with 1 being the units.
                // Only the group boundaries 13, 9, 5 (when must5) and 1 still get their unit, and
                // a 零 is added when the next digit is nonzero, so 1005 gives 壹仟零伍元.
                int indexloc = moveLen - j;
                m = (indexloc == 13) ? IUNIT[4] : m;
                m = (indexloc == 9) ? IUNIT[8] : m;
                m = (indexloc == 5 && must5) ? IUNIT[4] : m;
                m = (indexloc == 1) ? IUNIT[0] : m;
                if (indexloc > 1) {
                    m = (money[j + 1] != 0) ? (m + NUMBERS[0]) : m;
                }
            }
            m = (money[j] != 0) ? (NUMBERS[money[j]] + IUNIT[moveLen - j - 1]) : m;
            sbBuffer.append(m);
        }
        return sbBuffer.toString();
    }

    //判断万位所在的四位是否非零，非零时需要写出“万”
    public static boolean isMust5(String currentNum) {
        int numLen = currentNum.length();
        String currentNum2;
        if (numLen > 4) {
            // Takes the four digits just above the lowest four: 120000 gives 12 (true), while
            // 100000000 gives 0000 (false).
            currentNum2 = (numLen > 8) ? (currentNum.substring(numLen - 8, numLen - 4)) : (currentNum.substring(0, numLen - 4));
            return (Integer.parseInt(currentNum2) > 0);
        }
        return false;
    }

    //将数字字符串转化为 int 数组
    public static int[] toArray(String number) {
        int[] moveNum = new int[number.length()];
        for (int i = 0; i < number.length(); i++) {
            // A non-digit character makes parseInt throw NumberFormatException, and an empty
            // string yields an empty array.
            moveNum[i] = Integer.parseInt(number.substring(i, i + 1));
        }
        return moveNum;
    }

    /**
     * 通过传入数字，大写转换
     */
    public static String toChinese(String moveStr) {
        moveStr = moveStr.replaceAll(",", "");
        String lef = "";
        String rig = "";
        if (moveStr.indexOf(".") > 0) {
            lef = moveStr.substring(0, moveStr.indexOf("."));
            rig = moveStr.substring(moveStr.indexOf(".") + 1);
        } else if (moveStr.indexOf(".") == 0) {
            lef = "";
            rig = moveStr.substring(1);
        } else {
            lef = moveStr;
            rig = "";
        }
        // A lone 0 before the point is dropped, so 0.5 yields only the decimal text.
        if (lef.equals("0")) {
            lef = "";
        }
        if (lef.length() > IUNIT.length) {
            System.out.println(moveStr + ":超出处理能力");
            return "数值太大无法转换";
        }
        int[] token = toArray(lef);//把数转成 int 数组
        boolean must5 = isMust5(lef);
        int[] token2 = toArray(rig);
        lef = getChineseInteger(token, must5);
        rig = getChineseDecimal(token2);
        return lef + rig;
    }
}
