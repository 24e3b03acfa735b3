/*
 * Lists device connections (Conn), each with an open/close pair and a delete button. Binding takes
 * each row's display name from Constants.deviceList and highlights the open or close side from the
 * command text. Taps do not change the data here. They post an EquipmentDetailEvent on the default
 * EventBus that carries the tapped Conn: an edit code when the user switches to the other side,
 * and a delete code for the delete button. Whoever subscribes must apply the change and refresh
 * this list.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.event.EquipmentDetailEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class EquipmentDeviceAdapter extends RecyclerView.Adapter<EquipmentDeviceAdapter.DeviceHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<Conn> data;

    public EquipmentDeviceAdapter(Context context, List<Conn> data) {
        this.data = data;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_equipment_device, parent, false);
        DeviceHolder holder = new DeviceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {

        Conn conn = data.get(position);
        // The name comes from the global device list, where both device id and endpoint must
        // match. With several matches the last one wins. With none, the name is left empty.
        holder.devName.setText("");
        for (Device device : Constants.deviceList){
            if (device.getDevice().equals(conn.getcDevice()) && device.getEpid().equals(conn.getCep())){
                holder.devName.setText(device.getName());
            }
        }
        // A command that contains "1" anywhere counts as open, so "1" or "01" light the open side
        // and "0" lights the close side. Each branch sets both sides because a recycled holder
        // keeps the colors and icons of the row it showed before.
        if (conn.getCmd().contains("1")){
            holder.tvOpen.setTextColor(mContext.getResources().getColor(R.color.colorTextBlack));
            holder.ivOpen.setImageResource(R.drawable.linkage_swtich_detail_on);
            holder.tvClose.setTextColor(mContext.getResources().getColor(R.color.colorTextGrey));
            holder.ivClose.setImageResource(R.drawable.linkage_swtich_detail_off);
        }else {
            holder.tvOpen.setTextColor(mContext.getResources().getColor(R.color.colorTextGrey));
            holder.ivOpen.setImageResource(R.drawable.linkage_swtich_detail_off);
            holder.tvClose.setTextColor(mContext.getResources().getColor(R.color.colorTextBlack));
            holder.ivClose.setImageResource(R.drawable.linkage_swtich_detail_on);
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The holder's click listeners are set once, when it is created, and are reused for every row
     * it later shows. So each listener reads the current row with getAdapterPosition rather than
     * an index captured at bind time.
     */
    public class DeviceHolder extends RecyclerView.ViewHolder{

        private TextView devName;
        private TextView tvOpen;
        private ImageView ivOpen;
        private TextView tvClose;
        private ImageView ivClose;
        private TextView devDelete;
        private LinearLayout llOpen;
        private LinearLayout llClose;

        public DeviceHolder(final View itemView) {
            super(itemView);
            devName = itemView.findViewById(R.id.tv_device_name);
            tvOpen = itemView.findViewById(R.id.tv_open);
            ivOpen = itemView.findViewById(R.id.iv_open);
            tvClose = itemView.findViewById(R.id.tv_close);
            ivClose = itemView.findViewById(R.id.iv_close);
            devDelete = itemView.findViewById(R.id.tv_item_delete);
            llOpen = itemView.findViewById(R.id.ll_device_open);
            llClose = itemView.findViewById(R.id.ll_device_close);
            View.OnClickListener onClikListener=new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back when the holder has been removed or a data change is
                    // not yet laid out. Returning early avoids reading data with an invalid index.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Conn conn = data.get(position);
                    // A tap on the side that is already active does nothing, and a tap on the
                    // other side posts the edit event. For example, with cmd "1" a tap on the
                    // close layout posts, while a tap on the open layout is ignored.
                    if (conn.getCmd().contains("1")) {
                        if (v.getId() == R.id.ll_device_open) {

                        } else {
                            EventBus.getDefault().post(new EquipmentDetailEvent(Constants.EVENT_EDIT_CONN_SUC_CODE,data.get(position)));
                        }
                    }else {
                        if (v.getId() == R.id.ll_device_close) {

                        } else {
                            EventBus.getDefault().post(new EquipmentDetailEvent(Constants.EVENT_EDIT_CONN_SUC_CODE,data.get(position)));
                        }
                    }

                }
            };
            // One listener serves both layouts and tells them apart by view id.
            llOpen.setOnClickListener(onClikListener);
            llClose.setOnClickListener(onClikListener);


            // This posts the Conn with the delete code and does not remove the row from data
            // itself.
            devDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    EventBus.getDefault().post(new EquipmentDetailEvent(Constants.EVENT_DEL_CONN_SUC_CODE,data.get(position)));
                }
            });

        }
    }
}
