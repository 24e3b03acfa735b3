/*
 * Shows one picture cell per Integer in the list and reports which cell was tapped.
 * onBindViewHolder stores each row's position as the view's tag. The adapter itself is the single
 * click listener for every row view; it reads that tag back and passes the position to the
 * registered listener.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.personal.adapter.MinePartnerAdapter;

public class ChoicePicAdapter extends RecyclerView.Adapter<ChoicePicAdapter.PicHolder> implements View.OnClickListener {

    private LayoutInflater layoutInflater;
    private List<Integer> data;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private MinePartnerAdapter.OnItemClickListener mOnItemClickListener = null;

    public ChoicePicAdapter(Context context, List<Integer> data){
        this.data = data;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_choice_pic,parent,false);
        PicHolder holder = new PicHolder(view);
        // One listener serves every row. Which row was tapped comes from the view tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        // Glide's load takes the Integer as a drawable resource id.
        Glide.with(mContext).load(data.get(position)).into(holder.pic);
        // The tag is set again on every bind, so a recycled view reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return data== null?0:data.size();
    }

    public class PicHolder extends RecyclerView.ViewHolder {

        private ImageView pic;

        public PicHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null){
            Log.d("---",""+(Integer)view.getTag());
            // The cast unboxes the tag into the position argument.
            mOnItemClickListener.onItemClick(view, (Integer)view.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Takes MinePartnerAdapter's listener type. onClick calls its onItemClick with the tapped view
     * and its position.
     */
    public void setOnItemClickListener(MinePartnerAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
