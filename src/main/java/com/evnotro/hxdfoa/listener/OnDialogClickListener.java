/*
 * Two no-argument dialog callbacks, the second one for cancelling.
 */
package com.evnotro.hxdfoa.listener;

public interface OnDialogClickListener {

    void onDialogClick();

    void onDialogCancel();
}
