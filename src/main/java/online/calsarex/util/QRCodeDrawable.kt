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

import io.nayuki.qrcodegen.BitBuffer
import io.nayuki.qrcodegen.DataTooLongException
import io.nayuki.qrcodegen.QrCode
import io.nayuki.qrcodegen.QrSegment

/**
 * A [Drawable] which can draw a QR code
 */

class QRCodeDrawable(text: String) : Drawable() {
    /**
     * Built once from the constructor text, so every draw renders the same symbol.
     */
    val _code: QrCode = encode(text)
    val paint: Paint = Paint()

    /**
     * Picks the smallest version (1 to 40) whose data fits at MEDIUM, then raises the error
     * correction level as far as that version allows.
     */
    private fun encode(text: String): QrCode {
        val segments = QrSegment.makeSegments(text)
        var minVersion = 1
        var maxVersion = 40
        var mask = -1
        var boostEcc = true
        var ecc = QrCode.Ecc.MEDIUM
        var temp: QrCode? = null
        loop@ for (version in minVersion..maxVersion) {
            val dataCapacityBits = QrCode.getNumDataCodewords(version, ecc) * 8
            var dataUsedBits = QrSegment.getTotalBits(segments, version)
            // A total of -1 means a segment's character count does not fit the count field of this
            // version.
            if (dataUsedBits != -1 && dataUsedBits <= dataCapacityBits) {
                // Use the highest error correction level that still fits
                for (newEcc in QrCode.Ecc.values()) {
                    if (boostEcc && dataUsedBits <= QrCode.getNumDataCodewords(version, newEcc) * 8)
                        ecc = newEcc
                }
                val bb = BitBuffer()
                for (seg in segments) {
                    bb.appendBits(seg.mode.modeBits, 4)
                    bb.appendBits(seg.numChars, seg.mode.numCharCountBits(version))
                    bb.appendData(seg.data)
                }
                val finalCapacityBits = QrCode.getNumDataCodewords(version, ecc) * 8
                dataUsedBits = bb.bitLength()
                // Terminator of up to four zero bits, shortened when the data nearly fills the
                // capacity.
                bb.appendBits(0, minOf(4, finalCapacityBits - dataUsedBits))
                // Pads to a whole byte: 13 bits gets 3 more, and 16 bits gets none because of the
                // final % 8.
                bb.appendBits(0, (8 - bb.bitLength() % 8) % 8)

                run {
                    var padByte = 0xEC
                    while (bb.bitLength() < finalCapacityBits) {
                        bb.appendBits(padByte, 8)
                        // Alternates 0xEC and 0x11: 0xEC xor 0xEC xor 0x11 = 0x11, and 0x11 xor
                        // 0xEC xor 0x11 = 0xEC.
                        padByte = padByte xor 0xEC xor 0x11
                    }
                }

                // Pack the bits into bytes, most significant bit first
                val dataCodewords = ByteArray(bb.bitLength() / 8)
                for (i in 0 until bb.bitLength()) {
                    val index = i ushr 3
                    // Bit i goes to byte i / 8 at position 7 - i % 8, so i = 10 sets 0x20 in byte
                    // 1.
                    dataCodewords[index] = (dataCodewords[index].toInt() or (bb.getBit(i) shl (7 - (i and 7)))).toByte()
                }
                // A mask of -1 lets QrCode choose the mask pattern.
                temp = QrCode(version, ecc, dataCodewords, mask)
                break@loop
            } else if (version >= maxVersion) {
                val msg: String = if (dataUsedBits != -1)
                    String.format("Data length = %d bits, Max capacity = %d bits",
                            dataUsedBits, dataCapacityBits)
                else
                    "Segment too long"
                throw DataTooLongException(msg)
            }
        }
        // Not null here: the loop either sets temp and breaks, or throws at version 40.
        return temp!!
    }

    override fun draw(canvas: Canvas) {
        val size = _code.size
        // One pixel per module; ALPHA_8 keeps only alpha, so white modules are opaque and the rest
        // clear.
        val image = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8)

        for (x in 0 until _code.size) {
            for (y in 0 until _code.size) {
                val px = if (_code.getModule(x, y)) Color.WHITE else Color.TRANSPARENT
                image.setPixel(x, y, px)
            }
        }

        paint.apply {
            color = Color.WHITE
            // Without filtering, each module stays a sharp square when scaled up.
            isFilterBitmap = false
            colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }

        // The code is drawn as a square from the canvas origin, sized to the shorter side of the
        // bounds.
        val size1 = minOf(bounds.width(), bounds.height()).toFloat()

        canvas.drawBitmap(image, null, RectF(0F, 0F, size1, size1), paint)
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
    /**
     * Pixels between the dark modules are transparent.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
