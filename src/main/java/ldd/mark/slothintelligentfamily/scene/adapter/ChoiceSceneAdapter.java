/*
 * Shows SceneH items as rows of names where at most one row is marked as chosen. A click stores
 * the tapped row index in pos and redraws every row, so only the row whose index equals pos shows
 * its select icon. Callers read the chosen index through getPos.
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
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;

public class ChoiceSceneAdapter extends RecyclerView.Adapter<ChoiceSceneAdapter.SingleElectionHolder>{

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<SceneH> data;
    /**
     * Index of the chosen row, or -1 while nothing has been picked. No bound position equals -1,
     * so no icon shows at first.
     */
    private Integer pos= -1;

    public ChoiceSceneAdapter(Context context, List<SceneH> data) {
        this.data = data;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public Integer getPos(){
        return pos;
    }

    @NonNull
    @Override
    public SingleElectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_region, parent, false);
        SingleElectionHolder holder = new SingleElectionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SingleElectionHolder holder, final int position) {
        holder.regionName.setText(data.get(position).gethName());
        if (pos==position){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound. A full refresh is needed
                // so the row chosen before also hides its icon.
                pos =position;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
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
