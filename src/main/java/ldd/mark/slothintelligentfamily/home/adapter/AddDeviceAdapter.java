/*
 * Binds a list of Device objects to RecyclerView rows that show name and device id, and passes row
 * taps to one optional listener. Each row view gets the adapter itself as its click listener when
 * created, and onBindViewHolder writes the bound position into the view's tag; onClick reads that
 * tag back as the position it reports. The list is held by reference, so a caller that changes it
 * must notify the adapter itself.
 */
package ldd.mark.slothintelligentfamily.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;

/**
 * 搜索到的新设备列表：每行显示设备名称和设备号，点击进入设备信息页面。
 */
public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.AddDeviceHolder> implements View.OnClickListener {
    /**
     * Stays null until setOnItemClickListener is called; taps before then are dropped.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<Device> data;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public AddDeviceAdapter(Context context, List<Device> data) {
        this.data = data;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AddDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_device, parent, false);
        AddDeviceHolder holder = new AddDeviceHolder(view);
        // One listener instance serves every row; the tag set during binding tells it which row
        // was tapped.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddDeviceHolder holder, int position) {
        Device device = data.get(position);
        holder.deviceName.setText(device.getName());
        holder.deviceId.setText(device.getDevice());
        // onClick 从 tag 中取出位置
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    public class AddDeviceHolder extends RecyclerView.ViewHolder {
        private TextView deviceName;
        private TextView deviceId;

        public AddDeviceHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            deviceId = (TextView) itemView.findViewById(R.id.tv_device_id);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        if (mOnItemClickListener != null) {
            // The tag holds the position from the last bind, so the cast to Integer relies on
            // onBindViewHolder having run for this view.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
