/*
 * A keypad panel of standard buttons. bindButtons looks up each view ID in buttonIds within this
 * layout and sets this class as its click handler, and onClick forwards the pressed button's label
 * unchanged to the KeyClickListener.
 */
package com.cytedex.elementcalculators.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import listener.KeyClickListener;

public class StandardLayout extends LinearLayout implements View.OnClickListener {
    /**
     * These view IDs are resolved by findViewById in bindButtons, and buttons holds the match for
     * each ID at the same index.
     */
    private int[] buttonIds = {
            2131231231,
            2131231232,
            2131231233,
            2131231239,
            2131231243,
            2131231234,
            2131231240,
            2131231238,
            2131231237,
            2131231236,
            2131231244,
            2131231230,
            2131231241,
            2131231246,
            2131231245,
            2131231247,
            2131231242,
            2131231235,
    };

    private Button[] buttons = new Button[buttonIds.length];

    private KeyClickListener keyListener;

    public StandardLayout(Context context) {
        super(context);
    }

    public StandardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindButtons(){

        // Binding happens only once, with a null first slot marking an unbound panel; every ID
        // must be found in this layout.
        if(buttons[0]==null){
            for(int i = 0;i<buttonIds.length;i++){

                buttons[i] = findViewById(buttonIds[i]);
                buttons[i].setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Nothing is sent until a listener is set, and then the label is passed exactly as it is
        // shown, without lower-casing or added brackets.
        if(keyListener!=null){

            Button button = (Button)v;
            keyListener.onKeyClick(button.getText().toString());
        }
    }

    public void setKeyClickListener(KeyClickListener keyClickListener){

        this.keyListener = keyClickListener;
    }
}
