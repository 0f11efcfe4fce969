/*
 * Drives the main screen under Robolectric. Each test clicks buttons, finds views inside the
 * newest popup by id, and checks the codes the screen appends to its text view. Helpers that read
 * the screen first idle the main looper, because the windows post their codes through a
 * main-thread handler and nothing appears until queued messages run. The tests cover the open
 * choice with and without a saved default, the delete and exit confirmations, and a plain notice
 * sent to a handler the test owns.
 */
package com.wd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.medion.wlanhddtool.R;
import com.wd.pop.ShowInfoWin;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private MainActivity activity;

    @Before
    public void start()
    {
        // setup takes the activity through onCreate to resumed, so its views and choice window
        // exist before each test.
        activity=Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private PopupWindow popup()
    {
        // Returns the popup most recently shown in the app, so every lookup goes to the window
        // currently in front.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private View popupView(int id)
    {
        return popup().getContentView().findViewById(id);
    }

    private String text(int id)
    {
        return ((TextView)popupView(id)).getText().toString();
    }

    private String click(int id)
    {
        activity.findViewById(id).performClick();
        return screen();
    }

    private String screen()
    {
        // Runs queued handler messages; without this the text view would still hold only the older
        // codes.
        ShadowLooper.idleMainLooper();
        return ((TextView)activity.findViewById(R.id.main_msg_tx)).getText().toString();
    }

    /**
     * Clicks a row by position, as a tap would, which fires the list's item click listener without
     * needing a row view.
     */
    private String chooseRow(int row)
    {
        ((ListView)popupView(R.id.siw_ll_lv)).performItemClick(null, row, row);
        return screen();
    }

    @Test
    public void openShowsTheChoiceAndEachRowSendsItsMessageAndSavesNothingUnticked()
    {
        click(R.id.main_open_bt);
        assertTrue(popup().isShowing());
        ListView rows=(ListView)popupView(R.id.siw_ll_lv);
        // Checking the label of row 1 ties row positions to the texts the user sees.
        assertEquals("Open in another app", rows.getAdapter().getItem(1));
        // Row 0 sends 2039 + (0 + 1) = 2040 and closes the window.
        assertEquals("2040 ", chooseRow(0));
        assertFalse(popup().isShowing());
        click(R.id.main_open_bt);
        ((CheckBox)popupView(R.id.siw_cb)).setChecked(true);
        // Dismissing without choosing a row must not keep the tick, so the next open shows the box
        // unticked.
        popup().dismiss();
        click(R.id.main_open_bt);
        assertFalse(((CheckBox)popupView(R.id.siw_cb)).isChecked());
        // The earlier 2040 stays on screen, and row 1's 2041 is appended after it.
        assertEquals("2040 2041 ", chooseRow(1));
        // An unticked choice saves no preference, so later opens still show the window.
        assertFalse(AppInitGlobal.loginInfoRecord.contains("OPENDEFAULT"));
    }

    @Test
    public void aRememberedChoiceIsSavedAndUsedWithoutTheWindow()
    {
        click(R.id.main_open_bt);
        ((CheckBox)popupView(R.id.siw_cb)).setChecked(true);
        // Ticking before choosing saves the choice, with OPENDEFAULT set to 1 and OPENDEFAULTWHERE
        // set to row 1 plus one, that is 2.
        assertEquals("2041 ", chooseRow(1));
        assertEquals(1, AppInitGlobal.loginInfoRecord.getInt("OPENDEFAULT", 0));
        assertEquals(2, AppInitGlobal.loginInfoRecord.getInt("OPENDEFAULTWHERE", 0));
        // The second open sends 2041 again, taken from the saved values (2039 + 2), and shows no
        // popup.
        assertEquals("2041 2041 ", click(R.id.main_open_bt));
        assertFalse(popup().isShowing());
    }

    @Test
    public void deleteIsConfirmedWithOkAndDroppedWithCancel()
    {
        click(R.id.main_delete_bt);
        assertEquals("Warning", text(R.id.show_info_titletx));
        assertEquals("Delete the selected files?", text(R.id.show_info_tx));
        // Cancel sends only 2007, which the activity's handler turns into closing the window.
        popupView(R.id.show_info_cancel_bt).performClick();
        assertEquals("2007 ", screen());
        assertFalse(popup().isShowing());
        click(R.id.main_delete_bt);
        popupView(R.id.show_info_ok_bt).performClick();
        // OK sends 2007 followed by 2004, appended after the earlier 2007 from cancel.
        assertEquals("2007 2007 2004 ", screen());
        assertFalse(popup().isShowing());
    }

    @Test
    public void backAsksBeforeClosingAndOkEmptiesTmpAndEndsTheApp()
    {
        // A nested folder under tmp checks that the exit path removes the whole tree, not just an
        // empty folder.
        File tmp=new File("/sdcard/WDisk/tmp");
        new File(tmp, "sub").mkdirs();
        activity.onBackPressed();
        assertEquals("Close app", text(R.id.show_info_titletx));
        assertEquals("Close the app now?", text(R.id.show_info_tx));
        popupView(R.id.show_info_cancel_bt).performClick();
        assertEquals("2007 ", screen());
        // Cancel only closes the window and leaves the activity running.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        popupView(R.id.show_info_ok_bt).performClick();
        // No looper idling happens here, so the finish, the process kill and the removal of tmp
        // all happen during the OK click itself.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(tmp.exists());
        // Removes the parent that mkdirs created; delete does nothing if the folder still holds
        // files.
        new File("/sdcard/WDisk").delete();
    }

    @Test
    public void aPlainNoticeKeepsTheLayoutTextsAndSendsOnly2007()
    {
        StringBuilder got=new StringBuilder();
        // The test owns this handler, so codes are recorded without the activity's handler closing
        // anything.
        Handler handler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                got.append(msg.what+" ");
            }
        };
        View root=activity.findViewById(R.id.main_layout);
        // With kind "ok" the window keeps its layout's own title and text rather than those for
        // delete or exit.
        new ShowInfoWin(activity, root, handler, "ok").Open_Menu_PopWin();
        assertEquals("Notice", text(R.id.show_info_titletx));
        assertEquals("Press OK to go on.", text(R.id.show_info_tx));
        popupView(R.id.show_info_ok_bt).performClick();
        // This constructor takes the view before the handler, and its cancel button also sends
        // just 2007.
        new ShowInfoWin(activity, root, "Expiry_date", handler).Open_Menu_PopWin();
        popupView(R.id.show_info_cancel_bt).performClick();
        // Both clicks have posted their codes, and one idle delivers them in order.
        ShadowLooper.idleMainLooper();
        assertEquals("2007 2007 ", got.toString());
    }
}
