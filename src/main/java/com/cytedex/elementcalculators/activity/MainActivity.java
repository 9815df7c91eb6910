/*
 * Runs the calculator screen: presses on the standard and scientific keypads arrive through
 * onKeyClick, which edits the expression in the display layout or asks the presenter to evaluate
 * it, and the presenter's answers come back through the CalculationView callbacks
 * showCalculationResult, updateDisplay and showHistory. initView finds the views, fills the
 * two-page keypad pager and wires the toolbar buttons. start then applies the typeface, stored
 * preferences and the pager adapter, so it depends on fields that only initView assigns. The
 * resultShown flag links an "=" press to the next key, and every button goes through
 * playKeyFeedback, which rereads the sound and vibration preferences on each press.
 */
package com.cytedex.elementcalculators.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.LocaleList;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dotools.umlibrary.UMPostUtils;
import com.cytedex.elementcalculators.R;
import com.cytedex.elementcalculators.adapter.HistoryAdapter;
import com.cytedex.elementcalculators.adapter.KeyPagerAdapter;
import com.cytedex.elementcalculators.base.BaseMvpActivity;
import com.cytedex.elementcalculators.bean.History;
import com.cytedex.elementcalculators.model.CalculationModelImpl;
import com.cytedex.elementcalculators.presenter.CalculationPresenterImpl;
import com.cytedex.elementcalculators.uiview.DisplayLayout;
import com.cytedex.elementcalculators.uiview.ScienceLayout;
import com.cytedex.elementcalculators.uiview.StandardLayout;

import mvp.CalculationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import listener.KeyClickListener;

import app.settings.ExpressionValidator;
import app.settings.KeyEventRecorder;
import app.settings.PanelAnimations;
import app.settings.PrefsStore;
import app.settings.ToastUtils;

public class MainActivity extends BaseMvpActivity<CalculationPresenterImpl, CalculationModelImpl> implements CalculationView, KeyClickListener {

    /***
     * 控件
     */
    private Button standardTabButton;
    private Button scienceTabButton;
    /**
     * Shows the degree label when PrefsStore.isCalculationModel is true and the radians label when
     * it is false; the click listener and start keep the label and the stored flag in step.
     */
    private Button radDegButton;
    private ViewPager keyPager;
    private StandardLayout standardLayout;
    private ScienceLayout scienceLayout;
    private DisplayLayout displayLayout;
    /**
     * switchMode shows exactly one of this icon and radDegButton: the icon on the standard page,
     * the button on the scientific page.
     */
    private ImageView simpleModeImage;

    /***
     * 转换结果页面
     */
    private RelativeLayout conversionPanel;

    /**
     * 手指按下时的Y坐标
     */
    private float touchDownY;

    /**
     * 手指移动时的Y坐标
     */
    private float lastTouchY;

    /**
     * 历史记录RecyclerView
     */
    private RecyclerView historyList;

    /**
     * 历史记录适配器
     */
    private HistoryAdapter historyAdapter;

    /**
     * 历史记录RecyclerView的布局管理器
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * 历史记录控件
     */
    private View historyPanel;

    /**
     * LCD字体
     */
    private Typeface lcdTypeface;

    /**
     * 按键音管理器
     */
    private KeyEventRecorder keyEventRecorder;

    /**
     * 历史记录
     */
    private List<History> histories;

    /**
     * 保存两个布局
     */
    private ArrayList<View> pages = new ArrayList<View>();

    /**
     * 结果是否显示在文本框中(此时点击数字键或者小数点时---清空全部输入)
     */
    private boolean resultShown = false;

    /**
     * activity是否resume
     */
    private boolean resumed = false;

    /**
     * 是否在待退出状态(按了一次返回键)
     */
    private boolean exitPending = false;

    /**
     * 按返回键的时间,用于判断是否退出
     */
    private long lastBackTime = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Looks up views and attaches listeners; the typeface, preference-driven labels, pager adapter
     * and key sound recorder are set up later in start.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {

        standardTabButton = findViewById(R.id.rad_deg_tv);//标准键盘标签
        scienceTabButton = findViewById(R.id.tab_btn_card2);//科学键盘标签

        radDegButton = findViewById(R.id.rad_deg_btn);//RAD/DEG切换
        simpleModeImage = findViewById(R.id.SimpleModeIcon);

        conversionPanel = findViewById(R.id.conversionPanel);

        Button cBtn = findViewById(R.id.cBtn);
        Button capitalBtn = findViewById(R.id.btnCapital);
        Button historyBtn = findViewById(R.id.btnHistory);
        Button settingsBtn = findViewById(R.id.settingsBtn);


        keyPager = findViewById(R.id.viewPager);
        displayLayout = findViewById(R.id.displayLayout);
        // Both keypads are inflated without a parent so the pager adapter can attach them; their
        // order in pages makes index 0 the standard keypad and index 1 the scientific one, which
        // the tab buttons and switchMode rely on.
        standardLayout = (StandardLayout) LayoutInflater.from(this).inflate(R.layout.includelayout_standard, null);
        scienceLayout = (ScienceLayout) LayoutInflater.from(this).inflate(R.layout.includelayout_science, null);
        pages.add(standardLayout);
        pages.add(scienceLayout);
        historyPanel = findViewById(R.id.historyPanel);


        /**
         * RAD/DEG按键
         */
        radDegButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"rad_deg");
                playKeyFeedback("");
                // A stored true means degrees: when it is set the click switches the label to
                // radians and stores false, and otherwise it does the reverse, matching the label
                // start chooses.
                if (PrefsStore.isCalculationModel(getApplicationContext())) {
                    radDegButton.setText(getResources().getText(R.string.radians));
                    PrefsStore.setCalculationModel(getApplicationContext(), false);
                } else {
                    radDegButton.setText(getResources().getText(R.string.degree));
                    PrefsStore.setCalculationModel(getApplicationContext(), true);
                }
            }
        });


        /**
         * 复制
         */
        cBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"copy");
                playKeyFeedback("");
                String data = displayLayout.getEditTextStr();
                // An empty expression leaves the clipboard untouched and only shows a toast; the
                // analytics event and key feedback above have already fired in both cases.
                if (!data.equals("")) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(data);
                    ToastUtils.showToast(MainActivity.this.getResources().getString(R.string.copy_succeed));
                } else {
                    ToastUtils.showToast(MainActivity.this.getResources().getString(R.string.no_content_to_copy));
                }
            }
        });


        /***
         * 转换
         */
        capitalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = displayLayout.getEditTextStr();
                // Unlike copy, the analytics event and key feedback here only fire when there is
                // text to convert.
                if (!data.equals("")) {
                    conversionPanel.setAnimation(PanelAnimations.conversionIn());
                    conversionPanel.setVisibility(View.VISIBLE);
                    // The presenter receives the expression, the country code of the first locale
                    // in the default list and the application context.
                    LocaleList locales = LocaleList.getDefault();
                    Locale locale = locales.get(0);
                    String country = locale.getCountry();
                    mPresenter.conversion(data, country, getApplicationContext());

                    UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"capital");

                    playKeyFeedback("");
                } else {
                    ToastUtils.showToast(MainActivity.this.getResources().getString(R.string.no_content_to_conversion));
                }
            }
        });


        /**
         * 历史记录
         */
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 判断历史记录是否show?
                 * 是:不做处理
                 * 否:打开历史记录页面
                 */
                if (historyPanel.getVisibility() == View.GONE) {
                    UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"history");
                    playKeyFeedback("");
                    // The panel is not shown here; the only place that sets it visible is
                    // showHistory.
                    mPresenter.getHistorys();
                }
            }
        });


        /***
         * 切换到标准键盘
         */
        standardTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playKeyFeedback("");
                // The page index follows the order of pages; the pager's page-change listener then
                // runs switchMode to update the toolbar.
                keyPager.setCurrentItem(0);
            }
        });


        /***
         * 切换到科学键盘
         */
        scienceTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playKeyFeedback("");
                keyPager.setCurrentItem(1);
            }
        });


        /***
         * 点击跳转到关于界面
         */
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playKeyFeedback("");
                startActivity(new Intent(MainActivity.this,AboutActivity.class));
            }
        });


        // Both keypads report their presses to onKeyClick on this activity.
        standardLayout.setKeyClickListener(this);
        scienceLayout.setKeyClickListener(this);


        /**
         * 转换结果页面
         */
        conversionPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // touchDownY and lastTouchY are shared with the history title's swipe listener.
                // ACTION_UP compares the last MOVE position, or the DOWN position if there was no
                // move, with the DOWN position.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        /**
                         * 下滑距离大于25时,把上方文本放回算式框,并隐藏转换页面
                         */
                        if (lastTouchY - touchDownY > 0 && Math.abs(lastTouchY - touchDownY) > 25 && conversionPanel.getVisibility() == View.VISIBLE) {
                            // Example: DOWN at y=100 and a last MOVE at y=140 give +40, above 25,
                            // so the expression kept in the upper text view is put back into the
                            // edit field and the panel slides out; a 20-pixel drag or any upward
                            // drag leaves it open.
                            displayLayout.setEditTextView(displayLayout.getTextViewStr());
                            displayLayout.clearTextView();
                            conversionPanel.setAnimation(PanelAnimations.conversionOut());
                            conversionPanel.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning true claims the whole gesture, so touches on the panel do not fall
                // through to the views behind it.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止异步计算任务
        mPresenter.stopCalculation();
    }

    /**
     * Only the first event of a back press reaches confirmExit; held-key repeats and every other
     * key return false without calling super, so they are reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //处理“退出确认”功能:第一次按返回键会显示一个toast,两秒钟内再按一次返回键才退出
            return confirmExit() || super.onKeyDown(keyCode, event);
        }
        return false;
    }


    /**
     * 处理“退出确认”功能
     */
    private boolean confirmExit() {
        // exitPending is always true here because it is set just before and never cleared. After
        // the first press, only the 2000 ms window decides.
        boolean wasPending = exitPending;
        exitPending = true;
        // Example: a first press at t=0 finds lastBackTime at -1, shows the toast and stores 0; a
        // press at t=1500 is inside the 2000 ms window, so the method returns false; a press at
        // t=2500 instead shows the toast again and restarts the window from 2500.
        boolean oldBackTooSlow = lastBackTime == -1
                || System.currentTimeMillis() - lastBackTime > 2000;
        // 首次按下或距上次按下超过2秒时,提示并拦截返回键
        if (exitPending && (exitPending != wasPending || oldBackTooSlow)) {
            lastBackTime = System.currentTimeMillis();
            String msg = getResources().getString(R.string.exit_msg);
            ToastUtils.showToast(msg);
            return true;
        } else {
            // Returning false makes onKeyDown fall through to super.onKeyDown, which applies the
            // default back handling.
            return !exitPending;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    /**
     * Uses displayLayout, both keypads and radDegButton, which only initView assigns, so it must
     * run after initView.
     */
    @Override
    protected void start() {
        //设置显示文字的显示框为LCD字体
        lcdTypeface = Typeface.createFromAsset(getAssets(), "fonts/lcdm2n.ttf");
        // The same LCD typeface is later handed to HistoryAdapter, so history rows use the
        // display's font.
        displayLayout.initViews(this, lcdTypeface);
        standardLayout.bindButtons();
        // The standard page is shown first, and this reports it once at startup; later page
        // changes are reported by switchMode.
        UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"simple_show");
        scienceLayout.bindButtons();

        // Restores the RAD/DEG label from the stored flag: true shows the degree label.
        if (PrefsStore.isCalculationModel(getApplicationContext())) {
            radDegButton.setText(getResources().getText(R.string.degree));
        } else {
            radDegButton.setText(getResources().getText(R.string.radians));
        }
        HashMap<String, String> map;
        // Reports the current sound and vibration settings as "voice" and "vibration" events whose
        // switch value is "open" or "off".
        if (PrefsStore.isCalculationSound(getApplicationContext())) {
            map = new HashMap<>();
            map.put("switch", "open");
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(),"voice", map);
        } else {
            map = new HashMap<>();
            map.put("switch", "off");
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(),"voice", map);
        }
        if (PrefsStore.isCalculationShock(getApplicationContext())) {
            map = new HashMap<>();
            map.put("switch", "open");
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(),"vibration", map);
        } else {
            map = new HashMap<>();
            map.put("switch", "off");
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(),"vibration", map);
        }

        // The adapter receives the two keypads in pages order.
        KeyPagerAdapter keyPagerAdapter = new KeyPagerAdapter(pages);
        keyPager.setAdapter(keyPagerAdapter);

        keyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change anything in switchMode.
                switchMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mPresenter.initDB(this);
        // Created from the application context; playKeyFeedback uses it to play a named sound for
        // each key.
        keyEventRecorder = new KeyEventRecorder(getApplicationContext());
    }

    @Override
    public void onKeyClick(String key) {
        /**
         * 按键声音和震动
         */
        playKeyFeedback(key);
        /**
         * 针对不同按键做不同事
         */
        switch (key) {
            /***
             * 输入完毕后,计算结果
             */
            case "=":
                // resultShown is set before any result arrives, so the next key press treats the
                // display as showing a result even while evaluation is still in progress.
                resultShown = true;
                // Evaluation runs in the presenter; the result replaces the expression only when
                // showCalculationResult is called.
                mPresenter.startCalculation(displayLayout.getEditTextStr());
                break;

            /***
             * 清除当前显示框结果
             */
            case "c":
                // Both "c" and "del" reset resultShown, so a later digit is appended instead of
                // starting a new expression.
                resultShown = false;
                displayLayout.clearAll();
                break;

            /**
             * 删除键
             */
            case "del":
                resultShown = false;
                displayLayout.backspace();
                break;

            /***
             * 其他按键:输入到算式框
             */
            default:
                // Example: after "=" shows 12, a key accepted by
                // ExpressionValidator.hasDigitsOrFunction empties the field first and starts a new
                // expression, while any other key is appended to 12 so the result can be
                // continued; either way the flag is cleared.
                if (resultShown) {
                    /**
                     * 结果显示在文本框中(此时点击数字键或者小数点时---清空全部输入)
                     */
                    if (ExpressionValidator.hasDigitsOrFunction(key)) {
                        displayLayout.clearEditText();
                    }
                    displayLayout.insertText(key);
                    resultShown = false;
                } else {
                    displayLayout.insertText(key);
                }
                break;
        }
    }

    /**
     * Null lists are ignored; dbCleared true refreshes the data without changing the panel's
     * visibility; and the list, its adapter and the panel's button and swipe listeners are built
     * only on the first non-null call, while historyList is still null.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showHistory(boolean dbCleared, List<History> histories) {
        if (histories != null) {
            // Kept in a field because the item click listener reads this.histories, so clicks
            // after a refresh index the latest list rather than the one the adapter was built
            // with.
            this.histories = histories;
            if (!dbCleared) {
                historyPanel.setAnimation(PanelAnimations.historyIn());
                historyPanel.setVisibility(View.VISIBLE);
            }
            /** 列表控件只初始化一次,之后只更新数据 */
            if (historyList == null) {
                historyList = historyPanel.findViewById(R.id.historyList);
                LinearLayout historyTitle = historyPanel.findViewById(R.id.historyTitle);
                layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                historyList.setLayoutManager(layoutManager);
                /**
                 * 列表中间加横线
                 */
                historyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                historyAdapter = new HistoryAdapter(histories, new HistoryAdapter.OnHistoryItemClickListener() {
                    /**
                     * 历史记录列表子项点击事件
                     */
                    @Override
                    public void onItemClick(View view, int position) {
                        /***
                         *  1. 获取历史记录结果
                         *  2. 范围:0~size
                         */
                        if (MainActivity.this.histories != null && position <= MainActivity.this.histories.size()
                                && position >= 0) {
                            String result = MainActivity.this.histories.get(position).getResult();
                            /***
                             *  清空顶部算式框,并把结果值放进算式框
                             */
                            displayLayout.clearEditText();
                            // resultShown is not changed, so if an earlier "=" left it set, the
                            // next matching key clears this inserted result.
                            displayLayout.insertText(result);
                            /***
                             * 隐藏"历史记录"界面,并播放恢复动画
                             */
                            historyPanel.setVisibility(View.GONE);
                            historyPanel.setAnimation(PanelAnimations.historyOut());//动画
                        }
                    }
                }, lcdTypeface);
                historyList.setAdapter(historyAdapter);

                /**
                 * 清空历史记录
                 */
                Button clearHistoryBtn = historyPanel.findViewById(R.id.clearHistoryBtn);
                clearHistoryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playKeyFeedback("");
                        // The list on screen changes only when showHistory is next called with new
                        // data.
                        mPresenter.clearHistorys();
                    }
                });

                /**
                 * 完成
                 */
                Button finishBtn = historyPanel.findViewById(R.id.finishBtn);
                finishBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playKeyFeedback("");
                        historyPanel.setVisibility(View.GONE);
                        historyPanel.setAnimation(PanelAnimations.historyOut());
                    }
                });


                // Only the title strip takes this gesture, so scrolling the list itself does not
                // close the panel.
                historyTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = lastTouchY = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                lastTouchY = event.getY();
                                break;
                            case MotionEvent.ACTION_UP:
                                /**
                                 * 上滑距离大于25时,隐藏历史记录界面
                                 */
                                if (lastTouchY - touchDownY < 0 && Math.abs(lastTouchY - touchDownY) > 25) {
                                    // Example: DOWN at y=200 and a last MOVE at y=150 give -50, an
                                    // upward swipe beyond 25, so the panel closes; a downward drag
                                    // does not close it.
                                    historyPanel.setVisibility(View.GONE);
                                    historyPanel.setAnimation(PanelAnimations.historyOut());
                                }
                                break;
                        }
                        return true;
                    }
                });
                // Scrolls to the last record so the list opens at its end.
                historyList.scrollToPosition(this.histories.size() - 1);
            } else {
                /**
                 * 传递数据,数据更新
                 */
                historyAdapter.setHistories(this.histories);
                historyAdapter.notifyDataSetChanged();
                historyList.scrollToPosition(this.histories.size() - 1);
            }
        }
    }

    /**
     * Asks the system vibrator for one pulse of the given length; playKeyFeedback uses 40 ms.
     */
    @SuppressLint("MissingPermission")
    private void vibrate(long milliseconds) {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }

    /***
     * 计算完成
     * @param result
     */
    @Override
    public void showCalculationResult(final String result) {
        // Posted to the UI thread so the callback can come from the calculation's worker thread;
        // the expression is copied to the upper text view before the edit field is cleared and
        // filled with the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayLayout.setTextView(displayLayout.getEditTextStr());
                displayLayout.clearEditText();
                displayLayout.insertText(result);
            }
        });
    }


    /***
     * 显示临时计算结果
     * @param result
     */
    @Override
    public void updateDisplay(final String result) {
        // Shows an intermediate result in the upper text view only, leaving the expression being
        // typed untouched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                displayLayout.setTextView(result);
            }
        });
    }

    /**
     * 按键音、震动
     * @param key
     */
    private void playKeyFeedback(String key) {
        // 震动
        if (PrefsStore.isCalculationShock(getApplicationContext())) {
            // Vibration and sound are read from the preferences separately on every call, so a
            // changed setting applies from the next press.
            vibrate(40);
        }
        // 按键音
        if (PrefsStore.isCalculationSound(getApplicationContext())) {
            try {
                // Buttons outside the keypads pass an empty key and fall to the default tap sound,
                // as does any key without its own case.
                switch (key) {
                    case "+":
                        keyEventRecorder.playKeySound("plus");
                        break;
                    case "-":
                        keyEventRecorder.playKeySound("minus");
                        break;
                    // These two cases are the multiplication and division signs.
                    case "\u00D7":
                        keyEventRecorder.playKeySound("multi");
                        break;
                    case "\u00F7":
                        keyEventRecorder.playKeySound("div");
                        break;
                    case ".":
                        keyEventRecorder.playKeySound("dot");
                        break;
                    case "=":
                        keyEventRecorder.playKeySound("equal");
                        break;
                    case "del":
                        keyEventRecorder.playKeySound("del");
                        break;
                    case "c":
                        keyEventRecorder.playKeySound("c");
                        break;
                    case "0":
                        keyEventRecorder.playKeySound("zero");
                        break;
                    case "1":
                        keyEventRecorder.playKeySound("one");
                        break;
                    case "2":
                        keyEventRecorder.playKeySound("two");
                        break;
                    case "3":
                        keyEventRecorder.playKeySound("three");
                        break;
                    case "4":
                        keyEventRecorder.playKeySound("four");
                        break;
                    case "5":
                        keyEventRecorder.playKeySound("five");
                        break;
                    case "6":
                        keyEventRecorder.playKeySound("six");
                        break;
                    case "7":
                        keyEventRecorder.playKeySound("seven");
                        break;
                    case "8":
                        keyEventRecorder.playKeySound("eight");
                        break;
                    case "9":
                        keyEventRecorder.playKeySound("nine");
                        break;
                    default:
                        keyEventRecorder.playKeySound("tap");
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 计算模式切换
     * @param position
     */
    private void switchMode(int position) {
        // Position 0 shows the simple-mode icon and hides RAD/DEG, and position 1 does the
        // opposite; each slides the incoming view in and the outgoing one out and highlights the
        // matching tab, while other positions change nothing.
        switch (position) {
            case 0:
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"simple_show");
                simpleModeImage.setVisibility(View.VISIBLE);
                radDegButton.setVisibility(View.GONE);
                simpleModeImage.setAnimation(AnimationUtils.makeInAnimation(this, true));
                radDegButton.setAnimation(AnimationUtils.makeOutAnimation(this, true));
                standardTabButton.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
                scienceTabButton.setTextColor(getResources().getColor(R.color.tab_normal_text_color));
                break;
            case 1:
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"science_show");
                radDegButton.setVisibility(View.VISIBLE);
                simpleModeImage.setVisibility(View.GONE);
                radDegButton.setAnimation(AnimationUtils.makeInAnimation(this, false));
                simpleModeImage.setAnimation(AnimationUtils.makeOutAnimation(this, false));
                standardTabButton.setTextColor(getResources().getColor(R.color.tab_normal_text_color));
                scienceTabButton.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
                break;
        }
    }
}
