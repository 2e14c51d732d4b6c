/*
 * Stand-in for the OpenGraph parser library's builder (see opengraph.OpenGraphService).
 */
package opengraphbuilder

import opengraph.OpenGraphService

class OpenGraphServiceBuilder {
    fun build(): OpenGraphService = OpenGraphService(10_000)
}
