/*
 * Drives four view-package screens inside a Robolectric activity. Each test inflates a layout with
 * setContentView, builds the page with a callback that records into the shared calls list, then
 * types, clicks and idles the main looper before asserting on views and recorded calls. The click
 * helper advances the looper by a second, so every tap clears the widgets' double-click guard and
 * runs any posted work. row binds a drop-down row through the list's own adapter, and latestAlert
 * reads the newest AlertDialog message. start initialises RIdentifier before any layout or id is
 * read.
 */
package com.netease.mpay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.mpay.data.model.CountryCode;
import com.netease.mpay.data.model.LoginAccount;
import com.netease.mpay.data.model.LoginAccountList;
import com.netease.mpay.widget.RIdentifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The view package's widgets on the real layouts: phone field with country codes, saved-account
 * drop-down, six-digit code entry with its countdown, and the set-password rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewWidgetsTest {
    private Activity activity;
    /**
     * Records what each page's callback hands out, in order. JUnit builds a new test instance for
     * every test method, so each test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<Object>();

    @Before
    public void start() {
        // RIdentifier is initialised with the application before the tests read any of its layout
        // or id values.
        RIdentifier.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Clicks and lets the clock pass the double-click guard. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View find(int id) {
        return activity.findViewById(id);
    }

    private String latestAlert() {
        // Null means no AlertDialog since the last ShadowAlertDialog.reset; the password test
        // relies on this to prove that a valid entry raises none.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** Row `position` of the drop-down's list, bound as the list binds it. */
    private View row(DropListPopup popup, int listId, int position) {
        // The popup must already be open. The row is read from the newest popup window Robolectric
        // tracks, so a stale popup would give the wrong list.
        assertTrue(popup.isShowing());
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        // A null convertView makes the adapter inflate and bind a fresh row, the same path the
        // list takes, so the returned view carries real text and click handling.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void phoneFieldGivesTheFullNumberWithTheChosenCountryCode() {
        activity.setContentView(RIdentifier.LayoutRes.login);
        // Two codes, so index 1 in the drop-down is the second one, "852".
        final ArrayList<CountryCode> codes = new ArrayList<CountryCode>(Arrays.asList(
                new CountryCode("China", "86"), new CountryCode("Hong Kong", "852")));
        AccountSelectView view = new AccountSelectView(activity, new AccountSelectView.AccountProvider() {
            public ArrayList getAccounts() {
                return codes;
            }

            public void onAccountSelected(String number) {
                calls.add(number);
            }
        }, "13812345678", null);
        view.show();
        EditText number = (EditText) find(RIdentifier.f.ct);
        assertEquals("13812345678", number.getText().toString());
        // The space is typed to check that it is dropped: the first login below is expected to
        // report "91234567".
        number.setText("9123 4567");
        // With no code chosen yet, the callback is expected to get the bare digits, which become
        // the first entry of calls.
        click(find(RIdentifier.IdRes.loginLogin));

        click(find(RIdentifier.f.cu));
        // Opening the code list and binding row 1 checks that the row shows the code of the second
        // CountryCode.
        View hongKong = row(view.page.list, RIdentifier.f.cz, 1);
        assertEquals("852", ((TextView) hongKong.findViewById(RIdentifier.f.da)).getText().toString());
        click(hongKong);
        assertFalse(view.page.list.isShowing());
        assertEquals("852", ((TextView) find(RIdentifier.f.cq)).getText().toString());
        // Picking a code closes the list and leaves the no-user panel visible rather than hiding
        // it.
        assertEquals(View.VISIBLE, find(RIdentifier.IdRes.loginWithNoneUser).getVisibility());
        // After the pick, the reported number is the code, a hyphen and the digits: "852" and
        // "91234567" give "852-91234567".
        click(find(RIdentifier.IdRes.loginLogin));
        assertEquals(Arrays.asList("91234567", "852-91234567"), calls);
    }

    @Test
    public void savedAccountDropDownShowsPicksDeletesAndDismisses() {
        activity.setContentView(RIdentifier.LayoutRes.login);
        final LoginAccountList saved = new LoginAccountList();
        saved.accounts.add(new LoginAccount("1", "alice", 1, 0));
        // The second account gets the current clock value, which its row below is expected to
        // render as "Just now".
        saved.accounts.add(new LoginAccount("2", "bob", 7, System.currentTimeMillis()));
        AccountDropView view = new AccountDropView(activity, new AccountDropView.DropCallback() {
            public LoginAccount getSelectedAccount() {
                return null;
            }

            public void onAccountSelected(LoginAccount account) {
                calls.add("login " + account.username);
            }

            public LoginAccountList getAccountList() {
                return saved;
            }

            public void onAccountRemoved(LoginAccount account) {
                calls.add("removed " + account.username);
            }

            public boolean isLoggedIn() {
                return false;
            }

            public void onAddAccount() {
                calls.add("add");
            }

            public void loadAvatar(ImageView view, int iconType) {
            }
        });
        view.show();
        View panel = find(RIdentifier.IdRes.loginWithUser);
        TextView name = (TextView) find(RIdentifier.IdRes.loginUsername);
        // With getSelectedAccount returning null, the panel shows the first saved account.
        assertEquals("alice", name.getText().toString());

        click(find(RIdentifier.IdRes.loginUserItem));
        // While the drop-down is open the account panel is hidden, and every way of closing the
        // drop-down below must bring the panel back.
        assertEquals(View.GONE, panel.getVisibility());
        View bob = row(view.listWindow, RIdentifier.IdRes.userList, 1);
        assertEquals("Last login: Just now", ((TextView) bob.findViewById(RIdentifier.IdRes.loginTimeText)).getText().toString());
        // Picking a row closes the list, restores the panel and shows that account. The login
        // click then reports it, giving "login bob".
        click(bob);
        assertFalse(view.listWindow.isShowing());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("bob", name.getText().toString());
        click(find(RIdentifier.IdRes.login));

        click(find(RIdentifier.IdRes.loginUserItem));
        // Deleting row 0 asks for confirmation. Only the positive button fires onAccountRemoved,
        // after which the list closes and the panel shows.
        click(row(view.listWindow, RIdentifier.IdRes.userList, 0).findViewById(RIdentifier.IdRes.iconDeleteUserImg));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(view.listWindow.isShowing());
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(find(RIdentifier.IdRes.loginUserItem));
        // Dismissing the popup directly, not through a row, must still restore the panel. calls
        // then holds only the pick and the removal, so onAddAccount never ran.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Arrays.asList("login bob", "removed alice"), calls);
    }

    @Test
    public void codeEntrySubmitsAtSixDigitsAndCountsDownToResend() {
        activity.setContentView(RIdentifier.g.P);
        final ResendCodePage page = new ResendCodePage(activity, new ResendCodePage.ResendActions() {
            public boolean isSecure() {
                return true;
            }

            public boolean hasPhone() {
                return true;
            }

            public String getPhone() {
                return "13812345678";
            }

            public void setCallback(ResendCodePage.ResendStepListener listener) {
                calls.add(listener);
            }

            public void onSubmit(String code) {
                calls.add(code);
            }

            public void onSupportCall() {
            }

            public void onBack() {
            }

            public void onFaq() {
            }

            public void onContact() {
            }
        });
        page.show();
        // The phone is shown masked, keeping its first three and last four digits.
        assertTrue(((TextView) find(RIdentifier.IdRes.smsSendInfo)).getText().toString().contains("138****5678"));
        EditText editor = (EditText) find(RIdentifier.IdRes.editor);
        editor.setText("12345");
        // Five digits with the IME done action raise the input-captcha alert and submit nothing.
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(activity.getString(RIdentifier.string.loginInputCaptcha), latestAlert());
        assertTrue(calls.isEmpty());
        editor.setText("123456");
        // Reaching six digits submits once. The seventh digit is not taken, so the sixth cell
        // still shows "6" and calls holds one code.
        editor.setText("1234567");
        View lastCell = find(RIdentifier.IdRes.verificationCodeNumber5);
        assertEquals("6", ((TextView) lastCell.findViewById(RIdentifier.IdRes.verificationCodeText)).getText().toString());
        assertEquals(Arrays.asList("123456"), calls);

        // requestCode hands a ResendStepListener to setCallback, which stores it at index 1;
        // calling onVerified on it starts the countdown.
        page.requestCode();
        ((ResendCodePage.ResendStepListener) calls.get(1)).onVerified();
        View countdown = find(RIdentifier.IdRes.countdown);
        TextView seconds = (TextView) find(RIdentifier.IdRes.countdownText);
        TextView sendAgain = (TextView) find(RIdentifier.IdRes.sendAgain);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, sendAgain.getVisibility());
        // The countdown starts at 60 seconds, with the resend link hidden.
        assertEquals("60", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // After 30 simulated seconds the shown value is 30 give or take one, since ticks need not
        // fall on exact second edges.
        assertEquals(30, Integer.parseInt(seconds.getText().toString()), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // 30 plus 31 seconds passes the 60-second mark, so the countdown hides and the resend link
        // shows.
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, sendAgain.getVisibility());
        click(sendAgain);
        // Tapping resend adds a third entry to calls.
        assertEquals(3, calls.size());
    }

    @Test
    public void passwordPageChecksEmptyCharactersAndLength() {
        activity.setContentView(RIdentifier.g.R);
        new PasswordInputPage(activity, new PasswordInputPage.PasswordCallback() {
            public void onPasswordConfirmed(String password) {
                calls.add(password);
            }
        }, "13812345678").show();
        // The title shows the phone masked, as the code page does.
        assertTrue(((TextView) find(RIdentifier.IdRes.title)).getText().toString().contains("138****5678"));
        EditText input = (EditText) find(RIdentifier.IdRes.passEditor).findViewById(RIdentifier.IdRes.input);
        // Each case pairs an input with the alert it must raise: empty input, a space (illegal
        // character), 5 characters (too short) and 17 characters (too long).
        String[][] cases = {
                {"", activity.getString(RIdentifier.string.loginInputPassword)},
                {"abc def1", activity.getString(RIdentifier.string.loginErrPasswordIlleagalCharacter)},
                {"abc12", activity.getString(RIdentifier.string.loginErrPasswordSize)},
                {"abcdefgh123456789", activity.getString(RIdentifier.string.loginErrPasswordSize)}};
        for (String[] c : cases) {
            input.setText(c[0]);
            click(find(RIdentifier.IdRes.set));
            // The input is passed as the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], latestAlert());
        }
        assertTrue(calls.isEmpty());
        // Clearing earlier dialogs lets latestAlert return null when the valid entry raises no
        // alert.
        ShadowAlertDialog.reset();
        // Six characters including "!" pass every check, so "!" is an allowed character and a
        // length of 6 falls inside the accepted range, between the rejected 5 and 17.
        input.setText("abc!12");
        click(find(RIdentifier.IdRes.set));
        assertNull(latestAlert());
        assertEquals(Arrays.asList("abc!12"), calls);
    }
}
