/*
 * Draws an animated background by merging up to three radial gradients into one shader and
 * redrawing on every frame. Each layer's update lambda rotates that layer's matrix according to
 * wall-clock time. draw resets each matrix from IDENT, runs the lambda, scales the result to the
 * clip size and installs it as the shader's local matrix. Below API P, only the first layer is
 * kept.
 */
package online.calsarex.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ComposeShader
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log

import androidx.annotation.Keep

import kotlin.math.min
import kotlin.time.measureTime

import online.calsarex.util.BGDrawableKt.IDENT

@Keep
class BGDrawable : Drawable() {

    // Layers composed onto each other; older versions only get the first one
    private val gradients = mutableListOf(
        ShaderLayer(
            shader = RadialGradient(
                0f, 0f, 1f, intArrayOf(
                    Color.parseColor("#00FFFF"),

                    Color.parseColor("#1A202C"),

                    Color.parseColor("#1A202C")

                ), null, Shader.TileMode.MIRROR
            ),
            matrix = Matrix(),
            mode = PorterDuff.Mode.OVERLAY,
        ) {
            // Fraction of a 37200 ms cycle, in [0, 1); 18600 ms into the cycle gives 0.5, a 180
            // degree turn about (0.75, 0.75) in unit space.
            val time = (System.currentTimeMillis() % 37200L) / 37200L.toFloat()
            it.postRotate(time * 360F, 0.75F, 0.75F)
        },
        ShaderLayer(
            shader = RadialGradient(
                0f, 0f, 1f, intArrayOf(
                    Color.WHITE,
                    Color.parseColor("#000000"),
                ), null, Shader.TileMode.MIRROR
            ),
            matrix = Matrix(),
            mode = PorterDuff.Mode.MULTIPLY,
        ) {
            // A negative angle turns the other way, one full turn per 17300 ms, about (0.25,
            // 0.75).
            val time = (System.currentTimeMillis() % 17300L) / 17300L.toFloat()
            it.postRotate(-time * 360F, 0.25F, 0.75F)
        },
        ShaderLayer(
            shader = RadialGradient(
                0f, 0f, 1f, intArrayOf(
                    Color.WHITE,
                    Color.parseColor("#000000"),
                ), null, Shader.TileMode.MIRROR
            ),
            matrix = Matrix(),
            mode = PorterDuff.Mode.MULTIPLY,
        ) {
            val time = (System.currentTimeMillis() % 23300L) / 23300L.toFloat()
            it.postRotate(-time * 360F, 1f,  0F)
            // The shift is applied after the rotation about (1, 0), so it moves the already
            // rotated gradient down by one unit.
            it.postTranslate(0F, 1F)
        }
    ).let { if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) it.take(1) else it }

    /**
     * Nests left to right: layers A, B, C give ComposeShader(ComposeShader(A, B, B.mode), C,
     * C.mode); the first layer's mode is never used.
     */
    val mergedShader: Shader = gradients.drop(1).fold<ShaderLayer, Shader>(gradients.first().shader) { shader, layer ->
        ComposeShader(shader, layer.shader, layer.mode)
    }
    val paint = Paint().apply {
        isDither = true
        shader = mergedShader
    }
    /**
     * setMatrix replaces the canvas matrix with this one, so the shader's coordinates are drawn at
     * 40% size.
     */
    private val canvasPrescaleMatrix = Matrix().apply {
        postScale(0.4F, 0.4F)
    }

    private var frameCounter = 0

    override fun draw(canvas: Canvas) {
        // Wraps at 1000, so the two timing logs appear once every 1000 frames.
        frameCounter = (frameCounter + 1) % 1000
        val updateDuration = measureTime {
            // Twice the shorter clip side; a 1080x1920 clip gives 2160.
            val shaderSize = min(
                canvas.clipBounds.width().toFloat(),
                canvas.clipBounds.height().toFloat()
            ) * 2F

            // Set the local matrices
            gradients.forEach {
                // postRotate accumulates, so without this reset the rotations would compound from
                // frame to frame.
                it.matrix.set(IDENT)
                val matrix = it.matrix
                it.updateLogic(it, matrix)

                // Scaling after the rotation keeps the pivots in unit space, before they are
                // stretched to clip size.
                matrix.postScale(shaderSize, shaderSize)
                it.shader.setLocalMatrix(matrix)
            }
        }

        if (frameCounter == 0) Log.v("BGDrawable", "Took $updateDuration to update matrices")

        val drawDuration = measureTime {
            canvas.setMatrix(canvasPrescaleMatrix)
            canvas.drawPaint(paint)
        }

        if (frameCounter == 0) Log.v("BGDrawable", "Took $drawDuration to draw")

        // Requests the next frame, so the animation keeps redrawing itself.
        invalidateSelf()
    }

    /**
     * Alpha is ignored.
     */
    override fun setAlpha(alpha: Int) {}

    /**
     * Colour filters are ignored.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
