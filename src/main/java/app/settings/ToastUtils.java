/*
 * Shows short messages through one shared Toast that uses a custom layout. The first call creates
 * the Toast with the context from App.getInstance(), inflates the layout and keeps its R.id.text
 * view. Later calls only change that view's text, so all callers share the same three static
 * fields.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cytedex.elementcalculators.App;
import com.cytedex.elementcalculators.R;

public class ToastUtils {
    private static TextView messageView;
    private static View toastView;
    private static Toast toast;

    public static void showToast(String message) {
        // The view is created only once; later messages reuse it, so a message can replace the
        // text of the Toast already on screen.
        if (toast == null) {
            toast = Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT);
            toastView = LayoutInflater.from(App.getInstance()).inflate(2131427451, null);
            messageView = toastView.findViewById(R.id.text);
            messageView.setText(message);
            toast.setView(toastView);
        } else {
            messageView.setText(message);
            toast.setView(toastView);
        }
        toast.show();
    }
}
