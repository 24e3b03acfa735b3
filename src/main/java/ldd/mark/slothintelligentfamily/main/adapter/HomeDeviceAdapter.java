/*
 * Renders the home screen's device list. For each Device, showItem turns the type, the ext5 status
 * string and the endpoint id into a status text and a drawable name, and onBindViewHolder uses
 * them to fill the name, state, icon and a per-type control button. Tapping a row forwards its
 * tagged position to the listener given to setOnItemClickListener. Tapping the control button
 * opens the camera screen for type 9; for any other device whose status is not offline, it flips
 * the control icon at once and posts a ControlDeviceEvent on EventBus carrying the row position
 * and a flag. Arm state for security devices is read from the shared Constants.safeHList.
 */
package ldd.mark.slothintelligentfamily.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.device.CameraFullscreenActivity;
import ldd.mark.slothintelligentfamily.event.ControlDeviceEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;

public class HomeDeviceAdapter extends RecyclerView.Adapter<HomeDeviceAdapter.DeviceHolder> implements View.OnClickListener {

    /**
     * Backing list, read by position both during binding and in the control button's click
     * handler, so it must match what the RecyclerView was last told.
     */
    private List<Device> data;
    private LayoutInflater layoutInflater;
    private Context mContext = null;

    public HomeDeviceAdapter(Context context, List<Device> data) {
        this.data = data;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        // Every device row uses the same layout; per-type differences come from showing or hiding
        // views in onBindViewHolder.
        view = layoutInflater.inflate(R.layout.item_home_device, parent, false);

        DeviceHolder holder = new DeviceHolder(view);

        // Row taps go to the adapter's onClick, which reads the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        // ext5 holds the device status as '#'-separated fields that showItem reads differently for
        // each type.
        int type = data.get(position).getDType();
        String ext5 = data.get(position).getExt5();
        holder.name.setText(data.get(position).getName());
        int epId = data.get(position).getEpid();
        String showInfo = showItem(type, ext5, epId);
        // The -1 limit keeps a trailing empty field, so text + '#' + an empty icon name still
        // yields two elements and arrayInfo[1] exists; element 0 is the status text, element 1 the
        // drawable name.
        String[] arrayInfo = showInfo.split("\\#", -1);
        holder.state.setText(arrayInfo[0]);
        // Rows are reused: music and camera rows hide the state text below, every other row shows it.
        holder.state.setVisibility(View.VISIBLE);
        // Offline or unknown texts get colorRecycleViewItemMenuBg and all others colorTextGrey;
        // both branches set a colour so a recycled row never keeps the previous one.
        if (arrayInfo[0].contains("掉线") || arrayInfo[0].contains("未知"))
            holder.state.setTextColor(mContext.getResources().getColor(R.color.colorRecycleViewItemMenuBg));
        else
            holder.state.setTextColor(mContext.getResources().getColor(R.color.colorTextGrey));
        // getImageID resolves the drawable name built by showItem; an empty or unknown name
        // resolves to 0.
        holder.pic.setImageResource(getImageID(arrayInfo[1]));
        // Type 60 hides both the state text and the control button; the music and player views are
        // hidden only in the else branch.
        if (type == 60) {
            holder.state.setVisibility(View.GONE);
            holder.control.setVisibility(View.GONE);
        } else {
            // On/off devices pick their icon by whether the whole showInfo contains 开:
            // "开#home_equipment_socket" gives the on icon, "关#..." the off icon, and a window at
            // "开度:40%" also counts as on; unknown and offline texts contain no 开 and show off.
            if (type == 31
                    || type == 20
                    || type == 21
                    || type == 22
                    || type == 23
                    || type == 19
                    || type == 190) {
                if (showInfo.contains("开")) {
                    holder.control.setImageResource(R.drawable.home_equipment_on);
                } else {
                    holder.control.setImageResource(R.drawable.home_equipment_off);
                }
                holder.control.setVisibility(View.VISIBLE);
            } else if (Utils.isSafeHDevice(type)) {
                // Security devices that are unknown or offline get no control button.
                if (showInfo.contains("未知") || showInfo.contains("掉线")) {
                    holder.control.setVisibility(View.GONE);
                } else {
                    // getSafeStatus result: 0 hides the button, 1 shows the fortification icon,
                    // and any other value shows the withdrawing icon.
                    int res = getSafeStatus(data.get(position).getDevice());
                    if (res == 0) {
                        holder.control.setVisibility(View.GONE);
                    } else if (res == 1) {
                        holder.control.setVisibility(View.VISIBLE);
                        holder.control.setImageResource(R.drawable.home_equipment_fortification);
                    } else {
                        holder.control.setVisibility(View.VISIBLE);
                        holder.control.setImageResource(R.drawable.home_equipment_withdrawing);
                    }
                }
            } else if (type == 17) {
                // Type 17 always shows the open-door icon, whatever its status.
                holder.control.setVisibility(View.VISIBLE);
                holder.control.setImageResource(R.drawable.equipment_details_opendoor);
            } else if (type == 9) {
                holder.control.setVisibility(View.VISIBLE);
                // Camera rows show a play button in place of status text; tapping it opens
                // CameraFullscreenActivity.
                holder.state.setVisibility(View.GONE);
                holder.control.setImageResource(R.drawable.home_equipment_play);
            } else {
                // Any other type has no control button.
                holder.control.setVisibility(View.GONE);
            }
            // For every type except 60, the music title and player buttons are hidden.
            holder.music.setVisibility(View.GONE);
            holder.previous.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.next.setVisibility(View.GONE);
        }

        holder.itemView.setTag(position);
    }

    /**
     * Scans the shared Constants.safeHList for entries whose device id equals d and returns the
     * isArm value of the last match. It returns 0 when the list is null or nothing matches. equals
     * is called on each entry's device, so every entry needs a non-null device id.
     */
    private int getSafeStatus(String d) {
        int res = 0;
        if (Constants.safeHList != null) {
            for (SafeH safeH : Constants.safeHList) {
                if (safeH.getDevice().equals(d)) {
                    res = safeH.getIsArm();
                }
            }
        }
        return res;
    }

    /**
     * Builds "statusText#iconName" for one device; binding splits it back apart. The defaults are
     * 设备正常 and an empty icon name, which unhandled types return. For most types an empty state
     * gives 设备状态未知, and a last field of "2" gives 设备掉线 with the type's abnormal icon. Otherwise
     * field 0 is the reading and, for most battery devices, field 1 is the raw battery level.
     */
    private String showItem(int type, String state, int ep) {
        String showText = "设备正常";
        String showIconName = "";
        switch (type) {
            case 3: {//门磁(3)
                showIconName = "home_equipment_gatemagnetic";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                // The last field is compared with "2" to detect an offline device before any other
                // field is read.
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_gatemagnetic_abnormal";
                    break;
                }
                String power;
                // For a door sensor state "1#200#1": battery is 200 * 100 / 255 = 78, giving
                // 电量:78%, and field 0 = "1" gives 开, so the text is "电量:78% 开".
                if (array[1].equals(""))
                    power = "";
                else
                    power = "电量:" + CalculationPowerAndSignal(array[1]);
                String sta;
                if (array[0].equals("1"))
                    sta = "开";
                else
                    sta = "关";
                // An empty battery field still leaves the separating space, so the text reads "
                // 关".
                showText = (power + " " + sta);
                break;
            }
            case 31: {//插座(31)
                showIconName = "home_equipment_socket";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_socket_abnormal";
                    break;
                }
                if (array[0].equals("1"))
                    showText = "开";
                else
                    showText = "关";
                break;
            }
            // Camera rows only need an icon; their status text is hidden during binding.
            case 9: {//摄像头(9)
                showIconName = "home_equipment_camera";
                break;
            }
            case 12: {//人体红外(12)
                showIconName = "home_equipment_infraredinduction";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_infraredinduction_abnormal";
                    break;
                }
                String power;
                if (array[1].equals(""))
                    power = "";
                else
                    power = "电量:" + CalculationPowerAndSignal(array[1]);
                String sta;
                if (array[0].equals("1"))
                    sta = "检测有人";
                else
                    sta = "检测无人";
                showText = (power + " " + sta);
                break;
            }
            case 17: {//门锁(17)
                showIconName = "home_equipment_annunciator";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_annunciator_abnormal";
                    break;
                }
                String power;
                // The lock reports its battery in field 0 and has no open/closed text; binding
                // gives its row the open-door control button.
                if (array[0].equals(""))
                    power = "";
                else
                    power = "电量:" + CalculationPowerAndSignal(array[0]);
                showText = (power);
                break;
            }
            // Types 19 and 190 share this branch; field 0 is the opening percentage, so "0" shows
            // 关 and "35" shows 开度:35%.
            case 19:                //窗户传感器(19)，与窗户(190)显示相同
            case 190: {//窗户(190)
                showIconName = "home_equipment_window";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_window_abnormal";
                    break;
                }
                if (array[0].equals("0"))
                    showText = "关";
                else
                    showText = "开度:" + array[0] + "%";
                break;
            }
            case 20: { //一路开关(20)
                showIconName = "home_equipment_swtich1_1";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_swtich1_abnorml";
                    break;
                }
                if (array[0].equals("1"))
                    showText = "开";
                else
                    showText = "关";
                break;
            }
            case 21: { //两路开关(21)
                // Multi-channel switches pick a per-endpoint icon from ep; for type 21 any
                // endpoint other than 1 uses the second icon.
                if (ep == 1)
                    showIconName = "home_equipment_swtich2_1";
                else
                    showIconName = "home_equipment_swtich2_2";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_swtich2_abnorml";
                    break;
                }
                if (array[0].equals("1"))
                    showText = "开";
                else
                    showText = "关";
                break;
            }
            case 22: { //三路开关(22)
                if (ep == 1)
                    showIconName = "home_equipment_swtich3_1";
                else if (ep == 2)
                    showIconName = "home_equipment_swtich3_2";
                else
                    showIconName = "home_equipment_swtich3_3";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_swtich3_abnorml";
                    break;
                }
                if (array[0].equals("1"))
                    showText = "开";
                else
                    showText = "关";
                break;
            }
            case 23: { //四路开关(23)
                // Endpoints beyond the named ones fall through to the last icon, so ep 5 on type
                // 23 uses home_equipment_swtich4_4.
                if (ep == 1)
                    showIconName = "home_equipment_swtich4_1";
                else if (ep == 2)
                    showIconName = "home_equipment_swtich4_2";
                else if (ep == 3)
                    showIconName = "home_equipment_swtich4_3";
                else
                    showIconName = "home_equipment_swtich4_4";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_swtich4_abnormal";
                    break;
                }
                if (array[0].equals("1"))
                    showText = "开";
                else
                    showText = "关";
                break;
            }
            case 52: {//烟雾警报器(52)
                showIconName = "home_equipment_somke";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_somke_abnorma";
                    break;
                }
                String power;
                if (array[1].equals(""))
                    power = "";
                else
                    power = "电量:" + CalculationPowerAndSignal(array[1]);
                String sta;
                if (array[0].equals("1"))
                    sta = "报警";
                else
                    sta = "正常";
                showText = (power + " " + sta);
                break;
            }
            case 51: {//燃气报警器(51)
                showIconName = "home_equipment_combustiblegas";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_combustiblegas_abnorma";
                    break;
                }
                String power;
                if (array[1].equals(""))
                    power = "";
                else
                    power = "电量:" + CalculationPowerAndSignal(array[1]);
                String sta;
                if (array[0].equals("1"))
                    sta = "报警";
                else
                    sta = "正常";
                showText = (power + " " + sta);
                break;
            }
            case 55: {//声光报警器(55)
                showIconName = "home_equipment_security";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_security_abnormal";
                    break;
                }
                String power;
                if (array[1].equals(""))
                    power = "";
                else
                    power = "电量:" + CalculationPowerAndSignal(array[1]);
                String sta;
                if (array[0].equals("1"))
                    sta = "报警";
                else
                    sta = "正常";
                showText = (power + " " + sta);
                break;
            }
            case 46: {//漏水检测(46)
                showIconName = "home_equipment_leach";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_leach_abnormal";
                    break;
                }
                if (array[0].equals("1")) {
                }
                break;
            }
            case 40: {//空气质量检测仪(40)
                showIconName = "home_equipment_airbox";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                // The air-quality state carries PM2.5, temperature, humidity and battery in fields
                // 0 to 3, ahead of the last field.
                int index = array.length - 1;
                if (array[index].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_airbox_abnormal";
                    break;
                }
                String power;
                if (array[3].equals(""))
                    power = "";
                else
                    power = " 电量:" + CalculationPowerAndSignal(array[3]);
                // Humidity and temperature arrive as hundredths and are integer-divided by 100:
                // "35#2560#4580#255#1" gives "PM2.5:35 湿度:45 温度:25 电量:100%". A non-empty,
                // non-numeric field throws NumberFormatException from parseInt.
                showText = ("PM2.5:" + array[0] + " 湿度:"
                        + ("".equals(array[2]) ? "" : (Integer.parseInt(array[2]) / 100)) + " 温度:"
                        + ("".equals(array[1]) ? "" : (Integer.parseInt(array[1]) / 100)) + power);
                break;
            }
            case 7: {//紧急按钮(7)
                showIconName = "home_equipment_emergencybutton";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                    showIconName = "home_equipment_emergencybutton_abnormal";
                    break;
                }
                // The emergency button shows 设备正常 whenever its state is known and not offline.
                break;
            }
            // Music rows only set an icon; binding hides their status text.
            case 60: {//音乐(60)
                showIconName = "home_equipment_music";
            }
        }
        // The '#' separator must match the split in onBindViewHolder.
        return (showText + "#" + showIconName);
    }

    /**
     * Looks the name up as a drawable in the app's own package; Resources.getIdentifier returns 0
     * when no such drawable exists.
     */
    public int getImageID(String name) {
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a listener is set; the position is taken from the tag written in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            Log.d("---", "" + (int) v.getTag());
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class DeviceHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView name;
        private ImageView control;
        private TextView state;
        private ImageView previous;
        private ImageView play;
        private ImageView next;
        private TextView music;

        public DeviceHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            name = itemView.findViewById(R.id.tv_name);
            control = itemView.findViewById(R.id.iv_control);
            state = itemView.findViewById(R.id.tv_state);
            previous = itemView.findViewById(R.id.iv_previous);
            play = itemView.findViewById(R.id.iv_play);
            next = itemView.findViewById(R.id.iv_next);
            music = itemView.findViewById(R.id.tv_music);

            // The control button has its own listener, so its taps are handled here and not by the
            // adapter-wide onClick.
            control.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder at tap time, not from a tag.
                    int position = getAdapterPosition();
                    String status = data.get(position).getExt5();

                    int type = data.get(position).getDType();
                    if (type == 9) {
                        Intent intent = new Intent(mContext, CameraFullscreenActivity.class);
                        intent.putExtra("mac", data.get(position).getDevice());
                        mContext.startActivity(intent);
                    } else {
                        // The snackbar appears on every non-camera tap, including offline devices
                        // for which no event is posted.
                        TopSnackBar.make(v, "命令以发出", -1).show();
                        String[] array = status.split("\\#");
                        // Offline devices (last field "2") get no icon change and no event. An
                        // empty status splits to a single empty field, so it passes this check and
                        // reaches the branches below.
                        if (!array[array.length - 1].equals("2")) {
                            // Windows: a closed window (field 0 = "0") switches to the on icon and
                            // posts false; any other opening switches to the off icon and posts
                            // true.
                            if (type == 190 || type == 19) {
                                if (array[0].equals("0")) {
                                    control.setImageResource(R.drawable.home_equipment_on);
                                    EventBus.getDefault().post(new ControlDeviceEvent(Constants.EVENT_CONTROL_DEVICE_CODE, position, false));
                                } else {
                                    control.setImageResource(R.drawable.home_equipment_off);
                                    EventBus.getDefault().post(new ControlDeviceEvent(Constants.EVENT_CONTROL_DEVICE_CODE, position, true));
                                }
                            } else if (array[0].equals("1")) {
                                if (type == 3 || type == 12 || type == 52 || type == 46 || type == 51) {
                                    control.setImageResource(R.drawable.home_equipment_fortification);
                                } else {
                                    control.setImageResource(R.drawable.home_equipment_off);
                                }
                                EventBus.getDefault().post(new ControlDeviceEvent(Constants.EVENT_CONTROL_DEVICE_CODE, position, true));
                            } else {
                                if (type == 3 || type == 12 || type == 52 || type == 46 || type == 51) {
                                    control.setImageResource(R.drawable.home_equipment_withdrawing);
                                } else {
                                    control.setImageResource(R.drawable.home_equipment_on);
                                }
                                EventBus.getDefault().post(new ControlDeviceEvent(Constants.EVENT_CONTROL_DEVICE_CODE, position, false));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Scales a raw 0–255 reading to a percentage using integer arithmetic: "128" gives 12800 / 255
     * = 50, so "50%". A non-numeric string throws NumberFormatException.
     */
    private String CalculationPowerAndSignal(String ps) {
        String res = (Integer.parseInt(ps) * 100 / 255) + "%";
        return res;
    }
}
