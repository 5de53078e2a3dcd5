/*
 * Robolectric tests of the settings screen. A version check toasts when the server's version
 * matches, and otherwise offers an update that downloads and starts the installer. The two
 * agreement entries pass type 0 and 1. Clear cache toasts, and both logout and unsubscribe clear
 * the token, finish the open screens and open login.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnotro.hxdfoa.activity.AgreementActivity;
import com.evnotro.hxdfoa.activity.LoginActivity;
import com.evnotro.hxdfoa.activity.MainActivity;
import com.evnotro.hxdfoa.activity.SettingActivity;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.view.TipsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SettingActivityTest extends AppTest {

    private SettingActivity open() {
        loginAs("13800000001", 2);
        return start(SettingActivity.class);
    }

    @Test
    public void upToDateToastOrUpdateDownloadedAndInstalled() {
        SettingActivity a = open();
        // Version 1.2 on the server gives the up-to-date toast; 1.3 offers the update dialog.
        server.setVersion("1.2");
        click(a, R.id.tv_set_version);
        waitForToast("当前已是最新版本");

        server.setVersion("1.3");
        click(a, R.id.tv_set_version);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) d.findViewById(R.id.tv_dialog_exist_title)).getText().toString());
        assertEquals("检测到新版本，是否更新", ((TextView) d.findViewById(R.id.tv_dialog_exist_info2)).getText().toString());
        d.findViewById(R.id.btn_exist_confirm).performClick();
        // Once the installer intent has started, the dialog's progress must be at 100.
        Intent install = nextStarted(a);
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.progress_new_version)).getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider as a content URI with a read grant.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.evnotro.hxdfoa.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file is saved under apk/ktf.apk in external files and must be 40960 bytes
        // long.
        assertEquals(40960, new File(a.getExternalFilesDir(""), "apk/ktf.apk").length());
    }

    @Test
    public void agreementsClearCacheAndLogOut() {
        SettingActivity a = open();
        click(a, R.id.tv_set_user_protocol);
        Intent next = nextStarted(a);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());
        // Type 0 opens the user agreement and type 1 the privacy policy.
        assertEquals(0, next.getIntExtra("type", -1));
        click(a, R.id.tv_set_private_protocol);
        assertEquals(1, nextStarted(a).getIntExtra("type", -1));
        click(a, R.id.tv_set_clear_cache);
        waitForToast("缓存清除成功");

        // Both logout and unsubscribe are run against a fresh main screen and settings screen.
        // Each must finish both screens and clear the token.
        for (int id : new int[] {R.id.tv_set_logout, R.id.tv_set_unsubscribe}) {
            MainActivity main = start(MainActivity.class);
            SettingActivity s = start(SettingActivity.class);
            click(s, id);
            assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
            assertTrue(main.isFinishing() && s.isFinishing());
            assertEquals("", Tools.getInstance().getUserToken());
            // Logging in again restores the token for the next pass of the loop.
            loginAs("13800000001", 2);
        }
    }
}
