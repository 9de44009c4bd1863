/*
 * Hands an AudioAttributes.Builder and an int to ApiCalls.setAudioAttribute; @DoNotInline keeps
 * this call from being inlined into its callers.
 */
package ir.tapsell.plus;

import android.media.AudioAttributes;

import androidx.annotation.DoNotInline;

public abstract class AudioAttributesHelper {

  @DoNotInline
  public static void setUsage(AudioAttributes.Builder builder, int contentType) {
    ApiCalls.setAudioAttribute(builder, contentType);
  }
}
