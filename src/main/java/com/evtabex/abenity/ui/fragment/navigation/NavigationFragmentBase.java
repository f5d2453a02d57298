/*
 * Drives the side navigation drawer: it wires the drawer and its toolbar toggle, fills the menu
 * RecyclerView from NavigationItem entries, and turns menu taps into Router calls or browser
 * links. setupDrawer stores the drawer that setupToolbar, syncToolbar, closeDrawerIfOpen and
 * navigateTo later read, and setupMenu needs menuList set first. The session listeners registered
 * in setupMenu refresh the adapter when categories, settings, permissions or location change, and
 * are unregistered in onDestroyView. navigateTo opens the drawer if needed and parks its work in
 * pendingNavigation, which the drawer listener runs once the drawer reports it is open.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.session.CategoriesListener;
import com.evtabex.abenity.session.PermissionsListener;
import com.evtabex.abenity.session.SettingsListener;
import com.evtabex.abenity.session.UserLocationListener;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.Permissions;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.NavigationListener;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.ui.activity.main.MainActivity;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.evtabex.abenity.ui.fragment.navigation.filter.NavigationFilter;
import com.evtabex.abenity.ui.view.CustomDrawerLayout;

import java.util.List;

public class NavigationFragmentBase extends BaseFragment<MainActivity_> implements NavigationListener,
	CategoriesListener, PermissionsListener, SettingsListener, UserLocationListener {

    protected RecyclerView menuList;
	protected CustomDrawerLayout drawerLayout;
	protected ActionBarDrawerToggle drawerToggle;
	protected DrawerListenerAdapter drawerListener;
    protected NavigationAdapter adapter;
	/**
	 * Back stack size seen at the last onStackChanged call, used to tell a push from a pop.
	 */
	protected int lastBackStackCount = 0;
	/**
	 * Work queued by navigateTo while the drawer is still opening; onDrawerOpened runs it once and
	 * clears it.
	 */
	protected Runnable pendingNavigation = null;
    /**
     * Supplies the domain used to build the browser links opened from the menu filter.
     */
    protected BaseApiClient siteConfig;

    /**
     * Registers a listener that runs any pending navigation on open, shifts contentView sideways
     * as the drawer slides, and hides the keyboard on close. It then removes the scrim and the
     * shadow, so the drawer shows only through the moved content.
     */
    public void setupDrawer(final CustomDrawerLayout drawerLayout, final View contentView) {
        drawerLayout.addDrawerListener(drawerListener = new DrawerListenerAdapter() {
			@Override
			public void onDrawerOpened(View view) {
				super.onDrawerOpened(view);
				if (pendingNavigation != null) {
					pendingNavigation.run();
					// Cleared after running so a later open does not repeat the same navigation.
					pendingNavigation = null;
				}
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Moves the content by the drawer's visible width: with a 300 px drawer at offset
				// 0.5 the content shifts 150 px and stays beside the drawer edge.
				contentView.setTranslationX(slideOffset * drawerView.getWidth());
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				hideKeyboard(drawerView);
			}
		});

		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerShadow(R.drawable.selector_side_menu_shadow_transparent, Gravity.START);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View elevation exists from Lollipop on; zeroing it keeps the drawer from casting a
            // shadow there too.
            drawerLayout.setElevation(0);
        }

		// The toolbar and navigation methods all read this field, so setupDrawer has to run before
		// any of them.
		this.drawerLayout = drawerLayout;
    }

	/**
	 * Uses the drawer view's window token to dismiss the soft keyboard; a null view is ignored.
	 */
	protected void hideKeyboard(View drawerView) {
		if (drawerView != null) {
			((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
		}
	}


	/**
	 * Builds the adapter, showing the member card only when the is_member_card resource flag is
	 * set, preselects the HOME row and routes menu taps through a NavigationFilter. menuList must
	 * already be bound.
	 */
	protected void setupMenu() {
	    adapter = new NavigationAdapter(sessionManager, this);

	    boolean displayMemberCard = getActivity().getResources().getBoolean(R.bool.is_member_card);
		adapter.setMenuSections(NavigationItem.getMenuItems(displayMemberCard));
		NavigationItem select = NavigationItem.HOME;
		// Only top-level rows are checked, and the first whose group is HOME is selected.
		for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item : adapter.getItems()) {
		    if (item.getGroup() == select) {
                adapter.setSelectedItem(item);
                break;
            }
        }

		menuList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
		menuList.setAdapter(adapter);
		// All four item animations run 200 ms, so rows that are added, removed, moved or changed
		// animate at one speed.
		menuList.getItemAnimator().setAddDuration(200);
		menuList.getItemAnimator().setRemoveDuration(200);
		menuList.getItemAnimator().setMoveDuration(200);
		menuList.getItemAnimator().setChangeDuration(200);

        // Any scroll state change empties the search text, see clearSearch.
        menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				clearSearch();
            }
        });
		adapter.setCategoryListener(new NavigationFilter() {
			@Override
			public boolean acceptsItem(NavigationItem item) {
				// An item with a Screen is routed to it, the drawer closes, and the method returns
				// true without reaching the per-item checks below.
				if (item.getAction() != null) {
					Router.getInstance().replace(item.getAction(), false, false);
				    drawerLayout.closeDrawer(GravityCompat.START);
				    return true;
                }
				// Items without a Screen are matched one by one; most open a path such as
				// /store/account on the siteConfig domain in the browser.
				if (item == NavigationItem.MY_ACCOUNT_ORDER_HISTORY) {
					Router.getInstance().openUrl(LinkTarget.BROWSER,
							String.format(Constants.locale, "https://%s/store/account", siteConfig.getDomain()), null, true);
				}
				if (item == NavigationItem.MY_ACCOUNT_MEMBER_CARD) {
					// Forces landscape for the member card, then after one second hands the
					// orientation back to the system.
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					new Handler().postDelayed(this::restoreOrientation, 1000);
				}
				if (item == NavigationItem.MY_ACCOUNT_SEND_INVITE) {
					// The invite is HTML-tagged and filled from settings: organization and program
					// names form the subject, and the body takes the organization name twice, then
					// the member type and the site address.
					final Settings settings = sessionManager.getSettings();
					Router.getInstance().share(
							String.format(Constants.locale, "%s %s Perks Program",
									settings.getOrganizationName(),
									settings.getProgramName()),
							String.format(Constants.locale, "Join the <b>%s</b> Perks Program!\n" +
									"<br>\n" +
									"<br><b>%s</b> <b>%s</b>s have access to private discounts and corporate rates on " +
									"everything from pizza and the zoo, to movie tickets, oil changes, car rentals, and hotels.\n" +
									"<br>\n" +
									"<br>Our Perks are easily accessible from your mobile phone and include monthly #LifeHasPerks giveaways, " +
									"movie trailers and showtimes, an integrated vacation planner, and more!\n" +
									"<br>\n" +
									"<br>Plus, with over 302,000 discounts across 10,000 U.S. cities, you'll never be far from savings!!\n" +
									"<br>\n" +
									"<br>REGISTER & LOG IN\n" +
									"<br>Get started at <b>%s</b>",
									settings.getOrganizationName(),
									settings.getOrganizationName(),
									settings.getMemberType(),
									settings.getSiteAddress()));
				}
				if (item == NavigationItem.MOVIE_SHOWTIME) {
					Router.getInstance().openUrl(LinkTarget.BROWSER,
							String.format(Constants.locale, "https://%s/movies", siteConfig.getDomain()), null, true);
				}
				if (item == NavigationItem.VACATION_PLANER) {
					Router.getInstance().openUrl(LinkTarget.BROWSER,
							String.format(Constants.locale, "https://%s/vacations", siteConfig.getDomain()), null, true);
				}
				if (item == NavigationItem.MONTHLY_GIVEAWAYS) {
					Router.getInstance().openUrl(LinkTarget.BROWSER,
							String.format(Constants.locale, "https://%s/giveaways", siteConfig.getDomain()), null, true);
				}
				if (item == NavigationItem.HOLIDAYS_DEALS) {
					Router.getInstance().openUrl(LinkTarget.BROWSER,
							String.format(Constants.locale, "https://%s/perks/holidays", siteConfig.getDomain()), null, true);
				}
				if (item == NavigationItem.WELLNESS_PROGRAM) {
					Router.getInstance().openUrl(LinkTarget.BROWSER,
							String.format(Constants.locale, "https://%s/wellness", siteConfig.getDomain()), null, true);
				}
				if (item == NavigationItem.LOGOUT) {
					getHostActivity().logout(null);
				}
				// This item routes to a screen and closes the drawer itself, yet still falls
				// through to return false.
				if (item == NavigationItem.SCAN_TO_JOIN) {
					Router.getInstance().replace(Screen.SCAN_TO_JOIN, true, false);
					drawerLayout.closeDrawer(GravityCompat.START);
				}
				// Every item handled by the checks above, and any item matching none of them,
				// yields false.
				return false;
			}

			private void restoreOrientation() {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}

			@Override
			public boolean acceptsCategory(Category category) {
				// Opens the CATEGORY screen with the category id and main category name in the
				// bundle, closes the drawer and reports the tap handled.
				Bundle bundle = new Bundle();
				bundle.putLong("BUNDLE_CATEGORY_ID", category.getCategoryId());
				bundle.putString("BUNDLE_TOOLBAR_NAME", category.getMainCat());
				Router.getInstance().replace(Screen.CATEGORY, bundle, false, false);
				drawerLayout.closeDrawer(GravityCompat.START);
				return true;
			}
		});

	    // Unregistered in onDestroyView(), so session updates stop when the view is torn down.
	    sessionManager.registerListener(this);
    }

	/**
	 * Acts only while the list's first row is laid out and the search field has text, so scrolling
	 * with an empty field changes nothing.
	 */
	protected void clearSearch() {
		if (menuList != null && menuList.getLayoutManager().findViewByPosition(0) != null) {
			EditText search = adapter.getSearchHolder().getSearchView();
			if (!TextUtils.isEmpty(search.getText())) {
				search.setText("");
			}
		}
	}

	/**
	 * Selects the matching entry.
	 */
	public void selectItem(NavigationItem item, boolean isChild) {
	    // Looks up a top-level row, or with isChild a child row, and leaves the selection
	    // unchanged when none matches.
	    com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem select = findItem(item, isChild);
	    if (select != null) {
            adapter.setSelectedItem(select);
        }
    }

	public void showItem(NavigationItem item) {
		// Only top-level rows are searched; the first match is expanded.
		com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem select = findItem(item, false);
		if (select != null) {
			adapter.expandGroup(select);
		}
	}

	/**
	 * Linear search in adapter order returning the first match: with isChild false rows are
	 * compared by their own group, otherwise only the children of each row are checked, skipping
	 * rows with null or empty children. Returns null when nothing matches.
	 */
	private com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem findItem(NavigationItem item, boolean isChild) {
		for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem el : adapter.getItems()) {
			if (!isChild) {
				if (el.getGroup() == item) {
					return el;
				}
			}
			else if (el.getChildren() != null && !el.getChildren().isEmpty()) {
				for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem child: el.getChildren()) {
					if (child.getGroup() == item) {
						return child;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onDestroyView() {
		// Unregistered before super.onDestroyView() runs.
		sessionManager.unregisterListener(this);
		super.onDestroyView();
	}

	/**
	 * Removes any earlier toggle so only one listens to the drawer, makes the toolbar the action
	 * bar and sends its navigation click to back. Without a host activity it returns early and
	 * leaves drawerToggle null.
	 */
	public void setupToolbar(Toolbar toolbar) {
    	if (drawerToggle != null) {
			drawerLayout.removeDrawerListener(drawerToggle);
			drawerToggle = null;
		}
    	final MainActivity activity = getHostActivity();
    	if (activity == null) {
    		return;
		}

        activity.setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(activity,
				drawerLayout,
				toolbar,
				R.string.app_name,
				R.string.app_name) {

        	@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Forwards offset 0 so the indicator keeps its closed look instead of morphing
				// while the drawer slides.
				super.onDrawerSlide(drawerView, 0);
        	}
			// Left empty so opening the drawer does not switch the indicator to its open state.
			@Override
			public void onDrawerOpened(View drawerView) {
			}
        };
        drawerLayout.addDrawerListener(drawerToggle);

		// This click listener is used while the drawer indicator is disabled, which is when
		// syncToolbar shows the up arrow.
		drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});

		syncToolbar();
    }

	/**
	 * With entries on the activity's back stack the toolbar shows the up arrow, with none the
	 * drawer icon. Returns early without an activity or action bar; otherwise drawerToggle must
	 * already exist.
	 */
	public void syncToolbar() {
		final MainActivity activity = getHostActivity();
		if (activity == null || activity.getSupportActionBar() == null) {
			return;
		}
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
		else {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
		// syncState runs with the layout's toolbar-state lock set, and the lock is released right
		// after.
		drawerLayout.setLockToolbarState(true);
		drawerToggle.syncState();
		drawerLayout.setLockToolbarState(false);
	}

	public void closeDrawerIfOpen() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}
	}

	@Override
	public boolean handleBack() {
		// An open drawer takes the back press and closes; otherwise back goes on to the screens.
		boolean open = drawerLayout.isDrawerOpen(Gravity.START);
		// The open state was captured above, before this call starts closing the drawer.
		closeDrawerIfOpen();
		return open;
	}

	@Override
	public void onNavigate(Screen action) {
		// When the target screen's fragment is found by its tag, its toolbar becomes the action
		// bar; the toolbar is resynced either way.
		BaseFragment fragment = Router.getInstance().findFragment(action.getTag());
		if (fragment != null) {
			setupToolbar(fragment.getToolbar());
		}
		syncToolbar();
	}

	@Override
	public void onStackChanged() {
		// Resyncs only when entries were added since the last call, for example 0 to 1, which
		// switches to the up arrow; a pop from 1 to 0 skips the resync here.
		if (getHostActivity().getFragmentManager().getBackStackEntryCount() > lastBackStackCount) {
			syncToolbar();
		}
		// Stored on every call, so the next call compares against the current count.
		lastBackStackCount = getFragmentManager().getBackStackEntryCount();
	}

	@Override
	public boolean isSessionAware() {
		return false;
	}

	@Override
	public void onCategoriesChanged() {
		// Updates are ignored until setupMenu has created the adapter.
		if (adapter != null) {
			adapter.refreshCategories();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUserLocationChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSettingsChanged() {
		if (adapter != null) {
			Settings settings = sessionManager.getSettings();
			adapter.applySettings(settings);
		}
	}

	@Override
	public void onPermissionsChanged() {
		if (adapter != null) {
			Permissions permissions = sessionManager.getPermissions();
			// Send Invite is shown only when permissions exist and enable it; null permissions
			// hide it.
			adapter.setSendInviteVisible(permissions != null && permissions.isSendInviteEnabled());
		}
	}

	/**
	 * Finds the top-level row for item. When none exists or it is already expanded, callback runs
	 * at once, and an expanded row is also selected. Otherwise selection, click and scroll are
	 * queued in pendingNavigation, which runs now if the drawer was already open or from
	 * onDrawerOpened once it finishes opening.
	 */
	public void navigateTo(NavigationItem item, final Long delay, Runnable callback) {
		// A closed drawer is opened here, and navigation waits for it to finish opening.
		boolean wasClosed = !drawerLayout.isDrawerOpen(Gravity.START);
		if (wasClosed) {
			drawerLayout.openDrawer(Gravity.START);
		}

		int index = -1;
		List<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> items = adapter.getItems();
		com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem section = null;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getGroup() == item) {
				section = items.get(i);
				index = i;
				break;
			}
		}

		if (index == -1) {
			if (callback != null) {
				callback.run();
			}
			return;
		}

		// An expanded section needs no click; the callback runs before the selection is applied.
		if (section.isExpanded()) {
			if (callback != null) {
				callback.run();
			}
			adapter.setSelectedItem(section);
			return;
		}

		// When the menu row is not laid out yet, wait for the scroll to it to settle before clicking
		View view = menuList.findViewById(item.getMenuId());
		// Row laid out: selection and the posted click come first, then the list scrolls to the
		// row's index.
		if (view != null) {
			final com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem finalSection = section;
			final int finalIndex = index;
			pendingNavigation = new Runnable() {
				@Override
				public void run() {
					adapter.setSelectedItem(finalSection);
					performNavigation(item, delay, callback);
					menuList.smoothScrollToPosition(finalIndex);
				}
			};
		} else {
			// Row not laid out: the listener is added before the scroll starts so it sees the
			// scroll end; on the first idle state it removes itself, so it fires once, then
			// selects and clicks.
			final com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem finalSection = section;
			final int finalIndex = index;
			pendingNavigation = new Runnable() {
				@Override
				public void run() {
					menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
							super.onScrollStateChanged(recyclerView, newState);
							if (newState == RecyclerView.SCROLL_STATE_IDLE) {
								menuList.removeOnScrollListener(this);
								adapter.setSelectedItem(finalSection);
								performNavigation(item, delay, callback);
							}
						}
					});
					menuList.smoothScrollToPosition(finalIndex);
				}
			};
		}
		// A drawer that was already open fires no onDrawerOpened, so the queued work runs here
		// instead.
		if (!wasClosed) {
			pendingNavigation.run();
			pendingNavigation = null;
		}
	}

	/**
	 * Clicks the item's menu row from the list's message queue, right away when delay is null or
	 * after delay milliseconds, then runs callback; the row must be found when the posted code
	 * runs.
	 */
	protected void performNavigation(final NavigationItem item, Long delay, final Runnable callback) {
		if (delay == null) {
			menuList.post(new Runnable() {
				@Override
				public void run() {
					View view = menuList.findViewById(item.getMenuId());
					view.performClick();
					if (callback != null) {
						callback.run();
					}
				}
			});
		} else {
			menuList.postDelayed(new Runnable() {
				@Override
				public void run() {
					View view = menuList.findViewById(item.getMenuId());
					view.performClick();
					if (callback != null) {
						callback.run();
					}
				}
			}, delay);
		}
	}
}
