/*
 * Lets callers subclass and override only the one onItemClick form they need.
 */
package com.evnotro.hxdfoa.listener;

/**
 * 空实现，按需覆写
 */
public class OnItemSubClick implements OnItemClickCallback {

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(Object value, int position) {
    }
}
