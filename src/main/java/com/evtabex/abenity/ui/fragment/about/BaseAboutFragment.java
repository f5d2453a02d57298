/*
 * Supplies the about screen's behaviour: a version line built from the installed package's version
 * name and code, privacy policy and licences links opened through the Router, and a one-button
 * dialog about not selling personal information. The view fields are filled in by a subclass
 * before these methods run.
 */
package com.evtabex.abenity.ui.fragment.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;

public class BaseAboutFragment extends BaseFragment<MainActivity_> {
    protected TextView versionText;
    protected LinearLayout doNotSellLayout;
    protected LinearLayout privacyPolicyLayout;

    @Override
    public boolean isSessionAware() {
        return false;
    }

    protected void showVersionInfo() {
        PackageInfo packageInfo = getPackageInfo();
        // When the package lookup fails, the version text is left as the layout set it.
        if (packageInfo != null) {
            // The format string receives versionName first and versionCode second, and is
            // formatted with Constants.locale.
            String versionInfo = String.format(Constants.locale, getString(R.string.about_version_info), packageInfo.versionName, packageInfo.versionCode);
            versionText.setText(versionInfo);
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            return getHostActivity().getPackageManager().getPackageInfo(getHostActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return null;
    }

    protected void openPrivacyPolicy() {
        // The URL is built by placing the session host into the privacy policy format string, and
        // it is opened as an activity link.
        Router.getInstance().openUrl(LinkTarget.ACTIVITY, String.format(getString(R.string.login_privacy_policy_url_format), sessionManager.getHost()), null, false, true);
    }

    protected void showDoNotSellDialog() {
        new AlertDialog.Builder(getHostActivity())
                .setMessage(R.string.login_do_not_sell_personal_info_popup)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button only closes the dialog; no choice is stored.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    protected void openLicenses() {
        Router.getInstance().openUrl(LinkTarget.FRAGMENT, "https://www.vendor.example/terms/android-third-party-licenses?popup=1", null, false, true);
    }
}
