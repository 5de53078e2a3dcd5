/*
 * Nested generic item callback taking a position and an item, with an overload that adds a boolean
 * flag.
 */
package com.evnotro.hxdfoa.listener;

public interface OnCustomClickListener {

    interface OnItemClickCallback<T> {

        void onItemClick(int pos, T item);

        void onItemClick(int pos, T item, boolean childClick);
    }
}
