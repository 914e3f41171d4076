/*
 * A dialog that lists strings, sends the tapped row's index and text to native code, and then
 * closes itself. updateData replaces the list contents. Once the window has focus and has been
 * measured, its height is capped at 60% of the screen. Touching outside the dialog does not close
 * it.
 */
package com.netease.betastudio;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.pes.R;

public class NtServerListDialog extends Dialog {
    private static String TAG = "NtServerListDialog";

    private ListView mListView;
    private final Context mContext;
    private String[] m_contentList;
    private ArrayAdapter<String> stringArrayAdapter = null;

    public NtServerListDialog(Context context) {
        super(context);
        mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // The layout must contain a ListView with id lv. The adapter starts empty and stays so
        // until updateData fills it.
        View contentView = View.inflate(mContext, R.layout.nt_serverlist_layout, null);
        mListView = (ListView) contentView.findViewById(R.id.lv);
        stringArrayAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_expandable_list_item_1);
        mListView.setAdapter(stringArrayAdapter);
        setContentView(contentView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                String text = (String) tv.getText();
                Toast.makeText(mContext, "Click item" + position + ",text:" + text,
                        Toast.LENGTH_SHORT).show();
                // The native callback runs on the UI thread, before the dialog is cancelled.
                nativeOnClickItemCallBack(position, text);
                cancel();
            }
        });
    }

    /**
     * Clearing before adding makes repeated calls replace the list rather than append to it.
     */
    public void updateData(String[] contentList) {
        m_contentList = contentList;
        stringArrayAdapter.clear();
        for (int i = 0; i < m_contentList.length; i++) {
            stringArrayAdapter.add(m_contentList[i]);
        }
        stringArrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            setHeight();
        }
    }

    /**
     * Runs on each focus gain, because the decor height is known only after layout. On a
     * 2000-pixel screen the cap is 1200: a 1500-pixel window is cut to 1200, while a 900-pixel one
     * keeps its own height.
     */
    private void setHeight() {
        Window window = getWindow();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (window.getDecorView().getHeight() >= (int) (displayMetrics.heightPixels * 0.6)) {
            attributes.height = (int) (displayMetrics.heightPixels * 0.6);
        }
        window.setAttributes(attributes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public native void nativeOnClickItemCallBack(int idx, String name);
}
