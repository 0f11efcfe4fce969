/*
 * Wraps a list of strings for a list view, showing each string as one text row in the platform's
 * single-line layout.
 */
package com.wd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

//SelectInOrExWin 的列表：每个字符串一行文字
public class SiwAdapter extends ArrayAdapter<String>
{
    public SiwAdapter(Context context, List<String> list)
    {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
