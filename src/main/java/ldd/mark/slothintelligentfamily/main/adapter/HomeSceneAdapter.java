/*
 * Shows SceneH entries as tiles, each with the scene name and an icon drawable looked up by the
 * name in sUrl. Every tile is sized in onCreateViewHolder to one fifth of the parent's width, so
 * five fit across. The adapter listens for clicks on all tiles and forwards the scene's shid,
 * stored as the view tag at bind time, to the registered listener.
 */
package ldd.mark.slothintelligentfamily.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;

public class HomeSceneAdapter extends RecyclerView.Adapter<HomeSceneAdapter.SceneHolder> implements View.OnClickListener {
    private List<SceneH> data;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public HomeSceneAdapter(Context mContext, List<SceneH> data) {
        this.data = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public SceneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_home_scene, parent, false);
        SceneHolder holder = new SceneHolder(view);
        //设置场景item的宽度
        int width = parent.getWidth();
        // Example: a parent 1000 px wide gives each tile 200 px, with height filling the parent.
        // Integer division drops any remainder, so 1003 px also gives 200.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        // The width is measured once, when the holder is created, and recycled holders keep that
        // width.
        holder.item.setLayoutParams(params);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneHolder holder, int position) {
        SceneH scene = data.get(position);
        holder.name.setText(scene.gethName());
        Glide.with(mContext)
                .load(getImageID(scene.getsUrl()))
                .into(holder.icon);
        // The tag is the scene's shid, not the adapter position, so the listener's position
        // argument receives that id.
        holder.itemView.setTag(scene.getShid());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public int getImageID(String name) {
        // Returns 0 when sUrl names no drawable in this package.
        int ID = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return ID;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // No click is forwarded until setOnItemClickListener has been given a non-null
            // listener.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class SceneHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private ImageView icon;
        private TextView name;

        public SceneHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }


}
