/*
 * Encodes the text into a QR code once, at construction, and redraws it from that code on every
 * draw call. Each draw paints the modules into a bitmap with one pixel per module, scales it onto
 * a square at the canvas origin and recycles the bitmap. The paint's color filter, which
 * setColorFilter replaces, tints the modules; white is used while none is set.
 */
package online.calsarex.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log

import io.nayuki.qrcodegen.QrCode
import io.nayuki.qrcodegen.QrSegment

/**
 * A [Drawable] which can draw a QR code
 */

class QRCodeDrawable(text: String) : Drawable() {
    val code: QrCode = encode(text)
    val paint: Paint = Paint()

    private fun encode(text: String): QrCode {
        val segments = QrSegment.makeSegments(text)
        // Mask -1 lets the encoder choose the best mask; true boosts the error correction.
        return QrCode.encodeSegments(segments, QrCode.Ecc.MEDIUM, QrCode.MIN_VERSION, QrCode.MAX_VERSION, -1, true)
    }

    override fun draw(canvas: Canvas) {
        val size = code.size
        val image = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8)

        for (x in 0 until code.size) {
            for (y in 0 until code.size) {
                // In an ALPHA_8 bitmap only alpha is kept, so dark modules become fully opaque and
                // light modules fully clear.
                val px = if (code.getModule(x, y)) Color.WHITE else Color.TRANSPARENT
                image.setPixel(x, y, px)
            }
        }

        paint.apply {
            color = Color.WHITE
            // Filtering is off so modules stay sharp when scaled up; for example, 25 modules drawn
            // on 200 pixels give 8-pixel blocks.
            isFilterBitmap = false
            // White unless a caller has set its own filter.
            colorFilter = colorFilter ?: PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }

        // The side is the shorter bound, so bounds of 300×200 give a 200×200 square drawn from
        // (0,0), not from bounds.left and bounds.top.
        val side = minOf(bounds.width(), bounds.height()).toFloat()

        canvas.drawBitmap(image, null, RectF(0F, 0F, side, side), paint)
        image.recycle()
    }

    override fun setAlpha(alpha: Int) {
        Log.w("QRCodeDrawable", "NOOP setAlpha")
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated(
            message = "Deprecated in Java",
            replaceWith = ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"),
            level = DeprecationLevel.WARNING
    )
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
