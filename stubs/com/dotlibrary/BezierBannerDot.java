// Replacement for the BezierBannerDot library (not served): a View that draws one dot for each page
// of the ViewPager it is attached to and marks the current page.
package com.dotlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BezierBannerDot extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager viewPager;

  public BezierBannerDot(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void attachToViewpager(ViewPager viewPager) {
    this.viewPager = viewPager;
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        invalidate();
      }
    });
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    if (viewPager == null || viewPager.getAdapter() == null) {
      return;
    }
    int count = viewPager.getAdapter().getCount();
    float radius = getHeight() / 4f;
    float step = radius * 4;
    float x = (getWidth() - step * (count - 1)) / 2;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == viewPager.getCurrentItem() ? Color.rgb(0xFF, 0xC1, 0x07) : Color.LTGRAY);
      canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
    }
  }
}
