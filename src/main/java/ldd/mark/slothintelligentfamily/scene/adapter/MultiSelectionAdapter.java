/*
 * Lists devices by name with a tick icon and lets the user pick up to five of them by tapping
 * rows. The selection is kept as a list of adapter positions in tap order, and the caller reads it
 * through getSelectPositions. Each tap toggles the tick directly on the holder and updates that
 * list.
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

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

public class MultiSelectionAdapter extends RecyclerView.Adapter<MultiSelectionAdapter.MultiSelectionHolder> {

    private Context mContext;
    private List<Device> data;
    private LayoutInflater layoutInflater;
    /**
     * Positions are stored, not devices, so if data changes they point at whatever now sits at
     * those indices.
     */
    private List<Integer> selectPositions;

    public MultiSelectionAdapter(Context mContext, List<Device> data){
        this.data = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        selectPositions = new ArrayList<>();
    }

    @NonNull
    @Override
    public MultiSelectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_region, parent, false);
        MultiSelectionHolder holder = new MultiSelectionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelectionHolder holder, final int position) {

        holder.regionName.setText(data.get(position).getName());
        // Visibility is set on every bind so that a recycled holder does not keep another row's
        // tick.
        holder.selectIcon.setVisibility(selectPositions.contains(position) ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind so that it captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(selectPositions.size() > 0){
                    boolean can = false;
                    int p = -1;
                    for(int i = 0; i < selectPositions.size(); i++){
                        // The Integer is unboxed and compared with the int position. The index p
                        // is kept because remove(int) on this list removes by index, not by value.
                        if(selectPositions.get(i) == position){
                            can = true;
                            p = i;
                        }
                    }

                    if(can){
                        holder.selectIcon.setVisibility(View.GONE);
                        selectPositions.remove(p);
                    }else{
                        // A size above 4 means five devices are already chosen, so a sixth tap
                        // only shows the limit message.
                        if(selectPositions.size() > 4){ //选择长度
                            TopSnackBar.make(view, "最多只能添加5个设备。", -1).show();
                        }else{
                            holder.selectIcon.setVisibility(View.VISIBLE);
                            selectPositions.add(position);
                        }

                    }
                }else{
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    selectPositions.add(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<Integer> getSelectPositions(){
        // Returns the live list, not a copy, so later taps keep changing what the caller holds.
        return selectPositions;
    }


    public class MultiSelectionHolder extends RecyclerView.ViewHolder {

        private ImageView selectIcon;
        private TextView regionName;

        public MultiSelectionHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_region_select);
            regionName = itemView.findViewById(R.id.tv_region_name);
        }
    }
}
