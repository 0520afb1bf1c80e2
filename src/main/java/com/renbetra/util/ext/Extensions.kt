package com.renbetra.util.ext

// Kotlin extension forms of the Java facades in this package, for the Kotlin callers that import them.

fun String.splitCamelCase(): String = StringExtensionsKt.splitCamelCase(this)
fun android.view.View.hide() = ViewExtensionsKt.hide(this)
fun android.view.View.show() = ViewExtensionsKt.show(this)
fun runDelayed(callback: () -> Unit, delay: Long) = ContextExtensionsKt.postDelayed2(callback, delay)
fun android.view.View.getColor(res: Int): Int = ViewExtensionsKt.getColor(this, res)
fun android.view.View.getString(res: Int): String = ViewExtensionsKt.getString2(this, res)
fun android.view.View.getString2(res: Int, vararg formatArgs: Any): String = ViewExtensionsKt.getString2(this, res, *formatArgs)
fun android.view.View.getDrawable(res: Int): android.graphics.drawable.Drawable? = ViewExtensionsKt.getDrawable(this, res)
fun android.view.View.dpToPx(dp: Int): Int = ViewExtensionsKt.dpToPx(this, dp)
fun android.view.View.dpToPxFloat(dp: Int): Float = ViewExtensionsKt.dpToPxFloat(this, dp)
fun android.view.View.spToPx(sp: Int): Float = ViewExtensionsKt.spToPx(this, sp)
fun android.view.View.parseAttributes(attrs: android.util.AttributeSet, styleableId: IntArray, parse: (android.content.res.TypedArray) -> Unit) = ViewAttributesKt.parseAttributes(this, attrs, styleableId, parse)
fun android.content.Context.pxToDp(px: Float): Int = ContextExtensionsKt.pxToDp(this, px)
fun postOnUiThread(callback: () -> Unit) = ContextExtensionsKt.postOnUiThread(callback)
fun android.widget.TextView.setTextSizeSp(textSizeSp: Int) = TextViewExtensionsKt.setTextSizeSp(this, textSizeSp)
fun android.widget.TextView.setFontFamily(fontFamily: Int) = TextViewExtensionsKt.setFontFamily(this, fontFamily)
fun android.widget.LinearLayout.createLinearLayoutParams(width: Int, height: Int, weight: Float = 0f): android.widget.LinearLayout.LayoutParams = LayoutParamsKt.createLinearLayoutParams(this, width, height, weight)
fun android.widget.RelativeLayout.createRelativeLayoutParams(width: Int, height: Int): android.widget.RelativeLayout.LayoutParams = LayoutParamsKt.createRelativeLayoutParams(this, width, height)
fun android.widget.FrameLayout.createFrameLayoutParams(width: Int, height: Int): android.widget.FrameLayout.LayoutParams = LayoutParamsKt.createFrameLayoutParams(this, width, height)
fun android.view.ViewGroup.mergeInflate(layoutRes: Int): android.view.View = LayoutParamsKt.mergeInflate(this, layoutRes)
