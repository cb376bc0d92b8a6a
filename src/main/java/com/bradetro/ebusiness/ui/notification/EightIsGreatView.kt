/*
 * A RelativeLayout that inflates its own layout and shows a header, a message and an animated
 * progress bar. init, called by both constructors, looks up the three child views, so setData can
 * be called any time after construction. setData turns each text into styled spans via mutableText
 * and maps bblk onto a percentage of 8, picking a green drawable at 100 or more. setLinearProgress
 * then animates the bar from zero over two seconds.
 */
package com.bradetro.ebusiness.ui.notification

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.EightIsGreat
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils

class EightIsGreatView : RelativeLayout {
    var headerText: TextView? = null
    var messageText: TextView? = null
    var progressView: ProgressBar? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun setLinearProgress(progress: Int) {
        // Values over 100 are capped here, so a bblk of 10 (125 percent) still animates only to a
        // full bar.
        val valueAnimator = ValueAnimator.ofInt(0, if (progress > 100) 100 else progress)
        valueAnimator.addUpdateListener {
            this.progressView?.progress = it.animatedValue as Int
        }
        valueAnimator.duration = 2000
        valueAnimator.interpolator = DecelerateInterpolator(2.0f)
        valueAnimator.start()
    }

    fun init(context: Context) {
        val view = View.inflate(context, R.layout.layout_eight_is_great, this)
        headerText = view.findViewById(R.id.headerText)
        messageText = view.findViewById(R.id.messageText)
        progressView = view.findViewById(R.id.progressView)
    }

    /**
     * Returns null for a null input, which then clears the TextView.
     */
    fun mutableText(value: String?): SpannableStringBuilder? {
        return value?.run {
            // With "" as the missing-delimiter fallback, text without a span tag yields an empty
            // string and no styling; only the first tagged pair is used.
            val bold = value.substringAfter("<span>", "").substringBefore("</span>", "")
            val underline =
                value.substringAfter("<strong>", "").substringBefore("</strong>", "")
            val originalMessage = ResourcesUtils.removeHtmlTags(value)
            SpannableStringBuilder(originalMessage).apply {
                val foregroundColorSpan =
                    ForegroundColorSpan(resources.getColor(R.color.brightBlue))

                if (bold.isNotEmpty()) {
                    // Only the first occurrence in the tag-stripped message is styled; if the
                    // tagged text is not found after stripping, no span is applied.
                    val indexOfBold = originalMessage.indexOf(bold)
                    if (indexOfBold >= 0) {
                        val boldColor = SpannableString(bold)
                        boldColor.setSpan(
                            foregroundColorSpan, 0, bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        boldColor.setSpan(
                            StyleSpan(Typeface.BOLD), 0,
                            bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The replacement has the same length, so offsets found in originalMessage
                        // stay valid in the builder for the second pass below.
                        replace(
                            indexOfBold,
                            indexOfBold + bold.length,
                            boldColor
                        )
                    }
                }

                if (underline.isNotEmpty()) {
                    val indexOfUnderlined = originalMessage.indexOf(underline)
                    if (indexOfUnderlined >= 0) {
                        val underlineSpan = SpannableString(underline)
                        // This pass applies only a bold style, with no colour span.
                        underlineSpan.setSpan(
                            StyleSpan(Typeface.BOLD), 0, underline.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        replace(
                            indexOfUnderlined,
                            indexOfUnderlined + underline.length,
                            underlineSpan
                        )
                    }
                }
            }
        }
    }

    fun setData(data: EightIsGreat) {
        val underlinedHeaderText = mutableText(data.header)
        headerText?.setText(underlinedHeaderText, TextView.BufferType.SPANNABLE)
        val underlinedMessageText = mutableText(data.message)
        messageText?.setText(underlinedMessageText, TextView.BufferType.SPANNABLE)
        // A null bblk shows an empty bar with the blue drawable.
        val bblk: Double = data.bblk ?: 0.0
        // Example: bblk 6 gives 6 / 8 * 100 = 75, shown in blue; bblk 8 gives exactly 100 and
        // switches to green. toInt truncates, so 7.99 gives 99.
        val progress = ((bblk / 8) * 100).toInt()
        val background = if (progress >= 100) {
            R.drawable.progress_light_green
        } else {
            R.drawable.progress_blue
        }
        progressView?.progressDrawable = resources.getDrawable(background)
        setLinearProgress(progress)
    }
}
