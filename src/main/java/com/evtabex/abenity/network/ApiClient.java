/*
 * Runs every request of the base client off the calling thread and posts every start, success,
 * error and finish notification back to the UI thread. The base execute runs inside a
 * BackgroundExecutor task, and each notify override wraps the base call in a UiThreadExecutor
 * task. One instance is created lazily and keeps the application context. Its init fills the
 * session and api fields, which every base request reads, so requests can only be made through an
 * instance returned by getInstance.
 */
package com.evtabex.abenity.network;

import android.content.Context;

import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.callbacks.Supplier;
import com.evtabex.abenity.network.handlers.ApiErrorException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApiClient extends BaseApiClient {
	/**
	 * Holds the application context, because getInstance passes context.getApplicationContext();
	 * the singleton never keeps an Activity alive.
	 */
	private Context context;

	private ApiClient(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call builds the instance, and later calls ignore their context argument. The
	 * AndroidAnnotations view notifier is cleared while the instance is built and then restored,
	 * so building it does not touch the notifier of whichever screen asked.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance = new ApiClient(context.getApplicationContext());
			instance.init();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance;
	}

	private static ApiClient instance;

	/**
	 * Must run before any request. It sets the session and api fields that the base loaders
	 * dereference, and it registers the LoganSquare converter for AdditionalOfferLocation.
	 */
	private void init() {
		session = AppSessionPreferences.getInstance(context);
		api = new PerksApiImpl(context);
		registerTypeConverters();
	}

	// Callback notifications are posted to the UI thread.
	@Override
	protected <T> void notifyFinish(final ApiCallback<T> callback) {
		// Each notification is queued on the main thread with no delay, so callbacks never run on
		// the background thread that produced them.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ApiClient.super.notifyFinish(callback);
			}
		}, 0L);
	}

	@Override
	protected <T> void notifyError(final ApiCallback<T> callback, final ApiErrorException exception) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ApiClient.super.notifyError(callback, exception);
			}
		}, 0L);
	}

	@Override
	protected <T> void notifySuccess(final ApiCallback<T> callback, final T result) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ApiClient.super.notifySuccess(callback, result);
			}
		}, 0L);
	}

	@Override
	protected <T> void notifyStart(final ApiCallback<T> callback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ApiClient.super.notifyStart(callback);
			}
		}, 0L);
	}

	// Requests run on a background thread.
	@Override
	protected <T> void execute(final Supplier<T> supplier, final ApiCallback<T> callback, final boolean allowNull) {
		// The base execute, including the blocking network call in the supplier, runs inside this
		// task, and the caller returns at once.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					ApiClient.super.execute(supplier, callback, allowNull);
				} catch (Throwable e) {
					// Anything that escapes the base execute goes to the default
					// uncaught-exception handler instead of vanishing inside the executor. One
					// example is the IllegalArgumentException thrown for a null supplier.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

    @Override
    protected Coupon attachLocation(Coupon coupon) {
        // Throws unless it is on a BackgroundExecutor thread, because the base version makes a
        // second, blocking request for the nearest location.
        BackgroundExecutor.checkBgThread();
        return super.attachLocation(coupon);
    }
}
