/*
 * Holds a flat float buffer whose length is the product of the shape's dimensions. The reshape
 * method swaps in a new shape and a new buffer. It copies the leading values that fit, and the
 * rest stay zero.
 */
package app.tensor

import kotlin.math.min

class Tensor(private var shape: IntArray) {

    private var size = product(shape)

    var data: FloatArray = FloatArray(size)
        private set

    fun getDim(index: Int): Int {
        return shape[index]
    }

    val rank: Int
        get() = shape.size

    fun reshape(shape: IntArray) {
        this.shape = shape
        val newSize = product(shape)
        val newData = FloatArray(newSize)

        // For example, reshaping shape [2,3] (size 6) to [4,2] (size 8) copies all 6 values and
        // leaves the last 2 at zero.
        data.copyInto(newData, 0, 0, min(this.size, newSize))

        data = newData
        this.size = newSize
    }

    companion object {
        private fun product(dims: IntArray): Int {
            if (dims.isEmpty()) {
                // A shape with no dimensions is rejected, so every tensor has a rank of at least
                // one.
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var result: Int = dims[0]

            for (i in 1..dims.lastIndex) {
                result *= dims[i]
            }

            return result
        }
    }
}
