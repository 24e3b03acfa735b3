/*
 * Binds scene headers to cards. A scene whose isAuto is 1 gets a yellow card with its time range,
 * its weekday labels and an on or off switch icon taken from isOpen. Any other scene gets a blue
 * card with a play icon and no time or day text. Each card also shows up to five distinct device
 * icons, found by matching the scene's shid in the shared Constants.sceneDList and then matching
 * each detail's device and endpoint in Constants.deviceList. Tapping the card opens
 * SceneDetailActivity with the row position, while the switch and delete buttons post
 * MqttMessageEvent objects on the default EventBus instead of changing the list here.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.scene.SceneDetailActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class ChildSceneAdapter extends RecyclerView.Adapter<ChildSceneAdapter.ChildSceneHolder> {

    private LayoutInflater layoutInflater;
    private List<SceneH> data;
    private Context mContext;
    /**
     * Weekday labels from Monday to Sunday. getCycleInfo maps cycle code 1 to index 0, up to code
     * 7 at index 6.
     */
    private String[] normalCycle = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public ChildSceneAdapter(Context context, List<SceneH> data) {
        this.data = data;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ChildSceneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_child_scene, parent, false);
        ChildSceneHolder holder = new ChildSceneHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildSceneHolder holder, int position) {
        SceneH sceneH = data.get(position);
        holder.sceneName.setText(sceneH.gethName());
        // Both branches set the time and day visibility and the background, because a recycled
        // holder keeps whatever its previous row set.
        if (sceneH.getIsAuto() == 1) {
            holder.view.setBackgroundResource(R.color.colorSceneYellow);
            holder.sceneTime.setVisibility(View.VISIBLE);
            holder.sceneDay.setVisibility(View.VISIBLE);
            holder.sceneTime.setText(sceneH.getStartTime() + "~" + sceneH.getEndTime());
            holder.sceneDay.setText(getCycleInfo(sceneH.getCycle()));
            // isOpen 1 shows the on icon and 2 shows the off icon. The switch click below flips
            // between these two codes.
            if (sceneH.getIsOpen() == 1) {
                holder.sceneSwitch.setImageResource(R.drawable.home_equipment_on);
            } else if (sceneH.getIsOpen() == 2) {
                holder.sceneSwitch.setImageResource(R.drawable.home_equipment_off);
            }
        } else {
            holder.sceneTime.setVisibility(View.GONE);
            holder.sceneDay.setVisibility(View.GONE);
            holder.sceneSwitch.setImageResource(R.drawable.home_equipment_play);
            holder.view.setBackgroundResource(R.color.colorSceneBlue);
        }

        // The icon lookup needs the shared detail list. When that list is null, this block is
        // skipped and the icon slots keep their current state.
        if (Constants.sceneDList != null) {
            Integer shid = sceneH.getShid();
            String imgs = "";
            // For each detail of this scene (shid compared by value with equals), finds the
            // devices with the same device id and endpoint. One scene can match several devices
            // and so produce several icons.
            for (SceneD sceneD : Constants.sceneDList) {
                if (sceneD.getShid().equals(shid)) {
                    for (Device device : Constants.deviceList) {
                        if (sceneD.getDevice().equals(device.getDevice()) && sceneD.getEp().equals(device.getEpid())) {
                            // showItem returns "status#icon", and only the icon part at index 1 is
                            // used here. The -1 limit keeps a trailing empty field, so an unlisted
                            // type yields an empty array[1] instead of an out-of-range index.
                            String[] array = showItem(device.getDType(), device.getExt5(), device.getEpid()).split("\\#", -1);
                            // Skips a name already found inside the joined string, so two
                            // endpoints that map to the same icon add it only once. An empty name
                            // is always contained, so it is never added. Example: a type 21 switch
                            // on endpoints 1 and 2 plus a socket gives
                            // "home_equipment_swtich2_1#home_equipment_swtich2_2#home_equipment_socket",
                            // three names.
                            if (!imgs.contains(array[1])) {
                                if (imgs.equals("")) {
                                    imgs = array[1];
                                } else {
                                    imgs = imgs + "#" + array[1];
                                }
                            }
                        }
                    }
                }
            }

            // There is one slot per icon name, filled left to right. The count from 1 to 5 decides
            // which of the five slots are visible; more than five fill all five.
            String[] array = imgs.split("\\#");
            if (array.length == 1) {
                holder.sceneDeviceOne.setVisibility(View.VISIBLE);
                holder.sceneDeviceTwo.setVisibility(View.GONE);
                holder.sceneDeviceThree.setVisibility(View.GONE);
                holder.sceneDeviceFour.setVisibility(View.GONE);
                holder.sceneDeviceFive.setVisibility(View.GONE);
            } else if (array.length == 2) {
                holder.sceneDeviceOne.setVisibility(View.VISIBLE);
                holder.sceneDeviceTwo.setVisibility(View.VISIBLE);
                holder.sceneDeviceThree.setVisibility(View.GONE);
                holder.sceneDeviceFour.setVisibility(View.GONE);
                holder.sceneDeviceFive.setVisibility(View.GONE);
            } else if (array.length == 3) {
                holder.sceneDeviceOne.setVisibility(View.VISIBLE);
                holder.sceneDeviceTwo.setVisibility(View.VISIBLE);
                holder.sceneDeviceThree.setVisibility(View.VISIBLE);
                holder.sceneDeviceFour.setVisibility(View.GONE);
                holder.sceneDeviceFive.setVisibility(View.GONE);
            } else if (array.length == 4) {
                holder.sceneDeviceOne.setVisibility(View.VISIBLE);
                holder.sceneDeviceTwo.setVisibility(View.VISIBLE);
                holder.sceneDeviceThree.setVisibility(View.VISIBLE);
                holder.sceneDeviceFour.setVisibility(View.VISIBLE);
                holder.sceneDeviceFive.setVisibility(View.GONE);
            } else if (array.length >= 5) {
                holder.sceneDeviceOne.setVisibility(View.VISIBLE);
                holder.sceneDeviceTwo.setVisibility(View.VISIBLE);
                holder.sceneDeviceThree.setVisibility(View.VISIBLE);
                holder.sceneDeviceFour.setVisibility(View.VISIBLE);
                holder.sceneDeviceFive.setVisibility(View.VISIBLE);
            }
            // Fills the slots in order. Names past the fifth have no slot and are left out.
            for (int i = 0; i < array.length; i++) {
                if (i == 0) {
                    holder.sceneDeviceOne.setImageResource(getImageID(array[i]));
                } else if (i == 1) {
                    holder.sceneDeviceTwo.setImageResource(getImageID(array[i]));
                } else if (i == 2) {
                    holder.sceneDeviceThree.setImageResource(getImageID(array[i]));
                } else if (i == 3) {
                    holder.sceneDeviceFour.setImageResource(getImageID(array[i]));
                } else if (i == 4) {
                    holder.sceneDeviceFive.setImageResource(getImageID(array[i]));
                }
            }
        }
    }

    // Returns "status text#icon name" for a device type
    private String showItem(int type, String state, int ep) {
        // Status text defaults to normal. For each type with a status check, an empty state gives
        // "status unknown", and a state whose last '#'-separated field is "2" gives "offline". Any
        // other state keeps normal. Type 60 and unlisted types always keep normal, and unlisted
        // types also return an empty icon name.
        String showText = "设备正常";
        String showIconName = "";

        switch (type) {
            case 3:
                showIconName = "home_equipment_gatemagnetic";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    // Example: state "1#0#2" splits into three fields. The last one is "2", so the
                    // text becomes offline.
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 7:
                showIconName = "home_equipment_emergencybutton";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 12:
                showIconName = "home_equipment_infraredinduction";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 17:
                showIconName = "home_equipment_annunciator";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 19:
            // Types 19 and 190 share the window icon and the same status check.
            case 190:
                showIconName = "home_equipment_window";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;// 窗帘
            case 20:
                showIconName = "home_equipment_swtich1_1";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;//1位开关
            case 21:
                // Multi-gang switches choose their icon by endpoint. For this type, any endpoint
                // other than 1 gets the second icon.
                if (ep == 1) {
                    showIconName = "home_equipment_swtich2_1";
                } else {
                    showIconName = "home_equipment_swtich2_2";
                }
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;//2位开关
            case 22:
                // Endpoints 1 and 2 have their own icons. Any other endpoint, such as 3 or 0, gets
                // the third icon.
                if (ep == 1) {
                    showIconName = "home_equipment_swtich3_1";
                } else if (ep == 2) {
                    showIconName = "home_equipment_swtich3_2";
                } else {
                    showIconName = "home_equipment_swtich3_3";
                }
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;//3位开关
            case 23:
                // Endpoints 1 to 3 have their own icons. Every other endpoint falls through to the
                // fourth.
                if (ep == 1) {
                    showIconName = "home_equipment_swtich4_1";
                } else if (ep == 2) {
                    showIconName = "home_equipment_swtich4_2";
                } else if (ep == 3) {
                    showIconName = "home_equipment_swtich4_3";
                } else {
                    showIconName = "home_equipment_swtich4_4";
                }
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;//4位开关
            case 31://插座
                showIconName = "home_equipment_socket";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 40://空气盒
                showIconName = "home_equipment_airbox";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 46:
                showIconName = "home_equipment_leach";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 51://燃气
                showIconName = "home_equipment_combustiblegas";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 52://烟感
                showIconName = "home_equipment_somke";
                if (state.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] array = state.split("\\#");
                    if (array[array.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 60:
                // This type has no status check, so the text stays normal whatever the state
                // holds.
                showIconName = "home_equipment_music";
                break;
            default:
                break;
        }
        return showText + "#" + showIconName;
    }

    public int getImageID(String name) {
        // Resources.getIdentifier looks up the drawable by name in this app's package at run time
        // and returns 0 when no drawable has that name. The names come from showItem.
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }

    /**
     * Turns a cycle code into weekday labels. Several codes are separated by '$': "1$3$5" gives
     * the Monday, Wednesday and Friday labels, each preceded by a space. A single code such as "7"
     * gives the Sunday label with no space, and "" gives "". Each code must parse as an integer
     * from 1 to 7; otherwise parseInt or the array index throws.
     */
    private String getCycleInfo(String cycle) {
        String result = "";
        if (!"".equals(cycle)) {
            if (cycle.contains("$")) {
                String[] array = cycle.split("\\$");
                for (int i = 0; i < array.length; i++) {
                    result += " " + normalCycle[Integer.parseInt(array[i]) - 1];
                }
            } else {
                result = normalCycle[Integer.parseInt(cycle) - 1];
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }


    /**
     * Caches the row views and attaches the click listeners once, when the holder is created. The
     * listeners call getAdapterPosition at click time, so they act on whichever row the holder
     * shows at that moment.
     */
    public class ChildSceneHolder extends RecyclerView.ViewHolder {

        private TextView sceneName;
        private TextView sceneTime;
        private TextView sceneDay;
        private ImageView sceneSwitch;
        private ImageView sceneDeviceOne;
        private ImageView sceneDeviceTwo;
        private ImageView sceneDeviceThree;
        private ImageView sceneDeviceFour;
        private ImageView sceneDeviceFive;
        private ImageView sceneDeviceSix;
        private TextView sceneDelete;
        private View view;

        public ChildSceneHolder(View itemView) {
            super(itemView);
            sceneName = (TextView) itemView.findViewById(R.id.tv_scene_name);
            sceneTime = (TextView) itemView.findViewById(R.id.tv_scene_time);
            sceneDay = (TextView) itemView.findViewById(R.id.tv_scene_day);
            sceneSwitch = (ImageView) itemView.findViewById(R.id.iv_scene_swtich);
            sceneDeviceOne = (ImageView) itemView.findViewById(R.id.iv_scene_device_one);
            sceneDeviceTwo = (ImageView) itemView.findViewById(R.id.iv_scene_device_two);
            sceneDeviceThree = (ImageView) itemView.findViewById(R.id.iv_scene_device_three);
            sceneDeviceFour = (ImageView) itemView.findViewById(R.id.iv_scene_device_four);
            sceneDeviceFive = (ImageView) itemView.findViewById(R.id.iv_scene_device_five);
            sceneDeviceSix = (ImageView) itemView.findViewById(R.id.iv_scene_device_six);
            sceneDelete = (TextView) itemView.findViewById(R.id.tv_item_delete);
            view = itemView.findViewById(R.id.view);

            itemView.findViewById(R.id.cv_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the row position goes into the intent, under the key "sceneHPosition".
                    // The scene object itself is not passed.
                    int position = getAdapterPosition();
                    Intent intent = new Intent(mContext, SceneDetailActivity.class);
                    intent.putExtra("sceneHPosition", position);
                    mContext.startActivity(intent);
                }
            });

            sceneSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a row at this moment, so the
                    // tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    int shid = data.get(position).getShid();
                    // Asks for the opposite state: an isOpen of 1 sends "2", and any other value
                    // sends "1". Example: shid 12 with isOpen 1 posts "12#2". The icon changes
                    // only after the data is updated and the row is bound again.
                    String s = data.get(position).getIsOpen() == 1 ? "2" : "1";
                    EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_CONTROL_SCENEH_CODE, shid + "#" + s));
                }
            });

            sceneDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    int shid = data.get(position).getShid();
                    // Posts the shid alone as text, such as "12". The row is not removed from data
                    // here.
                    EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_DEL_SCENEH_CODE, shid + ""));
                }
            });
        }
    }
}
