package ir.tapsell.plus;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvato.bodochat.DoubleTapListener;
import com.ralvato.bodochat.DoubleTapListener2;
import com.ralvato.bodochat.DoubleTapListener4;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostsAdapter;

/**
 * Touch listener of a post image. It feeds the touches to a GestureDetector whose double-tap
 * listener (picked by the adapter's type) reads e (adapter), d (holder) and c (position).
 */
public final class PostImageTouchListener implements View.OnTouchListener {

    public final int c;
    public final RecyclerView.ViewHolder d;
    public final RecyclerView.Adapter e;
    public GestureDetector detector;

    public PostImageTouchListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.e = adapter;
        this.d = holder;
        this.c = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (detector == null) {
            GestureDetector.SimpleOnGestureListener listener;
            if (e instanceof PostAdapter) {
                listener = new DoubleTapListener(this);
            } else if (e instanceof PostsAdapter) {
                listener = new DoubleTapListener2(this);
            } else {
                listener = new DoubleTapListener4(this);
            }
            detector = new GestureDetector(view.getContext(), listener);
        }
        // true on ACTION_DOWN keeps the gesture's later events coming, so a double tap is seen.
        return detector.onTouchEvent(event);
    }
}
