/*
 * Holder for goods detail data, whose nested class carries the limit message and the multi-spec
 * flag.
 */
package com.rs.dhb.goods.model;

/**
 * 商品详情
 */
public class NGoodsDetailResult {

    public static class NGoodsDetailData {
        /** 促销限购提示语 */
        public String promotion_limit_msg;
        /** 是否多规格 */
        public boolean isMulti;
    }
}
