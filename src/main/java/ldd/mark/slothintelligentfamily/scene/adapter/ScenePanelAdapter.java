/*
 * Builds a grouped RecyclerView list from ScenePanelBean items. Each group has a header with the
 * panel device's name, no footer, and, while expanded, one child row per key name. A child row
 * finds the scene bound to its key by scanning the shared lists in Constants: first
 * sceneMachineList for the device and key number, then sceneHList for the matching scene id.
 * expandGroup and collapseGroup set the bean's flag and refresh the list, and getChildrenCount
 * reads that flag, so a collapsed group reports zero children.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.entity.ScenePanelBean;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneMachine;
import ldd.mark.slothintelligentfamily.utils.Constants;

/**
 * 情景面板分组列表：每个面板设备一个头部，展开后每个按钮一行，显示按钮名称和它关联的情景。
 */
public class ScenePanelAdapter extends GroupedRecyclerViewAdapter {

    /**
     * 必要的数据集合
     */
    private List<ScenePanelBean> data;

    /**
     * 构造方法
     * @param context
     */
    public ScenePanelAdapter(Context context, List<ScenePanelBean> data) {
        super(context);
        this.data = data;
    }

    /**
     * 返回GroupCount
     * @return
     */
    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 返回ChildCount，收起的分组没有子项
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero rows, the same as a collapsed group.
        return isExpand(groupPosition) ? (data.get(groupPosition).getChildren() == null ? 0 : data.get(groupPosition).getChildren().size()) : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_scene_panel_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_scene_panel_child;
    }

    /**
     * 绑定头部布局：面板名称
     *
     * @param holder
     * @param groupPosition
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ScenePanelBean entity = data.get(groupPosition);
        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_panel_name);
        // The header shows getName of the device held in the bean's header.
        name.setText(entity.getHeader().getName());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 绑定子布局：按钮名称和关联的情景（按钮序号从 1 开始）
     *
     * @param holder
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ScenePanelBean entity = data.get(groupPosition);
        TextView keyName = (TextView) holder.itemView.findViewById(R.id.tv_key_name);
        keyName.setText(entity.getChildren().get(childPosition));
        TextView sceneName = (TextView) holder.itemView.findViewById(R.id.tv_scene_name);
        // Child positions start at 0 and key numbers start at 1, so the third row (childPosition
        // 2) looks up key 3.
        sceneName.setText(getSceneName(entity.getHeader(), childPosition + 1));
    }

    /**
     * 按钮关联的情景名称，没有关联时为“无”
     */
    private String getSceneName(Device device, int key) {
        // Every entry is checked without stopping early. If several scene-machine entries or scene
        // records match, the last one in list order sets the name; with no match or a null list
        // the result stays 无.
        String name = "无";
        if (Constants.sceneMachineList != null) {
            for (SceneMachine sceneMachine : Constants.sceneMachineList) {
                // Device values are compared with equals called on sceneMachine.getDevice(), so
                // that value must not be null.
                if (sceneMachine.getDevice().equals(device.getDevice()) && sceneMachine.getKey() == key) {
                    if (Constants.sceneHList != null) {
                        for (SceneH sceneH : Constants.sceneHList) {
                            if (sceneH.getShid().equals(sceneMachine.getShid())) {
                                name = sceneH.gethName();
                            }
                        }
                    }
                }
            }
        }
        return name;
    }

    /**
     * 判断分组是否处于展开状态
     *
     * @param groupPosition 分组位置
     */
    public boolean isExpand(int groupPosition) {
        // Reads the flag from the bean; groupPosition must be a valid index.
        ScenePanelBean entity = data.get(groupPosition);
        return entity.isExpand();
    }

    /**
     * 设置分组展开状态
     *
     * @param groupPosition 分组位置
     */
    public void expandGroup(int groupPosition) {
        data.get(groupPosition).setExpand(true);
        // notifyDataChanged redraws every group, not only this one, so child counts are read again
        // with the new flag.
        notifyDataChanged();
    }

    /**
     * 设置分组收缩状态
     *
     * @param groupPosition 分组位置
     */
    public void collapseGroup(int groupPosition) {
        data.get(groupPosition).setExpand(false);
        notifyDataChanged();
    }
}
