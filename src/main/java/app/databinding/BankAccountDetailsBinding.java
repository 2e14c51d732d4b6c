/*
 * Binds the bank account details layout's child views to typed fields and fails fast when any
 * required child is absent. bind searches the given root for ten children in a fixed order,
 * keeping the id it is looking for so the first absent one is named in the thrown
 * NullPointerException, and casts the root itself to ConstraintLayout. inflate builds the layout
 * detached, adds it to the parent by hand when asked, then hands it to bind, so both entry points
 * run the same checks. A binding only holds view references and never reassigns them after
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

/**
 * View binding for the bank account details layout. panelCustomCare and tvMoneyLabel must be
 * present for bind to succeed; tvMoneyLabel is not kept as a field.
 */
public final class BankAccountDetailsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView activityLabel;

    @NonNull
    public final RecyclerView bankTransactionsList;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final LinearLayout panelCustomCare;

    @NonNull
    public final LinearLayout panelData;

    @NonNull
    public final LinearLayout panelRedeem;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvCustomerCare;

    @NonNull
    public final TextView tvMoney;

    /**
     * Reached only from bind once all ten lookups have succeeded, so every argument here is
     * non-null.
     */
    private BankAccountDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activityLabel, @NonNull RecyclerView bankTransactionsList, @NonNull LinearLayout emptyView, @NonNull LinearLayout panelCustomCare, @NonNull LinearLayout panelData, @NonNull LinearLayout panelRedeem, @NonNull ProgressBar progressBar, @NonNull TextView tvCustomerCare, @NonNull TextView tvMoney, @NonNull TextView tvMoneyLabel) {
        this.rootView = rootView;
        this.activityLabel = activityLabel;
        this.bankTransactionsList = bankTransactionsList;
        this.emptyView = emptyView;
        this.panelCustomCare = panelCustomCare;
        this.panelData = panelData;
        this.panelRedeem = panelRedeem;
        this.progressBar = progressBar;
        this.tvCustomerCare = tvCustomerCare;
        this.tvMoney = tvMoney;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BankAccountDetailsBinding bind(@NonNull View rootView) {
        // id is overwritten just before each lookup, so when a check fails control drops to the
        // throw with id naming the view that was not found; for example, if tvCustomerCare is
        // absent, the seven earlier lookups succeed and the message names R.id.tvCustomerCare.
        int id = R.id.activity_label;
        // findChildViewById searches the views below rootView, and the cast assumes the id belongs
        // to a view of this type.
        TextView activityLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.activity_label);
        if (activityLabel != null) {
            id = R.id.bank_transactions_list;
            RecyclerView bankTransactionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bank_transactions_list);
            if (bankTransactionsList != null) {
                id = R.id.emptyView;
                LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.emptyView);
                if (emptyView != null) {
                    id = R.id.panelCustomCare;
                    LinearLayout panelCustomCare = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelCustomCare);
                    if (panelCustomCare != null) {
                        id = R.id.panelData;
                        LinearLayout panelData = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelData);
                        if (panelData != null) {
                            id = R.id.panelRedeem;
                            LinearLayout panelRedeem = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.panelRedeem);
                            if (panelRedeem != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                if (progressBar != null) {
                                    id = R.id.tvCustomerCare;
                                    TextView tvCustomerCare = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCustomerCare);
                                    if (tvCustomerCare != null) {
                                        id = R.id.tvMoney;
                                        TextView tvMoney = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMoney);
                                        if (tvMoney != null) {
                                            id = R.id.tvMoneyLabel;
                                            TextView tvMoneyLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMoneyLabel);
                                            if (tvMoneyLabel != null) {
                                                // The root is cast only after every child is found,
                                                // so a root that is not a ConstraintLayout fails
                                                // here with ClassCastException rather than with the
                                                // missing-view message.
                                                return new BankAccountDetailsBinding((ConstraintLayout) rootView, activityLabel, bankTransactionsList, emptyView, panelCustomCare, panelData, panelRedeem, progressBar, tvCustomerCare, tvMoney, tvMoneyLabel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name so the message
        // identifies the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BankAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs, while
        // parent, when given, still supplies layout parameters.
        View root2 = inflater.inflate(R.layout.bank_account_details, parent, false);
        // Attaching by hand afterwards keeps the binding's root the inflated view rather than the
        // parent that a true attachToRoot would return.
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }
}
