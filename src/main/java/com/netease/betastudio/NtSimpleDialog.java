/*
 * Shows a single-choice AlertDialog of server names with a cancel button; picking an entry sends
 * its index and text to native code and closes the dialog. The Builder and adapter are created
 * once and reused. Each ShowDialog call refills the same adapter and sets both listeners again
 * before showing a new dialog.
 */
package com.netease.betastudio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.Toast;

public class NtSimpleDialog {
    private static String TAG = "NtServerListDialog";

    Context m_context;
    ArrayAdapter<String> arrayAdapter = null;
    AlertDialog.Builder builderSingle = null;

    public NtSimpleDialog(Context context) {
        m_context = context;
        arrayAdapter = new ArrayAdapter<String>(m_context,
                android.R.layout.select_dialog_singlechoice);
    }

    /**
     * idx marks that row as already checked, and -1 checks none.
     */
    public void ShowDialog(String[] items, int idx) {
        if (null == builderSingle) {
            builderSingle = new AlertDialog.Builder(m_context);
        }
        builderSingle.setTitle("选择服务器列表");
        // Clearing first keeps entries from earlier calls out of the list.
        arrayAdapter.clear();
        for (int i = 0; i < items.length; i++) {
            arrayAdapter.add(items[i]);
        }

        builderSingle.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setSingleChoiceItems(arrayAdapter, idx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);

                // Native code gets the choice before the dialog is dismissed; the toast afterwards
                // shows the chosen index and text.
                nativeOnClickItemCallBack(which, strName);
                dialog.dismiss();

                Toast.makeText(m_context, "Click item" + which + ",text:" + strName,
                        Toast.LENGTH_SHORT).show();
            }
        });

        builderSingle.show();
    }

    public native void nativeOnClickItemCallBack(int idx, String name);
}
