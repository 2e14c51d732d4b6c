/*
 * Base for services that must react to new width and height values.
 */
package app.displaycase

abstract class SizeChangeService: BaseService() {

    abstract fun onSizeChanged(width: Int, height: Int)

}
