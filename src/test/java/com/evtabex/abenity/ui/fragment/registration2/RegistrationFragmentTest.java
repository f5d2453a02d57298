/*
 * Opens the custom registration activity the way a registration link would, with a program key and
 * a code as extras, and waits until its form shows two input labels. The tests then work on the
 * form's recycler and adapter: the state selector, password rule colours and strength, a field
 * type with no row, rows bound to other items, leaving mid-request, and a full registration. The
 * full registration hands the credentials to login, which then starts main. The fields keep the
 * activity controller for lifecycle steps, plus the activity and its decor view for finding views.
 */
package com.evtabex.abenity.ui.fragment.registration2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.RegistrationPageInfo;
import com.evtabex.abenity.models.Section;
import com.evtabex.abenity.models.SectionField;
import com.evtabex.abenity.models.SectionFieldCheckable;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.login.LoginActivity_;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.activity.registration.CustomRegistrationActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The registration form opened from a registration link: its sections, selector, password rules,
 * a field of an unknown type, rows bound again, and registering, refused (also once the form is
 * left) and then accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest extends ScreenTestBase {
    /**
     * Kept so that a test can take the activity through pause, stop and destroy.
     */
    private ActivityController<CustomRegistrationActivity_> form;
    private Activity activity;
    /**
     * The decor view is the root that views and findViewById search, so rows anywhere in the
     * window are found.
     */
    private View root;

    // Opens the form as a registration link does, and waits for the program's form and settings.
    @Before
    public void openFromLink() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), CustomRegistrationActivity_.class)
                .putExtra("BUNDLE_CUSTOM_PROGRAM_KEY", "portal.example").putExtra("BUNDLE_CUSTOM_REG_CODE", "FFA2026");
        form = Robolectric.buildActivity(CustomRegistrationActivity_.class, link).setup();
        activity = form.get();
        root = activity.getWindow().getDecorView();
        // Two tvInput labels mean that the form and settings have loaded. Later steps index into
        // those labels on that basis.
        waitFor("form", () -> views(root, R.id.tvInput).size() == 2);
    }

    private EditText input(int index) {
        // Indexes follow the order in which views returns the etInput fields. Registration fills
        // 0, 1, 2 and 4 and leaves 3 alone.
        return (EditText) views(root, R.id.etInput).get(index);
    }

    // The colours of the password rules, in order (none before the rules are first drawn).
    private int[] ruleColours() {
        // Returns an empty array until the rules text is a Spanned, so waitFor conditions can
        // check the length before indexing.
        if (!(((TextView) root.findViewById(R.id.tvRules)).getText() instanceof Spanned)) return new int[0];
        Spanned rules = (Spanned) ((TextView) root.findViewById(R.id.tvRules)).getText();
        // Colours are collected from every ForegroundColorSpan across the whole rules text.
        ForegroundColorSpan[] spans = rules.getSpans(0, rules.length(), ForegroundColorSpan.class);
        int[] colours = new int[spans.length];
        for (int i = 0; i < spans.length; i++) colours[i] = spans[i].getForegroundColor();
        return colours;
    }

    @Test
    public void sectionsSelectorAndPasswordRules() throws Exception {
        // The second label holds the code passed in the link's extra.
        assertEquals("FFA2026", text(views(root, R.id.tvInput).get(1)));
        List<View> texts = views(root, R.id.tvText);
        assertEquals("Join Member Perks and save at places near you.", text(texts.get(0)));
        assertEquals("you@example.org", text(texts.get(1)));

        root.findViewById(R.id.ivSelectButton).performClick();
        waitFor("Georgia", () -> views(root, R.id.tvItemTitle).stream().anyMatch(v -> text(v).equals("Georgia")));
        // Georgia is picked by its title from the opened selector list, and the click then goes to
        // its nearest clickable ancestor.
        View georgia = views(root, R.id.tvItemTitle).stream().filter(v -> text(v).equals("Georgia")).findFirst().get();
        while (!georgia.isClickable()) georgia = (View) georgia.getParent();
        georgia.performClick();
        // Choosing Georgia must write its short code into the first label while the label count
        // stays at two.
        waitFor("GA", () -> views(root, R.id.tvInput).size() == 2 && text(views(root, R.id.tvInput).get(0)).equals("GA"));

        // ARGB ints with full alpha; the span colours must equal these values exactly.
        int red = 0xFFC13D3D, green = 0xFF328F29;
        ((EditText) root.findViewById(R.id.etInputPass)).setText("peanut");
        // The six-letter password in lowercase without digits must show five rules, the first one
        // red and the fourth green, and Register must stay disabled.
        waitFor("red rule", () -> ruleColours().length == 5 && ruleColours()[0] == red);
        assertEquals(green, ruleColours()[3]);
        assertFalse(root.findViewById(R.id.btnRegister).isEnabled());

        ((EditText) root.findViewById(R.id.etInputPass)).setText("Peanut2027");
        // Waiting for the first rule to turn green keeps the test from reading the colours left by
        // the earlier password.
        waitFor("green rules", () -> ruleColours().length > 0 && ruleColours()[0] == green);
        for (int colour : ruleColours()) assertEquals(green, colour);
        // An accepted password must move the strength bar above zero and enable Register.
        assertTrue(((ProgressBar) root.findViewById(R.id.pbPasswordStrength)).getProgress() > 0);
        assertTrue(root.findViewById(R.id.btnRegister).isEnabled());
    }

    // A field of a type that the form has no row for is left an empty row.
    @Test
    public void fieldOfAnUnknownTypeTakesAnEmptyRow() throws Exception {
        RecyclerView list = root.findViewById(R.id.rvContent);
        SectionField phone = new SectionField("phone", "tel", "Phone", null, null, null, null, "");
        ((RegistrationAdapter) list.getAdapter()).buildFormData(new RegistrationPageInfo(
                List.of(new Section("contact", "Contact", null, List.of(phone), null, null, null, null))));
        // buildFormData replaces the form with one section holding a tel field. Two children are
        // expected, and the count includes the row left empty for that field.
        waitFor("two rows", () -> list.getChildCount() == 2);
    }

    // A row bound again to another field or box writes only into the one it shows now.
    @Test
    public void reboundRowsWriteOnlyTheirOwnItem() throws Exception {
        RecyclerView list = root.findViewById(R.id.rvContent);
        RegistrationAdapter adapter = (RegistrationAdapter) list.getAdapter();
        SectionField first = new SectionField("first", "text", "First", null, null, null, null, "Ann");
        SectionField last = new SectionField("last", "text", "Last", null, null, null, null, "Lee");
        SectionField news = new SectionField("news", "checkbox", "News", null, null, null, List.of(
                new SectionFieldCheckable("checkbox", "email", "Email", 1), new SectionFieldCheckable("checkbox", "sms", "SMS", 0)), "");
        adapter.buildFormData(new RegistrationPageInfo(
                List.of(new Section("you", "You", null, List.of(first, last, news), null, null, null, null))));
        // The holders are created by hand so the same holder can be bound to two different items
        // in turn.
        RecyclerView.ViewHolder text = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        RecyclerView.ViewHolder box = adapter.onCreateViewHolder(list, adapter.getItemViewType(4));
        // Each holder is bound first to positions 1 and 4, then to 2 and 5, so it ends up showing
        // Last and SMS. Edits made now must reach only those items.
        for (int i = 0; i < 2; i++) {
            adapter.onBindViewHolder(text, 1 + i);
            adapter.onBindViewHolder(box, 4 + i);
        }
        ((EditText) text.itemView.findViewById(R.id.etInput)).setText("Leo");
        ((CheckBox) box.itemView.findViewById(R.id.cbContent)).setChecked(true);
        // Worked through: first keeps Ann, last becomes Leo, news stays empty, email keeps 1, and
        // sms goes from 0 to 1. Ann or email changing would mean an old binding still writes into
        // its earlier item.
        assertEquals("{first=Ann, last=Leo, news=, email=1, sms=1}", adapter.collectFormData().toString());
    }

    // A refusal that comes once the member has left the form shows nothing.
    @Test
    public void refusalAfterLeavingShowsNothing() throws Exception {
        // The form is left unfilled, so the answer will be a refusal.
        root.findViewById(R.id.btnRegister).performClick();
        // The request starts, showing its progress; the member leaves before the answer comes.
        while (!(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
        // The controller takes the activity through pause, stop and destroy before the answer is
        // processed.
        form.pause().stop().destroy();
        settle();
        // The progress dialog is still the latest alert, so no refusal dialog was created after
        // leaving.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void registerRefusedUntilTermsTickedThenSignsIn() throws Exception {
        // A nanoTime suffix gives each run an address that earlier runs have not used.
        String email = "ann" + System.nanoTime() + "@example.org";
        input(0).setText("Ann");
        input(1).setText("Lee");
        input(2).setText(email);
        input(4).setText("36830");
        ((EditText) root.findViewById(R.id.etInputConf)).setText("Peanut2027");
        ((EditText) root.findViewById(R.id.etInputPass)).setText("Peanut2027");
        // Both fields are read after a pause in typing; the confirmation's comes first.
        waitFor("register button", () -> root.findViewById(R.id.btnRegister).isEnabled() && ruleColours().length > 0 && ruleColours()[0] == 0xFF328F29);

        root.findViewById(R.id.btnRegister).performClick();
        // The site's "&amp;" is shown cleaned.
        assertEquals("Please accept the Terms & Conditions.", dialogMessage());

        // Ticking the terms box is the only change before the second click.
        root.findViewById(R.id.cbContentTerms).performClick();
        root.findViewById(R.id.btnRegister).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the started intent, because
        // getNextStartedActivity removes it from the queue when it is read.
        waitFor("login", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginActivity_.class.getName(), started[0].getComponent().getClassName());
        assertEquals(email, started[0].getStringExtra("INTENT_REGISTER_RESULT_LOGIN"));
        assertEquals("Peanut2027", started[0].getStringExtra("INTENT_REGISTER_RESULT_PASS"));

        // The login activity is built from that same intent, so it receives the email and password
        // extras and is expected to sign in and start main.
        Activity login = Robolectric.buildActivity(LoginActivity_.class, started[0]).setup().get();
        waitFor("main screen", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity_.class.getName(), started[0].getComponent().getClassName());
    }
}
