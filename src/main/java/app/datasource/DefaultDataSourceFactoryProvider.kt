package app.datasource

import lc.m_2
import lc.q0_2
import lc.w_2

class DefaultDataSourceFactoryProvider : DataSourceFactoryProvider {
    override fun createFactory(userAgent: String, transferListener: q0_2?): m_2.a_2 {
        // Passes the user agent and the possibly null listener to the builder.
        return w_2.b_2().apply {
            d(userAgent)
            c(transferListener)
        }
    }
}
