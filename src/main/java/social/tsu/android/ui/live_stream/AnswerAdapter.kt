/*
 * Adapter for the answer rows of a live-stream poll or trivia question, where each viewer gets one
 * answer. A tap is applied 100 ms later: it stores selectedIndex, calls onAnswerClicked, and
 * rebinds every row so all rows drop their click listeners. Each assignment to items runs
 * AnswerSelectionObservable. That handler copies the selection onto the new list and, for TRIVIUM,
 * sets allCorrect once any answer is marked correct, then calls isAnswerCorrect a single time.
 * Call setSurveyType before assigning items, because the handler reads surveyType, and call
 * reset() before the next question.
 */
package social.tsu.android.ui.live_stream

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AnswerListItemBinding
import app.logging.AppLog
import social.tsu.android.R
import social.tsu.android.data.local.models.AnswerResults
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.getColorStateListFromHolder
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.holderContext
import social.tsu.android.utils.extensions.show
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class AnswerAdapter(private val onAnswerClicked: (answerIndex: Int) -> Unit, val isAnswerCorrect: (correct: Boolean) -> Unit) : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {
    enum class SurveyType { POLL, TRIVIUM }

    /**
     * -1 means no answer has been picked yet, and it is the only value at which selectAnswer
     * accepts a tap.
     */
    private var selectedIndex = -1
    /**
     * Set only in TRIVIUM mode when any item in the latest list has isAnswerCorrect true. It makes
     * every row show its correctness icon and locks all rows.
     */
    private var allCorrect = false
    /**
     * Keeps isAnswerCorrect from firing again on later item updates for the same question. Only
     * reset() clears it.
     */
    private var correctCallbackSent = false
    private var surveyType: SurveyType = SurveyType.POLL

    /**
     * Every assignment, even of an equal list, runs AnswerSelectionObservable.afterChange, which
     * ends with a full rebind.
     */
    var items: List<AnswerResults> by AnswerSelectionObservable(initialValue = emptyList())

    private fun handleItemClick(position: Int, view: View) {
        // Both the row and its radio button route here. Two fast taps both get queued, but the
        // guard in selectAnswer drops the second.
        view.postDelayed({ selectAnswer(position = position) }, 100)
    }

    private fun selectAnswer(position: Int) {
        // First pick wins: tapping row 2 and then row 0 leaves selectedIndex at 2.
        if (selectedIndex != -1) return
        selectedIndex = position
        onAnswerClicked(position)
        // A full rebind is needed because every row changes: the chosen row checks and slides, and
        // all rows lose their listeners.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setAnswerResults(item)
        // Null until the result is revealed, so no check or cross icon shows beforehand.
        val isCorrect = if (allCorrect) item.isAnswerCorrect else null
        holder.bind(position == selectedIndex, isCorrect, surveyType)

        // Rows lock once the user has answered or the trivia result is in, even if this user never
        // answered.
        val isAnswered = selectedIndex != -1 || allCorrect
        if (isAnswered) {
            holder.clearClickListeners()
            holder.binding.rootView.setForeground(null)
            AppLog.level("testpoll", "it is:" + surveyType.name)
            // Polls show vote bars as soon as the user answers. Trivia shows them only after the
            // correct answer is known.
            if (allCorrect || surveyType.name == "POLL") {
                // Only rows that carry a percentage get the bar and vote text made visible here.
                if (item.answerPercentage != null) {
                    holder.binding.progressBar.show()
                    holder.binding.votesText.show()
                    holder.setFooterVisible(true)
                }
            } else {
                holder.binding.votesText.hide()
                holder.binding.progressBar.hide()
                holder.setFooterVisible(visible = false)
            }
        } else {
            // The listener captures the bind-time position, which stays accurate because every
            // change rebinds the whole list.
            val onItemClick = View.OnClickListener { view -> handleItemClick(position, view) }
            holder.binding.rootView.setOnClickListener(onItemClick)
            holder.binding.radioButton.setClickable(true)
            holder.binding.radioButton.setOnClickListener(onItemClick)
            holder.setFooterVisible(visible = false)
            // Clears the checked state and tints that a recycled holder may still carry from an
            // answered question.
            holder.resetState()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val binding = AnswerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnswerViewHolder(binding)
    }

    /**
     * Clears the selection and reveal state but keeps items, so the same rows become tappable
     * again.
     */
    fun reset() {
        selectedIndex = -1
        allCorrect = false
        correctCallbackSent = false
        notifyDataSetChanged()
    }

    fun setSurveyType(type: SurveyType) {
        surveyType = type
    }

    inner class AnswerViewHolder(val binding: AnswerListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * translationXBy is relative, so the slide runs only when the checked state flips.
         * Unchecked to checked moves +8dp and back moves -8dp, for a net offset of 0.
         */
        private var lastCheckedState: Boolean = false
        private fun setCheckedState(isChecked: Boolean) {
            binding.radioButton.setChecked(isChecked)
        }

        fun bind(isChecked: Boolean, isAnswerCorrect: Boolean?, surveyType: SurveyType) {
            if (isChecked != lastCheckedState) {
                if (isChecked) {
                    binding.rootView.animate().translationXBy(8.dpToPx(context = holderContext).toFloat()).setDuration(100).start()
                } else {
                    binding.rootView.animate().translationXBy(-(8.dpToPx(context = holderContext).toFloat())).setDuration(100).start()
                }
                lastCheckedState = isChecked
            }

            // Green check for a correct answer, red cross for a wrong one, and no icon while
            // correctness is unknown.
            if (isAnswerCorrect == true) {
                binding.avatarImage.setImageResource(R.drawable.ic_check_active)
                binding.avatarImage.setImageTintList(getColorStateListFromHolder(colorResId = R.color.tsu_green))
            } else if (isAnswerCorrect == false) {
                binding.avatarImage.setImageResource(R.drawable.ic_clear)
                binding.avatarImage.setImageTintList(getColorStateListFromHolder(colorResId = R.color.tsu_red))
            } else {
                binding.avatarImage.setImageDrawable(null)
            }

            // A checked row tints green, red or white by correctness. An unchecked row is grey.
            val tint: ColorStateList = if (isChecked) {
                if (isAnswerCorrect == true) getColorStateListFromHolder(colorResId = R.color.tsu_green)
                else if (isAnswerCorrect == false) getColorStateListFromHolder(colorResId = R.color.tsu_red)
                else getColorStateListFromHolder(colorResId = R.color.tsu_white)
            } else getColorStateListFromHolder(colorResId = R.color.tsu_grey)

            // The correct answer gets the correct background whether or not it was chosen. A
            // chosen wrong answer gets the invalid background.
            val background = if (isAnswerCorrect == true) {
                R.drawable.bg_answer_list_item_selected_correct
            } else if (isChecked) {
                if (isAnswerCorrect == true) R.drawable.bg_answer_list_item_selected_correct
                else if (isAnswerCorrect == false) R.drawable.bg_answer_list_item_selected_invalid
                else R.drawable.bg_answer_list_item_selected
            } else R.drawable.bg_answer_list_item

            binding.rootView.setBackgroundResource(background)
            binding.radioButton.setButtonTintList(tint)

            // The bar on a correct row is always green. Otherwise it follows the radio tint, so a
            // wrong pick shows red and an unpicked row grey.
            val progressTint = if (isAnswerCorrect == true) getColorStateListFromHolder(colorResId = R.color.tsu_green) else tint
            binding.progressBar.setProgressTintList(progressTint)
            setCheckedState(isChecked)
        }

        fun setFooterVisible(visible: Boolean) {
            if (visible) binding.answerGroup.show()
            else if (!visible) binding.answerGroup.hide()
        }

        fun clearClickListeners() {
            binding.rootView.setOnClickListener(null)
            binding.radioButton.setOnClickListener(null)
            binding.radioButton.setClickable(false)
        }

        fun resetState() {
            setCheckedState(isChecked = false)
            val tint = getColorStateListFromHolder(colorResId = R.color.tsu_grey)
            binding.radioButton.setButtonTintList(tint)
            binding.progressBar.setProgressTintList(tint)
        }
    }

    /**
     * Runs after each assignment to items, when items already returns newValue.
     */
    inner class AnswerSelectionObservable(initialValue: List<AnswerResults>) : ObservableProperty<List<AnswerResults>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<AnswerResults>, newValue: List<AnswerResults>) {
            // Marks the item at the stored index in the new list as selected, so selectedIndex
            // must be a valid index in that list.
            if (selectedIndex != -1) items[selectedIndex].isSelected = true
            when (surveyType) {
                SurveyType.TRIVIUM -> {
                    // Recomputed on every update, so a later list with no correct answer turns the
                    // reveal off again.
                    allCorrect = newValue.any { it.isAnswerCorrect == true }
                    if (allCorrect && !correctCallbackSent) {
                        // Uses the first correct item. For example, with correct index 1, a
                        // selection of 1 reports true, while 2 or -1 (no answer) reports false.
                        val correctIndex = newValue.indexOfFirst { it.isAnswerCorrect == true }
                        isAnswerCorrect(correctIndex == selectedIndex)
                        correctCallbackSent = true
                    }
                }

                else -> {}
            }
            notifyDataSetChanged()
        }
    }
}
