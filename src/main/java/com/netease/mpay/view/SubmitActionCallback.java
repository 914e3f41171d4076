package com.netease.mpay.view;

import android.view.View;

/**
 * The code field's action key: submits a complete code, or reports that it is not complete.
 */
class SubmitActionCallback implements View.OnClickListener {
    final CodeInputBase OWNER;

    SubmitActionCallback(CodeInputBase owner) {
        OWNER = owner;
    }

    @Override
    public void onClick(View v) {
        if (OWNER.complete) {
            OWNER.onSubmit(OWNER.code);
        } else {
            OWNER.onIncomplete();
        }
    }
}
