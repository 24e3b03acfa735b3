/*
 * Shows the regions (Area items) as swipe rows, each with an icon, a name and a count of the
 * devices in that region. The count is worked out on each bind by scanning the shared
 * Constants.deviceList for devices whose area id matches. A tap on the main card goes through the
 * adapter's own onClick to the OnItemClickListener, using the position stored as the card's tag. A
 * tap on delete instead posts a sticky DelRegionEvent on the default EventBus and leaves the
 * deletion to its subscriber.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.event.DelRegionEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private List<Area> data;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Scratch list that is refilled on every bind; only its size is used, for the row's device
     * count.
     */
    private List<Device> currentAreaDeviceList = new ArrayList<>();

    public RegionAdapter(Context context, List<Area> data) {
        this.data = data;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_edit_region, parent, false);
        RegionHolder holder = new RegionHolder(view);
        // Only the main card forwards taps here; the delete text gets its own listener in
        // onBindViewHolder.
        holder.main.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionHolder holder, final int position) {
        holder.regionName.setText(data.get(position).getName());
        // An icon loads only when the url splits into exactly two parts; "x#y" loads the drawable
        // named "y". Any other shape clears the icon view.
        String[] arrayPic = data.get(position).getUrl().split("\\#");
        if (arrayPic.length == 2) {
            String selectedPic = arrayPic[1];
            Glide.with(mContext).load(getImageID(selectedPic)).into(holder.regionIcon);
        } else {
            // Clearing stops a reused row from showing the icon it held for another region.
            Glide.with(mContext).clear(holder.regionIcon);
        }

        // The list is shared across all binds, so it must be emptied before counting; three
        // matching devices show "3个设备".
        currentAreaDeviceList.clear();
        // With no device list loaded, every region shows 0 devices.
        if (Constants.deviceList != null){
            for (Device device:Constants.deviceList){
                // getAid on Device gives a boxed number, so it is compared by value through
                // intValue.
                if (device.getAid().intValue() == data.get(position).getAid()){
                    currentAreaDeviceList.add(device);
                }
            }
        }
        holder.regionDeviceNum.setText(currentAreaDeviceList.size() + "个设备");

        // the first three regions cannot be deleted; rows are reused, so each row sets its menu
        if (data.get(position).getAid() == 1 || data.get(position).getAid() == 2 || data.get(position).getAid() == 3) {
            holder.menu.setVisibility(View.GONE);
        } else {
            holder.menu.setVisibility(View.VISIBLE);
        }

        holder.regionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delete this region
                int aid = data.get(position).getAid();
                // A sticky post is kept by the bus, so a subscriber that registers after the post
                // still receives it. The event carries the delete code, the row position and the
                // area id as a string.
                EventBus.getDefault().postSticky(new DelRegionEvent(Constants.EVENT_DEL_AREA_CODE, position, aid + ""));
            }
        });

        // This tag carries the position that onClick reads back.
        holder.main.setTag(position);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public int getImageID(String name) {
        // getIdentifier returns 0 when the name matches no drawable in this package.
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }

    public class RegionHolder extends RecyclerView.ViewHolder {
        private ImageView regionIcon;
        private TextView regionName;
        private TextView regionDeviceNum;
        private TextView regionDelete;
        private SwipeItemLayout root;
        private CardView main;
        private CardView menu;

        public RegionHolder(View itemView) {
            super(itemView);
            root = (SwipeItemLayout) itemView.findViewById(R.id.item_root);
            regionIcon = (ImageView) itemView.findViewById(R.id.iv_region_icon);
            main = (CardView) itemView.findViewById(R.id.cv_main);
            menu = (CardView) itemView.findViewById(R.id.cv_menu);
            regionDelete = (TextView) itemView.findViewById(R.id.tv_item_delete);
            regionName = (TextView) itemView.findViewById(R.id.tv_region_name);
            regionDeviceNum = (TextView) itemView.findViewById(R.id.tv_region_device_num);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
