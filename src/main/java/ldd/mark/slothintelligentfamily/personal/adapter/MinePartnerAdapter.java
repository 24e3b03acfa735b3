/*
 * Renders UserBean entries as rows showing nick, phone, an admin badge and an avatar, and forwards
 * row taps to a listener as positions. The admin and online fields are strings compared with "1".
 * Admin "1" shows the badge. Online "1" loads the headpic cropped to a circle. Any other online
 * value shows the avatar in grayscale, using the bundled portrait when headpic is empty. As in
 * ChangeSnAdapter, the adapter is the click listener on every row and reads the position back from
 * the tag set at bind time.
 */
package ldd.mark.slothintelligentfamily.personal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import ldd.mark.slothintelligentfamily.entity.UserBean;
import ldd.mark.slothintelligentfamily.utils.GlideCircleTransform;
import ldd.mark.slothintelligentfamily.utils.GrayscaleTransformation;

public class MinePartnerAdapter extends RecyclerView.Adapter<MinePartnerAdapter.PartnerHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<UserBean> data;
    private OnItemClickListener mOnItemClickListener = null;

    public MinePartnerAdapter(Context context, List<UserBean> data) {
        this.data = data;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PartnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_mine_partner, parent, false);
        PartnerHolder holder = new PartnerHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerHolder holder, int position) {
        UserBean userBean = data.get(position);
        holder.name.setText(userBean.getNick());
        holder.phone.setText(userBean.getPhone());
        // equals is called on the field itself, so getAdmin and getOnline must not be null.
        // MinePartnerModel.getMinePartner sets both to "1" or "2" on every bean it builds.
        if (userBean.getAdmin().equals("1")) {
            holder.admin.setVisibility(View.VISIBLE);
        } else {
            // Both branches set visibility, because a recycled row may still show the badge from
            // the user it last displayed.
            holder.admin.setVisibility(View.GONE);
        }
        if (userBean.getOnline().equals("1")) {
            // Online users get a circular crop, with the default portrait drawable shown while the
            // image loads.
            Glide.with(mContext).load(userBean.getHeadpic())
                    .apply(new RequestOptions().placeholder(R.drawable.personal_data_headportrait).transform(new GlideCircleTransform(mContext)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.head);
        } else {
            // For an offline user with no headpic, the bundled portrait is loaded instead, so the
            // row still shows a grayscale avatar.
            if (!TextUtils.isEmpty(userBean.getHeadpic())) {
                Glide.with(mContext).load(userBean.getHeadpic())
                        .apply(new RequestOptions().placeholder(R.drawable.personal_data_headportrait).transform(new GrayscaleTransformation(mContext)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.head);
            } else {
                // The portrait itself goes through the grayscale transform, so offline rows look
                // alike whether or not they have a headpic.
                Glide.with(mContext).load(R.drawable.personal_data_headportrait)
                        .apply(new RequestOptions()
                                .transform(new GrayscaleTransformation(mContext)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.head);
            }
        }
        // Stores the position for onClick to read. It is rewritten on each bind because holders
        // are reused.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class PartnerHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private ImageView admin;
        private TextView name;
        private TextView phone;


        public PartnerHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            admin = itemView.findViewById(R.id.iv_admin);
            name = itemView.findViewById(R.id.tv_name);
            phone = itemView.findViewById(R.id.tv_phone);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped until a listener is set. The tag is cast to int, which relies on
        // onBindViewHolder having stored an Integer.
        if (mOnItemClickListener != null) {
            Log.d("---", "" + view.getTag());
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
