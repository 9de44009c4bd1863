/*
 * Bundles many small axis, animation, fitting and codec behaviours behind one int mode. Each
 * interface method switches on mode, runs a specific branch for a few codes (5, 16, 17, 23 to 25,
 * 28) and a default branch for any other value. Code 17 selects x, width and horizontal offsets in
 * the scroll-layout methods, 16 a circular reveal in the showcase animations, 28 width-driven
 * fitting, and 23 to 25 other palettes. The seven static constants carry modes 0 to 6, so among
 * them only MODE_FIVE reaches a non-default branch, in getCodecSupport. The static ByteString
 * helpers, getBitrateForType and applyWindowInsets ignore mode.
 */
package ir.tapsell.plus;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.yarolegovich.discretescrollview.DiscreteScrollLayoutManager;

import java.util.Arrays;
import java.util.regex.Pattern;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public final class OrientationStrategy implements ListenerEvent, IterationEvent, CodecScorer, Lifecycle, InsetsCallback, RevealAnimator, StateObserver, AxisHelper, RequestManagerTreeNode, FadeEvaluator, FitEvaluator {
    /**
     * Only equality with the case codes matters; unmatched values take each method's default
     * branch.
     */
    public final int mode;

    public static final OrientationStrategy MODE_ZERO = new OrientationStrategy(0);
    public static final OrientationStrategy MODE_ONE = new OrientationStrategy(1);
    public static final OrientationStrategy MODE_TWO = new OrientationStrategy(2);
    public static final OrientationStrategy MODE_THREE = new OrientationStrategy(3);
    public static final OrientationStrategy MODE_FOUR = new OrientationStrategy(4);
    public static final OrientationStrategy MODE_FIVE = new OrientationStrategy(5);
    public static final OrientationStrategy MODE_SIX = new OrientationStrategy(6);

    public OrientationStrategy(int i) {
        mode = i;
    }

    @Override
    public void c(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void k(LifecycleListener listener) {
    }

    @Override
    public boolean isVisibleOnAxis(Point point, int i, int i2, int i3, int i4) {
        switch (mode) {
            case 17:
                return point.x - i < i3 + i4 && point.x + i > (-i4);
            default:
                return point.y - i2 < i3 + i4 && point.y + i2 > (-i4);
        }
    }

    @Override
    public int pickAxisValue(int i, int i2) {
        switch (mode) {
            case 17:
                return i;
            default:
                return i2;
        }
    }

    @Override
    public void onScrollStopped(AnchorInfo anchor) {
    }

    @Override
    public void bindItem(Object obj, EventFlags holder) {
        PlaybackListener item = (PlaybackListener) obj;
    }

    @Override
    public int pickCrossAxisValue(int i, int i2) {
        switch (mode) {
            case 17:
                return i;
            default:
                return i2;
        }
    }

    @Override
    public boolean isVerticalAxis() {
        switch (mode) {
            case 17:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void bindModel(Object obj) {
        PlaybackEventListener model = (PlaybackEventListener) obj;
    }

    @Override
    public int clampAxis(int i) {
        switch (mode) {
            case 17:
                return i;
            default:
                return 0;
        }
    }

    @Override
    public void onScrollChanged(int newCurrent) {
    }

    @Override
    public int resolveAxisSize(int measuredDimension) {
        switch (mode) {
            case 17:
                return 0;
            default:
                return measuredDimension;
        }
    }

    @Override
    public void offsetChildren(int amount, LayoutManagerRef layoutManager) {
        switch (mode) {
            case 17:
                layoutManager.layoutManager.offsetChildrenHorizontal(amount);
                return;
            default:
                layoutManager.layoutManager.offsetChildrenVertical(amount);
                return;
        }
    }

    @Override
    public int pickAxisSize(int a, int b) {
        switch (mode) {
            case 17:
                return a;
            default:
                return b;
        }
    }

    @Override
    public float computeAxisDelta(Point pointerPosition, float velocityX, float velocityY) {
        switch (mode) {
            case 17:
                return velocityX - pointerPosition.x;
            default:
                return velocityY - pointerPosition.y;
        }
    }

    @Override
    public void applyOffset(ScrollDirection childOffset, int distance, Point dstStart) {
        switch (mode) {
            case 17:
                dstStart.set(childOffset.applyTo(distance) + dstStart.x, dstStart.y);
                return;
            default:
                dstStart.set(dstStart.x, childOffset.applyTo(distance) + dstStart.y);
                return;
        }
    }

    @Override
    public void subtractOffset(Point pointerPosition, int offsetPosition, Point dstPointerPosition) {
        switch (mode) {
            case 17:
                dstPointerPosition.set(pointerPosition.x - offsetPosition, pointerPosition.y);
                return;
            default:
                dstPointerPosition.set(pointerPosition.x, pointerPosition.y - offsetPosition);
                return;
        }
    }

    @Override
    public boolean canScroll(DiscreteScrollLayoutManager layoutManager) {
        switch (mode) {
            case 17:
                View firstChild = layoutManager.getFirstChild();
                View lastChild = layoutManager.getLastChild();
                int viewStart = -layoutManager.getExtraLayoutSpace();
                int viewEnd = layoutManager.getWidth() + layoutManager.getExtraLayoutSpace();
                return (layoutManager.getDecoratedLeft(firstChild) > viewStart && layoutManager.getPosition(firstChild) > 0) || (layoutManager.getDecoratedRight(lastChild) < viewEnd && layoutManager.getPosition(lastChild) < layoutManager.getItemCount() - 1);
            default:
                View fStart = layoutManager.getFirstChild();
                View lEnd = layoutManager.getLastChild();
                int vStart = -layoutManager.getExtraLayoutSpace();
                int vEnd = layoutManager.getHeight() + layoutManager.getExtraLayoutSpace();
                return (layoutManager.getDecoratedTop(fStart) > vStart && layoutManager.getPosition(fStart) > 0) || (layoutManager.getDecoratedBottom(lEnd) < vEnd && layoutManager.getPosition(lEnd) < layoutManager.getItemCount() - 1);
        }
    }

    @Override
    public ColorPalette createColorPalette(float mainValue, float mainHue, float diff) {
        int h;
        int h2;
        switch (mode) {
            case 23:
                return new ColorPalette(255, MathUtils.lerpInt(mainHue, 0, 255, diff, mainValue), true);
            case 24:
                return new ColorPalette(MathUtils.lerpInt(mainHue, 255, 0, diff, mainValue), 255, false);
            case 25:
                h = MathUtils.lerpInt(mainHue, 255, 0, diff, mainValue);
                h2 = MathUtils.lerpInt(mainHue, 0, 255, diff, mainValue);
                return new ColorPalette(h, h2, false);
            default:
                // Split point 35% of the way from mainHue to diff.
                float midpoint = FloatMath.lerp(diff, mainHue, 0.35f, mainHue);
                // The first value covers mainHue to the midpoint and the second covers the
                // midpoint to diff, so the two ramps do not overlap.
                h = MathUtils.lerpInt(mainHue, 255, 0, midpoint, mainValue);
                h2 = MathUtils.lerpInt(midpoint, 0, 255, diff, mainValue);
                return new ColorPalette(h, h2, false);
        }
    }

    @Override
    public FitResult computeScaledBounds(float progress, float startFraction, float endFraction, float startWidth, float startHeight, float endWidth, float endHeight) {
        switch (this.mode) {
            case 28:
                float width = MathUtils.lerpFloat(startWidth, endWidth, startFraction, endFraction, progress, true);
                float startScale = width / startWidth;
                float endScale = width / endWidth;
                return new FitResult(startScale, endScale, width, startHeight * startScale, width, endHeight * endScale);
            default:
                float height = MathUtils.lerpFloat(startHeight, endHeight, startFraction, endFraction, progress, true);
                float startRatio = height / startHeight;
                float endRatio = height / endHeight;
                return new FitResult(startRatio, endRatio, startWidth * startRatio, height, endWidth * endRatio, height);
        }
    }

    @Override
    public boolean isOverflowing(FitResult fit) {
        switch (this.mode) {
            case 28:
                return fit.startHeight > fit.endHeight;
            default:
                return fit.startWidth > fit.endWidth;
        }
    }

    @Override
    public void shrinkRectAxis(RectF r, float fraction, FitResult fit) {
        switch (this.mode) {
            case 28:
                float delta = Math.abs(fit.endHeight - fit.startHeight);
                r.bottom -= delta * fraction;
                return;
            default:
                float f5 = Math.abs(fit.endWidth - fit.startWidth) / 2.0f * fraction;
                r.left = r.left + f5;
                r.right = r.right - f5;
        }
    }

    @Override
    public boolean isHorizontalAxis() {
        switch (mode) {
            case 17:
                return true;
            default:
                return false;
        }
    }

    /**
     * Copies the whole array, so later writes to bArr do not reach the ByteString.
     */
    public static ByteString copyFromBytes(byte[] bArr) {
        ByteString byteString = ByteString.EMPTY;
        int length = bArr.length;
        RangeChecks.checkOffsetAndCount(bArr.length, 0, length);
        EnumEntriesFactory.checkRangeEnd(length, bArr.length);
        byte[] copyOfRange = Arrays.copyOfRange(bArr, 0, length);
        ClassUtils.checkNotNullExpressionValue(copyOfRange, "copyOfRange(...)");
        return new ByteString(copyOfRange);
    }

    /**
     * Each output byte is hexToInt of the first char shifted left 4 plus hexToInt of the second.
     * Example: digit values 1 and 15 give 31. An odd length throws before any decoding.
     */
    public static ByteString decodeHex(String str) {
        if (str.length() % 2 == 0) {
            int length = str.length() / 2;
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) ((NullProvider.hexToInt(str.charAt(i * 2)) << 4) + NullProvider.hexToInt(str.charAt((i * 2) + 1)));
            }
            return new ByteString(bArr);
        }
        throw new IllegalArgumentException("Unexpected hex string: ".concat(str));
    }

    // Returns a fixed rate for each supported type code; other codes are rejected.
    public static int getBitrateForType(int i) {
        switch (i) {
            case 5:
                return 80000;
            case 6:
            case 18:
                return 768000;
            case 7:
                return 192000;
            case 8:
                return 2250000;
            case 9:
                return 40000;
            case 10:
                return 100000;
            case 11:
                return 16000;
            case 12:
                return 7000;
            case 14:
                return 3062500;
            case 15:
                return 8000;
            case 16:
                return 256000;
            case 17:
                return 336000;
            case 20:
                return 63750;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Stores the source string in utf8 next to the encoded bytes.
     */
    public static ByteString encodeUtf8(String str) {
        ClassUtils.checkNotNullParameter(str, "<this>");
        ByteString byteString = ByteString.EMPTY;
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        ClassUtils.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteString byteString2 = new ByteString(bytes);
        byteString2.utf8 = str;
        return byteString2;
    }

    // Decodes standard or URL-safe Base64, skipping whitespace; returns null on invalid input.
    public static ByteString decodeBase64(String str) {
        ClassUtils.checkNotNullParameter(str, "<this>");
        byte[] bArr = Base64Alphabet.STANDARD;
        int length = str.length();
        int i = length;
        while (i > 0) {
            char charAt = str.charAt(i - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                break;
            }
            i--;
        }
        // Trailing '=' and whitespace are dropped first, and the buffer is sized at 6 bits per
        // remaining char, rounded down. Example: 4 chars ending in one '=' leave 3 chars and a
        // 2-byte buffer.
        int i2 = (int) (((long) i) * 6 / 8);
        byte[] bArr2 = new byte[i2];
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 0; i6 < i; i6++) {
            char charAt2 = str.charAt(i6);
            // Maps A-Z to 0-25, a-z to 26-51 (minus 'G'), digits to 52-61 (plus 4), '+' or '-' to
            // 62 ('>') and '/' or '_' to 63 ('?'). Inner whitespace is skipped, and any other
            // char, including an inner '=', gives null.
            if ('A' <= charAt2 && charAt2 < '[') {
                charAt2 -= 'A';
            } else if ('a' <= charAt2 && charAt2 < '{') {
                charAt2 -= 'G';
            } else if ('0' <= charAt2 && charAt2 < ':') {
                charAt2 += 4;
            } else if (charAt2 != '+' && charAt2 != '-') {
                if (charAt2 != '/' && charAt2 != '_') {
                    if (charAt2 != '\n' && charAt2 != '\r' && charAt2 != ' ' && charAt2 != '\t') {
                        return null;
                    }
                    continue;
                } else {
                    charAt2 = '?';
                }
            } else {
                charAt2 = '>';
            }
            // Each 6-bit value is shifted into the accumulator, and every fourth value flushes 3
            // bytes.
            i3 = (i3 << 6) | charAt2;
            i4++;
            if (i4 % 4 == 0) {
                bArr2[i5] = (byte) (i3 >> 16);
                bArr2[i5 + 1] = (byte) (i3 >> 8);
                bArr2[i5 + 2] = (byte) i3;
                i5 += 3;
            }
        }
        // One leftover char cannot form a byte, so the input is rejected. Two leftover chars give
        // one byte and three give two.
        int i7 = i4 % 4;
        if (i7 != 1) {
            if (i7 != 2) {
                if (i7 == 3) {
                    int i8 = i3 << 6;
                    bArr2[i5] = (byte) (i8 >> 16);
                    bArr2[i5 + 1] = (byte) (i8 >> 8);
                    i5 += 2;
                }
            } else {
                bArr2[i5] = (byte) ((i3 << 12) >> 16);
                i5++;
            }
            // The result is trimmed when skipped whitespace left the buffer larger than the bytes
            // written.
            if (i5 != i2) {
                byte[] copyOf = Arrays.copyOf(bArr2, i5);
                ClassUtils.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
                bArr2 = copyOf;
            }
            return new ByteString(bArr2);
        }
        return null;
    }

    @Override
    public void animateHide(MaterialShowcaseView materialShowcaseView, Point pointerPosition, long animationLength, MapBuilder animatorListener) {
        switch (mode) {
            case 16:
                int w = materialShowcaseView.getWidth() > materialShowcaseView.getHeight() ? materialShowcaseView.getWidth() : materialShowcaseView.getHeight();
                Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(materialShowcaseView, pointerPosition.x, pointerPosition.y, (float) w, 0.0f);
                circularRevealAnimator.setDuration(animationLength).addListener(new HideResultListener(animatorListener, 0));
                circularRevealAnimator.start();
                return;

            default:
                ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(materialShowcaseView, "alpha", new float[]{0.0f});
                animateAlpha.setDuration(animationLength).addListener(new HideResultListener(animatorListener, 1));
                animateAlpha.start();
                return;

        }
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets, PaddingState initialPadding) {
        initialPadding.bottom += insets.getSystemWindowInsetBottom();
        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int systemWindowInsetLeft = insets.getSystemWindowInsetLeft();
        int systemWindowInsetRight = insets.getSystemWindowInsetRight();
        initialPadding.start += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        initialPadding.end += isRtl ? systemWindowInsetLeft : systemWindowInsetRight;
        ViewCompat.setPaddingRelative(view, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        return insets;
    }

    @Override
    public void animateReveal(View view, Point pointerPosition, long animationLength, Result animatorListener) {
        switch (mode) {
            case 16:
                int w = view.getWidth() > view.getHeight() ? view.getWidth() : view.getHeight();
                Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(view, pointerPosition.x, pointerPosition.y, 0.0f, (float) w);
                circularRevealAnimator.setDuration(animationLength).addListener(new RevealResultListener(animatorListener, 0));
                circularRevealAnimator.start();
                return;

            default:
                ObjectAnimator animateAlpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
                animateAlpha.setDuration(animationLength).addListener(new RevealResultListener(animatorListener, 1));
                animateAlpha.start();
                return;

        }
    }

    @Override
    public int getCodecSupport(Object obj) {
        int i = this.mode;
        CodecInfo codec = (CodecInfo) obj;
        switch (i) {
            case 5:
                Pattern pattern = MediaCodecLookup.CODEC_PATTERN;
                String str = codec.name;
                return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (Util2.SDK_INT >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
            default:
                Pattern pattern1 = MediaCodecLookup.CODEC_PATTERN;
                return codec.name.startsWith("OMX.google") ? 1 : 0;
        }
    }
}
