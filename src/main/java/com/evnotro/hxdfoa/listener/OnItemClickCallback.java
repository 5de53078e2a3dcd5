/*
 * Item click callback in two forms: position only, or a value plus the position.
 */
package com.evnotro.hxdfoa.listener;

public interface OnItemClickCallback {

    void onItemClick(int position);

    void onItemClick(Object value, int position);
}
