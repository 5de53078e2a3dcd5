/*
 * Robolectric test of the material list: it pages to 12 rows, and sharing a row sends a request to
 * WeChat's timeline and copies the row's text. Image rows send image bytes and video rows send a
 * URL. When the server is down, a share shows an error toast and leaves no loading dialog.
 */
package com.evnotro.hxdfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.evnotro.hxdfoa.activity.MaterialActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MaterialActivityTest extends AppTest {

    /** Taps the share button of a row and returns the request sent to WeChat. */
    private Intent share(MaterialActivity a, int pos) {
        // The toast is cleared first so the copy toast checked below comes from this tap.
        ShadowToast.reset();
        row(a, R.id.rv_expand, pos).findViewById(R.id.tv_material_share).performClick();
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda store the intent it finds while staying
        // effectively final.
        waitFor("share sent to WeChat", () -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        // Scene and payload are read from the extras the WeChat SDK puts on the intent it starts.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        String text = cell(a, R.id.rv_expand, pos, R.id.tv_material_content);
        assertEquals(text, sent[0].getStringExtra("_wxobject_description"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must equal the row's text, the same text that was sent as the
        // description.
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制", ShadowToast.getTextOfLatestToast());
        return sent[0];
    }

    @Test
    public void pagedListSharesImageOrVideoToTimelineAndCopiesText() {
        loginAs("13800000001", 2);
        MaterialActivity a = start(MaterialActivity.class);
        waitFor("page 1", () -> rows(a, R.id.rv_expand) == 10);
        assertTrue(cell(a, R.id.rv_expand, 0, R.id.tv_material_content).startsWith("推广素材1："));
        loadMore(a, R.id.refreshLayout_expand, R.id.rv_expand, 12);

        Intent img = share(a, 0);
        assertEquals(WXMediaMessage.IMediaObject.TYPE_IMAGE, img.getIntExtra("_wxapi_sendmessagetowx_req_media_type", -1));
        assertTrue(img.getByteArrayExtra("_wximageobject_imageData").length > 0);

        Intent video = share(a, 3);
        assertEquals(WXMediaMessage.IMediaObject.TYPE_VIDEO, video.getIntExtra("_wxapi_sendmessagetowx_req_media_type", -1));
        // The row at position 3 is a video whose URL ends in material4.mp4.
        assertTrue(video.getStringExtra("_wxvideoobject_videoUrl").endsWith("/files/material4.mp4"));

        // Once the server is stopped, the next share fails, which must show the retry toast and
        // leave the loading dialog closed.
        server.stop();
        row(a, R.id.rv_expand, 1).findViewById(R.id.tv_material_share).performClick();
        waitForToast("数据获取失败，请重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
