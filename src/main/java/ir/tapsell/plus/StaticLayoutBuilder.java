/*
 * Collects StaticLayout options in public fields and turns them into a layout. It uses
 * StaticLayout.Builder on API 23 and later, and a reflected StaticLayout constructor on older
 * versions. The constructor sets defaults: normal alignment, unlimited lines, spacing add 0 and
 * multiplier 1, padding on and no ellipsis. Callers adjust the fields and then call
 * buildStaticLayout, which can change text, end and alignment as it runs. The reflected
 * constructor and the text direction are cached in static fields shared by all instances.
 */
package ir.tapsell.plus;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Preconditions;

import java.lang.reflect.Constructor;

public final class StaticLayoutBuilder {
   public static final int defaultLineBreak;
   public static Constructor layoutConstructor;
   public static boolean reflectionReady;
   public static TextDirectionHeuristic textDirection;
   public Layout.Alignment alignment;
   public int end;
   public boolean includePad;
   public int maxLines;
   public final TextPaint paint;
   public float spacingAdd;
   public float spacingMult;
   public TextUtils.TruncateAt ellipsize;
   public boolean rtl;
   public int breakStrategy;
   public CharSequence text;
   public final int width;

   public StaticLayoutBuilder(int width, TextPaint paint, CharSequence text) {
      this.text = text;
      this.paint = paint;
      this.width = width;
      // end starts at the full text length; buildStaticLayout later clamps it to the length of the
      // possibly shortened text.
      this.end = text.length();
      this.alignment = Layout.Alignment.ALIGN_NORMAL;
      this.maxLines = Integer.MAX_VALUE;
      this.spacingAdd = 0.0F;
      this.spacingMult = 1.0F;
      this.breakStrategy = defaultLineBreak;
      this.includePad = true;
      this.ellipsize = null;
   }

   public final StaticLayout buildStaticLayout() throws StaticLayoutException {
      if (this.text == null) {
         this.text = "";
      }

      // Negative widths become 0 before they are used for ellipsizing or layout.
      int width = Math.max(0, this.width);
      CharSequence source = this.text;
      // Single-line text is ellipsized to the width first, so the clamp below can lower end; for
      // example, if 40 characters shrink to 13, end becomes min(13, 40) = 13.
      if (this.maxLines == 1) {
         source = TextUtils.ellipsize(source, this.paint, width, this.ellipsize);
      }

      this.end = Math.min(source.length(), this.end);
      TextUtils.TruncateAt ellipsize;
      StaticLayout.Builder builder;
      if (Build.VERSION.SDK_INT >= 23) {
         // A single-line right-to-left layout is switched to ALIGN_OPPOSITE; the change stays in
         // the field for later builds.
         if (this.rtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
         }

         builder = BuilderHelper.create(source, this.end, this.paint, width);
         BuilderHelper.setAlignment(builder, this.alignment);
         BuilderHelper.setIncludePad(builder, this.includePad);
         TextDirectionHelper.setTextDirection(builder, this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
         ellipsize = this.ellipsize;
         if (ellipsize != null) {
            BuilderHelper.setEllipsize(builder, ellipsize);
         }

         BuilderHelper.setMaxLines(builder, this.maxLines);
         float spacingAdd = this.spacingAdd;
         // Line spacing is set only when it differs from the defaults of add 0 and multiplier 1.
         if (spacingAdd != 0.0F || this.spacingMult != 1.0F) {
            BuilderHelper.setLineSpacing(builder, spacingAdd, this.spacingMult);
         }

         // The break strategy is applied only to layouts that allow more than one line.
         if (this.maxLines > 1) {
            BuilderHelper.setBreakStrategy(builder, this.breakStrategy);
         }

         return builder.build();
      } else {
         boolean isRtl;
         // On the first build below API 23, the 13-argument constructor is looked up once and
         // cached; any reflection failure is wrapped in StaticLayoutException.
         if (!reflectionReady) {
            try {
               // This branch runs only below API 23, so the SDK check is false and the cached
               // direction is LTR.
               isRtl = this.rtl && Build.VERSION.SDK_INT >= 23;
               textDirection = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
               layoutConstructor = StaticLayout.class.getDeclaredConstructor(CharSequence.class, Integer.TYPE, Integer.TYPE, TextPaint.class, Integer.TYPE, Layout.Alignment.class, TextDirectionHeuristic.class, Float.TYPE, Float.TYPE, Boolean.TYPE, TextUtils.TruncateAt.class, Integer.TYPE, Integer.TYPE);
               layoutConstructor.setAccessible(true);
               reflectionReady = true;
            } catch (Exception e) {
               throw new StaticLayoutException(e);
            }
         }

         try {
            // This path passes spacing multiplier 1.0, extra spacing 0.0 and a null ellipsis
            // whatever the fields hold, and width also serves as the ellipsized width.
            return (StaticLayout)Preconditions.checkNotNull(layoutConstructor).newInstance(source, 0, this.end, this.paint, width, this.alignment, Preconditions.checkNotNull(textDirection), 1.0F, 0.0F, this.includePad, null, width, this.maxLines);
         } catch (Exception e) {
            throw new StaticLayoutException(e);
         }
      }
   }

   static {
      defaultLineBreak = Build.VERSION.SDK_INT >= 23 ? 1 : 0;
   }
}
