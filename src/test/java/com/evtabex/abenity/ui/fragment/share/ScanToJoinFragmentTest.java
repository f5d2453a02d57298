/*
 * Registers a made-up mail app for image sends and then opens the Scan To Join screen through the
 * Router. The test checks the QR bitmap and its label text. It then presses share, clicks the
 * first app in the chooser dialog and inspects the intent that was started.
 */
package com.evtabex.abenity.ui.fragment.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scan To Join: the QR code of the registration link with the site's labels, shared as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToJoinFragmentTest extends ScreenTestBase {

    @Test
    public void qrCodeIsShownAndSharedThroughTheFileProvider() throws Exception {
        openMain(false);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), mail);

        Router.getInstance().replace(Screen.SCAN_TO_JOIN, true, false);
        settle();
        // The cast requires the QR drawable to be a BitmapDrawable; the assert then requires it to
        // hold a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap());
        String label = ((TextView) activity.findViewById(R.id.tvQrCode1)).getText().toString();
        // The label must name both the organisation and the family members, and the label itself
        // is the failure message.
        assertTrue(label, label.contains("Farmers Federation of Alabama") && label.contains("Family Members"));

        click(R.id.ivShare);
        // The chooser's list is measured and laid out by hand so that child 0 exists to be
        // clicked.
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.rvContent);
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        apps.getChildAt(0).performClick();
        settle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The share goes straight to the registered app's package.
        assertEquals("com.example.mail", sent.getPackage());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image travels as a content URI whose authority is the app's package name followed by
        // .provider.
        assertEquals(activity.getPackageName() + ".provider", image.getAuthority());
        // The text that goes with the image must hold the registration link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://portal.example/perks/register"));
    }
}
