/*
 * Declares Koin modules: one shared API client and one session preferences store, both built from
 * the application, plus the two view models.
 */
package com.evtabex.abenity.di

import com.evtabex.abenity.session.AppSessionPreferences
import com.evtabex.abenity.session.SessionPreferences
import com.evtabex.abenity.network.BaseApiClient
import com.evtabex.abenity.network.ApiClient
import com.evtabex.abenity.ui.fragment.registration2.RegistrationFormViewModel
import com.evtabex.abenity.ui.fragment.share.ProfileViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dataModule = module {
    single <BaseApiClient> { ApiClient.getInstance(androidApplication()) }
    single <SessionPreferences> { AppSessionPreferences.getInstance(androidApplication()) }
}

val viewModelModule = module {
    // Each get() is resolved by the constructor parameter's type from the singletons in
    // dataModule.
    viewModel { RegistrationFormViewModel(get(), get()) }
    viewModel { ProfileViewModel(get(), get()) }
}
