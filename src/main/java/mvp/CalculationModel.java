/*
 * The operations a history store offers the presenter. clearHistory and saveHistory report success
 * as a boolean, and initDb receives the Context the store opens with.
 */
package mvp;

import android.content.Context;

import com.cytedex.elementcalculators.bean.History;

import java.util.List;

/**
 * The calculation history store.
 */
public interface CalculationModel {

    boolean clearHistory();

    void closeDbConnection();

    List<History> getHistorys();

    void initDb(Context context);

    boolean saveHistory(String expression, String result);

    void setDebug(boolean enable);
}
