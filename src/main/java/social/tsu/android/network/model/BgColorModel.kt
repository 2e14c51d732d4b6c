/*
 * Holds a colour Int and a gradient flag, which default to 0 and false.
 */
package social.tsu.android.network.model

class BgColorModel(var color: Int = 0, var isGradient: Boolean = false)
