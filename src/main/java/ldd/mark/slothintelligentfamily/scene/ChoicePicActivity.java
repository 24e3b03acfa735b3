/*
 * Shows a four-column grid of eighteen scene icons and returns the tapped one to the previous
 * screen. initPic builds the list of drawable resource ids and binds it to ChoicePicAdapter. A tap
 * posts a sticky ChoicePicEvent with the tapped position and its resource id, then finishes; the
 * back button finishes without posting anything.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoicePicBinding;
import ldd.mark.slothintelligentfamily.event.ChoicePicEvent;
import ldd.mark.slothintelligentfamily.personal.adapter.MinePartnerAdapter;
import ldd.mark.slothintelligentfamily.scene.adapter.ChoicePicAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class ChoicePicActivity extends BaseAcivity {

    private ActivityChoicePicBinding choicePicBinding = null;
    private ChoicePicAdapter picAdapter               = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choicePicBinding = DataBindingUtil.setContentView(this, R.layout.activity_choice_pic);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (choicePicBinding != null) {
            initTitleBar();
            initListener();
            initPic();
        }
    }

    private void initTitleBar() {
        choicePicBinding.titleBar.tvTitle.setText("选择图标");
    }

    private void initListener() {
        choicePicBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * The order of this list defines the position sent in ChoicePicEvent, so inserting or
     * reordering icons changes which position maps to which drawable.
     */
    private void initPic() {
        final List<Integer> data = new ArrayList<>();
        data.add(R.drawable.scene_photo_icon1);
        data.add(R.drawable.scene_photo_icon2);
        data.add(R.drawable.scene_photo_icon3);
        data.add(R.drawable.scene_photo_icon4);
        data.add(R.drawable.scene_photo_icon5);
        data.add(R.drawable.scene_photo_icon6);
        data.add(R.drawable.scene_photo_icon7);
        data.add(R.drawable.scene_photo_icon8);
        data.add(R.drawable.scene_photo_icon9);
        data.add(R.drawable.scene_photo_icon10);
        data.add(R.drawable.scene_photo_icon11);
        data.add(R.drawable.scene_photo_icon12);
        data.add(R.drawable.scene_photo_icon13);
        data.add(R.drawable.scene_photo_icon14);
        data.add(R.drawable.scene_photo_icon15);
        data.add(R.drawable.scene_photo_icon16);
        data.add(R.drawable.scene_photo_icon17);
        data.add(R.drawable.scene_photo_icon18);
        // Four columns per row, so the eighteen icons fill four full rows and a fifth row of two.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        choicePicBinding.rvList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        picAdapter = new ChoicePicAdapter(this, data);
        choicePicBinding.rvList.setAdapter(picAdapter);
        choicePicBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        // The adapter takes MinePartnerAdapter's listener type; data is final so this anonymous
        // listener can read it by position.
        picAdapter.setOnItemClickListener(new MinePartnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Posted sticky so the receiving screen gets it when it next registers with
                // EventBus, after this activity has closed; both the index and the drawable id
                // travel in the event.
                EventBus.getDefault().postSticky(new ChoicePicEvent(Constants.EVENT_SCENEH_CHOICE_PIC_CODE, position, data.get(position)));
                finish();
            }
        });
    }


    private void initStatusBar() {
        // On API 23 and up the layout extends under the status bar and the status-bar icons are
        // drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
