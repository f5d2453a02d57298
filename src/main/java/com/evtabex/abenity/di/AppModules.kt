package com.evtabex.abenity.di

import com.evtabex.abenity.data.session.LocalStorage_
import com.evtabex.abenity.session.SessionPreferences
import com.evtabex.abenity.network.BaseApiClient
import com.evtabex.abenity.network.DataManager_
import com.evtabex.abenity.ui.fragment.registration2.RegistrationFormViewModel
import com.evtabex.abenity.ui.fragment.share.ProfileViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dataModule = module {
    // single keeps one instance per Koin container, built on first lookup.
    single <BaseApiClient> { DataManager_.getInstance_(androidApplication()) }
    single <SessionPreferences> { LocalStorage_.getInstance_(androidApplication()) }
}

val viewModelModule = module {
    // Each get() is resolved by the parameter's type from the bindings in dataModule.
    viewModel { RegistrationFormViewModel(get(), get()) }
    viewModel { ProfileViewModel(get(), get()) }
}
