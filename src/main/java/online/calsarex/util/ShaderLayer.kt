/*
 * Groups a radial gradient with its matrix, its blend mode and an update callback that receives a
 * Matrix.
 */
package online.calsarex.util

import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.RadialGradient

class ShaderLayer(
        val shader: RadialGradient,
        val matrix: Matrix,
        val mode: PorterDuff.Mode,
        val updateLogic: ShaderLayer.(Matrix) -> Unit
)
