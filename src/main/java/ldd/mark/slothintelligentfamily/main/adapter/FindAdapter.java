/*
 * Shows a list of image URLs in a RecyclerView, where row 1 uses a hot layout, row 3 a big-picture
 * layout and every other row a normal layout. Each bound row loads its URL through Glide with a
 * GlideRoundTransform and a cross-fade into the pic view, then stores its position as the item
 * view's tag. One adapter-wide click handler reads that tag back and forwards the view and
 * position to the listener given to setOnItemClickListener, so clicks do nothing until a listener
 * is set.
 */
package ldd.mark.slothintelligentfamily.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.utils.GlideRoundTransform;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.FindHolder> implements View.OnClickListener {

    private List<String> data;
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder to pick one of
     * three layouts.
     */
    private static final int TYPE_BIG_PIC = 1000;
    private static final int TYPE_HOT = 1001;
    private static final int TYPE_NORMAL = 1002;

    private FindAdapter.OnItemClickListener mOnItemClickListener = null;

    public FindAdapter(Context context, List<String> data) {
        this.data = data;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FindHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_BIG_PIC:
                view = layoutInflater.inflate(R.layout.item_find_big_pic, parent, false);
                break;
            case TYPE_HOT:
                view = layoutInflater.inflate(R.layout.item_find_hot, parent, false);
                break;
            case TYPE_NORMAL:
                view = layoutInflater.inflate(R.layout.item_find_normal, parent, false);
                break;
            default:
                break;
        }
        FindHolder holder = new FindHolder(view);

        // One listener, the adapter itself, serves every row; which row was tapped is recovered
        // from the tag that onBindViewHolder sets.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FindHolder holder, int position) {
        Glide.with(mContext)
                .load(data.get(position))
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(mContext)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.pic);

        // The tag must hold the current position as an Integer because onClick casts it back to
        // int; rebinding a recycled view overwrites the old tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one, so the adapter can be built before data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen by position alone, not by data: with five URLs, positions 0, 2 and 4 are normal,
        // 1 is hot and 3 is big picture.
        return position == 3 ? TYPE_BIG_PIC : position == 1 ? TYPE_HOT : TYPE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            Log.d("---",""+(int)v.getTag());
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public class FindHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView title;
        private TextView time;

        public FindHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
