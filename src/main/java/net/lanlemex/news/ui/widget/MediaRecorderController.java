/*
 * Recording control bar with a record button, delete and complete actions and an elapsed-time
 * label. startTimer runs a java.util.Timer that sends a message every 100 ms; the Handler adds 100
 * ms to time, caps it at maxTime and redraws the label, so the timer thread never touches views.
 * setControllerState switches images, colours and clickability between recording and idle,
 * setOriginal hides the actions and label, and clicks go to an OnControllerClickListener.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import net.lanlemex.news.R;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.TimeUtils;

public class MediaRecorderController extends RelativeLayout {

    @BindView(R.id.iv_ur_recorder_delete)
    ImageView ivUrRecorderDelete;
    @BindView(R.id.tv_ur_recorder_delete)
    TextView tvUrRecorderDelete;
    @BindView(R.id.ll_ur_media_recorder_delete)
    LinearLayout llUrMediaRecorderDelete;
    @BindView(R.id.iv_ur_recorder_complete)
    ImageView ivUrRecorderComplete;
    @BindView(R.id.tv_ur_recorder_complete)
    TextView tvUrRecorderComplete;
    @BindView(R.id.ll_ur_media_recorder_complete)
    LinearLayout llUrMediaRecorderComplete;
    @BindView(R.id.iv_recorder_controller)
    ImageView ivRecorderController;
    @BindView(R.id.tv_ur_media_recorder_time)
    TextView tvUrMediaRecorderTime;
    private Timer timer;
    /**
     * Message code shared by the timer task and the handler; removeMessages uses it to drop queued
     * ticks.
     */
    private final int HANDLE_TIMER = 1;
    private long time = 0; // ms
    private final int UNIT_TIME = 100; // 间隔时间 100ms
    /**
     * Static, so a change applies to every instance; the handler clamps time to it.
     */
    public static long maxTime = 10000; // 最长录制时间 10s

    public MediaRecorderController(Context context) {
        this(context, null);
    }

    public MediaRecorderController(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_media_recorder_controller, this);
        ButterKnife.bind(this);
    }

    /**
     * The Handler is created with the view on the constructing thread's looper, so ticks are
     * handled there rather than on the Timer's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_TIMER:
                    // Example: from 9950 ms one tick gives 10050, which exceeds 10000, so time
                    // becomes 10000, the timer stops and the label shows the capped value.
                    time += UNIT_TIME;
                    if (time > maxTime) {
                        time = maxTime;
                        timer.cancel(); // 停止定时器
                        // Ticks already queued before cancel are dropped here, so the label stops
                        // at maxTime.
                        handler.removeMessages(HANDLE_TIMER);
                    }
                    tvUrMediaRecorderTime.setText(TimeUtils.getTimerText(time));
                    break;
            }
        }
    };

    public void startTimer(long time) {
        // time is the starting offset in ms; the label shows it at once, before the first tick.
        this.time = time;
        tvUrMediaRecorderTime.setVisibility(VISIBLE);
        tvUrMediaRecorderTime.setText(TimeUtils.getTimerText(time));
        // Cancelling any previous timer keeps a repeated startTimer from running two timers that
        // would each add 100 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(HANDLE_TIMER);
            }
        }, 0, UNIT_TIME);
    }

    /**
     * Must follow startTimer, since timer is only created there; cancel stops new ticks and
     * removeMessages discards queued ones so the label freezes.
     */
    public void stopTimer(long time) {
        timer.cancel();
        handler.removeMessages(HANDLE_TIMER);
    }

    private OnControllerClickListener onControllerClickListener;

    public interface OnControllerClickListener {
        void onControlClick(int type);

        void onDeleteClick();

        void onCompleteClick();
    }

    @OnClick({R.id.iv_recorder_controller, R.id.ll_ur_media_recorder_delete, R.id.ll_ur_media_recorder_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_recorder_controller: // 录制器
                // The record button always reports type 0; each action is skipped when no listener
                // is set.
                if (onControllerClickListener != null)
                    onControllerClickListener.onControlClick(0);
                break;
            case R.id.ll_ur_media_recorder_delete: // 删除
                if (onControllerClickListener != null)
                    onControllerClickListener.onDeleteClick();
                break;
            case R.id.ll_ur_media_recorder_complete: // 完成
                if (onControllerClickListener != null)
                    onControllerClickListener.onCompleteClick();
                break;
        }
    }

    /**
     * 设置状态, isStart 为 true 表示录制中, 此时删除和完成不可点击
     */
    public void setControllerState(boolean isStart) {
        // While recording, both actions stay visible but grey and non-clickable, so their clicks
        // do not reach onViewClicked; the record button stays clickable.
        if (isStart) { // 进行中
            ivRecorderController.setImageResource(R.mipmap.ur_video_recording);
            tvUrRecorderComplete.setTextColor(ResUtil.getColor(getContext(), R.color.normal_text_hint));
            tvUrRecorderDelete.setTextColor(ResUtil.getColor(getContext(), R.color.normal_text_hint));

            llUrMediaRecorderComplete.setVisibility(VISIBLE);
            llUrMediaRecorderDelete.setVisibility(VISIBLE);
            ivUrRecorderDelete.setImageResource(R.mipmap.ur_release_video_delete_unclick);
            ivUrRecorderComplete.setImageResource(R.mipmap.ur_release_video_complete_unclick);
            llUrMediaRecorderComplete.setClickable(false);
            llUrMediaRecorderDelete.setClickable(false);
        } else {
            // The idle state restores dark text, active icons and clickability, and makes the
            // actions visible again after setOriginal.
            ivRecorderController.setImageResource(R.mipmap.ur_video_recorder_normal);
            tvUrRecorderComplete.setTextColor(ResUtil.getColor(getContext(), R.color.normal_text_505050));
            tvUrRecorderDelete.setTextColor(ResUtil.getColor(getContext(), R.color.normal_text_505050));

            llUrMediaRecorderComplete.setVisibility(VISIBLE);
            llUrMediaRecorderDelete.setVisibility(VISIBLE);
            ivUrRecorderDelete.setImageResource(R.mipmap.ur_release_video_delete_click);
            ivUrRecorderComplete.setImageResource(R.mipmap.ur_release_video_complete_click);
            llUrMediaRecorderComplete.setClickable(true);
            llUrMediaRecorderDelete.setClickable(true);
        }
    }

    // 恢复到初始状态
    public void setOriginal() {
        // INVISIBLE keeps the label's space in the layout, while GONE removes the space of the two
        // actions.
        tvUrMediaRecorderTime.setVisibility(INVISIBLE);
        llUrMediaRecorderComplete.setVisibility(GONE);
        llUrMediaRecorderDelete.setVisibility(GONE);
    }

    public void setOnControllerClickListener(OnControllerClickListener onControllerClickListener) {
        this.onControllerClickListener = onControllerClickListener;
    }

    /**
     * While a timer runs, text set here is replaced on the next tick.
     */
    public void setTimerText(String s) {
        tvUrMediaRecorderTime.setText(s);
    }
}
