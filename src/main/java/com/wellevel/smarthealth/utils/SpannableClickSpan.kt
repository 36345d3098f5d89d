/*
 * Clickable text span that passes each click to the given SpannableInterface and draws the link
 * without an underline.
 */
package com.wellevel.smarthealth.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class SpannableClickSpan(private val clickableSpanInterface: SpannableUtil.SpannableInterface) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickableSpanInterface.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which applies the link color and an underline that this line then
        // removes.
        ds.isUnderlineText = false //링크 밑줄 숨김
    }

}
