/*
 * Shows a paged, pull-to-refresh list of share materials fetched through the presenter, and shares
 * a tapped item to WeChat Moments. getRequestData asks for page `page`. getMaterialListSuccess
 * merges the result into materialList, which the adapter renders, and closes the refresh or
 * load-more gesture. A tap stores the item's URL and text in curImgUrl and curContentStr, then
 * either shares a video at once or downloads the image on a worker thread and hands the bitmap to
 * handler on the main thread. Both share paths also copy the text to the clipboard.
 */
package com.evnotro.hxdfoa.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotro.hxdfoa.BaseImplActivity;
import com.evnotro.hxdfoa.R;
import com.evnotro.hxdfoa.adapter.MaterialItemAdapter;
import com.evnotro.hxdfoa.listener.OnItemSubClick;
import com.evnotro.hxdfoa.mvp.MeterialBean;
import com.evnotro.hxdfoa.mvp.MeterialListData;
import com.evnotro.hxdfoa.mvp.PageParam;
import com.evnotro.hxdfoa.utils.Tools;
import com.evnotro.hxdfoa.utils.Utility;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MaterialActivity extends BaseImplActivity {

    private SmartRefreshLayout refreshLayout_expand;
    private RecyclerView rv_expand;
    private TextView tv_material_empty;

    /**
     * Backing list handed to the adapter in initView; it is changed in place and followed by
     * notifyDataSetChanged, so it has to stay the same list object.
     */
    private List<MeterialBean> materialList = new ArrayList<>();
    private MaterialItemAdapter materialItemAdapter;
    /**
     * One-based page number sent with each request; pull-to-refresh resets it to 1 and load-more
     * increments it before requesting.
     */
    private int page = 1;
    private ConstraintLayout cst_material;
    private int record_type;

    private static final int THUMB_SIZE = 150;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Set by the item click and read later by the share methods, which may run only after a
     * download finishes, so the last tapped item is the one shared.
     */
    private String curImgUrl;
    private String curContentStr;
    /**
     * 微信
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialData() {
        // The IWXAPI client is created and registered here once; every later share is sent through
        // msgApi.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void getRequestData(boolean isShow) {
        // With no token nothing is requested and no dialog is shown.
        if (isTokenExist()) {
            // Load-more passes true and pull-to-refresh passes false, since the refresh header
            // already shows progress.
            if (isShow) {
                showProgressDialog();
            }
            mPresenter.getMaterialList(Tools.getInstance().getUserToken(), new PageParam(page));
        }
    }

    @Override
    public void getMaterialListSuccess(MeterialListData meterialListData) {
        super.getMaterialListSuccess(meterialListData);
        dismissProgressDialog();
        if (meterialListData != null && meterialListData.getData() != null) {
            // Page 1 replaces the list, so a refresh never duplicates rows; later pages append.
            // Example: a refresh with 10 rows held and 10 returned leaves 10, while page 2
            // returning 10 leaves 20.
            if (page == 1 && materialList.size() > 0) {
                materialList.clear();
            }

            materialList.addAll(meterialListData.getData());

            materialItemAdapter.notifyDataSetChanged();
            // A running refresh is closed; otherwise a load-more is closed, and an empty page
            // marks the list as complete so the footer stops asking for more.
            if (refreshLayout_expand.isRefreshing()) {
                refreshLayout_expand.finishRefresh();
            } else {
                if (meterialListData.getData() == null) {
                    refreshLayout_expand.finishLoadMoreWithNoMoreData();
                } else if (meterialListData.getData().size() > 0) {
                    refreshLayout_expand.finishLoadMore();
                } else {
                    refreshLayout_expand.finishLoadMoreWithNoMoreData();
                }
            }
            // The empty-state text replaces the list only when no rows are held at all, not when a
            // later page comes back empty.
            if (materialList.size() == 0) {
                refreshLayout_expand.setVisibility(View.GONE);
                tv_material_empty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout_expand.setVisibility(View.VISIBLE);
                tv_material_empty.setVisibility(View.GONE);
            }

        } else {
            // A null response or null data closes the footer as having no more data and leaves the
            // current rows as they are.
            refreshLayout_expand.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initView() {
        cst_material = findViewById(R.id.cst_material);
        refreshLayout_expand = findViewById(R.id.refreshLayout_expand);
        rv_expand = findViewById(R.id.rv_expand);
        tv_material_empty = findViewById(R.id.tv_material_empty);

        // The adapter holds materialList itself, so changes made in getMaterialListSuccess appear
        // after notifyDataSetChanged.
        materialItemAdapter = new MaterialItemAdapter(MaterialActivity.this, materialList, onItemClickCallback);
        rv_expand.setAdapter(materialItemAdapter);
        ClassicsHeader header = new ClassicsHeader(MaterialActivity.this);
        header.setAccentColor(getResources().getColor(R.color.refresh_header_accent));
        header.setPrimaryColor(getResources().getColor(R.color.refresh_header));
        refreshLayout_expand.setRefreshHeader(header);
        refreshLayout_expand.setEnableRefresh(true);
        // Load-more is not triggered while the rows do not fill the screen, so a short first page
        // does not immediately request page 2.
        refreshLayout_expand.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout_expand.setRefreshFooter(new ClassicsFooter(MaterialActivity.this));

        refreshLayout_expand.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getRequestData(false);
            }
        });

        refreshLayout_expand.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getRequestData(true);
            }
        });
    }

    private OnItemSubClick onItemClickCallback = new OnItemSubClick() {
        @Override
        public void onItemClick(Object value, int position) {
            // Both values are stored before sharing because the share methods read the text, and
            // the video path the URL, from these fields.
            curImgUrl = materialList.get(position).getImg();
            curContentStr = materialList.get(position).getContent();
            // Type 1 items are treated as video: the img value is sent as the video URL with no
            // download. Any other type is downloaded as an image first.
            if (materialList.get(position).getType() == 1) {
                friendVideoShare(null, materialList.get(position).getImg());
            } else {
                getURLimage(materialList.get(position).getImg());
            }
        }

        @Override
        public void onItemClick(int position) {

        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there,
     * where the dialog and share calls belong.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog shown by getURLimage is closed here for success and failure
            // alike.
            dismissProgressDialog();
            if (msg != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // what 0 is set by getURLimage for .jpg, .png and .jpeg paths and for a failed
                // download; any other value goes to the video share.
                if (msg.what == 0) {
                    //图片
                    callShare(bitmap, true);
                } else {
                    //视频
                    callShare(bitmap, false);
                }
            }
        }
    };

    /**
     * Routes a finished download either to the image share, which embeds the bitmap, or to the
     * video share for the current URL.
     */
    private void callShare(Bitmap bitmap, boolean isImg) {
        if (isImg) {
            friendShare(bitmap);
        } else {
            friendVideoShare(bitmap, curImgUrl);
        }
    }

    /**
     * 下载图片后交给 handler 分享到微信
     */
    public void getURLimage(final String path) {
        // The dialog goes up on the calling thread before the network work moves off it; handler
        // closes it.
        showProgressDialog();
        new Thread(new Runnable() {

            public void run() {
                Message m = new Message();
                try {
                    URL url = new URL(path);
                    //打开网络连接
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Connect timeout of 6 * 1000 = 6000 ms; a slow connect throws and takes the
                    // catch branch.
                    connection.setConnectTimeout(6 * 1000);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode as an image, which then
                    // reaches friendShare as a null bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    connection.disconnect();
                    m.obj = bitmap;
                    // The URL's ending, not the decoded content, picks the share kind: "a.png"
                    // gives 0 (image), "a.mp4" gives 1 (video).
                    if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")) {
                        m.what = 0;
                    } else {
                        m.what = 1;
                    }
                    handler.sendMessage(m);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed download still reaches handler, as an image share with no bitmap,
                    // so the dialog closes.
                    handler.sendMessage(m);
                }
            }
        }).start();
    }


    //分享图片
    private void friendShare(Bitmap bitmap) {
        // No bitmap means the image could not be downloaded or decoded.
        if (bitmap == null) {
            showToast("数据获取失败，请重试", Gravity.CENTER);
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.description = curContentStr;
        mediaMessage.mediaObject = imageObject;
        // The full bitmap is sent as the image, while a 150 by 150 scaled copy becomes the preview
        // thumbnail; the scaling does not keep the aspect ratio.
        Bitmap thumBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        mediaMessage.thumbData = Utility.bmpToByteArray(thumBitmap, true);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("img");
        request.message = mediaMessage;
        request.scene = SendMessageToWX.Req.WXSceneTimeline;
        msgApi.sendReq(request);

        //复制内容到系统剪贴板
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the item's text so the user can paste it alongside the shared image.
        cmb.setPrimaryClip(ClipData.newPlainText("示例公司", curContentStr));
        showToast("内容已复制", Gravity.CENTER);
    }

    //分享视频
    private void friendVideoShare(Bitmap bitmap, String videoUrl) {
        // The video is shared by URL only, and the preview thumbnail is the app launcher icon.
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage videoMsg = new WXMediaMessage(video);
        videoMsg.mediaTagName = "mediaTagName";
        videoMsg.title = "示例公司";
        videoMsg.description = curContentStr;
        Bitmap resImage = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        videoMsg.thumbData = Utility.bmpToByteArray(resImage, true);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = buildTransaction("video");
        request.message = videoMsg;
        request.scene = SendMessageToWX.Req.WXSceneTimeline;
        msgApi.sendReq(request);

        //复制内容到系统剪贴板
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("示例公司", curContentStr));
        showToast("内容已复制", Gravity.CENTER);
    }

    private String buildTransaction(final String type) {
        // Makes a per-request id from the type tag and the current milliseconds, e.g. "img" at
        // 1234 ms gives "img1234"; a null type yields just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_material;
    }
}
