package app.datasource

import lc.m_2
import lc.q0_2

/**
 * Lets callers swap how the factory is built; transferListener may be null.
 */
interface DataSourceFactoryProvider {
    fun createFactory(userAgent: String, transferListener: q0_2?): m_2.a_2
}
