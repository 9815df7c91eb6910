/*
 * A settings screen that shows two PrefsStore flags as switches. Each switch is first set from the
 * stored value, and only then given a listener that writes every change straight back.
 */
package com.cytedex.elementcalculators.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.cytedex.elementcalculators.R;

import app.settings.PrefsStore;

/**
 * Settings: key sound and vibration, shown as stored and stored on change.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        SwitchCompat soundSwitch = findViewById(R.id.soundSwitch);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // store it again.
        soundSwitch.setChecked(PrefsStore.isCalculationSound(this));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written at once; nothing is saved separately when the screen
                // closes.
                PrefsStore.setCalculationSound(getApplicationContext(), isChecked);
            }
        });

        SwitchCompat shockSwitch = findViewById(R.id.shockSwitch);
        shockSwitch.setChecked(PrefsStore.isCalculationShock(this));
        shockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The vibration switch follows the same order, using the shock setting.
                PrefsStore.setCalculationShock(getApplicationContext(), isChecked);
            }
        });
    }
}
