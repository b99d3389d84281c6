/*
 * Shows the horoscope for one constellation, whose name and index come from the launching Intent.
 * A five-entry drop-down grid picks the period. A click on an entry marks it, writes its label
 * into oset_day, shows the matching panel and calls Gethoroscope with the entry's English code.
 * Gethoroscope fetches the reply on a worker thread and posts the raw text to handler. The handler
 * runs on the main thread and chooses which fields to parse from the label oset_day shows at that
 * moment, so the labels in initData, the click listener and handleMessage must stay identical.
 */
package com.xt.qxzc.ui.activity.constellation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.common.widget.DropDownMenu;
import com.xt.qxzc.ui.activity.constellation.Adapter.FullyGridLayoutManager;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.bean.city.DayStateBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConstellDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * Both views are inflated in initMenuView and passed to mDropDownMenu. popupView holds the
     * period grid and contentView is the menu's content area.
     */
    private View popupView;
    private View contentView;
    private RecyclerView state_recy;
    private BaseQuickAdapter<DayStateBean, BaseViewHolder> stateAdapter;
    /**
     * Backs the period grid. The adapter and the click listener share this list, and its isChecked
     * flags alone decide which entry is highlighted.
     */
    List<DayStateBean> stateList = new ArrayList<>();
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.oset_iv_back)
    ImageView oset_iv_back;
    @BindView(R.id.oset_day)
    TextView oset_day;
    @BindView(R.id.v_progress_all)
    ProgressBar v_progress_all;
    @BindView(R.id.v_progress_jk)
    ProgressBar v_progress_jk;
    @BindView(R.id.v_progress_money)
    ProgressBar v_progress_money;
    @BindView(R.id.v_progress_work)
    ProgressBar v_progress_work;
    @BindView(R.id.v_progress_love)
    ProgressBar v_progress_love;


    @BindView(R.id.tv_num_all)
    TextView tv_num_all;
    @BindView(R.id.tv_num_jk)
    TextView tv_num_jk;
    @BindView(R.id.tv_num_money)
    TextView tv_num_money;
    @BindView(R.id.tv_num_work)
    TextView tv_num_work;
    @BindView(R.id.tv_num_love)
    TextView tv_num_love;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_summary)
    TextView tv_summary;

    @BindView(R.id.iv_constellatory)
    ImageView iv_constellatory;
    @BindView(R.id.Lintoday)
    LinearLayout Lintoday;
    @BindView(R.id.Linmonth)
    LinearLayout Linmonth;
    @BindView(R.id.Linweek)
    LinearLayout Linweek;
    @BindView(R.id.Linyear)
    LinearLayout Linyear;

    @BindView(R.id.week_date)
    TextView week_date;
    @BindView(R.id.week_health)
    TextView week_health;
    @BindView(R.id.week_love)
    TextView week_love;
    @BindView(R.id.week_money)
    TextView week_money;
    @BindView(R.id.week_work)
    TextView week_work;

    @BindView(R.id.month_date)
    TextView month_date;
    @BindView(R.id.month_health)
    TextView month_health;
    @BindView(R.id.month_love)
    TextView month_love;
    @BindView(R.id.month_money)
    TextView month_money;
    @BindView(R.id.month_work)
    TextView month_work;
    @BindView(R.id.month_magic)
    TextView month_magic;
    @BindView(R.id.month_all)
    TextView month_all;


    @BindView(R.id.year_date)
    TextView year_date;
    @BindView(R.id.year_money)
    TextView year_money;
    @BindView(R.id.year_work)
    TextView year_work;
    @BindView(R.id.year_love)
    TextView year_love;
    @BindView(R.id.year_mm)
    TextView year_mm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_constell_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each label (今日, 明日, …) must equal the strings compared in handleMessage and in the click
        // listener. The English code is what is sent as the type. Only the first entry starts
        // checked, matching the "today" request of initView.
        stateList.add(new DayStateBean("", "今日", "today", true));
        stateList.add(new DayStateBean("1", "明日", "tomorrow", false));
        stateList.add(new DayStateBean("1", "本周", "week", false));
        stateList.add(new DayStateBean("2", "本月", "month", false));
        stateList.add(new DayStateBean("3", "本年", "year", false));
        // Only the today/tomorrow panel starts visible, since the first request asks for today.
        Lintoday.setVisibility(View.VISIBLE);
        Linmonth.setVisibility(View.GONE);
        Linweek.setVisibility(View.GONE);
        Linyear.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The base toolbar is hidden. oset_iv_back and oset_day take its role and route through
        // onClick.
        mToolbar.setVisibility(View.GONE);
        oset_iv_back.setOnClickListener(this);
        oset_day.setOnClickListener(this);
        Intent intent = getIntent();
        tv_name.setText(intent.getStringExtra("xzname"));
        // The request thread reads tv_name, so it starts only once the name is set.
        Gethoroscope("today");
        // position defaults to 0 when the extra is absent, which gives the first image. A value
        // outside 0 to 11 matches no case and leaves the layout's image in place.
        int position = intent.getIntExtra("position", 0);
        switch (position) {
            case 0:
                iv_constellatory.setImageResource(R.drawable.oset_baiyang);
                break;
            case 1:
                iv_constellatory.setImageResource(R.drawable.oset_jinniu);
                break;
            case 2:
                iv_constellatory.setImageResource(R.drawable.oset_shuangzi);
                break;
            case 3:
                iv_constellatory.setImageResource(R.drawable.oset_juxie);
                break;
            case 4:
                iv_constellatory.setImageResource(R.drawable.oset_shizi);
                break;
            case 5:
                iv_constellatory.setImageResource(R.drawable.oset_chunv);
                break;
            case 6:
                iv_constellatory.setImageResource(R.drawable.oset_tiancheng);
                break;
            case 7:
                iv_constellatory.setImageResource(R.drawable.oset_tianxie);
                break;
            case 8:
                iv_constellatory.setImageResource(R.drawable.oset_sheshou);
                break;
            case 9:
                iv_constellatory.setImageResource(R.drawable.oset_mojie);
                break;
            case 10:
                iv_constellatory.setImageResource(R.drawable.oset_shuiping);
                break;
            case 11:
                iv_constellatory.setImageResource(R.drawable.oset_shuangyu);
                break;
        }
        // initMenuView runs after the bound views exist, because it uses mDropDownMenu and creates
        // state_recy before initStateRecy needs it.
        initMenuView();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so handleMessage runs on the main thread and may touch views. The worker thread in
     * Gethoroscope only hands it the raw reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_RESPONSE:
                    // msg.obj is the whole response body as one String, with its line breaks
                    // removed by the reading loop.
                    String response = (String) msg.obj;
                    Log.d("状态", response);
                    // The branch follows the label in oset_day when the message is handled, not
                    // the type that was sent. Any label other than the four named here falls to
                    // the year branch.
                    if (oset_day.getText().equals("今日") ||
                            oset_day.getText().equals("明日")) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // Each score arrives as a string and is parsed to an int for its bar.
                            // For example "all":"80" sets v_progress_all to 80 and tv_num_all to
                            // the text 80.
                            v_progress_all.setProgress(Integer.parseInt(jsonObject1.getString("all")));
                            v_progress_jk.setProgress(Integer.parseInt(jsonObject1.getString("health")));
                            v_progress_money.setProgress(Integer.parseInt(jsonObject1.getString("money")));
                            v_progress_love.setProgress(Integer.parseInt(jsonObject1.getString("love")));
                            v_progress_work.setProgress(Integer.parseInt(jsonObject1.getString("work")));
                            Log.d("综合状态", jsonObject1.getString("all"));
                            Log.d("健康状态", jsonObject1.getString("health"));
                            String all = jsonObject1.getString("all");
                            String health = jsonObject1.getString("health");
                            String money = jsonObject1.getString("money");
                            String love = jsonObject1.getString("love");
                            String work = jsonObject1.getString("work");
                            tv_num_all.setText(all);
                            tv_num_jk.setText(health);
                            tv_num_money.setText(money);
                            tv_num_love.setText(love);
                            tv_num_work.setText(work);

                            String color = jsonObject1.getString("color");
                            tv_color.setText(color);

                            String number = jsonObject1.getString("number");
                            tv_number.setText(number);

                            String summary = jsonObject1.getString("summary");
                            tv_summary.setText(summary);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (oset_day.getText().equals("本周")) {
                        try {
                            // The week reply is shown as plain strings, one per TextView, with no
                            // numeric parsing.
                            JSONObject jsonObject1 = new JSONObject(response);
                            String week_date_s = jsonObject1.getString("date");
                            week_date.setText(week_date_s);
                            String week_health_s = jsonObject1.getString("health");
                            week_health.setText(week_health_s);
                            String week_love_s = jsonObject1.getString("love");
                            week_love.setText(week_love_s);
                            String week_money_s = jsonObject1.getString("money");
                            week_money.setText(week_money_s);
                            String week_work_s = jsonObject1.getString("work");
                            week_work.setText(week_work_s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (oset_day.getText().equals("本月")) {
                        try {
                            // The month reply reads the same keys as the week plus happyMagic and
                            // all.
                            JSONObject jsonObject1 = new JSONObject(response);
                            String month_date_s = jsonObject1.getString("date");
                            month_date.setText(month_date_s);
                            String month_health_s = jsonObject1.getString("health");
                            month_health.setText(month_health_s);
                            String month_love_s = jsonObject1.getString("love");
                            month_love.setText(month_love_s);
                            String month_money_s = jsonObject1.getString("money");
                            month_money.setText(month_money_s);
                            String month_work_s = jsonObject1.getString("work");
                            month_work.setText(month_work_s);
                            String month_happymagic_s = jsonObject1.getString("happyMagic");
                            month_magic.setText(month_happymagic_s);
                            String month_all_s = jsonObject1.getString("all");
                            month_all.setText(month_all_s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            String date_s = jsonObject1.getString("date");
                            year_date.setText(date_s);
                            // For love, finance and career only the first array element is used,
                            // and it is shown as its JSON text rather than split into fields.
                            JSONArray love = jsonObject1.getJSONArray("love");
                            JSONObject love_s = love.getJSONObject(0);
                            year_love.setText(love_s.toString());

                            JSONArray money = jsonObject1.getJSONArray("finance");
                            JSONObject money_s = money.getJSONObject(0);
                            year_money.setText(money_s.toString());

                            JSONArray work = jsonObject1.getJSONArray("career");
                            JSONObject work_s = work.getJSONObject(0);
                            year_work.setText(work_s.toString());

                            // mima is read as a string and parsed a second time, so it has to hold
                            // JSON text with a text array and an info string. The first text entry
                            // and info are joined with a full-width semicolon.
                            JSONObject json_mima = new JSONObject(jsonObject1.getString("mima"));
                            JSONArray mima = json_mima.getJSONArray("text");
                            JSONObject mima_s = mima.getJSONObject(0);
                            String mima_last = mima_s.toString();
                            String mimashuo = json_mima.getString("info");
                            year_mm.setText(mima_last
                                    + "；" + mimashuo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

            }
        }
    };
    /**
     * Message code shared by the worker thread that sends the reply and handleMessage that
     * receives it.
     */
    public static final int SHOW_RESPONSE = 0;

    /**
     * state goes into the query without encoding, so callers pass the plain English codes from
     * stateList: today, tomorrow, week, month or year.
     */
    public void Gethoroscope(final String state) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Only the constellation name is URL-encoded, as UTF-8, since it holds Chinese
                    // text. The base address comes from ComnConfig.
                    URL url = new URL(ComnConfig.constellationwww + "constellation/getAll?consName="
                            + URLEncoder.encode(tv_name.getText().toString(), "UTF-8")
                            + "&type=" + state
                            + "&key=YOUR_JUHE_API_KEY");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both connecting and reading are limited to 8000 ms. A timeout throws, is
                    // caught below, and no message is sent, so the screen keeps its previous
                    // content.
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    InputStream in = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a multi-line body is joined into one
                    // line. JSON parsing does not depend on them.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    Message message = new Message();
                    message.what = SHOW_RESPONSE;
                    // 将服务器返回的结果存放到Message中
                    message.obj = response.toString();
                    // Sending hands the text to the main thread. This thread itself never touches
                    // views.
                    handler.sendMessage(message);
                    parseJSON(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on success and on failure. connection is still null
                    // if building the URL or opening the connection failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void parseJSON(String jsonData) {
        try {
            new JSONObject(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMenuView() {
        //主体内容
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Both layouts are inflated with no parent, and both views are passed to mDropDownMenu
        // below.
        contentView = inflater.inflate(R.layout.workorder_content, null);
        //列表选择
        popupView = inflater.inflate(R.layout.workorder_pop, null);
        state_recy = popupView.findViewById(R.id.state_recy);

        mDropDownMenu.setDropDownMenu(popupView, contentView);

        // initStateRecy uses state_recy, found in popupView just above, so this call must come
        // after that lookup.
        initStateRecy();
    }

    private void initStateRecy() {
        // convert paints each item from isChecked alone. A checked item gets the selected state
        // and itemBlue text, and any other item gets defaultTextColor.
        stateAdapter = new BaseQuickAdapter<DayStateBean, BaseViewHolder>(R.layout.grid_option_select_item, stateList) {
            @Override
            protected void convert(BaseViewHolder helper, DayStateBean item) {
                LinearLayout ll_option = helper.getView(R.id.ll_option);
                if (item.isChecked) {
                    ll_option.setSelected(true);
                    helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.itemBlue))
                            .setText(R.id.tv_option, item.name);
                } else {
                    ll_option.setSelected(false);
                    helper.setTextColor(R.id.tv_option, getResources().getColor(R.color.defaultTextColor))
                            .setText(R.id.tv_option, item.name);
                }
            }
        };
        stateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every entry is unchecked except the clicked one. Tapping 本周 at
                // position 2 sets oset_day to 本周, shows only Linweek and requests type week.
                List<DayStateBean> list = adapter.getData();
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        DayStateBean bean = list.get(i);
                        if (i != position) {
                            bean.isChecked = false;
                        } else {
                            bean.isChecked = true;
                            // The label is set before the request starts. The reply is handled
                            // later on this same main thread, so handleMessage sees this new
                            // label.
                            oset_day.setText(bean.name);
                            if (bean.name.equals("今日")) {
                                Lintoday.setVisibility(View.VISIBLE);
                                Linmonth.setVisibility(View.GONE);
                                Linweek.setVisibility(View.GONE);
                                Linyear.setVisibility(View.GONE);
                            } else if (bean.name.equals("明日")) {
                                Lintoday.setVisibility(View.VISIBLE);
                                Linmonth.setVisibility(View.GONE);
                                Linweek.setVisibility(View.GONE);
                                Linyear.setVisibility(View.GONE);
                            } else if (bean.name.equals("本周")) {
                                Lintoday.setVisibility(View.GONE);
                                Linmonth.setVisibility(View.GONE);
                                Linweek.setVisibility(View.VISIBLE);
                                Linyear.setVisibility(View.GONE);
                            } else if (bean.name.equals("本月")) {
                                Lintoday.setVisibility(View.GONE);
                                Linmonth.setVisibility(View.VISIBLE);
                                Linweek.setVisibility(View.GONE);
                                Linyear.setVisibility(View.GONE);
                            } else if (bean.name.equals("本年")) {
                                Lintoday.setVisibility(View.GONE);
                                Linmonth.setVisibility(View.GONE);
                                Linweek.setVisibility(View.GONE);
                                Linyear.setVisibility(View.VISIBLE);
                            }else {
                                Lintoday.setVisibility(View.VISIBLE);
                                Linmonth.setVisibility(View.GONE);
                                Linweek.setVisibility(View.GONE);
                                Linyear.setVisibility(View.GONE);
                            }
                            Gethoroscope(bean.bm);
                        }
                    }
                }

                // Rebinding every item clears the old highlight. showDropDownMenu then toggles the
                // menu, so a tap made while it is showing closes it.
                stateAdapter.notifyDataSetChanged();
                showDropDownMenu();
            }
        });
        state_recy.setAdapter(stateAdapter);
        // Three columns lay the five entries out as a row of three and a row of two. Vertical
        // scrolling is switched off for the grid.
        state_recy.setLayoutManager(new FullyGridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        state_recy.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Hides the keyboard, then opens or closes the menu depending on whether it is showing. It is
     * called by the oset_day click and after a period is picked.
     */
    public void showDropDownMenu() {
        hideKeyboard();
        if (!mDropDownMenu.isShowing()) {
            mDropDownMenu.showMenu();
        } else {
            mDropDownMenu.closeMenu();
        }
    }


    @Override
    public void onClick(View v) {
        // oset_iv_back closes the screen, and oset_day opens or closes the period menu.
        switch (v.getId()) {
            case R.id.oset_iv_back:
                finish();
                break;
            case R.id.oset_day:
                showDropDownMenu();
                break;
        }
    }
}
