/*
 * Lists log messages, each with its text, its time joined to the device name, a state label and an
 * icon chosen from its log type. The adapter itself is the click listener of every row. Binding
 * stores the row position as the view tag, and onClick reads it back and passes it to the
 * OnItemClickListener, if one was set. With no listener set, clicks do nothing.
 */
package ldd.mark.slothintelligentfamily.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.LogMsg;
import ldd.mark.slothintelligentfamily.utils.Utils;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private List<LogMsg.ListBean> data;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public MessageAdapter(Context context, List<LogMsg.ListBean> data) {
        this.data = data;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_message, parent, false);
        MessageHolder holder = new MessageHolder(view);
        // One listener serves all rows; onClick tells the rows apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, final int position) {
        LogMsg.ListBean msg = data.get(position);
        holder.name.setText(msg.getContent());
        holder.time.setText(msg.getCreatetime() + " , " + msg.getDevicename());
        // log icon info is "state#drawableName"
        String[] array = Utils.getLogIcon(msg.getLogtype()).split("\\#");
        holder.state.setText(array[0]);
        holder.icon.setImageResource(getImageID(array[1]));

        // The tag is set again on each bind, so a reused row reports its current position when
        // clicked.
        holder.itemView.setTag(position);
    }

    public int getImageID(String name) {
        // Looks up a drawable by resource name in this app's package; Resources.getIdentifier
        // returns 0 when no drawable has that name.
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView state;

        public MessageHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            name = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            state = (TextView) itemView.findViewById(R.id.tv_message_state);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the boxed position stored in onBindViewHolder, unboxed to int here.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
