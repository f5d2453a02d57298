/*
 * Concrete code-entry fragment that wires its dependencies and views through AndroidAnnotations.
 * onCreate registers it with its own notifier and fetches the session, image loader and API client
 * singletons before the parent onCreate runs. onCreateView inflates the code layout when the
 * parent supplies no view. onViewCreated fires the notifier, and onViewChanged then finds the
 * toolbar, code field and send button, hooks the button to submitCode and sets up the toolbar.
 * onDestroyView drops the view references.
 */
package com.evtabex.abenity.ui.fragment.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationCodeFragment extends CodeEntryFragment implements HasViews, OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Dependencies are assigned before super.onCreate, and the global notifier is swapped only
		// around the registration, then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		initDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Before onCreateView or after onDestroyView there is no root view, so lookups return
		// null.
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_code, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
        // The view fields are cleared so they do not hold the destroyed hierarchy; the next
        // onViewChanged assigns them again.
        toolbar = null;

        codeInput = null;
	}

	private void initDependencies(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        codeService = ApiClient.getInstance(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		toolbar = finder.internalFindViewById(R.id.toolbar);
        codeInput = finder.internalFindViewById(R.id.etRegistrationCode);
        View view_submit = finder.internalFindViewById(R.id.btnSendCode);

        // A layout without the send button simply gets no submit wiring.
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegistrationCodeFragment.this.submitCode();
                }
            });
        }
		setupToolbar();
	}

}
