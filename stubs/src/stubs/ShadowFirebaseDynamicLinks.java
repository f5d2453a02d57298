// Stand-in for Firebase Dynamic Links, whose service (through Play Services) can't be had under Robolectric:
// a Robolectric shadow (robolectric.properties) that reads a long dynamic link's deep link from its "link"
// parameter; an intent whose data carries none has no dynamic link, as the service answers for a plain link.
package stubs;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseDynamicLinks.class)
public class ShadowFirebaseDynamicLinks {

	@Implementation
	protected static FirebaseDynamicLinks getInstance() {
		return new FirebaseDynamicLinks() {
			@Override
			public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
				return getDynamicLink(intent.getData());
			}

			@Override
			public Task<PendingDynamicLinkData> getDynamicLink(Uri link) {
				String deepLink = link == null || link.isOpaque() ? null : link.getQueryParameter("link");
				return Tasks.forResult(deepLink == null ? null : new PendingDynamicLinkData(deepLink, 0, System.currentTimeMillis(), null) {});
			}

			@Override
			public DynamicLink.Builder createDynamicLink() {
				// Gives null in this shadow, unlike Firebase, which returns a new link builder.
				return null;
			}
		};
	}
}
