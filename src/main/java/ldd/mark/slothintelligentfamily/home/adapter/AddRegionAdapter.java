/*
 * Shows a list of region entries and lets the user tick any number of them. Each string is shown
 * up to its first "#". Ticked rows are kept as adapter positions in one list, which a caller reads
 * through getSelectPositions. Binding draws each tick from that list, and a row click flips both
 * the tick and the list entry in place, without a rebind.
 */
package ldd.mark.slothintelligentfamily.home.adapter;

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

public class AddRegionAdapter extends RecyclerView.Adapter<AddRegionAdapter.AddRegionHolder> {
    private List<String> data;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Positions of the ticked rows in click order; no position appears twice, because a click
     * removes a position that is present and adds only one that is absent.
     */
    private List<Integer> selectPositions;

    public AddRegionAdapter(Context context, List<String> data) {
        this.data = data;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.selectPositions = new ArrayList<>();
    }

    @NonNull
    @Override
    public AddRegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_region, parent, false);
        AddRegionHolder holder = new AddRegionHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AddRegionHolder holder, final int position) {
        // "Kitchen#5" shows "Kitchen"; a string with no "#" is shown whole.
        String name = data.get(position).split("\\#")[0];
        holder.regionName.setText(name);
        // Setting the tick from the list on every bind stops a recycled row from showing the tick
        // of the row it last held.
        holder.selectIcon.setVisibility(selectPositions.contains(position) ? View.VISIBLE : View.GONE);
        // toggle the selection state of this position
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPositions.size() > 0) {
                    boolean can = false;
                    int p = -1;
                    for (int i = 0; i < selectPositions.size(); i++) {
                        // The Integer unboxes to int here, so values compare by number; p ends at
                        // the index of the match.
                        if (selectPositions.get(i) == position) {
                            can = true;
                            p = i;
                        }
                    }
                    if (can) {
                        holder.selectIcon.setVisibility(View.GONE);
                        // remove(int) drops the entry at index p, not the value; with the list [4,
                        // 1], a click on row 1 gives p = 1 and leaves [4].
                        selectPositions.remove(p);
                    } else {
                        holder.selectIcon.setVisibility(View.VISIBLE);
                        selectPositions.add(position);
                    }
                } else {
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

    public class AddRegionHolder extends RecyclerView.ViewHolder {
        private TextView regionName;
        private ImageView selectIcon;

        public AddRegionHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_region_select);
            regionName = (TextView) itemView.findViewById(R.id.tv_region_name);
        }
    }

    /**
     * Returns the field itself, so the caller sees later clicks, and any change it makes alters
     * which rows show a tick on their next bind.
     */
    public List<Integer> getSelectPositions() {
        return selectPositions;
    }
}
