package app.common.ui

import android.os.Bundle
import android.os.Parcel

class ParcelUtils {
    companion object {
        // Number of bytes the bundle takes up once written to a parcel.
        fun measureBundleSize(bundle: Bundle?): Int {
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            // Read the size before recycle, which returns the parcel to the pool and clears it.
            val dataSize = parcel.dataSize()
            parcel.recycle()
            return dataSize
        }
    }
}
