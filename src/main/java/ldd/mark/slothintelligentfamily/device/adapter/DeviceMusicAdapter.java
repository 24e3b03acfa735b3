/*
 * Shows a list of songs with one title per row and reports row taps to one optional listener.
 * onCreateViewHolder gives each row view the adapter itself as click handler. onBindViewHolder
 * stores the row's position in the view's tag, and onClick reads that tag back and passes it on.
 */
package ldd.mark.slothintelligentfamily.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicPageParams;

/**
 * 音箱歌曲列表：每行显示歌曲名称，点击播放该歌曲。
 */
public class DeviceMusicAdapter extends RecyclerView.Adapter<DeviceMusicAdapter.MusicHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;
    private List<MusicPageParams.PlaylistBean.SongsBean> data;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public DeviceMusicAdapter(Context context, List<MusicPageParams.PlaylistBean.SongsBean> data) {
        this.data = data;
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_music, parent, false);
        MusicHolder holder = new MusicHolder(view);
        // Every row shares this one handler. Which row was tapped comes from the tag set at bind
        // time, not from the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        // Calls get(position), so it expects a non-null list covering every position up to
        // getItemCount.
        holder.title.setText(data.get(position).getTitle());
        // onClick 从 tag 中取出位置
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    public class MusicHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public MusicHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_music_title);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, unboxed to the row position.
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
