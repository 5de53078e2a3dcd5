/*
 * Has a single no-argument method, so a listener can be written as a lambda.
 */
package com.evnotro.hxdfoa.listener;

/**
 * 滑块验证完成回调
 */
public interface OnViewVerifyListener {

    void viewVerify();
}
