package social.tsu.android.network.model

import java.util.Locale

enum class BalanceType {
    CREDIT,
    DEBIT;

    /**
     * Gives "credit" or "debit", lowercased independently of the device's locale.
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
