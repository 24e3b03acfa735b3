/*
 * Lists the devices of one region, each with its name and an icon chosen from the device's type
 * code and, for some types, its endpoint id. The rows inflate a swipe layout, but binding takes
 * the menu card out of it, so these rows show no menu. No clicks are handled here; the adapter
 * only displays the list it was given.
 */
package ldd.mark.slothintelligentfamily.home.adapter;

import android.content.Context;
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
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

public class RegionDeviceAdapter extends RecyclerView.Adapter<RegionDeviceAdapter.DeviceHolder> {
    /**
     * Rows follow list order; a null list counts as empty through getItemCount.
     */
    private List<Device> data;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public RegionDeviceAdapter(Context context, List<Device> data) {
        this.data = data;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params that suit the
        // RecyclerView, which then attaches the row itself.
        View view = layoutInflater.inflate(R.layout.item_region_device, parent, false);
        DeviceHolder holder = new DeviceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        // This runs on every bind because each newly created holder inflates the layout with its
        // menu card still inside root.
        holder.root.removeView(holder.menu);
        holder.deviceName.setText(data.get(position).getName());
        final Device device = data.get(position);
        showDeviceIcon(device, holder.deviceIcon);
    }

    // picks the icon by device type and, for multi-way switches, by endpoint
    private void showDeviceIcon(Device device, ImageView deviceIcon) {
        // Types not listed below fall to the default, which clears the image.
        int type = device.getDType();
        // Each single-endpoint code maps to one fixed drawable; codes 21, 22 and 23 also branch on
        // getEpid.
        switch (type) {
            case 3:
                deviceIcon.setImageResource(R.drawable.home_equipment_gatemagnetic);
                break;
            case 7:
                deviceIcon.setImageResource(R.drawable.home_equipment_emergencybutton);
                break;
            case 9:
                deviceIcon.setImageResource(R.drawable.home_equipment_camera);
                break;
            case 12:
                deviceIcon.setImageResource(R.drawable.home_equipment_infraredinduction);
                break;
            case 17:
                deviceIcon.setImageResource(R.drawable.home_equipment_annunciator);
                break;
            case 19:
                deviceIcon.setImageResource(R.drawable.home_equipment_window);
                break;
            case 20:
                deviceIcon.setImageResource(R.drawable.home_equipment_swtich1_1);
                break;
            case 21:
                // Two endpoints: endpoint 1 gets the _1 drawable, and any other value, such as 2,
                // gets _2.
                if (device.getEpid() == 1) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich2_1);
                } else {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich2_2);
                }
                break;
            case 22:
                // Three endpoints: 1 and 2 have their own drawables, and any other value, such as
                // 3 or 0, falls through to _3.
                if (device.getEpid() == 1) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich3_1);
                } else if (device.getEpid() == 2) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich3_2);
                } else {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich3_3);
                }
                break;
            case 23:
                // Four endpoints, with each of 1 to 4 matched to its own drawable.
                if (device.getEpid() == 1) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich4_1);
                } else if (device.getEpid() == 2) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich4_2);
                } else if (device.getEpid() == 3) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich4_3);
                } else if (device.getEpid() == 4) {
                    deviceIcon.setImageResource(R.drawable.home_equipment_swtich4_4);
                }
                break;
            case 31:
                deviceIcon.setImageResource(R.drawable.home_equipment_socket);
                break;
            case 40:
                deviceIcon.setImageResource(R.drawable.home_equipment_airbox);
                break;
            case 46:
                deviceIcon.setImageResource(R.drawable.home_equipment_leach);
                break;
            case 51:
                deviceIcon.setImageResource(R.drawable.home_equipment_combustiblegas);
                break;
            case 52:
                deviceIcon.setImageResource(R.drawable.home_equipment_somke);
                break;
            case 60:
                deviceIcon.setImageResource(R.drawable.home_equipment_music);
                break;
            default:
                deviceIcon.setImageDrawable(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class DeviceHolder extends RecyclerView.ViewHolder {
        private SwipeItemLayout root;
        private ImageView deviceIcon;
        private CardView menu;
        private TextView deviceName;

        /**
         * The menu card is looked up so that onBindViewHolder can remove it from root.
         */
        public DeviceHolder(View itemView) {
            super(itemView);
            deviceIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            deviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            root = (SwipeItemLayout) itemView.findViewById(R.id.item_root);
            menu = (CardView) itemView.findViewById(R.id.cv_menu);
        }
    }
}
