/*
 * A keypad panel of scientific buttons. bindButtons finds each button listed in buttonIds inside
 * this layout and makes this class its click handler, and onClick turns the pressed button's label
 * into the text sent to the KeyClickListener. "n!" sends "!", "√×" sends "√", and sin, cos, tan,
 * ln and lg send their name followed by "(".
 */
package com.cytedex.elementcalculators.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import listener.KeyClickListener;

public class ScienceLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    private KeyClickListener keyListener;

    /**
     * These view IDs are looked up with findViewById inside this layout, and buttons holds the
     * Button found for each ID at the same index.
     */
    private int[] buttonIds = {
            2131231151,
            2131231138,
            2131231160,
            2131231154,
            2131231136,
            2131231158,
            2131231146,
            2131231156,
            2131231141,
            2131231139,
            2131231137,
            2131231157,
            2131231142,
            2131231152,
            2131231140,
            2131231161,
            2131231145,
            2131231144,
            2131231159,
            2131231150,
            2131231147,
            2131231153,
            2131231163,
            2131231162,
            2131231149,
            2131231148,
            2131231164,
            2131231155,
            2131231143,
            2131231135,
    };

    private Button[] buttons = new Button[buttonIds.length];


    public ScienceLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ScienceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScienceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void bindButtons(){

        // The first slot stays null until binding, so repeated calls bind only once. Each ID must
        // resolve inside this layout, or setOnClickListener is called on null.
        if(buttons[0]==null){
            for(int i = 0;i<buttonIds.length;i++){

                buttons[i] = findViewById(buttonIds[i]);
                buttons[i].setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks that arrive before setKeyClickListener are ignored.
        if(keyListener!=null){

            Button button = (Button)v;
            switch (button.getText().toString()){

                case "n!":
                    keyListener.onKeyClick("!");
                    break;
                case "√×":
                    keyListener.onKeyClick("√");
                    break;
                case "sin":
                case "cos":
                case "tan":
                case "ln":
                case "lg":
                    // For example, "sin" sends "sin(", so the expression opens its argument
                    // bracket.
                    keyListener.onKeyClick(button.getText().toString().toLowerCase()+"(");
                    break;
                default:
                    // Every other label is sent lower-cased.
                    keyListener.onKeyClick(button.getText().toString().toLowerCase());
            }
        }
    }

    public void setKeyClickListener(KeyClickListener keyClickListener){

        this.keyListener = keyClickListener;
    }
}
