/*
 * Draws a horizontal track with a square handle that the user drags to the right. Releasing the
 * handle at the far end marks the view verified and calls the listener once. Releasing it anywhere
 * else, or a cancelled gesture, snaps the handle back. onTouchEvent moves offset and invalidates,
 * and onDraw repaints the fill, the prompt and the handle from that same offset. After
 * verification the view ignores new touches and the handle stays at the end.
 */
package com.evnotro.hxdfoa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evnotro.hxdfoa.listener.OnViewVerifyListener;

/**
 * 滑块验证：把滑块拖到最右端松手即验证通过，中途松手回到起点
 */
public class SliderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once in the constructor; it scales the text size and the default height.
     */
    private final float density;
    private OnViewVerifyListener listener;
    /**
     * Left edge of the handle in pixels, kept within 0..maxOffset() while dragging.
     */
    private float offset;
    /**
     * Gap between the touch point and the handle's left edge, so the handle does not jump to put
     * its edge under the finger.
     */
    private float downX;
    private boolean dragging;
    private boolean verified;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
    }

    public void setOnViewVerifyListener(OnViewVerifyListener listener) {
        this.listener = listener;
    }

    private float maxOffset() {
        // The handle's side equals the view's height, so a 300 by 44 px view gives 256; this is
        // zero or negative when the view is not wider than it is tall.
        return getWidth() - getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 44 dp, e.g. 132 px at density 3, unless an exact or smaller height
        // spec overrides it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(Color.parseColor("#E8E8E8"));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.parseColor("#7AC23C"));
        // The fill ends at the handle's right edge, so it is one handle wide even at offset 0.
        canvas.drawRect(0, 0, offset + h, h, paint);
        paint.setColor(verified ? Color.WHITE : Color.GRAY);
        // drawText places the baseline, and a third of the text size below centre roughly centres
        // the glyphs.
        canvas.drawText(verified ? "验证通过" : "向右拖动滑块完成验证", w / 2f, h / 2f + paint.getTextSize() / 3, paint);
        paint.setColor(Color.parseColor("#0098FF"));
        // The handle is drawn after the text so it covers the prompt as it slides over.
        canvas.drawRect(offset, 0, offset + h, h, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(">>", offset + h / 2f, h / 2f + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here means the rest of this gesture is not delivered to the
                // view.
                if (verified || event.getX() < offset || event.getX() > offset + getHeight()) {
                    return false;
                }
                dragging = true;
                // E.g. a handle at 40 touched at 60 stores 20; a move to x=150 then sets offset to
                // 130 before clamping.
                downX = event.getX() - offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    offset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // maxOffset() > 0 matters because when it is zero or negative the clamp pins
                // offset at 0, which would otherwise already count as the end.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxOffset() > 0 && offset >= maxOffset()) {
                    verified = true;
                    if (listener != null) {
                        listener.viewVerify();
                    }
                } else {
                    // A short release or a cancel returns the handle to the start.
                    offset = 0;
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
