/*
 * Shows account transactions in a RecyclerView, with each row giving a date, a memo and a signed
 * amount. The adapter keeps its own list, which updateTransactions replaces wholesale before
 * redrawing every row, and onBindViewHolder hands each entry to the inner holder. Whether amounts
 * get a plus or minus sign is fixed per adapter by isCredit, which the inner holder reads from its
 * outer instance.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountTransactionBinding
import social.tsu.android.network.model.TransactionV2
import social.tsu.android.utils.extensions.formatAsCurrency

class TransactionAdapter(val isCredit: Boolean) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    inner class TransactionViewHolder(private val binding: AccountTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun formatAmount(v: TransactionV2): String {
            // Zero or negative amounts show as n/a instead of a formatted value.
            return if (v.amount > 0) v.amount.formatAsCurrency() else "n/a"
        }

        fun bind(transaction: TransactionV2) {
            binding.dateText.text = transaction.createdDate
            binding.memoText.text = transaction.memo
            val amountStr = formatAmount(transaction)
            // n/a gets no sign. Otherwise, an amount of 5 shows as "+ " followed by its currency
            // text in a credit adapter, and as "- " followed by it in a debit adapter.
            val amountPrefix = if (amountStr.equals("n/a", ignoreCase = true)) "" else if (isCredit)"+ " else "- "
            binding.amountText.text = "$amountPrefix${amountStr}"
        }
    }

    private val transactions = mutableListOf<TransactionV2>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = AccountTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(transactions[position])
    }

    override fun getItemCount(): Int = transactions.size

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list don't
     * show until the next call.
     */
    fun updateTransactions(newTransactions: List<TransactionV2>) {
        transactions.clear()
        transactions.addAll(newTransactions)
        notifyDataSetChanged()
    }
}
