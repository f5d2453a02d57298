/*
 * Landscape panel offering a member-card or FAQ entry, a support-ticket entry, an about-page entry
 * and a help-article entry, each opened through the shared Router singleton. The protected view
 * fields start null, and a subclass must bind them before updateMemberCardVisibility or showCard
 * is used. Member-card clicks are not handled here. They are forwarded to whatever listener was
 * set with setOnClickListenerMemberCard. showCard fades the background and main content in
 * together, then plays a short sound once the content fade ends.
 */
package com.evtabex.abenity.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;

public class LandscapeConciergeView extends FrameLayout {
	protected View backgroundView;
	protected View mainContentView;
	protected View memberCardView;
	protected View faqsView;

	private OnClickListener onClickListenerMemberCard;

	public LandscapeConciergeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows either the member card or the FAQs entry, depending on the resources flag */
	public void updateMemberCardVisibility() {
		// Exactly one of the two entries ends up visible: true shows the card and hides FAQs, and
		// false does the reverse.
		boolean showMemberCard = getContext().getResources().getBoolean(R.bool.is_member_card);
		faqsView.setVisibility(showMemberCard ? GONE : VISIBLE);
		memberCardView.setVisibility(showMemberCard ? VISIBLE : GONE);
	}

	/** Plays the entrance animation for this view */
	public void showCard() {
		// Set the initial state of the animated views
		backgroundView.setAlpha(0f);
		mainContentView.setAlpha(0f);

		// Both fades share the same 200 ms delay and 400 ms duration, so they run in step. Alpha
		// was reset to 0 first, so a repeated call replays the fade from invisible.
		backgroundView.animate()
				.alpha(1f)
				.setStartDelay(200)
				.setDuration(400);
		// Only this animation carries the listener, so the sound plays once per call rather than
		// once per animated view.
		mainContentView.animate()
				.alpha(1f)
				.setStartDelay(200)
				.setDuration(400)
				.setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {}
					@Override
					public void onAnimationCancel(Animator animator) {}
					@Override
					public void onAnimationRepeat(Animator animator) {}
					@Override
					public void onAnimationEnd(Animator animator) {
						// Play the bell sound on a background thread
						new Thread(new Runnable() {
							@Override
							public void run() {
								MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.bell_ring);
								// The 0.2 volume is applied to both the left and the right
								// channel.
								mp.setVolume(0.2f, 0.2f);
								// No reference to the player is kept, so it releases itself when
								// playback completes.
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer player) {
										player.release();
									}
								});
								mp.start();
							}
						}).start();
					}
				});
	}

	protected void openSupportTicket() {
		Router.getInstance().openUrl(LinkTarget.ACTIVITY, "https://go.example/SupportTicket", null, false, true);
	}

	protected void openAboutPage() {
		Router.getInstance().openUrl(LinkTarget.BROWSER, String.format(Constants.locale, "https://portal.example/perks/about?utm_source=%s", "com.example.memberapp"), null, true);
	}

	/**
	 * The field is read once into a local, so the null check and the call use the same listener.
	 * With no listener set, the click is ignored.
	 */
	protected void dispatchMemberCardClick(View view) {
		OnClickListener listener = onClickListenerMemberCard;
		if(listener != null) {
			listener.onClick(view);
		}
	}

	protected void openSupportArticle() {
		Router.getInstance().openUrl(LinkTarget.ACTIVITY, "https://help.example/support/solutions/53496", null, false, true);
	}

	public void setOnClickListenerMemberCard(OnClickListener onClickListenerMemberCard) {
		this.onClickListenerMemberCard = onClickListenerMemberCard;
	}

	public OnClickListener getOnClickListenerMemberCard() {
		return onClickListenerMemberCard;
	}
}
