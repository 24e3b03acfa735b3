/*
 * Lets the user pick a start and an end time and sends them back as one "start#end" string. Two
 * rows each open a wheel time picker whose hours are limited to startTime through endTime. A
 * sticky MqttMessageEvent carrying an existing range can narrow those limits and prefill both
 * labels. Pressing the right title button joins the two label texts with # and posts the result
 * sticky, as an MqttMessageEvent, or as a DeviceChoiceEvent tagged with the intent's wheretime
 * value when one was given, and then closes.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.addapp.pickers.picker.TimePicker;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoiceTimeBinding;
import ldd.mark.slothintelligentfamily.event.DeviceChoiceEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceTimeActivity extends BaseAcivity {

    private ActivityChoiceTimeBinding choiceTimeBinding = null;
    /**
     * Intent extra wheretime; -1, also the default when the extra is absent, selects the
     * MqttMessageEvent reply instead of DeviceChoiceEvent.
     */
    private Integer whereTime = -1;
    /**
     * Hour bounds shared by both pickers, 0 to 23 unless a sticky range event replaces them.
     */
    private int startTime = 0;
    private int endTime = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choiceTimeBinding = DataBindingUtil.setContentView(this, R.layout.activity_choice_time);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (choiceTimeBinding != null) {
            initTitleBar();
            initListener();
            whereTime = getIntent().getIntExtra("wheretime",-1);
        }
    }

    private void initTitleBar() {
        choiceTimeBinding.titleBar.tvTitle.setText("选择时间");
        choiceTimeBinding.titleBar.tvRight.setText("完成");
        choiceTimeBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        choiceTimeBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        choiceTimeBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The labels are sent as they are shown, e.g. 08:00 and 18:30 give "08:00#18:30".
                String time = choiceTimeBinding.tvStartTime.getText().toString()+"#"+
                        choiceTimeBinding.tvEndTime.getText().toString();
                // With whereTime 2, for instance, the same string goes out in a DeviceChoiceEvent
                // carrying 2.
                if (whereTime==-1){
                    EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_SCENEH_CHOICE_TIME_CODE,time));
                }else {
                    EventBus.getDefault().postSticky(new DeviceChoiceEvent(Constants.EVENT_SCENEH_CHOICE_TIME_CODE,whereTime,time));
                }
                finish();
            }
        });
        choiceTimeBinding.rlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTimePicker(0);
            }
        });
        choiceTimeBinding.rlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTimePicker(1);
            }
        });
    }

    /**
     * type 0 writes the start label and 1 the end label; any other value shows the picker but
     * changes neither label.
     */
    public void onTimePicker(final int type) {
        TimePicker picker = new TimePicker(this,3);
        // Both pickers use the same hour range and both open at startTime:00, whichever label they
        // edit.
        picker.setRangeStart(startTime, 0);
        picker.setRangeEnd(endTime, 59);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorWhitebg));
        picker.setTopHeight(50);
        picker.setTopLineColor(getResources().getColor(R.color.colorMain));
        picker.setTopLineHeight(1);
        picker.setTitleText("请选择");
        picker.setTitleTextColor(getResources().getColor(R.color.colorTextBlackBold));
        picker.setTitleTextSize(14);
        picker.setCancelTextColor(getResources().getColor(R.color.colorTextGrey));
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(getResources().getColor(R.color.colorMain));
        picker.setSubmitTextSize(13);
        picker.setSelectedTextColor(getResources().getColor(R.color.colorMain));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.colorTextGrey));
        picker.setTextSize(20);
        picker.setWheelModeEnable(true);
        picker.setLineVisible(false);
        picker.setBackgroundColor(getResources().getColor(R.color.colorNormalBg));
        picker.setSelectedItem(startTime, 0);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // Hour and minute are joined with a colon, the same hour:minute form that
                // onMqttMessageEvent splits on.
                if (type==0){
                    choiceTimeBinding.tvStartTime.setText(hour+":"+minute);
                }else if (type==1){
                    choiceTimeBinding.tvEndTime.setText(hour+":"+minute);
                }
            }
        });
        picker.show();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Delivered at registration in onStart, after the labels have been bound in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMqttMessageEvent(MqttMessageEvent event) {
        int requestCode = event.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_DEVICE_TIME_CODE:
                // Expects hour:minute#hour:minute and keeps only the hours; e.g. "08:30#22:15"
                // sets startTime 8 and endTime 22, and the labels show 8:00 and 22:00.
                String[] times = event.getMessage().split("\\#");
                startTime = Integer.parseInt(times[0].split(":")[0]);
                endTime = Integer.parseInt(times[1].split(":")[0]);
                choiceTimeBinding.tvStartTime.setText(startTime+":00");
                choiceTimeBinding.tvEndTime.setText(endTime+":00");
                // Removed so the range is not applied again the next time a subscriber registers.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This activity's own sticky reply is posted while it is still registered, so it also
        // reaches onMqttMessageEvent, where its code matches no case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
