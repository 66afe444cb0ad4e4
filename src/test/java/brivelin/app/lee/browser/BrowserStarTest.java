package brivelin.app.lee.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import brivelin.app.main.AppRun;
import brivelin.app.main.DownloadViewModel;
import brivelin.app.main.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserStarTest {
    MutableLiveData saved;

    /**
     * Other classes leave browsers built and never destroyed (LinkRun, DlRun, PurchaseRulesTest); their observers on
     * the shared live data would take the page's bookmark first (each handles it once), so this browser gets its own.
     */
    @Before
    public void cleanState() {
        saved = DownloadViewModel.shared.success;
        DownloadViewModel.shared.success = new MutableLiveData();
        SuggestionHelper.bookmarkMap.clear();
    }

    @After
    public void restore() {
        DownloadViewModel.shared.success = saved;
        SuggestionHelper.bookmarkMap.clear();
    }

    /** The star asks the page, the page saves through MYFBJS into bookmark.txt; the panel lists newest first and filters; the star again removes it. */
    @Test
    public void starSavesListsFiltersAndRemoves() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/cats");
            File file = new File(wa.getExternalFilesDir(null), "bookmark.txt");
            wa.findViewById(R.id.cxwbv_nav_bar_fb).performClick();
            assertEquals("(function(){window.ph_fn_bookmark(true)}())", shadowOf(wa.webView).getLastEvaluatedJavascript());
            wa.tabsManager.save_bookmark("{\"title\":\"Cats\",\"site\":\"https://example.org/cats\"}");
            AppRun.idle(10); // a later "added" time
            wa.tabsManager.save_bookmark("{\"title\":\"Dogs\",\"site\":\"https://example.org/dogs\"}");
            // the pool thread writes the file anew each time: wait until it holds what is expected
            BrowserRun.waitFor(() -> BrowserBookmarksTest.read(file).contains("example.org/dogs") && BrowserBookmarksTest.read(file).contains("example.org/cats"));
            assertTrue(BrowserBookmarksTest.read(file).contains("https://example.org/cats"));
            assertEquals("Added to Bookmarks ✔", ShadowToast.getTextOfLatestToast());
            assertEquals(wa.navBarViews.starredTint, wa.navBarViews.starButton.getImageTintList().getDefaultColor());

            wa.findViewById(R.id.cxwbv_nav_bar_misc).performClick();
            BrowserRun.clickPopupItem("Bookmarks");
            AppRun.idle(100);
            SearchPanel panel = (SearchPanel) wa.getSupportFragmentManager().findFragmentById(R.id.fragment);
            BrowserRun.waitFor(() -> panel.resultList.getAdapter() != null);
            assertEquals("[https://example.org/dogs, https://example.org/cats]", sites(panel));
            panel.menuButton.performClick();
            EditText field = panel.getView().findViewById(R.id.bm_search_field);
            assertEquals(View.VISIBLE, field.getVisibility());
            field.setText("dog");
            BrowserRun.waitFor(() -> sites(panel).equals("[https://example.org/dogs]"));
            assertEquals("[https://example.org/dogs]", sites(panel));

            wa.fragment_back(null);
            wa.findViewById(R.id.cxwbv_nav_bar_fb).performClick();
            assertEquals("Removed from Bookmarks ✘", ShadowToast.getTextOfLatestToast());
            assertEquals(wa.navBarViews.unstarredTint, wa.navBarViews.starButton.getImageTintList().getDefaultColor());
            BrowserRun.waitFor(() -> !BrowserBookmarksTest.read(file).contains("example.org/cats") && BrowserBookmarksTest.read(file).contains("example.org/dogs"));
            assertFalse(BrowserBookmarksTest.read(file).contains("example.org/cats"));
            assertTrue(BrowserBookmarksTest.read(file).contains("example.org/dogs"));
        } finally {
            r.stop();
        }
    }

    /** Panel search: under two letters the list stays; the open page is never a result; case is ignored; closing the search restores the list; a row opens its page. */
    @Test
    public void panelSearchRules() throws Exception {
        BrowserRun r = BrowserRun.start("", Collections.emptyMap());
        try {
            WvqwertActivityQw wa = r.open("https://example.org/cats");
            wa.tabsManager.save_bookmark("{\"title\":\"Cats\",\"site\":\"https://example.org/cats\"}");
            AppRun.idle(10);
            wa.tabsManager.save_bookmark("{\"title\":\"Dogs\",\"site\":\"https://example.org/dogs\"}");
            wa.findViewById(R.id.cxwbv_nav_bar_misc).performClick();
            BrowserRun.clickPopupItem("Bookmarks");
            AppRun.idle(100);
            SearchPanel panel = (SearchPanel) wa.getSupportFragmentManager().findFragmentById(R.id.fragment);
            BrowserRun.waitFor(() -> panel.resultList.getAdapter() != null);
            String all = "[https://example.org/dogs, https://example.org/cats]";
            panel.menuButton.performClick();
            EditText field = panel.getView().findViewById(R.id.bm_search_field);
            field.setText("c");
            AppRun.idle(500);
            assertEquals(all, sites(panel));
            field.setText("CAT");
            BrowserRun.waitFor(() -> sites(panel).equals("[]"));
            assertEquals("[]", sites(panel));
            assertEquals(View.VISIBLE, panel.emptyView.getVisibility());
            field.setText("DOGS");
            BrowserRun.waitFor(() -> sites(panel).equals("[https://example.org/dogs]"));
            assertEquals("[https://example.org/dogs]", sites(panel));
            panel.getView().findViewById(R.id.bm_search_close).performClick();
            AppRun.idle(500);
            assertEquals(all, sites(panel));
            assertEquals(View.GONE, panel.emptyView.getVisibility());

            RecyclerView list = panel.resultList;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).performClick();
            assertEquals("https://example.org/dogs", shadowOf(wa.webView).getLastLoadedUrl());
            AppRun.idle(100);
            assertNull(wa.getSupportFragmentManager().findFragmentById(R.id.fragment));
        } finally {
            r.stop();
        }
    }

    static String sites(SearchPanel panel) {
        List<String> out = new ArrayList<>();
        for (Object o : ((SuggestionAdapter) panel.resultList.getAdapter()).items)
            out.add(((Suggestion$Data) o).cachedLabel);
        return out.toString();
    }
}
