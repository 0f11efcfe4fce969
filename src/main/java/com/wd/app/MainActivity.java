/*
 * Main screen whose buttons open either a choice window or a confirm window over the root layout.
 * Both windows report back through one main-thread handler, which appends each code to a text
 * view. The choice window is built once in onCreate. A confirm window is built anew on each
 * request and kept in a field so the handler can close it.
 */
package com.wd.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.medion.wlanhddtool.R;
import com.wd.pop.SelectInOrExWin;
import com.wd.pop.ShowInfoWin;

//启动界面：两个弹出框的父视图，接收它们的消息并显示出来
public class MainActivity extends Activity
{
    private View main_layout;
    private TextView main_msg_tx;
    private SelectInOrExWin selectInOrExWin;
    private ShowInfoWin showInfoWin;

    /**
     * Bound to the main looper, so codes posted by the windows run on the UI thread in the order
     * they were sent.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Each code is followed by a space, so 2040 and then 2041 show as "2040 2041 ".
            main_msg_tx.append(msg.what+" ");
            // The null check covers a 2007 that arrives before any confirm window has been opened.
            if(msg.what==2007 && showInfoWin!=null)
                showInfoWin.Close_Menu_PopWin();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        main_layout=findViewById(R.id.main_layout);
        main_msg_tx=findViewById(R.id.main_msg_tx);
        selectInOrExWin=new SelectInOrExWin(this, main_layout, mHandler);
    }

    /**
     * OPENDEFAULTWHERE holds the chosen row plus one, so a saved second row sends 2039+2 = 2041.
     */
    public void onOpen(View v)
    {
        // A saved choice opens the file at once; the window is only for the first opening.
        if(AppInitGlobal.loginInfoRecord.getInt("OPENDEFAULT", 0)==1)
            mHandler.sendEmptyMessage(2039+AppInitGlobal.loginInfoRecord.getInt("OPENDEFAULTWHERE", 1));
        else
            selectInOrExWin.Open_Menu_PopWin();
    }

    public void onDelete(View v)
    {
        openInfoWin("delete");
    }

    @Override
    public void onBackPressed()
    {
        openInfoWin("exit");
    }

    private void openInfoWin(String whatHowdo)
    {
        // Replacing the field means a later 2007 always closes the newest confirm window.
        showInfoWin=new ShowInfoWin(this, main_layout, mHandler, whatHowdo);
        showInfoWin.Open_Menu_PopWin();
    }
}
