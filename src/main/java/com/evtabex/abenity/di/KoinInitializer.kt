/*
 * Starts Koin for an Application, registering the view model and data modules, with debug-level
 * Android logging and the application as Android context.
 */
package com.evtabex.abenity.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module

object KoinInitializer {

    /**
     * An extension on Application so the receiver serves as the Android context; startKoin starts
     * a global context, so call it once.
     */
    fun Application.javaStartKoin() {
        startKoin {
            // The module block runs at once and configures the enclosing KoinApplication
            module {
                androidLogger(level = Level.DEBUG)
                androidContext(this@javaStartKoin)
                modules(listOf(viewModelModule, dataModule))
            }
        }
    }
}
