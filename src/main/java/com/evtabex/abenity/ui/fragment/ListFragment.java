package com.evtabex.abenity.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.ItemsCallback;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.ui.activity.AbsActivity;

import java.util.ArrayList;

/**
 * Screen with one list: setupList creates the adapter, then fetchItems loads the items into it
 * while the progress bar shows.
 */
public abstract class ListFragment extends BaseFragment<AbsActivity> {

    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;
    protected RecyclerView.Adapter adapter;
    protected SessionPreferences preferences;

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Loads the items; the adapter receives whatever the callback's onSuccess is given.
     */
    protected abstract void fetchItems(ApiCallback<ArrayList<Coupon>> callback);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses set sessionManager before calling super.onCreate, so it is filled in here.
        preferences = sessionManager;
    }

    /**
     * Needs recyclerView and progressBar bound first.
     */
    public void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // A hook that runs after the adapter is attached and before loading starts.
        onListReady();

        fetchItems(new ApiCallback<ArrayList<Coupon>>() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Errors are dropped; the list keeps what it had.
            @Override
            public void onError(ApiErrorException e) {
            }

            @Override
            public void onSuccess(ArrayList<Coupon> response) {
                onItemsLoaded(response);
            }

            @Override
            public void onFinish() {
                // A screen left before its items came has no views to update any more
                if (progressBar == null)
                    return;
                progressBar.setVisibility(View.GONE);
                onLoadComplete();
            }
        });
    }

    protected void onListReady() {
    }

    /**
     * The adapter must implement ItemsCallback, or this cast throws.
     */
    @SuppressWarnings("unchecked")
    protected void onItemsLoaded(ArrayList items) {
        ((ItemsCallback) adapter).onItems(items);
    }

    protected void onLoadComplete() {
    }

    /**
     * Called when the screen's entering animation ends; resume is true when the screen was
     * already running, i.e. it is shown again after the screen above it closed.
     */
    public void onTransitionFinished(boolean resume) {
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only an entering screen with an animation resource gets the end callback; any other
        // screen keeps the default animator.
        if (!enter || nextAnim == 0) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
        // Read when the animator is created, before it runs, so it tells whether the screen was
        // already resumed.
        final boolean resume = isResumed();
        Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onTransitionFinished(resume);
            }
        });
        return animator;
    }
}
