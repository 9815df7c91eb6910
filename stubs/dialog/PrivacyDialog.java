/*
 * Built once in the constructor; buttons read the listener only when pressed, so setListener may
 * follow show.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the privacy dialog library: an alert showing the given text, whose agree and
 * disagree buttons call the listener.
 */
public class PrivacyDialog {

    public interface PrivacyDialogListener {

        void onAgree();

        void onDisagree();
    }

    private final AlertDialog dialog;
    private PrivacyDialogListener listener;

    public PrivacyDialog(Context context, String text) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onAgree();
                    }
                })
                .setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDisagree();
                    }
                })
                .create();
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
