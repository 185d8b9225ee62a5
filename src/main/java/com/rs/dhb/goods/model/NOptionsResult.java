/*
 * Models multi-spec goods: NOptionsData lists the first-level options and every orderable option,
 * and each option points to its first-level option through first_option_id. Quantities are strings
 * parsed by toDecimal, so bad text counts as 0 instead of throwing. FirstOption.getOptionNum sums
 * cart quantities per first-level option, and NOptions steps a quantity by 1 and checks ordering
 * units.
 */
package com.rs.dhb.goods.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品多规格（选项）数据
 */
public class NOptionsResult {

    /** 数量价格梯度：买到 start 起，单价 price（原价 unit_price） */
    public static class NumberPrice {
        public String start;
        public String price;
        public String unit_price;
    }

    /** 一个可下单的规格 */
    public static class NOptions {
        /** 所属一级规格的 options_id */
        public String first_option_id;
        /** 购物车中的数量 */
        public String number;
        /** 当前下单单位 */
        public String units;
        /** 可下单的单位 */
        public List<String> units_list;

        /** 加一个步长后的数量 */
        public String batchAdd(String number) {
            // The step is always 1 whatever unit is current: "2.5" becomes "3.5", and unparsable
            // text counts as 0, giving "1".
            return plain(toDecimal(number).add(BigDecimal.ONE));
        }

        /** 减一个步长后的数量，最小为 0 */
        public String minus(String number) {
            // The result is clamped at zero, so "0.5" gives "0" and "3" gives "2".
            return plain(toDecimal(number).subtract(BigDecimal.ONE).max(BigDecimal.ZERO));
        }

        /** 是否可以用这个单位下单 */
        public boolean existUnits(String units) {
            // A unit matches when it equals the current unit or appears in units_list; a null unit
            // never matches.
            return units != null && (units.equals(this.units) || (units_list != null && units_list.contains(units)));
        }

        /** 设为当前下单单位 */
        public void setUnits(String units) {
            this.units = units;
        }
    }

    /** 一级规格 */
    public static class FirstOption {
        public String options_id;
        public String options_name;
        public boolean isSelect;

        /** 购物车中属于这个一级规格的数量之和 */
        public double getOptionNum(NOptionsData data) {
            BigDecimal sum = BigDecimal.ZERO;
            if (data != null && data.options != null) {
                for (NOptions option : data.options) {
                    // A null options_id matches no option, so the sum stays 0.
                    if (options_id != null && options_id.equals(option.first_option_id)) {
                        sum = sum.add(toDecimal(option.number));
                    }
                }
            }
            // The sum is exact in BigDecimal and is converted to double only at the end, so "1.1"
            // plus "2.2" gives 3.3 instead of the 3.3000000000000003 that double addition
            // produces.
            return sum.doubleValue();
        }
    }

    public static class NOptionsData {
        public List<FirstOption> first_option;
        /** 全部规格，每个以 first_option_id 指向所属的一级规格 */
        public List<NOptions> options;
    }

    /** null、空串或非数字按 0 计 */
    private static BigDecimal toDecimal(String number) {
        if (number == null) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        // Strips trailing zeros but avoids exponent notation, so "3.50" becomes "3.5" and "10"
        // stays "10" instead of "1E+1".
        return value.stripTrailingZeros().toPlainString();
    }
}
