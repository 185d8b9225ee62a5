package com.rs.dhb.goods.view

import com.rs.dhb.goods.listener.FirstOptionListener

/**
 * 多规格弹窗中一级规格的点击回调
 */
interface OptionItemClickView : FirstOptionListener
