/*
 * Draws a scanner-style frame: four L-shaped corner marks and a horizontal line with faded ends
 * that sweeps up and down. XML attributes set the color, cycle duration, line thickness and
 * starting Y. Each size change starts an ObjectAnimator that drives setScanStepY from 18dp to
 * height minus 18dp and back. Each step stores the Y in scanStep and invalidates, so onDraw
 * repaints the line at that Y and then the corners. pause and resume pass through to the animator,
 * and detaching from the window cancels it.
 */
package com.rs.dhb.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.RequiresApi
import com.rs.dhb.R

class ScanWaveView : View {
    /**
     * Shared by the scan line and the corner marks; green unless the scanColor attribute sets it.
     */
    private var scanColor: Int = Color.GREEN

    /**
     * 滑动的距离
     */
    private var scanStep = 5

    /**
     * Stays null until the first size change creates it, so pause and resume do nothing before
     * layout.
     */
    var transAnimation: ObjectAnimator? = null

    /**
     * Duration in milliseconds of one full cycle, down and back up.
     */
    private var scanSpeed = 6000//скорость

    /**
     * 线条粗细
     */
    private var lineThick = 4

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        getAttributeSet(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        getAttributeSet(attrs, defStyleAttr, 0)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        getAttributeSet(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; 18dp at density 2.0 gives 36.5,
     * which becomes 36.
     */
    private fun dip2px(dpValue: Float): Int {
        if (context == null) {
            return 0
        }
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 横线渐变透明
     *
     * @param canvas
     */
    private fun drawGradient(canvas: Canvas) {
        val linePaintGradient = Paint(Paint.ANTI_ALIAS_FLAG)
        linePaintGradient.style = Paint.Style.FILL
        linePaintGradient.color = scanColor
        linePaintGradient.strokeWidth = lineThick.toFloat()
        val cornerSize = dip2px(18f).toFloat()

        // The line spans from cornerSize to width minus cornerSize; with width 300 and cornerSize
        // 36 it runs from 36 to 264.
        val rectW: Int = (width - cornerSize).toInt()
        // scanStep holds the absolute Y set by the animator (18dp to height minus 18dp).
        val top = scanStep.toFloat()

        // With null positions the three colors are spread evenly, so the line is solid in the
        // middle and fades to 10% alpha at both ends.
        linePaintGradient.shader = LinearGradient(
            cornerSize, top,
            rectW.toFloat(), top,
            intArrayOf(getColorWithAlpha(0.1f, scanColor), scanColor, getColorWithAlpha(0.1f, scanColor)),
            null,
            Shader.TileMode.CLAMP
        )

        canvas.drawLine(cornerSize, top, rectW.toFloat(), top, linePaintGradient)
    }

    /**
     * get color with Alpha.
     *
     * @param alpha   透明度
     * @param srcColor src color
     * @return int
     */
    fun getColorWithAlpha(alpha: Float, srcColor: Int): Int {
        // Converts the fraction to 0–255, clamps it and puts it in the top byte, keeping the
        // source RGB; 0.1 gives 25, so 0xFF00FF00 becomes 0x1900FF00.
        val newAlpha = (alpha * 255).toInt()
        return Math.min(255, Math.max(0, newAlpha)) shl 24 or (srcColor and 0x00ffffff)
    }


    private fun getAttributeSet(attrs: AttributeSet, defStyle: Int, defStyleRes: Int) {


        // recycle must follow the reads, because the TypedArray must not be used after it is
        // recycled.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.ScanWaveView, defStyle,defStyleRes)

        if (typedArray != null) {
            scanColor = typedArray.getColor(R.styleable.ScanWaveView_scanColor, Color.GREEN)
            // This is only the starting Y; the animator overwrites it once it runs.
            scanStep = typedArray.getInt(R.styleable.ScanWaveView_scanStep, dip2px(4f))
            scanSpeed = typedArray.getInt(R.styleable.ScanWaveView_scanSpeed, 6000)
            lineThick = typedArray.getInt(R.styleable.ScanWaveView_lineThick, dip2px(4f))
        }

        typedArray?.recycle()

    }


    private fun startScanAnimation() {
        //ofInt这个方法要传入对象、属性名、多个值
        val smallScale = dip2px(18f) //子线框的上边界值
        val bigScale = height - dip2px(18f) //子线框的下边界值

        // The property name makes the animator call setScanStepY by reflection; going
        // top-bottom-top means one duration covers a full round trip.
        transAnimation = ObjectAnimator.ofInt(this, "scanStepY", smallScale, bigScale, smallScale)
        transAnimation?.repeatCount = ValueAnimator.INFINITE

        if (transAnimation == null) {
            return
        }
        transAnimation!!.duration = scanSpeed.toLong()
        transAnimation!!.interpolator = LinearInterpolator()
        transAnimation!!.start()
    }

    public fun pause() {
        // Animator.pause and resume need API 19 or higher.
        transAnimation?.pause()
    }

    public fun resume() {
        transAnimation?.resume()
    }

    /**
     * Cancelling stops the infinite animator, which holds this view and would otherwise keep
     * invalidating it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (transAnimation == null) {
            return
        }
        transAnimation?.cancel()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            // The corners are drawn after the line, so they paint over it where the two overlap.
            drawGradient(canvas)
            drawConner(canvas)
        }

    }

    private fun drawConner(canvas: Canvas) {
        val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        cornerPaint.style = Paint.Style.FILL
        cornerPaint.color = scanColor
        cornerPaint.strokeWidth = lineThick.toFloat()
        /** 四角的线长度  */
        val cornerLen = dip2px(18f).toFloat()
        // A stroke is centered on its coordinate, so offsetting by half the thickness keeps it
        // inside the view; lineThick 4 puts the top edges at y=2.
        val cornerHW = lineThick.toFloat() /2
        //draw four corner
        canvas.drawLine(0f, cornerHW, cornerLen, cornerHW, cornerPaint)
        // The vertical segments start at lineThick so they don't overdraw the horizontal stroke of
        // the same corner.
        canvas.drawLine(cornerHW, lineThick.toFloat(), cornerHW, cornerLen, cornerPaint)
        canvas.drawLine(width - cornerLen, cornerHW, width.toFloat(), cornerHW, cornerPaint)
        canvas.drawLine(
            width - cornerHW,
            lineThick.toFloat(),
            width - cornerHW,
            cornerLen,
            cornerPaint
        )
        canvas.drawLine(
            cornerHW,
            height - cornerLen,
            cornerHW,
            height.toFloat(),
            cornerPaint
        )
        canvas.drawLine(
            lineThick.toFloat(),
            height - cornerHW,
            cornerLen,
            height - cornerHW,
            cornerPaint
        )
        canvas.drawLine(
            width - cornerLen,
            height - cornerHW,
            width.toFloat(),
            height - cornerHW,
            cornerPaint
        )
        canvas.drawLine(
            width - cornerHW,
            height - cornerLen,
            width - cornerHW,
            height - lineThick.toFloat(),
            cornerPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change cancels the running animator, then builds and starts a new one and
        // assigns it to transAnimation.
        transAnimation?.cancel()
        // The sweep bounds depend on height, which is first known here.
        startScanAnimation()
    }


    /**
     * 滑动条,用于属性动效
     *
     * @param step stepY
     */
    fun setScanStepY(step: Int) {
        // Called on every animator frame; invalidate schedules the onDraw that moves the line.
        this.scanStep = step
        invalidate()
    }
}
