/*
 * Holds view, theme and resource helpers, mostly extension functions, plus a suspend retry helper
 * with growing delays. Theme colors come from resolving an attribute and loading the referenced
 * color resource when there is one. The smooth pager scroll drives ViewPager2's fake-drag API from
 * a ValueAnimator, and the tooltip measures its inflated layout to place the popup above its
 * anchor.
 */
package app.util

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.HorizontalMarginItemDecoration
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger
import com.google.gson.annotations.SerializedName as ValueName
import com.google.android.material.color.MaterialColors
import ui.pager.DepthPageTransformer
import java.util.Date

/**
 * The gradient spans the text's width as measured now, so later text changes keep the old span;
 * CLAMP extends the end colors past it.
 */
fun TextView.applyTextGradient(@ColorInt startColor: Int, @ColorInt endColor: Int) {
    val textWidth = paint.measureText(text.toString())
    val gradient = LinearGradient(
        0f,
        0f,
        textWidth,
        0f,
        startColor,
        endColor,
        Shader.TileMode.CLAMP
    )
    paint.shader = gradient
}

/**
 * Each try waits first, starting at initialDelay and multiplying the wait by factor after every
 * logged failure; the last call sits outside the try, so its exception propagates. Example: times
 * 3, initialDelay 100, factor 2 gives wait 100 and try, wait 200 and try, then a final call with
 * no wait.
 */
suspend fun <T> exponentialRetry(
    times: Int,
    initialDelay: Long,
    factor: Int,
    block: suspend () -> T,
): T {
    var delaySize = initialDelay
    // The first attempt always runs, even when times is 1 or less
    var attempt = 1
    do {
        try {
            delay(delaySize)
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.logException(e)
        }
        delaySize *= factor
        attempt++
    } while (attempt < times)
    return block()
}

/**
 * resolveRefs true follows resource references to the final float value.
 */
fun Resources.getFloatResource(@DimenRes dimenRes: Int): Float {
    val value = TypedValue()
    getValue(dimenRes, value, true)
    return value.float
}

@Throws(IllegalArgumentException::class)
fun Context.getMaterialColor(@AttrRes attrColorId: Int): Int {
    return try {
        MaterialColors.getColor(this, attrColorId, "View")
    } catch (e: IllegalArgumentException) {
        Logger.log("Exception during get the Material Color from theme attributes: ${e.message}")
        throw e
    }
}

/**
 * Reads the SerializedName value on this constant's field; a constant without that annotation
 * throws NullPointerException.
 */
fun <E : Enum<E>> Enum<E>.getEnumValueAnnotation(): String {
    val field = this::class.java.getField(name)
    val annotation = field.getAnnotation(ValueName::class.java)
    return annotation?.value!!
}

fun Date.formatIsoDateTime(): String {
    val formatter = DateFormatter.createUtcFormat("yyyy-MM-dd'T'HH:mm:ss")
    return formatter.format(this)
}

/**
 * Uses the bounds of the single glyph x, so the result is an x-height, not a full line height with
 * ascenders and descenders.
 */
fun Paint.getTextHeight() : Int {
    val bounds = Rect()
    getTextBounds("x", 0, 1, bounds)
    return bounds.height()
}

fun Context.getThemeColor(@AttrRes attrId: Int): Int {
    val typedValue = resolveThemeAttribute(attrId)
    // Without a resource id the attribute holds the color value itself
    return when {
        typedValue.resourceId != 0 -> {
            ContextCompat.getColor(this, typedValue.resourceId)
        }
        else -> {
            typedValue.data
        }
    }
}

fun Context.resolveThemeAttribute(attrId: Int): TypedValue {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrId, typedValue, true)
    return typedValue
}

/**
 * Animates from 0 to the total pixel distance and passes each frame's change to fakeDragBy,
 * negated because a negative drag moves toward later pages. Example: page width 1000, from item 1
 * to 3 gives pxToDrag 2000, and a frame going from 400 to 700 drags by -300.
 */
fun ViewPager2.setCurrentItemSmooth(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width - (paddingLeft + paddingRight) // Default value taken from getWidth() from ViewPager2 view
) {
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    // Kept by the listener so each update applies only the change since the previous frame.
    var previousValue = 0
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    // The fake drag must begin before the first fakeDragBy and end afterwards so the pager settles
    // on a page.
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) { /* Ignored */
        }

        override fun onAnimationRepeat(animation: Animator) { /* Ignored */
        }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

fun <T> identity(o: T): T = o

fun ViewPager2.setupPager(@DimenRes marginRes: Int, @DimenRes spacingRes: Int) {
    offscreenPageLimit = 1
    val nextItemVisibleHorizontalSpace = resources.getDimension(marginRes) + resources.getDimension(spacingRes)
    setPageTransformer(DepthPageTransformer(nextItemVisibleHorizontalSpace, 0.1f, 0.5f))
    addItemDecoration(HorizontalMarginItemDecoration(context, spacingRes))
}

/**
 * Measuring with UNSPECIFIED gives the layout's natural size before it is shown. The x offset
 * centers the popup on the anchor; the y offset, from the anchor's bottom, lifts it by its own
 * height, the anchor's height and the padding. Example: anchor 100x40, popup 60x20, padding
 * converting to 4 px gives x 20 and y -64.
 */
fun PopupWindow.showTooltip(popupAnchor: View, text: String, padding: Int = 2) {
    isOutsideTouchable = true
    setBackgroundDrawable(null)
    val tooltipPopupLayout = LayoutInflater.from(popupAnchor.context)
        .inflate(R.layout.custom_tooltip_popup_layout, null)
    tooltipPopupLayout.findViewById<TextView>(R.id.tooltip_popup_text_view).text = text
    tooltipPopupLayout.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    contentView = tooltipPopupLayout
    val popupSize = Size(contentView.measuredWidth, contentView.measuredHeight)
    val offset = ScreenMetrics.dpToPx(padding)
    showAsDropDown(
        popupAnchor, (popupAnchor.width - popupSize.width) / 2,
        -(popupSize.height + popupAnchor.height + offset),
        Gravity.BOTTOM
    )
}
