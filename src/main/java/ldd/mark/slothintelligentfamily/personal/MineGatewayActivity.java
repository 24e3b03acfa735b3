/*
 * Shows the current gateway: its serial read from shared preferences under key uLsn, a QR code
 * that encodes that serial, and the matching name from Constants.snsBeanList. The title bar's
 * right icon opens ChangeSnActivity and finishes this screen, so it does not stay in the back
 * stack behind the switch.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineGatewayBinding;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class MineGatewayActivity extends BaseAcivity {

    private ActivityMineGatewayBinding mineGatewayBinding = null;
    private String currentSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mineGatewayBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_gateway);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        // The cast assumes the value stored under uLsn is a String.
        currentSn = (String) SpUtils.getInstance(this).getSharedPreference("uLsn", "");

        if (mineGatewayBinding != null) {
            initTitleBar();
            initListener();

            mineGatewayBinding.tvSn.setText("SN: " + currentSn);
            // The QR bitmap is built synchronously on the main thread while the screen is being
            // created.
            setGatewayQrcode(currentSn);

            // Every entry is compared. If several share the serial, the last match's name wins,
            // and if none match, tvSnName keeps its layout text.
            for (Login.SnsBean snsbean : Constants.snsBeanList){
                if (currentSn.equals(snsbean.getSn())){
                    mineGatewayBinding.tvSnName.setText("网关名称: " + snsbean.getSname());
                }
            }
        }
    }

    private void initListener() {
        mineGatewayBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineGatewayActivity.this.finish();
            }
        });

        mineGatewayBinding.titleBar.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterChangeSn();
                // Finishing right after startActivity removes this screen from the back stack, and
                // the new activity still launches.
                MineGatewayActivity.this.finish();
            }
        });

        mineGatewayBinding.rlGatewayRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    /*
    * 切换网关
    * */
    private void enterChangeSn() {
        Intent mIntent = new Intent(this, ChangeSnActivity.class);
        startActivity(mIntent);
    }

    private void initTitleBar() {
        mineGatewayBinding.titleBar.tvTitle.setText("我的网关");
        mineGatewayBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
        mineGatewayBinding.titleBar.ivRight.setImageResource(R.drawable.personal_gateway_switch);
    }

    private void setGatewayQrcode(String sn) {
        // Encodes the serial as a square QR bitmap whose side is 60 dp, converted to pixels with
        // DipPixelUtils.dip2px.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(sn, DipPixelUtils.dip2px(this, 60));
        mineGatewayBinding.ivGatewayQrcode.setImageBitmap(bitmap);
    }

    private void initStatusBar() {
        // The light status bar flag exists only from API 23, so older devices skip the block.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }
}
