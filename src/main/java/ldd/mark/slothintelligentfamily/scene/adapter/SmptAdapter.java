/*
 * Lists DoubleC combinations, each titled with its id and, when a Device in Constants.deviceList
 * has the same device and endpoint, the name of that main control device. Clicks are routed
 * through the adapter itself: onCreateViewHolder makes the adapter every row's click listener,
 * onBindViewHolder stores the row position as the view tag, and onClick reads that tag back and
 * passes it to the listener given to setOnItemClickListener.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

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
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class SmptAdapter extends RecyclerView.Adapter<SmptAdapter.SmptHolder> implements View.OnClickListener{

    /**
     * Null until setOnItemClickListener is called; clicks before then are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private List<DoubleC> data;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public SmptAdapter(Context context, List<DoubleC> list){
        this.data = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SmptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_linkage_child_smpt,parent,false);
        SmptHolder holder = new SmptHolder(view);
        // One listener object serves all rows, and each row is told apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SmptHolder holder, int position) {
        DoubleC doubleC = data.get(position);
        // The title is the fixed prefix followed by the id, so id 3 gives the prefix and then 3.
        holder.name.setText("组合" + doubleC.getId());
        // The last matching Device wins. If none matches, the device line is left empty.
        holder.device.setText("");
        for (Device device : Constants.deviceList) {
            if (device.getDevice().equals(doubleC.getDevice()) && device.getEpid() == doubleC.getEp()){
                holder.device.setText("主控设备:"+device.getName());
            }
        }
        // Set again on every bind, so a recycled view reports the position it now shows, not the
        // one it was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class SmptHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private TextView device;

        public SmptHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_smpt_name);
            device = itemView.findViewById(R.id.tv_smpt_device);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The cast expects the Integer tag that onBindViewHolder sets when the row is bound.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
