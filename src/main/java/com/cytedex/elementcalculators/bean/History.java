/*
 * A plain holder for one row of the history table, read through its getters by DaoUtils and
 * HistoryAdapter. The id is stored but has no getter here.
 */
package com.cytedex.elementcalculators.bean;

/**
 * One saved calculation; id is null until the row is written.
 */
public class History {

    private Long id;
    private String expression;
    private String result;

    public History(Long id, String expression, String result) {
        this.id = id;
        this.expression = expression;
        this.result = result;
    }

    public String getExpression() {
        return expression;
    }

    public String getResult() {
        return result;
    }
}
