/*
 * Robolectric tests that sign a rep in through Portal, start the dashboard and wait for its
 * category, content and web-link fetches to finish before driving the content library, web links
 * and support screens. Each test clicks a view, takes the intent that click started, builds the
 * next screen from that intent and then checks list rows, started intents, toasts or dialogs. The
 * setup polls shared static state in DashBoardActivity and Singleton. Downloaded files are read
 * from and deleted under the contentlibrary folder of external storage.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Singleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Content library, web links and support, from the dashboard the rep signs in to. */
@RunWith(RobolectricTestRunner.class)
public class ContentLibraryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DashBoardActivity dashboard;

    @Before
    public void signInAndDownload() {
        // The intent Portal.signIn returns is the one the dashboard is built from below, and
        // upgradeAccount is called between the two.
        Intent next = Portal.signIn(Portal.USER, Portal.PASSWORD);
        Portal.upgradeAccount();
        dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        // Polls until the dashboard's progress dialog is cleared and all three Singleton fetch
        // flags are false; without this the adapters checked in the tests could be read before
        // their data arrives.
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && !Singleton.isGetCategories
                && !Singleton.isGetContent && !Singleton.isGetWebLinkData);
    }

    @After
    public void letDownloadsFinish() {
        // Waits for Portal's downloads to finish before the next test runs.
        Portal.waitFor(Portal::downloadsDone);
    }

    /** Starts the screen the view's click asks for, as the app does. */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> screen) {
        // The class-name check fails fast if the click opened some other screen; building from the
        // same intent passes its extras on to the new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String rowText(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, and id picks the TextView
        // inside that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private Category openLibrary() {
        dashboard.findViewById(R.id.linear4).performClick();
        return follow(dashboard, Category.class);
    }

    @Test
    public void categoriesAreListedWithTheirFileCounts() {
        ListView list = (ListView) openLibrary().findViewById(R.id.cateory_list_view);
        // The sign-in data yields two categories, and each row shows its file count as text.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Price Lists", rowText(list, 0, R.id.category_name));
        assertEquals("1", rowText(list, 0, R.id.categorycount));
        assertEquals("Training", rowText(list, 1, R.id.category_name));
        assertEquals("2", rowText(list, 1, R.id.categorycount));
    }

    @Test
    public void aCategoryListsItsFilesAndOpensTheDownloadedOne() {
        Category category = openLibrary();
        ((ListView) category.findViewById(R.id.cateory_list_view)).performItemClick(null, 1, 1);
        ContentLibrary library = follow(category, ContentLibrary.class);
        assertEquals("Training", library.getSupportActionBar().getTitle().toString());
        ListView files = (ListView) library.findViewById(R.id.content_list_view);
        assertEquals(2, files.getAdapter().getCount());
        // File rows show their name in the standard android.R.id.text1 view.
        assertEquals("merchandising-guide.txt", rowText(files, 0, android.R.id.text1));

        File guide = new File(Environment.getExternalStorageDirectory(), "contentlibrary/merchandising-guide.txt");
        // The click is only made once the file exists with content; before that it would take the
        // not-downloaded branch tested below.
        Portal.waitFor(() -> guide.length() > 0);
        files.performItemClick(null, 0, 0);
        Intent view = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer intent points at the local copy's absolute path, and its MIME type matches
        // the .txt file.
        assertEquals(guide.getAbsolutePath(), view.getData().getPath());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void aFileNotYetDownloadedIsTold() {
        Category category = openLibrary();
        ((ListView) category.findViewById(R.id.cateory_list_view)).performItemClick(null, 0, 0);
        ContentLibrary library = follow(category, ContentLibrary.class);
        File list = new File(Environment.getExternalStorageDirectory(), "contentlibrary/price-list.pdf");
        // Waiting for the download before deleting keeps a late download from recreating the file
        // after the delete.
        Portal.waitFor(() -> list.length() > 0);
        assertTrue(list.delete());
        ((ListView) library.findViewById(R.id.content_list_view)).performItemClick(null, 0, 0);
        // A missing file starts nothing and only shows the sync toast.
        assertNull(shadowOf(library).getNextStartedActivity());
        assertEquals("File not downloaded yet, please sync and try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksAreListedAndOneOpensInTheWebView() {
        ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 9, 0);
        WebLinkPage page = follow(dashboard, WebLinkPage.class);
        ListView links = (ListView) page.findViewById(R.id.weblink_list_view);
        assertEquals(2, links.getAdapter().getCount());
        assertEquals("Company Website", rowText(links, 0, R.id.weblink_name_web_list_row));
        links.performItemClick(null, 0, 0);
        Webview web = follow(page, Webview.class);
        assertEquals("https://www.example.com/",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // without a connection nothing loads: its progress dialog goes, leaving the screen's no-connection alert
        shadowOf((android.net.ConnectivityManager) web.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Rebuilding from the same intent after the active network is cleared runs the screen's
        // start-up again without a connection; the page's progress dialog must not stay up.
        Webview offline = Robolectric.buildActivity(Webview.class, web.getIntent()).setup().get();
        assertFalse(offline.progress.isShowing());
    }

    /** The rep turns the app's network toggle to offline, as on every screen's top bar. */
    private static void goOffline(android.app.Activity screen) {
        // The toggle asks for confirmation in an alert, and its positive button accepts the switch
        // to offline.
        screen.findViewById(R.id.toggleButton_online).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper so the offline switch has taken effect before
        // the next click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineModeRefusesOpeningALinkAndSendingSupport() {
        ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 9, 0);
        WebLinkPage page = follow(dashboard, WebLinkPage.class);
        goOffline(page);
        ((ListView) page.findViewById(R.id.weblink_list_view)).performItemClick(null, 0, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("You are in offline mode. Please go to online mode for this operation.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Support is built directly without an intent; the offline mode set on the web link page
        // still applies here.
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        for (int id : new int[]{R.id.name_in_support, R.id.contact_in_support, R.id.support_request_in_support}) {
            ((EditText) support.findViewById(id)).setText("x");
        }
        support.findViewById(R.id.send).performClick();
        assertNull(shadowOf(support).getNextStartedActivity());
        // Support shows its offline notice in a dialog, so the text is read from that dialog's
        // android.R.id.message view.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You are in offline mode. Please go to online mode for this operation.", message.getText().toString());
    }

    @Test
    public void supportHandsTheMessageToTheMailApp() {
        ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 10, 0);
        Support support = follow(dashboard, Support.class);
        ((EditText) support.findViewById(R.id.name_in_support)).setText("Rita Rep");
        ((EditText) support.findViewById(R.id.contact_in_support)).setText("082 555 0101");
        ((EditText) support.findViewById(R.id.support_request_in_support)).setText("The price list will not open.");
        support.findViewById(R.id.send).performClick();
        Intent mail = shadowOf(support).getNextStartedActivity();
        // The form is handed off as a SENDTO mailto intent; the checks below expect the request,
        // name and contact inside its body text.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Support Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("The price list will not open.") && text.contains("Rita Rep") && text.contains("082 555 0101"));
    }

    @Test
    public void supportRefusesAFormMissingANameContactOrMessage() {
        ((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 10, 0);
        Support support = follow(dashboard, Support.class);
        int[] fields = {R.id.name_in_support, R.id.contact_in_support, R.id.support_request_in_support};
        // told[i] is the toast expected when fields[i] is the empty field.
        String[] told = {"Name Required.", "Contact Required.", "Support Required."};
        // Each pass blanks one field and fills the others with "x"; for example, missing = 1
        // blanks the contact field and expects "Contact Required.".
        for (int missing = 0; missing < fields.length; missing++) {
            for (int f = 0; f < fields.length; f++) {
                ((EditText) support.findViewById(fields[f])).setText(f == missing ? "" : "x");
            }
            support.findViewById(R.id.send).performClick();
            assertEquals(told[missing], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(support).getNextStartedActivity());
            // A refused form leaves the send button enabled for another try.
            assertTrue(support.findViewById(R.id.send).isEnabled());
        }
    }
}
