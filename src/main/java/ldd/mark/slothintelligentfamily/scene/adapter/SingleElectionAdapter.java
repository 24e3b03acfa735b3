/*
 * Shows a list of Device names in which the user can mark one row; the marked index is kept in pos
 * and read back through getPos. Tapping a row stores its position and refreshes every row, so the
 * select icon appears on that row alone.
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
import ldd.mark.slothintelligentfamily.mqtt.model.Device;

public class SingleElectionAdapter extends RecyclerView.Adapter<SingleElectionAdapter.SingleElectionHolder> {

    private List<Device> data;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * -1 means nothing has been selected; otherwise it is an index into data, not a device id.
     */
    private Integer pos=-1;

    public SingleElectionAdapter(Context context, List<Device> list) {
        this.data = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the selected index, or -1 if no row has been tapped yet.
     */
    public Integer getPos(){
        return pos;
    }

    @NonNull
    @Override
    public SingleElectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_region,parent,false);
        SingleElectionHolder holder = new SingleElectionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SingleElectionHolder holder, final int position) {
        holder.regionName.setText(data.get(position).getName());
        // pos is unboxed for the comparison; since it starts at -1, no row shows the icon until
        // one is tapped.
        if (pos == position){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound; notifyDataSetChanged
                // rebinds every row, so the icon on the previously chosen row is hidden again.
                pos = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class SingleElectionHolder extends RecyclerView.ViewHolder{

        private ImageView selectIcon;
        private TextView regionName;

        public SingleElectionHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_region_select);
            regionName = itemView.findViewById(R.id.tv_region_name);
        }
    }
}
