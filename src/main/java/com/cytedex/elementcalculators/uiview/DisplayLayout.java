/*
 * Holds the calculator display: an EditText for the expression being typed and a TextView for the
 * result, both looked up by initViews, which must be called after inflation and before any other
 * method. Key input arrives through insertText and backspace, which edit the expression at the
 * cursor, swap a trailing operator for a new one, and replace a lone "0" with the first input;
 * clearing resets the expression to "0". initViews also suppresses the soft keyboard and the
 * copy-paste menu, attaches single-line auto sizing, and adds a watcher that strips spans and
 * places the cursor inside empty brackets.
 */
package com.cytedex.elementcalculators.uiview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cytedex.elementcalculators.R;

import java.lang.reflect.Method;

import app.settings.ExpressionValidator;

public class DisplayLayout extends LinearLayout {

    private TextView textView;
    private EditText editText;
    private ScrollView scrollView;


    public DisplayLayout(Context context) {
        super(context);
    }

    public DisplayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getEditTextStr(){

        return editText.getText().toString();
    }

    public String getTextViewStr(){

        return textView.getText().toString();
    }

    /**
     * The expression resets to "0" rather than to empty, which insertText relies on to replace the
     * zero with the first key.
     */
    public void clearAll(){

        setEditTextView("0");
        textView.setText("");
    }

    public void clearTextView(){

        textView.setText("");
    }

    public void clearEditText(){

        setEditTextView("0");
    }

    public void backspace(){

            Editable editable = editText.getText();

            int leftSelection = editText.getSelectionStart();

            int rightSelection = editText.getSelectionEnd();

            //处理单击后退键的情况
            if (!editable.toString().equals("")) {

                // With no selection, the character before the cursor is removed, or nothing at
                // position 0; with a selection, the selected range is removed.
                if (leftSelection == rightSelection) {

                    if (leftSelection <= 0) {
                        return;
                    }

                    editable.delete(leftSelection - 1, leftSelection);
                } else {

                    editable.delete(leftSelection, rightSelection);
                }
            }

            String exp = editable.toString();
            // When ExpressionValidator.hasDigitsOrFunction rejects what is left, both the
            // expression and the result are reset.
            if(!ExpressionValidator.hasDigitsOrFunction(exp)){
                clearAll();
            }
    }

    public void insertText(String newText){

        // Empty input and an empty field are both ignored; after clearing, the field holds "0".
        if (!newText.isEmpty()) {

            if (editText.getText().length() != 0) {

                char lastChar = editText.getText().charAt(editText.getText().length() - 1);

                String text = editText.getText().toString();

                // Appending "" turns the char into a String for the validator.
                boolean isPreOperator = ExpressionValidator.hasOperator(lastChar + "");
                boolean isCurrentNumber = ExpressionValidator.isNumber(newText);
                boolean isCurrentOperator = false;
                // The operator check runs only for non-numbers, so numeric input never counts as
                // an operator.
                if(!isCurrentNumber){
                    isCurrentOperator = ExpressionValidator.hasOperator(newText);
                }

               // 上一个是运算符号，当前也是运算符，则替换最后一个符号
               if(isPreOperator&&isCurrentOperator){
                   editText.getText().replace(text.length() - 1, text.length(), newText);
               }else if ((text.equals("0") && isCurrentNumber)||(text.equals("0")&&!isCurrentOperator)) {

                    setEditTextView(newText);
                } else {

                    //表达式插入（处理光标问题，不能直接append）
                    int leftSelection = editText.getSelectionStart();
                    int rightSelection = editText.getSelectionEnd();
                    if (leftSelection == rightSelection) {

                        //插入
                        editText.getText().insert(leftSelection, newText);
                    } else {

                        editText.getText().replace(leftSelection, rightSelection, newText);
                    }
                }
            }
        }
    }

    public void initViews(final Context context, Typeface typeface){

        editText = findViewById(R.id.et_inputArea);
        textView = findViewById(R.id.tv_resultArea);
        scrollView = findViewById(R.id.scrollView);

        // Focus keeps the cursor active for the selection-based edits, while clicks are disabled.
        editText.requestFocus();
        editText.requestFocusFromTouch();
        editText.setClickable(false);

        //配置字体
        if(typeface!=null){
            textView.setTypeface(typeface);
            editText.setTypeface(typeface);
        }

        AutoSizeTextHelper.attach(editText).setMinTextSizeSp(26).setMaxLines(1);

        //防止软键盘弹出
        try {
            InputMethodManager methodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // setShowSoftInputOnFocus(false) is called through reflection, and any failure is
            // printed while setup continues.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
            if (methodManager != null) {
                methodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //屏蔽复制粘贴功能
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            private boolean watcherEnabled = true;
            private int cursorPosition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

                // The flag stops the setText below from re-entering this method.
                if (watcherEnabled == false) {
                    return;
                }
                //记录光标位置
                cursorPosition = editText.getSelectionStart();
                // Spans are stripped, and setText then replaces the content with that span-free
                // text.
                editable.clearSpans();

                //重新设置文本时暂停监听，避免递归触发
                watcherEnabled = false;
                editText.setText(editable);
                watcherEnabled = true;

                //光标停在空括号之间
                if (cursorPosition >= 2 && editable.toString().substring(cursorPosition - 2, cursorPosition).equals("()")) {

                    cursorPosition--;
                }else if (cursorPosition >= 3 && editable.toString().substring(cursorPosition - 3, cursorPosition).equals("(°)")) {

                    cursorPosition -= 2;
                }
                editText.setSelection(cursorPosition);
            }
        });
    }

    public void setEditTextView(String text){

        // The cursor is placed at the end of the new text.
        editText.setText(text);
        editText.setSelection(text.length());
    }

    public void setTextView(String text){

        textView.setText(text);
    }
}
