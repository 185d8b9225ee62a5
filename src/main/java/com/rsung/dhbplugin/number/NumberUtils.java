/*
 * Converts text to an int and falls back to 0 instead of throwing.
 */
package com.rsung.dhbplugin.number;

import java.math.BigDecimal;

/**
 * 数字转换
 */
public class NumberUtils {

    /** "10"、"10.0" 都得 10；null 或非数字得 0 */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // BigDecimal accepts decimals and exponents, and intValue truncates toward zero, so "
            // 2.9 " gives 2 after trim and "-2.9" gives -2; a value outside int range keeps only
            // its low 32 bits.
            return new BigDecimal(value.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
