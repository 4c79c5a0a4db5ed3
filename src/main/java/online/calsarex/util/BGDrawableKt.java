package online.calsarex.util;

import android.graphics.Matrix;

/**
 * Shared identity matrix constant.
 */
public abstract class BGDrawableKt {
    /**
     * Shared by all callers; Matrix is mutable, so changing it would affect every user.
     */
    public static final Matrix IDENT = new Matrix();
}
