/*
 * Adapts the calculation model interface onto a DaoUtils object that stores calculation history.
 * initDb must run first, because every other method calls straight through the daoUtils field.
 */
package com.cytedex.elementcalculators.model;

import android.content.Context;

import com.cytedex.elementcalculators.bean.History;
import com.cytedex.elementcalculators.dao.DaoUtils;

import mvp.CalculationModel;

import java.util.List;

public class CalculationModelImpl implements CalculationModel {


    private DaoUtils daoUtils;

    @Override
    public boolean clearHistory() {

        return daoUtils.deleteAll();
    }

    @Override
    public void closeDbConnection() {

        daoUtils.closeConnection();
    }

    @Override
    public List<History> getHistorys() {

        return daoUtils.queryAllHistory();
    }

    @Override
    public void initDb(Context context) {

        // Later calls reuse the first DaoUtils instead of building another one.
        if(daoUtils ==null){

            // The application context is kept rather than the caller's, so the stored DaoUtils
            // does not hold an activity-level context.
            daoUtils = new DaoUtils(context.getApplicationContext());
        }
    }

    @Override
    public boolean saveHistory(String expression, String result) {

        // The History is built with null as its first argument, followed by the expression and its
        // result text.
        return daoUtils.insertHistory(new History(null,expression,result));
    }

    @Override
    public void setDebug(boolean enable) {

        daoUtils.setDebug(enable);
    }
}
