/*
 * Wraps an EditText with a clear button and an optional editor action. The constructor maps editor
 * actions to actionListener and registers a text watcher, a focus listener and a clear-click
 * listener, then sets the button's initial state. The clear button shows only while the field is
 * focused and non-empty. Subclasses can override formatText, applied in setText, and filterText,
 * applied in getInputText; both return the text unchanged here.
 */
package com.netease.mpay.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ResourceCompat;

public class EditTextHelper {
   protected EditText editText;
   protected View clearButton;

   public EditTextHelper(EditText editText, View clearButton, View.OnClickListener actionListener) {
      if(Boolean.FALSE.booleanValue()) {
         System.out.println(Hack.class);
      }

      this.editText = editText;
      this.clearButton = clearButton;
      if(actionListener != null) {
         editText.setOnEditorActionListener(new ResourceCompat.EditorActionClickListener(actionListener));
      }

      editText.addTextChangedListener(new PhoneTextWatcher(this));
      editText.setOnFocusChangeListener(new FocusChangeListener(this));
      // The button starts GONE and updateClearButton then decides its state from the current text
      // and focus.
      clearButton.setVisibility(View.GONE);
      clearButton.setOnClickListener(new ClearClickListener(this));
      this.updateClearButton();
   }

   // Accessor for the private update, used by the listener classes.
   static void refreshClearButton(EditTextHelper helper) {
      helper.updateClearButton();
   }

   private void updateClearButton() {
      // For example, a focused field holding "13" shows the button; an empty or unfocused field
      // hides it.
      if(this.editText.getText().toString().equals("") || !this.editText.isFocused()) {
         this.clearButton.setVisibility(View.GONE);
      } else {
         this.clearButton.setVisibility(View.VISIBLE);
      }

   }

   public final String getInputText() {
      return this.filterText(this.editText.getText().toString());
   }

   protected String formatText(String text) {
      return text;
   }

   protected String filterText(String text) {
      return text;
   }

   public final void clear() {
      this.editText.setText("");
   }

   public final void setText(String text) {
      // Formatting runs first. The cursor is moved to the end of the formatted text only when it
      // is non-empty.
      text = this.formatText(text);
      this.editText.setText(text);
      if(!TextUtils.isEmpty(text)) {
         this.editText.setSelection(text.length());
      }

   }

   public final void setHint(String hint) {
      this.editText.setHint(hint);
   }
}
