/*
 * Lets the user pick weekdays from a seven-row list and passes the choice back through EventBus.
 * onCreate binds the layout and, once the binding exists, sets the title bar, wires the back and
 * finish buttons, and fills the list with an AddRegionAdapter. The finish button reads the
 * adapter's selected positions, turns them into a "$"-joined string of day numbers, posts it as a
 * sticky MqttMessageEvent and closes the screen.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoiceWeekBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.home.adapter.AddRegionAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class ChoiceWeekActivity extends BaseAcivity {
    private ActivityChoiceWeekBinding choiceWeekBinding = null;
    private AddRegionAdapter regionAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choiceWeekBinding = DataBindingUtil.setContentView(this,R.layout.activity_choice_week);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    /**
     * Status bar setup runs first. The title bar, listeners and list only run when the binding was
     * created, and choiceWeek must build regionAdapter before the finish button's click can read
     * it.
     */
    private void initData(){
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (choiceWeekBinding!=null){
            initTitleBar();
            initListener();
            choiceWeek();
        }
    }

    private void initTitleBar(){
        choiceWeekBinding.titleBar.tvTitle.setText("选择周期");
        choiceWeekBinding.titleBar.tvRight.setText("完成");
        choiceWeekBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
    }

    private void initListener(){
        choiceWeekBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        choiceWeekBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are zero-based rows, so Monday is 0 and Sunday is 6. With nothing
                // selected the click does nothing and the screen stays open.
                List<Integer> posisions = regionAdapter.getSelectPositions();
                if (posisions.size()>0){
                    String week = "";
                    for (int i=0;i<posisions.size();i++){
                        // Each day becomes 1 to 7 with a leading "$". For positions 0 and 2 the
                        // loop builds "$1$3", and substring(1) drops the first "$" so "1$3" is
                        // posted. The event is sticky, so a subscriber that registers later still
                        // receives it.
                        int w = posisions.get(i)+1;
                        week = week+"$"+w;
                    }
                    EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_SCENEH_CHOICE_WEEK_CODE,week.substring(1)));
                    finish();
                }
            }
        });
    }

    private void choiceWeek(){
        // Row order fixes the day numbers posted on finish: each day's number is its index in this
        // list plus one.
        List<String> data = new ArrayList<>();
        data.add("周一");
        data.add("周二");
        data.add("周三");
        data.add("周四");
        data.add("周五");
        data.add("周六");
        data.add("周日");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        choiceWeekBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        regionAdapter = new AddRegionAdapter(this,data);
        choiceWeekBinding.rvList.setAdapter(regionAdapter);
        choiceWeekBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initStatusBar(){
        //设置状态栏：布局延伸到状态栏，状态栏文字为深色
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
