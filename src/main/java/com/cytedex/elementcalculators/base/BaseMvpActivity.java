/*
 * Reads the presenter and model classes from the generic superclass at runtime, presenter first.
 * The subclass must therefore extend this class directly with concrete type arguments, or the
 * ParameterizedType cast fails. Both classes need a no-argument constructor, and the activity
 * itself must implement CalculationView.
 */
package com.cytedex.elementcalculators.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import mvp.BasePresenter;
import mvp.CalculationModel;
import mvp.CalculationView;

/**
 * Sets the layout, creates the presenter P and the model M named by the subclass's type
 * arguments, attaches the model and this screen as the view, then runs initView and start.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, M extends CalculationModel> extends AppCompatActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            mPresenter = ((Class<P>) types[0]).newInstance();
            M model = ((Class<M>) types[1]).newInstance();
            mPresenter.onAttach(model, (CalculationView) this);
        } catch (ReflectiveOperationException e) {
            // A reflection failure, such as a missing no-argument constructor, is rethrown
            // unchecked and stops the activity during creation.
            throw new IllegalStateException(e);
        }
        // These hooks run after the layout is set and the presenter is attached, so initView can
        // find views and both hooks can use mPresenter.
        initView();
        start();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void start();
}
