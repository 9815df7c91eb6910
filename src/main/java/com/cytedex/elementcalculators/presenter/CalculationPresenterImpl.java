/*
 * Connects the calculation view to the model: startCalculation evaluates an expression on a new
 * background thread, reports the outcome to the view, and saves successful results to history.
 * stopCalculation cancels any evaluation in progress through the static expression field, closes
 * the database connection and detaches. The history methods load the list from the model, keep it
 * in historyList and hand it to the view; conversion turns a result into words chosen by country
 * code. initDB must run before startCalculation and the history methods, since they use the stored
 * application context and the model's database.
 */
package com.cytedex.elementcalculators.presenter;

import android.content.Context;

import com.cytedex.elementcalculators.R;
import com.cytedex.elementcalculators.bean.History;

import mvp.BasePresenter;
import mvp.CalculationView;

import calc.EvalResult;
import calc.Expression;

import app.settings.LocaleConverter;
import app.settings.ScriptConverter;

import java.util.List;

public class CalculationPresenterImpl extends BasePresenter{

    private Context context;
    /**
     * Static, so it is shared by all presenter instances; it holds only the expression currently
     * being evaluated, or null.
     */
    private static Expression expression;  //计算表达式
    private CalculationView mCalculationView;
    private Thread calcThread;


    private List<History> historyList;

    @Override
    public void initDB(Context context) {

        this.context = context.getApplicationContext();
        mModel.initDb(this.context);
        mModel.setDebug(false);
    }

    @Override
    public void startCalculation(String expression) {

        mCalculationView = getView();
       // With no attached view there is nothing to report to, so no thread is started.
       if(mCalculationView==null)
        return ;

       //开启计算
        calcThread = new CalculationThread(expression);
        calcThread.start();
    }

    @Override
    public void stopCalculation() {

        if(expression!=null){
            expression.cancel();
            expression =null;
        }
        mModel.closeDbConnection();
        onDetach();
    }

    @Override
    public void clearHistorys() {

        mCalculationView = getView();
        // The list is emptied only when it has already been loaded and the model reports a
        // successful delete; the view is told in either case, with true as the first argument.
        if(historyList!=null)
        if(mModel.clearHistory()){

            historyList.clear();
        }
        mCalculationView.showHistory(true,historyList);
    }

    @Override
    public void getHistorys() {

        mCalculationView = getView();
        historyList = mModel.getHistorys();
        mCalculationView.showHistory(false,historyList);
    }

    @Override
    public void conversion(String result, String country, Context context) {

        mCalculationView = getView();
        String converted;
        // CN passes false and TW or HK pass true as the last argument of toChineseCurrency; every
        // other country code uses LocaleConverter.formatSpoken.
        if (country.equals("CN")) {

            converted = ScriptConverter.toChineseCurrency(context, result, false);
        } else if (country.equals("TW") || country.equals("HK")) {

            converted = ScriptConverter.toChineseCurrency(context, result, true);
        } else {

            converted = LocaleConverter.formatSpoken(context, result);
        }
        mCalculationView.showCalculationResult(converted);
    }


    /**
     * 计算线程
     */
    private class CalculationThread extends Thread{

        private String exp;

        private CalculationThread(String exp){

            this.exp = exp;
        }

        /**
         * The view methods below are called from this worker thread, not from the main thread.
         */
        @Override
        public void run() {

            String msg = "";
            try {

                // The expression is stored in the shared field before evaluate() so
                // stopCalculation can cancel it from another thread. It is cleared right after, so
                // a later stop has nothing left to cancel. This thread evaluates its own reference,
                // which a stop or another calculation cannot clear or replace.
                Expression current = expression = new Expression(exp, context);
                EvalResult result = current.evaluate();
                expression = null;
                msg = result.value.toString();
                // Only status 0 shows the value as the result and saves the expression with it.
                // Status 1 shows the value text as a display message, 2 and 3 show fixed messages,
                // and any other status is thrown so that the catch block reports an invalid
                // expression.
                switch (result.getStatus()){

                    case 0:

                        mCalculationView.showCalculationResult(msg);
                        //没有错误的表达式才被保存
                        mModel.saveHistory(exp, msg);
                        break;
                    case 2:

                        mCalculationView.updateDisplay("已强制停止运算");
                        break;
                    case 1:

                       mCalculationView.updateDisplay(msg);
                        break;
                    case 3:

                        mCalculationView.updateDisplay("函数不支持复数");
                        break;
                    default:
                        throw new Exception();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg = context.getResources().getString(R.string.invalid_expression);
                mCalculationView.updateDisplay(msg);
            }

            calcThread = null;
        }
    }



}
