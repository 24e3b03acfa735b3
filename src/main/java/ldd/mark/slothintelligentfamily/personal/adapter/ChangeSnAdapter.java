/*
 * Shows a list of Login.SnsBean entries as a RecyclerView list, one text row each holding the
 * entry's sname, and tells a registered listener which row was tapped. The adapter itself is the
 * click listener on every row view. Each bind stores the row's position in the view's tag, and
 * onClick reads that tag back to pass the position on.
 */
package ldd.mark.slothintelligentfamily.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.api.model.Login;

public class ChangeSnAdapter extends RecyclerView.Adapter<ChangeSnAdapter.SnHolder> implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<Login.SnsBean> data;
    private OnItemClickListener mOnItemClickListener = null;

    public ChangeSnAdapter(Context context, List<Login.SnsBean> data) {
        this.data = data;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_add_region, parent, false);
        SnHolder holder = new SnHolder(view);
        // The listener is attached once, when the view is created. A recycled view keeps it, and
        // only its tag changes on each bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SnHolder holder, final int position) {
        holder.name.setText(data.get(position).getSname());
        // The tag must be rewritten on every bind, because a recycled view may still carry an
        // older position. onClick casts this tag straight to int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached and data.get is
        // never called on null.
        return data == null ? 0 : data.size();
    }

    public class SnHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public SnHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_region_name);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps made before setOnItemClickListener is called are ignored.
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
