/*
 * Adds only a context constructor to LinearLayoutManager, so it lays out items vertically like its
 * parent.
 */
package com.rs.dhb.view.other;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 纵向列表布局，wrap_content时按全部条目测量（RecyclerView本身已支持）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
