/*
 * Handles in-app navigation for the activity passed to init. It swaps fragments in that activity's
 * container, launches other activities and external intents, and shows alert dialogs. A single
 * lazily created instance holds the activity, its FragmentManager and the listener, so init must
 * run before navigating. It must run again after a startActivity variant, which finishes the
 * activity and drops the reference. Fragment changes reach the listener in two ways: navigateWith
 * reports the target screen directly, and a back-stack listener reports the screen it finds at the
 * top of the stack, or in the container once the stack is empty.
 */
package com.evtabex.abenity.navigation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.DebugSettings;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.activity.webview.WebViewActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.evtabex.abenity.ui.fragment.registration.RegistrationFormFragment;

public class Router {

  /**
   * ADD hides the current fragment and puts the new one on top in the same container; REPLACE
   * swaps the container's fragment out.
   */
  @SuppressWarnings("WeakerAccess")
  public enum NavigationMode {
    ADD, REPLACE,
  }

  private static Router instance;

  private AbsActivity activity;
  private FragmentManager fragmentManager;
  private NavigationListener listener;

  /**
   * When set, the listener is only notified once the back stack top matches this screen
   */
  Screen currentScreen;
  /**
   * Set after navigateWith pops the whole stack for a REPLACE without back stack, so the
   * back-stack listener skips the resulting empty-stack change instead of reporting a stale
   * screen; cleared by that listener or by init.
   */
  private boolean popping = false;
  /**
   * Most recently presented dialog, cleared when it is dismissed; exposed through getDialog.
   */
  private AlertDialog dialog;

  /**
   * Runs after every back-stack change of the bound FragmentManager and turns it into listener
   * calls; onStackChanged fires first whenever both manager and listener are set.
   */
  private FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
    @Override
    public void onBackStackChanged() {
      if (fragmentManager == null) {
        return;
      }
      if (listener == null) {
        return;
      }
      listener.onStackChanged();
      if (fragmentManager.getBackStackEntryCount() > 0) {
        if (popping) {
          return;
        }
        // Entry names are Screen constant names given to addToBackStack in navigateWith, so
        // valueOf maps the top entry back to its screen.
        Screen screen = Screen.valueOf(
          fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
        // A pending currentScreen holds reports back until the top entry equals it; e.g. with
        // currentScreen HOME, a top of SETTINGS is ignored, and a later top of HOME is reported
        // and clears the field.
        if (currentScreen == null || currentScreen == screen) {
          currentScreen = null;
          listener.onNavigate(screen);
        }
      } else {
        // Will only try to detect the current fragment if it's not popping
        if (popping) {
          popping = false;
          return;
        }
        // With no entries left, the screen is derived from the fragment class in the container; a
        // class not listed in Screen gives null and no report.
        Screen screen = Screen.fromFragment(getCurrentFragment());
        if (screen != null) {
          listener.onNavigate(screen);
        }
      }
    }
  };

  private Router() {
  }

  public static Router getInstance() {
    // Created on first use; every caller shares this one instance and the state bound by init.
    if (instance == null) {
      instance = new Router();
    }
    return instance;
  }

  public <T extends AbsActivity, L extends NavigationListener> void init(T activity, L listener) {
    // Detaches from the previous activity's manager so its stack changes no longer reach this
    // router.
    if (fragmentManager != null) {
      fragmentManager.removeOnBackStackChangedListener(backStackListener);
    }
    this.fragmentManager = activity.getSupportFragmentManager();
    this.listener = listener;
    this.activity = activity;
    this.fragmentManager.addOnBackStackChangedListener(backStackListener);
    // Resets the pop flag so a pop started for an earlier activity cannot swallow the new
    // activity's first empty-stack change.
    popping = false;
  }

  public void navigate(Screen screen, boolean backStack) {
    navigateWith(screen, null, backStack, NavigationMode.ADD, true);
  }

  public void navigate(Screen screen, Bundle bundle, boolean backStack) {
    navigateWith(screen, bundle, backStack, NavigationMode.ADD, true);
  }

  public void replace(Screen screen, boolean backStack, boolean animate) {
    navigateWith(screen, null, backStack, NavigationMode.REPLACE, animate);
  }

  public void replace(Screen screen, Bundle bundle, boolean backStack, boolean animate) {
    navigateWith(screen, bundle, backStack, NavigationMode.REPLACE, animate);
  }

  public void navigateWith(Screen screen, Bundle bundle, boolean backStack, NavigationMode mode,
                           boolean animate) {
    if (fragmentManager == null) {
      throw new IllegalStateException("Call Router.init before");
    }
    Fragment fragment = screen.createFragment();
    if (bundle == null) {
      bundle = new Bundle();
    }
    // A caller-supplied toolbar name wins; otherwise the screen title is used, e.g.
    // navigate(Screen.SETTINGS, null, true) gives the fragment the toolbar name Settings.
    if (!bundle.containsKey("BUNDLE_TOOLBAR_NAME")) {
      bundle.putString("BUNDLE_TOOLBAR_NAME", screen.getTitle());
    }
    fragment.setArguments(bundle);

    // Only a REPLACE without back stack clears history, popping every entry at once; with an empty
    // stack there is nothing to pop and popping stays false.
    if (mode == NavigationMode.REPLACE && !backStack && fragmentManager.getBackStackEntryCount() > 0) {
      // Pop all screens
      DebugSettings.enabled = true;
      fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      DebugSettings.enabled = false;
      // The pop is queued rather than applied at once, so the flag is already set when the
      // back-stack listener runs for it.
      popping = true;
    }
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // For REPLACE these animations apply only when animate is true; the ADD branch sets the same
    // animations again, so ADD always animates.
    if (animate) {
      transaction.setCustomAnimations(
        R.animator.slide_from_right,
        R.animator.slide_to_left,
        R.animator.slide_from_left,
        R.animator.slide_to_right
      );
    }
    if (mode == NavigationMode.ADD) {
      // The hidden fragment is the one in the container before this transaction adds the new one,
      // so it stays alive underneath and is shown again when a back-stack entry for this change is
      // popped.
      transaction.hide(getCurrentFragment());
      transaction.setCustomAnimations(
        R.animator.slide_from_right,
        R.animator.slide_to_left,
        R.animator.slide_from_left,
        R.animator.slide_to_right
      );
      // Fragments are added under the screen tag so findFragment can locate them later.
      transaction.add(activity.getLayoutId(), fragment, screen.getTag());
    } else {
      transaction.replace(activity.getLayoutId(), fragment, screen.getTag());
    }
    if (backStack) {
      // Naming the entry after the enum constant is what lets the back-stack listener call
      // Screen.valueOf on it.
      transaction.addToBackStack(screen.name());
    }
    // The listener hears about the screen before the transaction is committed, and commit runs
    // asynchronously, so the new fragment may not be in the container yet during onNavigate.
    listener.onNavigate(screen);
    transaction.commit();
  }

  /**
   * Launch another activity and finish current
   */
  public void startActivity(Class<? extends AbsActivity> clazz) {
    // Passes finishCurrent false, so the current activity is still finished but with no transition
    // animation.
    startActivityAnimated(clazz, false);
  }

  public void startActivityAnimated(Class<? extends AbsActivity> clazz, boolean finishCurrent) {
    startActivityWithAnimation(clazz, finishCurrent, R.anim.anim_stay_on_slide, R.anim.slide_from_bottom, null);
  }

  public void startActivityWithAnimation(Class<? extends AbsActivity> clazz, boolean finishCurrent,
    int exitAnimation, int enterAnimation, Bundle bundle) {
    startActivityWithFlags(clazz, finishCurrent, exitAnimation, enterAnimation, bundle, false);
  }

  public void startActivityWithFlags(Class<? extends AbsActivity> clazz, boolean finishCurrent, int exitAnimation,
    int enterAnimation, Bundle bundle, boolean finishActivities) {
    if (activity == null) {
      throw new IllegalStateException("Call Router.init before");
    }
    Intent intent = new Intent(activity, clazz);
    // finishActivities starts the target in a cleared task, removing the existing activities;
    // otherwise setFlags replaces any flags with NEW_TASK and TASK_ON_HOME.
    if (finishActivities) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    } else {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_TASK_ON_HOME);
    }
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    // If no activity resolves the intent, an unsupported-feature dialog is shown instead, yet the
    // current activity is still finished below.
    startIntent(intent);
    if (finishCurrent) {
      // The arguments go in enter, exit order as overridePendingTransition expects, so
      // enterAnimation animates the new activity and exitAnimation the current one.
      activity.overridePendingTransition(enterAnimation, exitAnimation);
    } else {
      activity.overridePendingTransition(0, 0);
    }
    activity.finish();
    // With the reference cleared, methods that check for init throw until init is called with the
    // next activity.
    activity = null;
  }

  public void startActivityForResult(Class<? extends AbsActivity> clazz, Bundle bundle) {
    if (activity == null) {
      throw new IllegalStateException("Call Router.init before");
    }
    Intent intent = new Intent(activity, clazz);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    // Request code 10 is what the activity's result callback receives for screens opened this way,
    // including pages opened with LinkTarget.ACTIVITY.
    activity.startActivityForResult(intent, 10);
    activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.anim_stay_on_slide);
  }

  public BaseFragment getCurrentFragment() {
    // Looks in the activity's container view and returns null when it is empty; the cast requires
    // the fragment found there to extend BaseFragment.
    return (BaseFragment) fragmentManager.findFragmentById(activity.getLayoutId());
  }

  public BaseFragment findFragment(String tag) {
    // Tags come from Screen.getTag, as set by navigateWith.
    return (BaseFragment) fragmentManager.findFragmentByTag(tag);
  }

  public void openUrl(LinkTarget target, String url, String toolbarText, boolean auth) {
    openUrl(target, url, toolbarText, auth, false);
  }

  public void openUrl(LinkTarget target, String url, String toolbarText, boolean auth, boolean showShare) {
    openUrl(target, url, toolbarText, auth, showShare ,null);
  }

  public void openUrl(LinkTarget target, String url, String toolbarText, boolean auth, boolean showShare, String javascriptToInject) {
    // Authenticated opening is handed entirely to the activity, which receives every argument
    // except the auth flag.
    if (auth) {
      activity.openAuthenticatedUrl(target, url, toolbarText, showShare, javascriptToInject);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("BUNDLE_OPEN_URL", url);
      // Empty toolbar text is not stored, so for FRAGMENT the WEB_VIEW title is filled in by
      // navigateWith instead.
      if (!TextUtils.isEmpty(toolbarText)) {
        bundle.putString("BUNDLE_TOOLBAR_NAME", toolbarText);
      }
      if (!TextUtils.isEmpty(javascriptToInject)) {
        bundle.putString("BUNDLE_INJECT_JAVASCRIPT_AFTER_PAGE_LOAD", javascriptToInject);
      }
      bundle.putBoolean("BUNDLE_SHOW_SHARE", showShare);
      switch (target) {
        // The bundle is not used for BROWSER; only the URL reaches the external viewer.
        case BROWSER: {
          startIntent(new Intent(
            Intent.ACTION_VIEW, Uri.parse(url)
          ));
          break;
        }
        case ACTIVITY: {
          // ACTIVITY opens the web view activity for a result, while FRAGMENT adds the web view
          // screen with a back-stack entry.
          getInstance().startActivityForResult(WebViewActivity_.class, bundle);
          break;
        }
        case FRAGMENT: {
          getInstance().navigate(Screen.WEB_VIEW, bundle, true);
          break;
        }
      }
    }
  }

  public void openHtml(LinkTarget target, String html, String toolbarText) {
    Bundle bundle = new Bundle();
    bundle.putString("BUNDLE_OPEN_HTML", html);
    if (!TextUtils.isEmpty(toolbarText)) {
      bundle.putString("BUNDLE_TOOLBAR_NAME", toolbarText);
    }
    // HTML content is always shown with controls turned off.
    bundle.putBoolean("BUNDLE_SHOW_CONTROLS", false);
    switch (target) {
      case ACTIVITY: {
        getInstance().startActivityForResult(WebViewActivity_.class, bundle);
        break;
      }
      case FRAGMENT: {
        getInstance().navigate(Screen.WEB_VIEW, bundle, true);
        break;
      }
    }
  }

  public void openMap(String uri) {
    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    // Restricting the intent to the maps package makes resolution fail when that app is absent,
    // which sends the same URI to any app that can view it instead.
    mapIntent.setPackage("com.google.android.apps.maps");
    if (canResolve(mapIntent)) {
      startIntent(mapIntent);
    } else {
      openUrl(LinkTarget.BROWSER, uri, null, false);
    }
  }

  public void share(String url, String chooserText) {
    // The URL is shared as text under the text/html type through the system chooser, titled with
    // chooserText.
    ShareCompat.IntentBuilder.from(activity)
            .setType("text/html")
            .setText(url)
            .setChooserTitle(chooserText)
            .startChooser();
  }

  public void dial(String phoneNumber) {
    Intent callIntent = new Intent(Intent.ACTION_DIAL);
    // Whitespace is trimmed and the rest percent-encoded, e.g. " 555 1234 " becomes
    // tel:555%201234; ACTION_DIAL only fills in the dialer and places no call.
    callIntent.setData(Uri.parse("tel:" + Uri.encode(phoneNumber.trim())));
    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startIntent(callIntent);
  }

  public void showDialog(int title, int btn) {
    showDialog(title, null, btn);
  }

  public void showDialog(int title, Integer message, int btn) {
    showDialog(title, message, btn, null);
  }

  public void showDialog(int title, Integer message, int btn,
    final DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // The dialog cannot be dismissed by back press or outside touch; its single button runs the
    // optional listener and then dismisses.
    builder.setTitle(title)
            .setCancelable(false)
            .setPositiveButton(btn, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (listener!=null) {
                  listener.onClick(dialog, which);
                }
                dialog.dismiss();
              }
            });
    // A null message id leaves the dialog with a title only.
    if (message != null) {
      builder.setMessage(message);
    }
    presentDialog(builder.create());
  }

  /**
   * Behaves like the resource-based variant, but the message is a literal string.
   */
  public void showDialog(int title, String message, int btn,
                         final DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(title)
      .setCancelable(false)
      .setPositiveButton(btn, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (listener!=null) {
            listener.onClick(dialog, which);
          }
          dialog.dismiss();
        }
      });
    if (message != null) {
      builder.setMessage(message);
    }
    presentDialog(builder.create());
  }

  public void showTermsDialog(SessionPreferences session, DialogInterface.OnClickListener okClickListener,
                                     DialogInterface.OnClickListener cancelClickListener, boolean showMessageOnly) {
    showTermsDialog(session, okClickListener, cancelClickListener, showMessageOnly, null);
  }

  public void showTermsDialog(SessionPreferences session, DialogInterface.OnClickListener okClickListener,
                                     DialogInterface.OnClickListener cancelClickListener, boolean showMessageOnly,
                                     String companyName) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("Terms and Conditions");

    // showMessageOnly uses a fixed string resource; otherwise the text carries a tappable link to
    // the terms page, built by createTermsView.
    if (showMessageOnly) {
      builder.setMessage(R.string.dialog_login_agree);
    } else {
      builder.setView(createTermsView(session, companyName));
    }
    // Not cancelable, so the user must choose, and each button hands its click to the caller's
    // listener.
    builder.setCancelable(false).setPositiveButton("Agree", okClickListener)
      .setNegativeButton("Disagree", cancelClickListener);

    AlertDialog dialog = builder.create();
    Router.getInstance().presentDialog(dialog);
  }

  private TextView createTermsView(final SessionPreferences session, final String companyName) {
    ClickableSpan tNcClick = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        try {
          // Without a company name, the session host fills the placeholder in the URL format
          // string.
          String company = companyName == null ? session.getHost() : companyName;
          String urlFormat = activity.getResources().getString(R.string.terms_and_conditions_url);
          String url = String.format(urlFormat, company);
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          activity.startActivity(intent);
        } catch (Exception e) {
          // Any failure while building or launching the URL is logged and swallowed, so the dialog
          // stays open.
          Log.e(RegistrationFormFragment.class.getSimpleName(), "Error: ", e);
        }
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the link underlined on top of the default link styling.
        ds.setUnderlineText(true);
      }
    };

    TextView termsView = new TextView(activity);
    termsView.setTextColor(activity.getResources().getColor(android.R.color.black));
    int padding = (int) activity.getResources().getDimension(R.dimen.dialog_text_padding);
    int leftPadding = (int) activity.getResources().getDimension(R.dimen.dialog_text_paddingLeft);
    // Left padding comes from its own dimension; the other three sides share one value.
    termsView.setPadding(leftPadding, padding, padding, padding);
    termsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    String tNc = activity.getResources().getString(R.string.view_member_terms);

    String termsTemp = activity.getResources().getString(R.string.dialog_do_you_agree);
    // The link text is inserted into the question template, so applyClickSpan can find it there
    // and make only that part clickable.
    String terms = String.format(termsTemp, tNc);
    SpannableString formattedDesc = new SpannableString(terms);
    applyClickSpan(formattedDesc, tNc, tNcClick, false);
    termsView.setText(formattedDesc);
    // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
    termsView.setMovementMethod(LinkMovementMethod.getInstance());
    return termsView;
  }

  private SpannableString applyClickSpan(SpannableString spannableString, String subString, ClickableSpan clickableSpan,
                                                boolean bold) {
    // Spans only the first occurrence of subString; subString must appear in the text, since a
    // missing match gives -1 and setSpan rejects that range.
    int subStart = spannableString.toString().indexOf(subString);
    spannableString.setSpan(clickableSpan, subStart, subStart + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // When bold is true, a foreground color span covers the same range as the link.
    if (bold) {
      spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.offer_item_link_color)),
        subStart, subStart + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    return spannableString;
  }

  public void presentDialog(final AlertDialog dialog) {
    // Tint the buttons
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        // Buttons can be looked up only once the dialog is shown, which is why tinting waits for
        // onShow; buttons that are absent are skipped.
        tintButtons(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL);
      }

      private void tintButtons(int... types) {
        for (int type : types) {
          Button button = dialog.getButton(type);
          if (button != null) {
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.colorAccent));
          }
        }
      }
    });

    // Clears the stored reference so getDialog returns null once the dialog is gone, unless a
    // later dialog has taken its place.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (Router.this.dialog == dialog) {
          Router.this.dialog = null;
        }
      }
    });
    // Stored before showing, so getDialog returns it even if it is not shown below.
    Router.this.dialog = dialog;

    if (activity!=null) {
      int screenOrientation = activity.getResources().getConfiguration().orientation;

      // Dialogs are shown only when the orientation is not landscape; in landscape, or with no
      // activity bound, the dialog is stored but not shown here.
      if (screenOrientation!= Configuration.ORIENTATION_LANDSCAPE) {
        dialog.show();
      }
    }
  }

  public void showMessageDialog(String title, String message, String okButtonText) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    // A null click listener still closes the dialog, since AlertDialog buttons dismiss it by
    // default.
    builder.setTitle(title).setCancelable(false).setPositiveButton(okButtonText, null);
    if (message != null) {
      builder.setMessage(message);
    }
    presentDialog(builder.create());
  }

  public void showUnsupportedFeature() {
    showMessageDialog("Your device does not support this feature", null, "OK");
  }

  public void startIntent(Intent intent) {
    // Checking first means an unresolvable intent shows a message instead of failing with
    // ActivityNotFoundException.
    if (canResolve(intent)) {
      activity.startActivity(intent);
    } else {
      showUnsupportedFeature();
    }
  }

  public boolean canResolve(Intent intent) {
    // Asks the package manager for an activity that would handle the intent; a null result means
    // none is installed.
    return (intent.resolveActivity(activity.getPackageManager()) != null);
  }

  public AlertDialog getDialog() {
    // Returns the last presented dialog until it is dismissed, whether or not it was shown.
    return dialog;
  }
}
