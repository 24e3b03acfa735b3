/*
 * Lists security linkage entries (SafeD) in a RecyclerView. Each row shows the name, status text
 * and icon of the matching entry in the shared Constants.deviceList, plus an on/off switch image
 * taken from the entry's open flag. onBindViewHolder finds the matching Device, passes its type,
 * ext5 string and endpoint to showItem, and splits the returned text#icon string. getImageID turns
 * the icon name into a drawable id at run time. The adapter never changes its list itself: tapping
 * the switch or the delete label posts a SecurityLinkageEvent on the default EventBus, and
 * whatever handles that event must update the data and refresh the adapter.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class SecurityDeviceAdapter extends RecyclerView.Adapter<SecurityDeviceAdapter.DeviceHolder> {

    /**
     * Held by reference and may be null, which getItemCount treats as empty; both click handlers
     * index into it by adapter position.
     */
    private List<SafeD> data;
    private LayoutInflater layoutInflater;
    /**
     * Kept for the drawable lookup in getImageID.
     */
    private Context mContext;

    public SecurityDeviceAdapter(Context context, List<SafeD> list){
        this.data = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params of item_security_device are applied.
        View view = layoutInflater.inflate(R.layout.item_security_device,parent,false);
        DeviceHolder holder = new DeviceHolder(view);
        return holder;
    }

    /**
     * A SafeD matches a Device when both the device id and the endpoint agree. The loop has no
     * break, so with several matches the last one wins. With no match, name, state and icon are
     * left blank.
     */
    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        SafeD device = data.get(position);
        // Holders are recycled, so the previous row's name, state and icon must be cleared here;
        // otherwise a SafeD with no matching Device would show another row's text and icon.
        holder.devName.setText("");
        holder.devState.setText("");
        holder.devIcon.setImageDrawable(null);
        // Constants.deviceList is read at bind time, so changes to it appear only when the row is
        // bound again.
        for (Device d : Constants.deviceList) {
            if (d.getDevice().equals(device.getDevice()) && d.getEpid() == device.getEp()){
                int type = d.getDType();
                String s = d.getExt5();
                int ep = d.getEpid();
                String info = showItem(type, s, ep);
                holder.devName.setText(d.getName());
                // Limit -1 keeps trailing empty fields, so a result with an empty icon name, as
                // for a type showItem does not list, still splits into two parts and index 1 is an
                // empty string rather than out of range.
                holder.devState.setText(info.split("\\#", -1)[0]);
                // Example: type 21 on endpoint 2 yields the icon name home_equipment_swtich2_2,
                // which getImageID resolves to that drawable's id.
                holder.devIcon.setImageResource(getImageID(info.split("\\#", -1)[1]));
            }
        }
        // The switch image depends only on getIsOpen: 1 shows the on drawable, any other value the
        // off drawable.
        if (device.getIsOpen() == 1){
            holder.devSwitch.setImageResource(R.drawable.home_equipment_on);
        }else {
            holder.devSwitch.setImageResource(R.drawable.home_equipment_off);
        }
    }

    /**
     * Looks the name up among this package's drawables at run time; Resources.getIdentifier
     * returns 0 when no drawable has that name, for example the empty name showItem gives for an
     * unlisted type.
     */
    public  int getImageID(String name){
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }

    // Returns "stateText#iconName"; a last state field of "2" means the device is offline
    private String showItem(int type, String s, int ep) {
        // Default text, kept for a listed type whose state string is present and not offline, and
        // for any type the switch does not list.
        String showText = "设备正常";
        // Stays empty for types not listed below, so the icon part of the result is then empty.
        String showIconName = "";
        switch (type) {
            case 3:
                showIconName = "home_equipment_gatemagnetic";
                // An empty ext5 string means no state is known, which takes precedence over the
                // offline check.
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    // split without a limit drops trailing empty fields, so both 0#1#2 and 1#2#
                    // end in 2 and give the offline text.
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 7:
                showIconName = "home_equipment_emergencybutton";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 12:
                showIconName = "home_equipment_infraredinduction";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 17:
                showIconName = "home_equipment_annunciator";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 19:
                showIconName = "home_equipment_window";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 20:
                showIconName = "home_equipment_swtich1_1";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 21:
                // Two-gang switch: endpoint 1 gets the first icon and every other endpoint,
                // including 0 or 3, gets the second.
                if (ep == 1) {
                    showIconName = "home_equipment_swtich2_1";
                } else {
                    showIconName = "home_equipment_swtich2_2";
                }
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 22:
                // Three-gang switch: endpoints 1 and 2 have their own icons, and any other
                // endpoint falls to the third.
                if (ep == 1) {
                    showIconName = "home_equipment_swtich3_1";
                } else if (ep == 2) {
                    showIconName = "home_equipment_swtich3_2";
                } else {
                    showIconName = "home_equipment_swtich3_3";
                }
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 23:
                // Four-gang switch: endpoints 1 to 3 map directly, and anything else uses the
                // fourth icon.
                if (ep == 1) {
                    showIconName = "home_equipment_swtich4_1";
                } else if (ep == 2) {
                    showIconName = "home_equipment_swtich4_2";
                } else if (ep == 3) {
                    showIconName = "home_equipment_swtich4_3";
                } else {
                    showIconName = "home_equipment_swtich4_4";
                }
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 31:
                showIconName = "home_equipment_socket";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 40:
                showIconName = "home_equipment_airbox";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 46:
                showIconName = "home_equipment_leach";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 51:
                showIconName = "home_equipment_combustiblegas";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            case 52:
                showIconName = "home_equipment_somke";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
            // Type 190 reuses the window icon of type 19 and the same state check.
            case 190:
                showIconName = "home_equipment_window";
                if (s.equals("")) {
                    showText = "设备状态未知";
                } else {
                    String[] ss = s.split("\\#");
                    if (ss[ss.length - 1].equals("2")) {
                        showText = "设备掉线";
                    }
                }
                break;
        }
        // Joined with # so the caller can split text from icon name; the icon part may be empty.
        return showText + "#" + showIconName;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    public class DeviceHolder extends RecyclerView.ViewHolder{

        private ImageView devIcon;
        private TextView devName;
        private TextView devState;
        private ImageView devSwitch;
        private TextView devDelete;

        public DeviceHolder(View itemView) {
            super(itemView);
            devIcon = itemView.findViewById(R.id.iv_device_icon);
            devName = itemView.findViewById(R.id.tv_device_name);
            devState = itemView.findViewById(R.id.tv_device_state);
            devSwitch = itemView.findViewById(R.id.iv_device_switch);
            devSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is NO_POSITION while the item is being removed or the
                    // data changed before a layout pass; returning then avoids calling
                    // data.get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Posts the edit code with the whole SafeD as payload; the second argument is
                    // null here.
                    EventBus.getDefault().post(new SecurityLinkageEvent(Constants.EVENT_SAFED_EDIT_CODE,null,data.get(position)));
                }
            });
            devDelete = itemView.findViewById(R.id.tv_item_delete);
            devDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The delete event carries only the entry's sadid, not the SafeD itself.
                    EventBus.getDefault().post(new SecurityLinkageEvent(Constants.EVENT_SAFED_DEL_CODE,null,data.get(position).getSadid()));
                }
            });
        }
    }
}
