package com.rs.dhb.goods.model;

/**
 * 商品列表中的一个商品
 */
public class GoodsItem {
    /** 特殊提示语 */
    public String specialTipMsg;
    /** 是否多规格 */
    public boolean isMultiple;
}
