/*
 * Callbacks that DownLoadManager posts on the main thread: the total size, then percentages, then
 * install.
 */
package com.evnotro.hxdfoa.download;

public interface ProgressUpdateListener {

    void callCurProgress(int curPro);

    void callBackInstall();

    void getTotalValue(long total_value);
}
