package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.BankAccountViewModel
import app.ui.Presenter_MembersInjector
import javax.inject.Provider

/*
 * The creator screens' objects (bank, redeem): a new BankAccountViewModel for each screen, and
 * the view model factory that the redeem screen creates it with.
 */

fun ApplicationGraph.bankAccountViewModel(): BankAccountViewModel =
    BankAccountViewModel(accountApi()).also { Presenter_MembersInjector.injectHelper(it, sharedPrefManager()) }

fun ApplicationGraph.bankViewModelFactory(): ViewModelProvider.Factory = single("BankViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    viewModels[BankAccountViewModel::class.java] = Provider { bankAccountViewModel() }
    DaggerViewModelFactory(viewModels)
}
