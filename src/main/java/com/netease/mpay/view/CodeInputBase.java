/*
 * Drives a six-cell verification code entry backed by one EditText with a hidden cursor.
 * updateCode mirrors a code string into the six digit cells and, the first time the code reaches
 * six characters, calls onSubmit once. reset clears the cells, the field and that once-only flag.
 * Subclasses decide what submitting and an incomplete code mean.
 */
package com.netease.mpay.view;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.RIdentifier;
import com.netease.mpay.widget.ResourceCompat;

public abstract class CodeInputBase {
    String code;
    /**
     * Set when onSubmit fires; it stays set until reset, so later full codes are not submitted
     * again.
     */
    boolean complete;
    EditText input;

    /**
     * One cell is a digit TextView shown when filled and a placeholder cover shown when empty;
     * after clear or showDigit exactly one of the two is visible.
     */
    private class DigitCell {
        TextView digit;
        View cover;

        DigitCell(View shell) {
            digit = (TextView) shell.findViewById(RIdentifier.id.verificationCodeText);
            cover = shell.findViewById(RIdentifier.id.verificationCodePlaceholder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        void clear() {
            digit.setText("");
            digit.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
        }

        void showDigit(Character c) {
            digit.setText(String.valueOf(c));
            digit.setVisibility(View.VISIBLE);
            cover.setVisibility(View.GONE);
        }
    }

    private DigitCell[] digitCells = new DigitCell[6];

    public CodeInputBase(View shell) {
        digitCells[0] = new DigitCell(
                shell.findViewById(RIdentifier.id.verificationCodeNumber0)
        );
        digitCells[1] = new DigitCell(
                shell.findViewById(RIdentifier.id.verificationCodeNumber1)
        );
        digitCells[2] = new DigitCell(
                shell.findViewById(RIdentifier.id.verificationCodeNumber2)
        );
        digitCells[3] = new DigitCell(
                shell.findViewById(RIdentifier.id.verificationCodeNumber3)
        );
        digitCells[4] = new DigitCell(
                shell.findViewById(RIdentifier.id.verificationCodeNumber4)
        );
        digitCells[5] = new DigitCell(
                shell.findViewById(RIdentifier.id.verificationCodeNumber5)
        );
        input = (EditText) shell.findViewById(RIdentifier.id.editor);
        // Caps the field at six characters, matching the six cells.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input.setCursorVisible(false);
        input.clearFocus();
        input.addTextChangedListener(new DigitTextWatcher(CodeInputBase.this));
        input.setOnKeyListener(new DigitKeyListener(CodeInputBase.this));
        input.setOnEditorActionListener(new ResourceCompat.EditorActionHandler(new SubmitActionCallback(this)));

        // Runs last because it clears both the cells and the input, which are set above.
        reset();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onSubmit(String code);

    public abstract void onIncomplete();

    final void updateCode(String code) {
        if (!TextUtils.equals(code, this.code)) {
            this.code = fillCells(code);
            // Example: '12345' then '123456' submits '123456' once; deleting to '12345' and typing
            // '7' gives '123457', but complete is still true, so nothing is submitted.
            if (!complete && this.code.length() == 6) {
                complete = true;
                onSubmit(this.code);
            }
        }
    }

    private String fillCells(String code) {
        // Example: '12' shows cells 0 and 1, clears cells 2 to 5 and returns '12'; '1234567' fills
        // all six cells and is cut to '123456'.
        int limit = code.length() < 6 ? code.length() : 6;
        for (int i = 0; i < limit; i++) {
            digitCells[i].showDigit(code.charAt(i));
        }
        for (int i = limit; i < 6; i++) {
            digitCells[i].clear();
        }
        return TextUtils.isEmpty(code) ? "" : code.substring(0, limit);
    }

    public void reset() {
        // code becomes the empty string before the field is cleared, so an updateCode call caused
        // by that clearing sees no change and does nothing.
        complete = false;
        code = fillCells("");
        input.setText("");
    }

    public EditText getInput() {
        return input;
    }
}
