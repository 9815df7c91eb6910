/*
 * Base for presenters. onAttach stores the model and the view, and the abstract methods are the
 * operations the screen calls. After onDetach, getView returns null while the model is still held.
 */
package mvp;

import android.content.Context;

/**
 * Holds the model and the view that BaseMvpActivity attaches; onDetach drops the view.
 */
public abstract class BasePresenter {

    protected CalculationModel mModel;

    private CalculationView mView;

    public void onAttach(CalculationModel model, CalculationView view) {
        mModel = model;
        mView = view;
    }

    public CalculationView getView() {
        return mView;
    }

    public void onDetach() {
        mView = null;
    }

    public abstract void initDB(Context context);

    public abstract void startCalculation(String expression);

    public abstract void stopCalculation();

    public abstract void clearHistorys();

    public abstract void getHistorys();

    public abstract void conversion(String result, String country, Context context);
}
