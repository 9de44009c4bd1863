// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, not served by any
// registry): a one-off tutorial overlay. After the delay it covers the activity with a dark mask
// that leaves a circle (or rectangle) around the target view clear, shows the content text and a
// dismiss label; tapping the label (or anywhere, with setDismissOnTouch(true)) removes it and tells
// the listeners.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseView extends FrameLayout {
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final LinearLayout texts;
    private final TextView contentView;
    private final TextView dismissView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View target;
    private boolean rectangleShape;
    private boolean dismissOnTouch;
    private boolean overNavigationBar;
    private long delayMillis;
    private ViewGroup host;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(Color.argb(0xDD, 0x11, 0x11, 0x11));
        int pad = dp(24);

        texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(contentView);
        dismissView = new TextView(context);
        dismissView.setTextColor(Color.rgb(0xFF, 0xD5, 0x4F));
        dismissView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dismissView.setPadding(0, pad, 0, 0);
        dismissView.setOnClickListener(v -> hide());
        texts.addView(dismissView);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the overlay to the activity after the delay; returns false when the activity is
     * already finishing.
     */
    public boolean show(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup content = decor.findViewById(android.R.id.content);
        host = overNavigationBar || content == null ? decor : content;
        handler.postDelayed(() -> {
            if (activity.isFinishing() || getParent() != null) {
                return;
            }
            // The texts go to the half of the screen that the target leaves free.
            if (target != null && target.isAttachedToWindow()) {
                int[] targetAt = new int[2];
                target.getLocationInWindow(targetAt);
                boolean targetLow = targetAt[1] + target.getHeight() / 2 > decor.getHeight() / 2;
                ((LayoutParams) texts.getLayoutParams()).gravity = targetLow ? Gravity.TOP : Gravity.BOTTOM;
            }
            host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            for (IShowcaseListener listener : new ArrayList<>(listeners)) {
                listener.onShowcaseDisplayed(this);
            }
        }, delayMillis);
        return true;
    }

    /** Removes the overlay and calls onShowcaseDismissed. */
    public void hide() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null && target.isAttachedToWindow()) {
            int[] targetAt = new int[2];
            int[] selfAt = new int[2];
            target.getLocationInWindow(targetAt);
            getLocationInWindow(selfAt);
            float left = targetAt[0] - selfAt[0];
            float top = targetAt[1] - selfAt[1];
            RectF bounds = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            int padding = dp(8);
            bounds.inset(-padding, -padding);
            if (rectangleShape) {
                maskPath.addRect(bounds, Path.Direction.CW);
            } else {
                float radius = Math.max(bounds.width(), bounds.height()) / 2f;
                maskPath.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
        super.onDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            showcaseView.dismissView.setText(text);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delayMillis = delayMillis;
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.rectangleShape = true;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder renderOverNavigationBar() {
            showcaseView.overNavigationBar = true;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listeners.add(listener);
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
