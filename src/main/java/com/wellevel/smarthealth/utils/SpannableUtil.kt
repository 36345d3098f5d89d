/*
 * Holds the callback interface that a clickable span uses to report the view that was clicked.
 */
package com.wellevel.smarthealth.utils

import android.view.View

object SpannableUtil {

    /**
     * Told of a click on a SpannableClickSpan.
     */
    interface SpannableInterface {
        fun onClick(view: View)
    }
}
