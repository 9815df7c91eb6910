/*
 * Callbacks the presenter makes on the screen: a result, a display update, and the history list
 * with a flag for a cleared database.
 */
package mvp;

import com.cytedex.elementcalculators.bean.History;

import java.util.List;

/**
 * What the presenter reports back to the calculator screen.
 */
public interface CalculationView {

    void showCalculationResult(String result);

    void updateDisplay(String result);

    void showHistory(boolean dbCleared, List<History> histories);
}
