/*
 * Concrete binding for an answer result list item. It extends AnswerListItemBinding and fills an
 * answer title, a progress bar and a percentage text from one AnswerResults variable. mapBindings
 * fills a seven-slot array: index 0 is the root, indices 1 to 3 are the views whose tags the
 * constructor clears, and 4 to 6 come from the static id table. setAnswerResults stores the value,
 * sets dirty bit 0x1 and requests a rebind. executeBindings later copies and clears the flags
 * under the lock, then pushes the title and percentage into the views when either flag bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingAdapters;

import social.tsu.android.R;

public class ItemAnswerResultBinding extends AnswerListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 6. With the root and the three tagged views at 0 to 3, that gives the 7 used
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_button, 4);
        sViewsWithIds.put(R.id.percent_group, 5);
        sViewsWithIds.put(R.id.answer_correct_icon, 6);
    }

    public ItemAnswerResultBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length, covering indices 0 to 6 cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAnswerResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of casts must match the parent constructor's parameters. Index 0 is the
        // ConstraintLayout root, and 0 means no observable fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[4]
            );
        // Clears the tags on the root and the three views that receive values, once mapBindings
        // has used them.
        this.rootView.setTag(null);
        this.answerText.setTag(null);
        this.progressBar.setTag(null);
        this.votesText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit from the flag mapping. executeBindings tests 0x3, so
                // this alone forces every view to be refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id for answerResults, the same number passed to notifyPropertyChanged.
        // Any other id returns false and stores nothing.
        if (7 == variableId) {
            setAnswerResults((social.tsu.android.data.local.models.AnswerResults) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public void setAnswerResults(@androidx.annotation.Nullable social.tsu.android.data.local.models.AnswerResults AnswerResults) {
        // The field is written outside the lock; only the flag update below is synchronized.
        this.answerResults = AnswerResults;
        synchronized(this) {
            // OR keeps bits already pending. For example, 0x2 left by invalidateAll becomes 0x3
            // after this call.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for property 7 before scheduling the rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock. A setAnswerResults arriving during this pass then
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // answerResults
        social.tsu.android.data.local.models.AnswerResults answerResults = this.answerResults;
        // answerResults.answerPercentage
        java.lang.String answerResultsAnswerPercentage = null;
        // answerResults.answerTitle
        java.lang.String answerResultsAnswerTitle = null;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read answerResults
            answerResults = this.answerResults;

            // When answerResults is null the getters are skipped, both strings stay null, and null
            // is passed to the text setter and both adapters.
            boolean answerResultsNull = (answerResults) == (null);
            if (!answerResultsNull) {





                // read answerResults.answerPercentage
                answerResultsAnswerPercentage = answerResults.getAnswerPercentage();
                // read answerResults.answerTitle
                answerResultsAnswerTitle = answerResults.getAnswerTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setAnswerResults(r) the flags are 0x1, and 0x1 & 0x3 is non-zero. So
            // r's title goes to answerText, and its percentage string goes to both the progress
            // bar and the votes text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerText, answerResultsAnswerTitle);
            // The same percentage string feeds the progress bar and the votes text. How it is
            // turned into a progress value or display text is up to BindingAdapters.
            BindingAdapters.setProgressValue(this.progressBar, answerResultsAnswerPercentage);
            BindingAdapters.setPercentText(this.votesText, answerResultsAnswerPercentage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): answerResults
        flag 1 (0x2L): null
    flag mapping end*/
}
