// Stand-in for WaveformSeekBar (com.masoudss.lib, not served by any registry): a seek bar drawn as a
// row of bars whose heights follow the sample values. The bars left of the progress are drawn in
// the progress colour; touching or dragging along the bar sets the progress (0 to maxProgress).
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WaveformSeekBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int[] sample = new int[0];
    private float progress;
    private float maxProgress = 100f;
    private SeekBarOnProgressChanged onProgressChanged;

    public WaveformSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public WaveformSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void setSampleFrom(int[] sample) {
        this.sample = sample.clone();
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    private void setProgress(float value, boolean fromUser) {
        progress = Math.max(0f, Math.min(maxProgress, value));
        invalidate();
        if (onProgressChanged != null) {
            onProgressChanged.onProgressChanged(this, progress, fromUser);
        }
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setOnProgressChanged(SeekBarOnProgressChanged listener) {
        this.onProgressChanged = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                float fraction = width <= 0 ? 0f : (event.getX() - getPaddingLeft()) / width;
                setProgress(fraction * maxProgress, true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (sample.length == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        int max = 1;
        for (int value : sample) {
            max = Math.max(max, value);
        }
        float slot = width / sample.length;
        float barWidth = slot * 0.6f;
        float progressX = left + (maxProgress <= 0 ? 0f : width * progress / maxProgress);
        for (int i = 0; i < sample.length; i++) {
            float barHeight = Math.max(barWidth, height * Math.max(0, sample[i]) / max);
            float x = left + i * slot + (slot - barWidth) / 2f;
            float y = top + (height - barHeight) / 2f;
            bar.set(x, y, x + barWidth, y + barHeight);
            canvas.drawRoundRect(bar, barWidth / 2f, barWidth / 2f,
                    x + barWidth / 2f <= progressX ? progressPaint : backgroundPaint);
        }
    }
}
