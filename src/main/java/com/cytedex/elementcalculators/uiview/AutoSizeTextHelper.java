/*
 * Shrinks a TextView's text size so that its text fits the view's inner width within its maximum
 * line count, without going below a minimum size. attach or attachWithAttributes builds the helper
 * and can read the enabled state, minimum size and precision from XML. Enabling registers a text
 * watcher and a layout-change listener, and both call autoSize. autoSize runs autoSizeText, which
 * keeps the maximum size when the text fits and otherwise binary-searches a size with
 * findMaxTextSize, then notifies AutoSizeListeners if the size changed. Disabling removes both
 * listeners and restores the original size.
 */
package com.cytedex.elementcalculators.uiview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cytedex.elementcalculators.R;

import java.util.ArrayList;

/**
 * 根据TextView的宽度和最大行数自动调整文字大小
 */
public class AutoSizeTextHelper {

    /**
     * This is the upper bound for the search in pixels, and it starts as the view's size at
     * construction.
     */
    private float maxTextSize;//初始化为textview的大小

    /**
     * This is the pixel floor applied after the search, while the search itself starts from zero.
     */
    private float minTextSize;

    private float originalTextSize;

    private boolean enabled;

    /**
     * Taken from the view: it is 1 under a single-line transformation. Values of zero or below, or
     * Integer.MAX_VALUE, turn sizing off.
     */
    private int maxLines;

    /**
     * This scratch paint is copied from the view's paint on every pass, so measuring never changes
     * the view's own paint.
     */
    private TextPaint textPaint;

    private TextView textView;

    /**
     * The search stops once its bounds are closer than this many pixels; the default is 0.5.
     */
    private float precision;

    private ArrayList<AutoSizeListener> listeners;

    /**
     * True only while autoSizeText runs, so setOriginalTextSize ignores the size changes that
     * sizing itself makes.
     */
    private boolean inAutoSizing;//自动调整期间忽略原始大小的修改

    private TextWatcher textWatcher = new AutoSizeTextWatcher();

    private View.OnLayoutChangeListener layoutListener = new AutoSizeLayoutListener();

    /**
     * 使用textView对象创建此类的实例
     */
    private AutoSizeTextHelper(TextView textView) {

        // scaledDensity converts sp to pixels, so the default minimum of 8 means 8sp; for example,
        // at scaledDensity 2.0 it is 16 px.
        final float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;//像素密度
        this.textView = textView;

        textPaint = new TextPaint();

        setOriginalTextSizePx(textView.getTextSize());

        maxLines = resolveMaxLines(textView);

        minTextSize = 8 * scaledDensity;//最小文字

        maxTextSize = originalTextSize;
        precision = 0.5f;

    }

    private void autoSize() {
        // A disabled helper keeps the restored original size.
        if (!enabled) {
            return;
        }
        float oldTextSize = textView.getTextSize();
        inAutoSizing = true;

        autoSizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        inAutoSizing = false;
        float textSize = textView.getTextSize();

        // Listeners hear only about real changes; a pass that leaves the size as it was notifies
        // no one.
        if (textSize != oldTextSize) {

            notifyTextSizeChanged(textSize, oldTextSize);
        }
    }

    /**
     * 自动调整文本以适应视图
     */
    private static void autoSizeText(TextView textView, TextPaint textPaint,
                                     float minTextSize, float maxTextSize, int maxLines, float precision) {

        // 如果最大行数为非正或不限，则不需要自动调整。
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {

            return;
        }

        // The usable width excludes padding. Before the first layout the width is 0, so nothing is
        // resized until a layout pass, which the layout listener reports.
        final int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (targetWidth <= 0) {

            return;
        }

        CharSequence text = textView.getText();
        final TransformationMethod method = textView.getTransformationMethod();

        // The transformed text is measured so that single-line or other transformations match what
        // the view actually draws.
        if (method != null) {

            text = method.getTransformation(text, textView);
        }

        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem(): context.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        textPaint.set(textView.getPaint());
        // Measuring starts at the maximum, so the size drops below maxTextSize only when the text
        // does not fit there.
        textPaint.setTextSize(maxTextSize);

        // For one line, the measured width alone can trigger the search; otherwise the search runs
        // when the StaticLayout line count exceeds maxLines.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth) || countLines(text, textPaint, maxTextSize, targetWidth, displayMetrics) > maxLines) {

            // The search runs between 0 and maxTextSize. The next line raises any result below
            // minTextSize to the minimum, so text that does not fit even then stays at the minimum
            // size.
            maxTextSize = findMaxTextSize(text, textPaint, targetWidth, maxLines, 0.0f, maxTextSize, precision,displayMetrics);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize < minTextSize ? minTextSize : maxTextSize);
    }

    /**
     * 将自动调整大小功能附加到指定的TextView。 所有属性都设置为默认值。
     */
    public static AutoSizeTextHelper attach(TextView textView){

        return attachWithAttributes(textView, null, 0);
    }

    /**
     * 将自动调整大小功能附加到指定的TextView，并读取xml中的属性。
     */
    public static AutoSizeTextHelper attachWithAttributes(TextView textView, AttributeSet set, int defStyle) {

        // attach passes null here, so all defaults apply and the helper is simply enabled.
        AutoSizeTextHelper helper = new AutoSizeTextHelper(textView);

        boolean enabled = true;
        if (set != null) {
            final Context context = textView.getContext();
            // The XML lookups default to the constructor's values. The minimum is truncated to
            // whole pixels because getDimensionPixelSize works in ints.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();

            final TypedArray ta =
                    context.obtainStyledAttributes(set, R.styleable.AutoTextView, defStyle, 0);
            enabled = ta.getBoolean(R.styleable.AutoTextView_autoTextSizeEnabled, true);
            minTextSize = ta.getDimensionPixelSize(R.styleable.AutoTextView_autoTextMinSize, minTextSize);
            precision = ta.getFloat(R.styleable.AutoTextView_autoTextPrecision, precision);
            // The framework requires the TypedArray to be recycled once it has been read.
            ta.recycle();

            // The value read from XML is already in pixels, and COMPLEX_UNIT_PX applies no
            // scaling.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize).setPrecision(precision);
        }

        // Enabling comes last, so the listeners are registered and the first autoSize runs with
        // the XML values in place. Because the field starts false, setEnabled(true) passes its
        // change check.
        helper.setEnabled(enabled);

        return helper;
    }

    /**
     * 在最小和最大文本大小之间二分查找，使文本适合目标宽度和最大行数。
     */
    private static float findMaxTextSize(CharSequence text, TextPaint textPaint, float targetWidth, int maxLines, float minTextSize, float maxTextSize, float precision, DisplayMetrics displayMetrics) {

        // This tests the midpoint of the current bounds: with bounds 0 and 100 px the first try is
        // 50 px, then 25 or 75 px depending on the fit.
        final float mid = (minTextSize + maxTextSize) / 2.0f;
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so mid is used as a
        // pixel size.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));

        // The one-line case skips StaticLayout: its count is taken as 1 and its width is measured
        // directly below.
        final StaticLayout layout = (maxLines==1? null:new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL,1.0f, 0.0f, true));

        final int lineCount = (maxLines==1? 1 : layout.getLineCount());

        // With too many lines, the upper bound shrinks to mid; once the bounds are within
        // precision, the lower bound is returned.
        if (lineCount > maxLines) {

            if(maxTextSize-minTextSize<precision){
                return minTextSize;
            }else{
                return findMaxTextSize(text, textPaint, targetWidth, maxLines, minTextSize, mid, precision, displayMetrics);
            }
        }else if (lineCount < maxLines){

            return findMaxTextSize(text, textPaint, targetWidth, maxLines, mid, maxTextSize, precision,displayMetrics);
        }else {

            // At exactly maxLines lines, the widest line decides the direction. For example, with
            // a target of 300 px and a widest line of 320 px at mid 40, the upper bound becomes
            // 40.
            float maxLineWidth = 0;
            //单独处理行数为1的情况，避免创建静态布局的额外开销
            if(maxLines==1){

                maxLineWidth = textPaint.measureText(text, 0, text.length());
            }else{
                for (int i = 0; i < lineCount; i++) {

                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            if(maxTextSize-minTextSize<precision){

                return minTextSize;
            }else{

                if (maxLineWidth > targetWidth) {

                    return findMaxTextSize(text, textPaint, targetWidth, maxLines, minTextSize, mid, precision, displayMetrics);
                }else if (maxLineWidth < targetWidth) {

                    return findMaxTextSize(text, textPaint, targetWidth, maxLines, mid, maxTextSize, precision,displayMetrics);
                }else{

                    // A widest line exactly equal to the target width ends the search at mid.
                    return mid;
                }
            }
        }
    }

    /**
     * 计算文本的行数。
     */
    private static int countLines(CharSequence text, TextPaint paint, float size, float width,
                                  DisplayMetrics displayMetrics) {

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
        // StaticLayout wraps at the given width, so its line count is the number of lines shown at
        // this size, with line spacing 1.0 and no extra spacing.
        StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    private static int resolveMaxLines(TextView tv) {

        TransformationMethod method = tv.getTransformationMethod();
        // The instanceof check alone already excludes null; a single-line transformation counts as
        // one line whatever getMaxLines says.
        return (method != null && method instanceof SingleLineTransformationMethod) ? 1 : tv.getMaxLines();
    }

    private class AutoSizeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every text edit reruns sizing; the other two callbacks do nothing.
            autoSize();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    private class AutoSizeLayoutListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            // Any layout change reruns sizing, which covers the first layout, when the width
            // becomes known.
            autoSize();
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    //       GETTERS
    // -----------------------------------------------------------------------------------------------------------------------------
    public float getMaxTextSize() {

        return maxTextSize;
    }

    public float getMinTextSize() {

        return minTextSize;
    }

    public float getPrecision() {

        return precision;
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    //       LISTENER INTERFACE
    // -----------------------------------------------------------------------------------------------------------------------------

    /**
     * 实现该接口以在TextView文字大小更改时收到通知。
     */
    public interface AutoSizeListener{

        public void onTextSizeChanged(float textSize, float oldTextSize);
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    //       LISTENER SUPPORT
    // -----------------------------------------------------------------------------------------------------------------------------

    private void notifyTextSizeChanged(float textSize, float oldTextSize) {

        // The list is created lazily and stays null until the first addListener.
        if (listeners == null) {

            return;
        }

        for (AutoSizeListener listener : listeners) {

            listener.onTextSizeChanged(textSize, oldTextSize);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    //       SETTERS
    // -----------------------------------------------------------------------------------------------------------------------------

    /**
     * 添加一个监听器，以便在 textSize 更改时接收回调。
     */
    public AutoSizeTextHelper addListener(AutoSizeListener listener) {

        if (listeners == null) {

            listeners = new ArrayList<>();
        }
        // The ArrayList keeps duplicates, so a listener added twice is called twice.
        listeners.add(listener);
        return this;
    }

    /**
     * 设置允许自动调整的最大文本大小。
     */
    private void setMaxTextSizePx(float maxTextSize) {

        // Only a changed value triggers a resize pass, and the other setters follow the same rule.
        if (maxTextSize != this.maxTextSize) {

            this.maxTextSize = maxTextSize;
            autoSize();
        }
    }

    /**
     * 设置允许自动调整的最小大小
     */
    private void setMinTextSizePx(float minTextSize) {

        if (minTextSize != this.minTextSize) {

            this.minTextSize = minTextSize;
            autoSize();
        }
    }

    /**
     * 设置精度，可以更精确地确定适合最小文本大小和最大文本大小之间显示的文本的最大大小。
     */
    public AutoSizeTextHelper setPrecision(float precision) {

        if (this.precision != precision) {

            this.precision = precision;
            autoSize();
        }
        return this;
    }

    /**
     * 如果参数 enabled 设置为 false，则文本 View 对象的文本大小将被设置为“originalTextSize”以恢复
     */
    public AutoSizeTextHelper setEnabled(boolean enabled) {

        if (this.enabled != enabled) {

            this.enabled = enabled;

            // Enabling registers both listeners and sizes immediately. Disabling removes them and
            // restores originalTextSize, which is the size read at construction unless
            // setOriginalTextSize changed it.
            if (enabled) {

                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autoSize();
            } else {

                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    /**
     * 设置 TextView 的最大行数
     */
    public AutoSizeTextHelper setMaxLines(int maxLines) {

        if (this.maxLines != maxLines) {

            this.maxLines = maxLines;
            // This overrides the value read from the view; DisplayLayout, for example, sets 1 so
            // that only width decides the size.
            autoSize();
        }
        return this;
    }


    /**
     * 设置允许自动调整的最大大小(以'sp'为单位)
     */
    public AutoSizeTextHelper setMaxTextSizeSp(float maxTextSizeSp) {

        // sp values scale with the user's font scale through the display metrics.
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSizeSp);
    }

    /**
     * 设置允许自动调整的最大大小
     */
    public AutoSizeTextHelper setMaxTextSize(int unit, float maxTextSize) {

        Context c = textView.getContext();
        // Without a context, the system resources' display metrics are used.
        Resources r = c == null ? Resources.getSystem() : c.getResources();
        setMaxTextSizePx(TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics()));
        return this;
    }

    /**
     * 设置允许自动调整的最小文本大小(以“sp”为单位)
     */
    public AutoSizeTextHelper setMinTextSizeSp(float minTextSizeSp) {

        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSizeSp);
    }

    /**
     * 设置允许自动调整大小的最小大小
     */
    public AutoSizeTextHelper setMinTextSize(int unit, float minTextSize) {

        Context c = textView.getContext();
        Resources r = c == null ? Resources.getSystem() : c.getResources();
        setMinTextSizePx(TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics()));
        return this;
    }

    /**
     * 设置原始文本大小，自动调整过程中的调用会被忽略
     */
    public void setOriginalTextSize(int unit, float size) {

        // Calls made during sizing are dropped so that a sized value is never taken as the
        // original.
        if (inAutoSizing) {

            return;
        }

        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        setOriginalTextSizePx(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
    }

    private void setOriginalTextSizePx(float originalTextSize) {
        if (this.originalTextSize != originalTextSize) {
            this.originalTextSize = originalTextSize;
        }
    }

}
