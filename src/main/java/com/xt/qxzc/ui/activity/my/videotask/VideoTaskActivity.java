/*
 * Menu screen that opens one of three variants of VideoTaskDetailActivity. Each of three labels
 * passes a different "type" extra ("mr", "td" or "xz"). The detail screen uses that extra to
 * choose which counters to show, which ad slot to load and which kind code to report. The back
 * image closes this screen.
 */
package com.xt.qxzc.ui.activity.my.videotask;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xt.qxzc.R;
import com.xt.qxzc.ui.base.BaseActivity;

public class VideoTaskActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sp_back)
    ImageView sp_back;
    @BindView(R.id.task_every)
    TextView task_every;
    @BindView(R.id.task_read)
    TextView task_read;
    @BindView(R.id.task_spe)
    TextView task_spe;

    @Override
    protected void initView() {
        super.initView();
        // Hidden so that only the layout's own sp_back image acts as the back control.
        mToolbar.setVisibility(View.GONE);
        sp_back.setOnClickListener(this);
        task_every.setOnClickListener(this);
        task_read.setOnClickListener(this);
        task_spe.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_task;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and any id other than the four registered here falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.sp_back:
                finish();
                break;
            case R.id.task_every:
                Intent intent1 = new Intent(this,VideoTaskDetailActivity.class);
                intent1.putExtra("type","mr");
                startActivity(intent1);
                break;
            case R.id.task_read:
                Intent intent2 = new Intent(this,VideoTaskDetailActivity.class);
                intent2.putExtra("type","td");
                startActivity(intent2);

                break;
            case R.id.task_spe:
                Intent intent3 = new Intent(this,VideoTaskDetailActivity.class);
                intent3.putExtra("type","xz");
                startActivity(intent3);
                break;
            default:
                break;
        }

    }
}
