package com.rs.dhb.message.activity;

import com.rs.dhb.base.activity.DHBFragment;

/**
 * 消息列表
 */
public class MessageFragment extends DHBFragment {
}
