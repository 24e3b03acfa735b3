/*
 * Shows devices as rows the user can select for a scene: each row shows the device name, plus a
 * check icon when the row's position is selected. The selection is a list of adapter positions. A
 * row click toggles its position in that list and rebinds only that row. getSelectPositions hands
 * the same list to the caller.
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

public class AddDeviceToSceneAdapter extends RecyclerView.Adapter<AddDeviceToSceneAdapter.AddDeviceHolder> {

    private LayoutInflater layoutInflater;
    private List<Device> data;
    /**
     * Holds positions, not Device objects, in click order. No position appears twice, because a
     * click removes an entry that is already there instead of adding it again.
     */
    private List<Integer> selectPositions;
    private Context mContext;

    public AddDeviceToSceneAdapter(Context context, List<Device> data){
        this.data = data;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        selectPositions = new ArrayList<>();
    }

    @NonNull
    @Override
    public AddDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_region,parent,false);
        AddDeviceHolder holder = new AddDeviceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddDeviceHolder holder, int position) {
        holder.regionName.setText(data.get(position).getName());
        // Joins the selected positions with '#': [0, 3, 5] gives "0#3#5", and the wrapped test
        // string "#0#3#5#" contains "#3#" for row 3. With nothing selected the test string is
        // "##", so no row matches.
        String pos = "";
        for (Integer integer : selectPositions) {
            if ("".equals(pos)){
                pos += integer;
            }else {
                pos = pos + "#" + integer;
            }
        }
        // Match whole entries so that e.g. position 1 is not found inside 11
        if (("#" + pos + "#").contains("#" + position + "#")){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPositions.size() > 0){
                    boolean can = false;
                    int p = -1;
                    // p is an int, so remove(p) removes by index, not by value. Example: with the
                    // selection [4, 2], a click on row 2 finds p = 1 and leaves [4].
                    for (int i = 0; i < selectPositions.size(); i++) {
                        if (selectPositions.get(i) == position){
                            can = true;
                            p = i;
                        }
                    }

                    if (can){
                        selectPositions.remove(p);
                    }else {
                        selectPositions.add(position);
                    }
                }else {
                    selectPositions.add(position);
                }
                // Rebinds only this row, so its icon follows the new selection.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data== null? 0:data.size();
    }

    /**
     * Returns the adapter's own list, so later clicks keep changing what the caller holds.
     */
    public List<Integer> getSelectPositions(){
        return selectPositions;
    }


    public class AddDeviceHolder extends RecyclerView.ViewHolder {

        private ImageView selectIcon;
        private TextView regionName;

        public AddDeviceHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_region_select);
            regionName = (TextView) itemView.findViewById(R.id.tv_region_name);
        }
    }
}
