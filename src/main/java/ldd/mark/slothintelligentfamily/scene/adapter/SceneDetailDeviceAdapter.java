/*
 * Binds a scene's device entries (SceneD) to cards in a RecyclerView, showing each device's name,
 * status text, icon, time range and switch icon. Each row finds the matching live Device in the
 * shared Constants.deviceList by device id and endpoint. showItem turns that device's type and
 * ext5 state into a "status#icon" string, and getImageID resolves the icon part to a drawable.
 * Card taps, switch taps and deletes are reported over EventBus. The list given to the constructor
 * is kept by reference, so the switch and delete handlers change the caller's list in place.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.event.DeviceChoiceEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.scene.ChoiceTimeActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

//情景模式设置  配置情景模式   adapter
public class SceneDetailDeviceAdapter extends RecyclerView.Adapter<SceneDetailDeviceAdapter.DeviceHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Same list object the caller passed in; the switch handler edits its entries and the delete
     * handler removes them.
     */
    private List<SceneD> data;
    private Context mContext;
    /**
     * Stays null until setTime is called; a card tap posts whatever value it holds at that moment
     * as a sticky event.
     */
    private String time;

    /**
     * Compared against the manual-scene label in onBindViewHolder to decide whether the time-range
     * views and card clicks are shown.
     */
    private String sceneType;

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Only stores references and builds the inflater; data may be null, in which case getItemCount
     * reports 0 rows.
     */
    public SceneDetailDeviceAdapter(Context mContext, List<SceneD> data, String sceneType) {
        this.data = data;
        this.mContext = mContext;
        this.sceneType = sceneType;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = layoutInflater.inflate(R.layout.item_scene_detail_device, parent, false);
        DeviceHolder holder = new DeviceHolder(view);

        return holder;
    }

    /**
     * 更新设备图标及状态
     * 更新设备开关状态
     * 更新设备时间段  手动情景设备不显示
     */
    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, final int position) {
        // The row's name, status, icon, time and switch views are only written inside a match
        // below, and the loop does not stop at the first match.
        SceneD sceneD = data.get(position);
        for (Device device : Constants.deviceList) {
            if (device.getDevice().equals(sceneD.getDevice()) && device.getEpid() == sceneD.getEp()) {

                //设备图标、设备状态
                int type = device.getDType();
                String ext5 = device.getExt5();
                int epid = device.getEpid();
                // The -1 limit keeps trailing empty fields, so a result such as "设备正常#" for an
                // unmapped type still splits into two parts; splits[1] is then empty and
                // getImageID returns 0.
                String[] splits = showItem(type, ext5, epid).split("\\#", -1);

                holder.devName.setText(device.getName());
                holder.devState.setText(splits[0]);
                //设置颜色
                if (splits[0].contains("未知") || splits[0].contains("掉线")) {
                    holder.devState.setTextColor(mContext.getResources().getColor(R.color.colorRecycleViewItemMenuBg));
                } else {
                    holder.devState.setTextColor(mContext.getResources().getColor(R.color.colorTextGrey));
                }
                holder.devIcon.setImageResource(getImageID(splits[1]));
                // Shown as "start~end"; for example start "08:00" and end "18:00" display as
                // "08:00~18:00".
                holder.devTime.setText(sceneD.getStartTime() + "~" + sceneD.getEndTime());
                // 设备开关状态
                if (sceneD.getStartCmd().contains("1")) {
                    if (data.get(position).getType() == 1) {
                        holder.devSwitch.setImageResource(R.drawable.home_equipment_on);
                    } else {
                        holder.devSwitch.setImageResource(R.drawable.home_equipment_fortification);
                    }
                } else {

                    if (data.get(position).getType() == 1) {
                        holder.devSwitch.setImageResource(R.drawable.home_equipment_off);
                    } else {
                        holder.devSwitch.setImageResource(R.drawable.home_equipment_withdrawing);
                    }
                }
            }

        }

        // Both branches set every view and the card's enabled flag because holders are reused
        // between rows. Manual scenes hide the time range and disable the card, so tapping it
        // cannot open ChoiceTimeActivity.
        if (sceneType.equals("手动情景")) {
            holder.timeTitle.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.devTime.setVisibility(View.GONE);
            holder.devTimeIcon.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.item.setEnabled(false);
        } else {
            holder.timeTitle.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.devTime.setVisibility(View.VISIBLE);
            holder.devTimeIcon.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.item.setEnabled(true);
        }

    }

    /**
     * Returns "status#iconName". For most types the icon comes from the type, an empty state gives
     * the "unknown" status, and a last '#'-separated state field of "2" gives the "offline" status
     * with the abnormal icon. Example: type 40 with state "a#b#2" splits to [a, b, 2], the last
     * field is "2", and the result is "设备掉线#home_equipment_airbox_abnorml".
     */
    private String showItem(int type, String state, int epid) {
        String IconName = "";

        // Default status, kept when the state is non-empty and its last field is not "2".
        String fuben = "设备正常";
        switch (type) {
            case 40: {
                IconName = "home_equipment_airbox";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_airbox_abnorml";
                }
                break;
            }
            case 46: {
                IconName = "home_equipment_leach";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_leach_abnorml";
                }
                break;
            }
            case 3: {
                IconName = "home_equipment_gatemagnetic";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_gatemagnetic_abnorml";
                }
                break;
            }
            case 7: {
                IconName = "home_equipment_emergencybutton";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_emergencybutton_abnorml";
                }
                break;
            }
            case 51: {
                IconName = "home_equipment_combustiblegas";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_combustiblegas_abnorml";
                }
                break;
            }
            case 12: {
                IconName = "home_equipment_infraredinduction";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_infraredinduction_abnorml";
                }
                break;
            }
            case 17: {
                IconName = "home_equipment_annunciator";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_annunciator_abnorml";
                }
                break;
            }
            case 52: {
                IconName = "home_equipment_somke";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_somke_abnorml";
                }
                break;
            }
            // Types 190 and 19 share the window icons.
            case 190:
            case 19: {
                IconName = "home_equipment_window";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_window_abnorml";
                }
                break;
            }

            case 20: {
                IconName = "home_equipment_swtich1_1";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_swtich1_abnorml";
                }
                break;
            }
            case 21: {
                // Endpoint 1 gets the _1 icon; any other endpoint, not only 2, gets _2.
                if (epid == 1) {
                    IconName = "home_equipment_swtich2_1";
                } else {
                    IconName = "home_equipment_swtich2_2";
                }
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_swtich2_abnorml";
                }
                break;
            }
            case 22: {
                // Endpoints 1 and 2 get their own icons; any other value falls through to the _3
                // icon.
                if (epid == 1) {
                    IconName = "home_equipment_swtich3_1";
                } else if (epid == 2) {
                    IconName = "home_equipment_swtich3_2";
                } else {
                    IconName = "home_equipment_swtich3_3";
                }
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_swtich3_abnorml";
                }
                break;
            }

            case 23: {
                // Only endpoints 1 to 4 set an icon; any other value leaves IconName empty unless
                // the state marks the device offline.
                if (epid == 1) {
                    IconName = "home_equipment_swtich4_1";
                } else if (epid == 2) {
                    IconName = "home_equipment_swtich4_2";
                } else if (epid == 3) {
                    IconName = "home_equipment_swtich4_3";
                } else if (epid == 4) {
                    IconName = "home_equipment_swtich4_4";
                }
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_swtich4_abnorml";
                }
                break;
            }

            // Type 60 skips the state checks entirely, so it always reports the default normal
            // status.
            case 60: {
                IconName = "home_equipment_music";
                break;
            }
            case 31: {
                IconName = "home_equipment_socket";
                if (state.equals("")) {
                    fuben = "设备状态未知";
                    break;
                }
                String[] splitExt5 = state.split("\\#");
                if (splitExt5[splitExt5.length - 1].equals("2")) {
                    fuben = "设备掉线";
                    IconName = "home_equipment_socket_abnorml";
                }
                break;
            }
        }
        // Types not listed in the switch return the default status with an empty icon name, e.g.
        // "设备正常#".
        return fuben + "#" + IconName;
    }


    /**
     * Looks the name up among drawables in this app's package at run time; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getImageID(String iconname) {
        int image_id = mContext.getResources().getIdentifier(iconname, "drawable", mContext.getPackageName());

        return image_id;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Click listeners are attached once per holder in the constructor and read getAdapterPosition
     * at tap time, so they act on whatever row the holder currently shows.
     */
    public class DeviceHolder extends RecyclerView.ViewHolder {

        private ImageView devIcon;
        private TextView devName;
        private TextView devState;
        private ImageView icon;
        private TextView devTime;
        private View line;
        private ImageView devTimeIcon;
        private TextView timeTitle;
        private CardView item;
        private ImageView devSwitch;
        private TextView devDelete;

        public DeviceHolder(View itemView) {
            super(itemView);

            devIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            devName = (TextView) itemView.findViewById(R.id.tv_device_name);
            devState = (TextView) itemView.findViewById(R.id.tv_device_state);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            devTime = (TextView) itemView.findViewById(R.id.tv_device_time);
            line = itemView.findViewById(R.id.iv_line);
            devTimeIcon = (ImageView) itemView.findViewById(R.id.iv_device_time);
            timeTitle = (TextView) itemView.findViewById(R.id.tv_time_title);

            item = (CardView) itemView.findViewById(R.id.cv_main);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击后跳转到选择时间段activity
                    Intent intent = new Intent(SceneDetailDeviceAdapter.this.mContext, ChoiceTimeActivity.class);
                    // Passes the row's current adapter position so the time chooser can tell which
                    // entry it is editing.
                    intent.putExtra("wheretime", getAdapterPosition());

                    // Sticky, and posted before startActivity, so ChoiceTimeActivity can still
                    // receive the stored time after it starts and registers.
                    EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_SCENEH_CHOICE_DEVICE_TIME_CODE, time));

                    mContext.startActivity(intent);
                }
            });

            devSwitch = (ImageView) itemView.findViewById(R.id.iv_device_switch);
            devSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the start/end command pair in place so the two always hold opposite
                    // values. Type 17 devices toggle between "0" and "15"; all others toggle
                    // between "1" and "2". The device is found by id and endpoint.
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a row, for example while its
                    // row is being removed, so data.get would have no valid index.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String did = data.get(position).getDevice();
                    for (Device device : Constants.deviceList) {
                        // The flip is applied once for each matching device in the list; the
                        // device's own type, not the entry's type, decides between the two value
                        // pairs.
                        if (device.getDevice().equals(did) && device.getEpid().equals(data.get(position).getEp())) {
                            if (device.getDType() == 17) {
                                if (data.get(position).getStartCmd().equals("0")) {
                                    data.get(position).setStartCmd("15");
                                    data.get(position).setEndCmd("0");
                                } else {
                                    data.get(position).setStartCmd("0");
                                    data.get(position).setEndCmd("15");
                                }
                            } else {
                                if (data.get(position).getStartCmd().equals("1")) {
                                    data.get(position).setStartCmd("2");
                                    data.get(position).setEndCmd("1");
                                } else {
                                    data.get(position).setStartCmd("1");
                                    data.get(position).setEndCmd("2");
                                }
                            }
                        }
                    }


                    // Posts the updated entry with true (not sticky: only an open scene detail
                    // sends it on), then rebinds the row so the switch icon reflects the new startCmd.
                    EventBus.getDefault().post(new DeviceChoiceEvent(Constants.EVENT_SCENEH_CHOICE_CMD_CODE, data.get(position), true));
                    notifyItemChanged(position);
                }
            });

            devDelete = (TextView) itemView.findViewById(R.id.tv_item_delete);
            devDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time so that earlier removals, which shift later rows, do not
                    // make the handler act on the wrong entry.
                    int position = getAdapterPosition();

                    // Posted with false, and before the removal, so the event still carries the
                    // entry being deleted.
                    EventBus.getDefault().post(new DeviceChoiceEvent(Constants.EVENT_SCENEH_CHOICE_CMD_CODE, data.get(position), false));

                    // The entry is removed from the shared list first, then notifyItemRemoved
                    // animates the row away and shifts the positions of later rows, keeping the
                    // adapter in step with the list.
                    data.remove(position);
                    notifyItemRemoved(position);

                }
            });
        }
    }

}
