/*
 * Binds a list of Area records to region tiles, each showing the area name and an icon drawable
 * looked up by name in the app's resources. The Area url holds two drawable names split on '#':
 * the tile at checkPosition gets the second image and every other tile gets the first. The adapter
 * itself is the click listener for all tiles. Each item view carries its position as a tag, and
 * onClick records that position as checked before passing it to the registered listener.
 */
package ldd.mark.slothintelligentfamily.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;

public class HomeRegionAdapter extends RecyclerView.Adapter<HomeRegionAdapter.RegionHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Area> data;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Index of the highlighted tile; it starts at 0, so the first region is drawn with its
     * selected image before any click.
     */
    private int checkPosition = 0;

    public HomeRegionAdapter(Context mContext, List<Area> data) {
        this.data = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    /**
     * Only stores the index; tiles show their new images when they are next bound.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    @NonNull
    @Override
    public RegionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_home_region, parent, false);
        RegionHolder holder = new RegionHolder(view);
        // One listener serves every tile, which it tells apart by the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RegionHolder holder, int position) {
        holder.title.setText(data.get(position).getName());
        // url holds "default#selected" drawable names
        String []arrayPic = data.get(position).getUrl().split("\\#");
        // A url without exactly one '#' splits into a length other than 2 (e.g. "room" gives 1),
        // and then this bind loads no image.
        if (arrayPic.length == 2){
            String pic_default = arrayPic[0];
            String pic_check = arrayPic[1];
            // Example: with checkPosition 2, row 2 loads pic_check and rows 0, 1 and 3 load
            // pic_default.
            if (checkPosition == position){
                Glide.with(mContext)
                        .load(getImageID(pic_check))
                        .into(holder.pic);
            }else{
                Glide.with(mContext)
                        .load(getImageID(pic_default))
                        .into(holder.pic);
            }
        }
        // onClick reads this tag back and casts it to int. It is set again on every bind, so a
        // recycled view reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The checked index changes only when a listener is registered; with none set, a click
            // does nothing.
            checkPosition = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class RegionHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView title;

        public RegionHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public int getImageID(String name) {
        // getIdentifier searches this package's drawable resources by name and returns 0 when no
        // such drawable exists.
        int ID = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return ID;
    }
}
