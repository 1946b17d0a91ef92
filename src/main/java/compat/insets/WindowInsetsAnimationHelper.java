/*
 * Static wrappers over Android window-insets animation APIs, letting callers reach
 * WindowInsetsController, WindowInsetsAnimation and SdkExtensions through plain static calls.
 */
package compat.insets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationHelper {
   public static void setInsets(WindowInsetsAnimationController controller, Insets insets) {
      // Alpha is fixed at 1.0 and fraction at 0.0, so only the insets change between calls.
      controller.setInsetsAndAlpha(insets, 1.0F, 0.0F);
   }

   public static void controlWindowInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal signal, WindowInsetsAnimationControlListener listener) {
      // Passes -1 as the duration and a null interpolator, leaving the progress of the animation
      // to whoever drives the controller handed to the listener.
      controller.controlWindowInsetsAnimation(types, -1L, (Interpolator)null, signal, listener);
   }

   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static WindowInsetsAnimationControlListener asControlListener(Object listener) {
      // An unchecked cast: an argument of any other type throws ClassCastException.
      return (WindowInsetsAnimationControlListener)listener;
   }

   public static int getExtensionVersion() {
      // Reads the SDK extension version for API level 30.
      return SdkExtensions.getExtensionVersion(30);
   }

   public static void noOp() {
   }
}
