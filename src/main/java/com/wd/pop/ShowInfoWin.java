/*
 * Shows a full-screen yes/no confirmation popup whose texts and OK action depend on the action
 * string passed to the constructor. Both constructors store the same fields and call init, which
 * sets the title and message for "delete" or "exit" and wires both buttons to one listener. Cancel
 * and OK both send 2007 to the Handler. OK also sends 2004 for "delete", or for "exit" deletes the
 * temporary folder, finishes the Activity and kills the process. The window is built on each
 * Open_Menu_PopWin and released by Close_Menu_PopWin; the buttons themselves only notify the
 * Handler.
 */
package com.wd.pop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.medion.wlanhddtool.R;
import com.wd.dao.LocalHandleDaoImpl;

/*
显示一个提示选择是与否的对话框
 */
public class ShowInfoWin
{
    private Context context;
    private View parent;
    private PopupWindow mPopupWindow=null;
    private View popviewlayout;

    private Button show_info_cancel_bt;
    private Button show_info_ok_bt;
    private TextView show_info_tx;
    private TextView show_info_titletx;

    private Handler mhandler;
    private String okhowdo;

    /**
     * Does not call init or inflate a layout; the window methods depend on one of the constructors
     * that does.
     */
    public ShowInfoWin(){}

    public ShowInfoWin(Context context, View parent, Handler mHandler,String whatHowdo)
    {
        this.context = context;
        this.parent = parent;
        this.mhandler=mHandler;
        this.okhowdo=whatHowdo;
        init();
    }

    /**
     * Same as the other constructor with the parameters in a different order; okhowdo must be set
     * before init because init reads it.
     */
    public ShowInfoWin(Context context, View parent, String whatHowdo,Handler handler)
    {
        this.context = context;
        this.parent = parent;
        this.okhowdo=whatHowdo;
        this.mhandler=handler;
        init();
    }


    private void init()
    {
        popviewlayout = View.inflate(context, R.layout.show_info_win, null);
        show_info_cancel_bt= popviewlayout.findViewById(R.id.show_info_cancel_bt);
        show_info_ok_bt=popviewlayout.findViewById(R.id.show_info_ok_bt);
        show_info_tx=popviewlayout.findViewById(R.id.show_info_tx);
        show_info_titletx=popviewlayout.findViewById(R.id.show_info_titletx);

        show_info_cancel_bt.setText(R.string.cancel);
        show_info_ok_bt.setText(R.string.ok);

        // okhowdo must be non-null because equals is called on it. Any string other than "delete"
        // or "exit" keeps the layout's own texts.
        if(okhowdo.equals("delete"))
        {
            show_info_tx.setText(R.string.delete_ok);
            show_info_titletx.setText(R.string.pop_warning);
        }else if(okhowdo.equals("exit")){
            show_info_tx.setText(R.string.exit_info);
            show_info_titletx.setText(R.string.pop_close_app);
        }else if(okhowdo.equals("ok")){
        }else if(okhowdo.equals("Expiry_date")){
        }

        show_info_cancel_bt.setOnClickListener(btn_onClick);
        show_info_ok_bt.setOnClickListener(btn_onClick);
    }

    OnClickListener btn_onClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so it branches on the clicked view's id.
            switch (v.getId())
            {
                case R.id.show_info_cancel_bt:
                    show_info_cancel();
                    break;
                case R.id.show_info_ok_bt:
                    show_info_ok();
                    break;
            }
        }
    };

    private void show_info_ok()
    {
        // The cancel path runs first, so for a delete the Handler receives 2007 before 2004.
        show_info_cancel();
        if(okhowdo.equals("delete")){
            mhandler.sendEmptyMessage(2004);
        }else if(okhowdo.equals("exit")){
            LocalHandleDaoImpl lh=new LocalHandleDaoImpl(context);
            // Removes the temporary folder before the Activity finishes; context must be an
            // Activity, or the cast below throws ClassCastException.
            lh.deleteFile("/sdcard/"+"WDisk"+"/tmp");
            ((Activity)context).finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    private void show_info_cancel(){
        show_info_cancel_bt.setFocusable(false);
        mhandler.sendEmptyMessage(2007);
    }

    public void Open_Menu_PopWin()
    {
        // A new window is created on every open and fills the parent in both directions; the false
        // argument leaves it non-focusable.
        mPopupWindow = new PopupWindow(
                popviewlayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,
                false);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER,0, 0);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.update();
    }

    public void Close_Menu_PopWin()
    {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();			//卸载popview
            // Waits until the window no longer reports showing before its references are cleared.
            while(mPopupWindow.isShowing()){}
            LinearLayout win_layout= popviewlayout.findViewById(R.id.show_info_layout);
            win_layout.setBackgroundDrawable(null);
            // Clearing the field lets getmPopupWindow return null once the window is closed.
            mPopupWindow = null;
            System.gc();
        }
    }

    /**
     * Returns the current window, which is null before the first open and after a close; a window
     * set through setmPopupWindow is the one Close_Menu_PopWin dismisses.
     */
    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public void setmPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }
}
