package social.tsu.android.network.model

import java.util.Locale

enum class BalanceType {
    CREDIT,
    DEBIT;

    /**
     * Gives "credit" or "debit", lowercased with the device's default locale.
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.getDefault())
    }
}
