/*
 * Shows a centered popup listing two choices, opening a file inside the app or with an external
 * app, and reports the pick to the caller's Handler as a message code. The constructor inflates
 * the layout, fills the list through SiwAdapter and builds the PopupWindow. Open_Menu_PopWin shows
 * it with the checkbox cleared. A row click sends the code, saves the choice as the default in
 * AppInitGlobal.loginInfoRecord if the box is ticked, and then closes the window; the next open
 * builds a fresh window through newPopWin.
 */
package com.wd.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.medion.wlanhddtool.R;
import com.wd.adapter.SiwAdapter;
import com.wd.app.AppInitGlobal;

import java.util.ArrayList;
import java.util.List;

//首次从app内或app外打开一个文件，弹出这个框选择打开方式
public class SelectInOrExWin
{
    private Context context;
    private View parent;
    private PopupWindow mPopupWindow = null;
    private View popviewlayout;
    private int openWhere=0;
    private Handler mParentHandler=null;

    private CheckBox siw_cb;
    private ListView siw_ll_lv;

    public SelectInOrExWin(Context context, View parent,Handler mHandler)
    {
        this.context = context;
        this.parent = parent;
        this.mParentHandler=mHandler;
        init();
    }

    private void init()
    {
        popviewlayout = View.inflate(context, R.layout.select_inorex_win, null);
        siw_ll_lv = popviewlayout.findViewById(R.id.siw_ll_lv);
        siw_cb = popviewlayout.findViewById(R.id.siw_cb);

        // The order of this list fixes the positions the click listener maps: index 0 is the
        // internal option and index 1 the external one.
        List<String> list=new ArrayList<String>();
        list.add(context.getString(R.string.open_internal_app_opens));
        list.add(context.getString(R.string.open_external_app_opens));
        SiwAdapter siw=new SiwAdapter(context, list);
        siw_ll_lv.setAdapter(siw);
        siw_ll_lv.setOnItemClickListener(on_Item);

        siw_cb.setOnCheckedChangeListener(onChecked);
        // Starts unchecked, so a choice is remembered only if the user ticks the box.
        siw_cb.setChecked(false);

        newPopWin();
    }

    private void newPopWin()
    {
        // Builds a window only when none exists, so repeated opens reuse it until
        // Close_Menu_PopWin clears the field.
        if(mPopupWindow==null)
        {
            mPopupWindow = new PopupWindow(
                    popviewlayout, LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT,
                    false);
            // PopupWindow needs a non-null background drawable together with focusability to be
            // dismissed by an outside touch or the back key.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
        }
    }

    public void Open_Menu_PopWin()
    {
        // Recreates the window if an earlier close set the field to null, so opening again after
        // Close_Menu_PopWin works.
        newPopWin();
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Resets the remember-choice box every time the window is shown.
        if(siw_cb!=null)
            siw_cb.setChecked(false);
        mPopupWindow.update();
    }
    public void Close_Menu_PopWin()
    {
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();			//卸载popview
            // Waits until the window no longer reports showing before its references are cleared.
            while(mPopupWindow.isShowing()){}
            LinearLayout win_layout= popviewlayout.findViewById(R.id.siw_list_layout);
            win_layout.setBackgroundDrawable(null);
            mPopupWindow = null;
            System.gc();
        }
    }

    AdapterView.OnItemClickListener on_Item =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id)
        {
            if(position==0)
            {
                mParentHandler.sendEmptyMessage(2040);
            }else if(position==1)
            {
                mParentHandler.sendEmptyMessage(2041);
            }
            // For example, ticking the box and tapping the second row stores OPENDEFAULT 1 and
            // OPENDEFAULTWHERE 2, because the stored place is position plus one; each value is
            // committed separately.
            if(siw_cb.isChecked()){
                AppInitGlobal.loginInfoRecord.edit().putInt("OPENDEFAULT", 1).commit();
                AppInitGlobal.loginInfoRecord.edit().putInt("OPENDEFAULTWHERE", position+1).commit();
            }
            // The window closes after any row click, whether or not the choice was saved.
            Close_Menu_PopWin();
        }
    };

    OnCheckedChangeListener onChecked=new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
        }
    };

}
