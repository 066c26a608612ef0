/*
 * Smoothly scrolls a CustomScrollView horizontally to item number offset, at offset times
 * itemWidth pixels; offset 3 with itemWidth 120 scrolls to x 360.
 */
package app.overlay;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.CustomScrollView;

public final class ScrollToRunnable implements Runnable {
   public final CustomScrollView scrollView;
   public final int offset;

   public ScrollToRunnable(CustomScrollView scrollView, int offset) {
      this.scrollView = scrollView;
      this.offset = offset;
   }

   @Override
   public void run() {
      CustomScrollView scrollView = this.scrollView;
      scrollView.smoothScrollTo(offset * scrollView.itemWidth, 0);
   }
}
