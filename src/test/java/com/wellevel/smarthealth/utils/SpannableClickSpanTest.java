/*
 * Checks under Robolectric that SpannableClickSpan passes the clicked view to the lambda it wraps,
 * and draws its text in the paint's link colour with no underline.
 */
package com.wellevel.smarthealth.utils;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.text.*;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpannableClickSpanTest {
  @Test
  public void clickReachesInterfaceAndLinkHasNoUnderline() {
    TextView tv = new TextView(RuntimeEnvironment.getApplication());
    View[] got = new View[1];
    SpannableString s = new SpannableString("see link");
    s.setSpan(new SpannableClickSpan(v -> got[0] = v), 4, 8, 0);
    tv.setText(s);
    // Offsets 5 to 6 fall inside the span's 4 to 8 range over "link", so this finds the span the
    // TextView holds after setText.
    ClickableSpan span = ((Spanned) tv.getText()).getSpans(5, 6, ClickableSpan.class)[0];
    span.onClick(tv);
    assertSame(tv, got[0]);
    TextPaint ds = new TextPaint();
    // Only linkColor is set before the call, so a red getColor() shows updateDrawState copied the
    // link colour into the paint colour.
    ds.linkColor = Color.RED;
    span.updateDrawState(ds);
    assertEquals(Color.RED, ds.getColor());
    assertFalse(ds.isUnderlineText());
  }
}
