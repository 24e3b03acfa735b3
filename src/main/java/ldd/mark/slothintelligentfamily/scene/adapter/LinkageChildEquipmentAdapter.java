/*
 * Shows an expandable two-level list. Each Mark is a group with a header built from its header
 * entity, and its children are Device rows that appear only while that Mark is flagged as
 * expanded. getChildrenCount reads the flag, so expandGroup and collapseGroup first set it and
 * then notify the grouped adapter, which asks for the counts again. Header and child icons are
 * looked up by drawable name at run time. Each child shows how many entries in Constants.connList
 * point at it, and no group has a footer.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.entity.Mark;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class LinkageChildEquipmentAdapter extends GroupedRecyclerViewAdapter {

    /**
     * 必要的数据集合
     */
    private List<Mark> data;

    /**
     * 构造方法
     * @param context
     */
    public LinkageChildEquipmentAdapter(Context context,List<Mark> data) {
        super(context);
        // The list is held by reference, so the expand flag lives on the Mark objects themselves.
        // A change made to those objects from outside shows after the next notify.
        this.data=data;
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
     * 返回ChildCount
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports zero children, which hides its rows without removing them from
        // the Mark. A null child list also counts as zero.
        return isExpand(groupPosition)? (data.get(groupPosition).getChild() == null ? 0 : data.get(groupPosition).getChild().size()) : 0;
    }

    //--------------------------是否有自定义布局(根据实际情况自定义布局)--------------------------
    /**
     * 是否有头部布局
     * 不需要，则返回false
     * 需要，则返回true
     *
     * @param groupPosition
     * @return
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * 是否有底部部布局
     *
     * @param groupPosition
     * @return
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    //--------------------------自定义布局资源(根据实际情况自定义布局)--------------------------
    /**
     * 返回头部布局
     *
     * @param viewType
     * @return
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_linkage_child_equipment_header;
    }

    /**
     * 返回底部布局
     *
     * @param viewType
     * @return
     */
    @Override
    public int getFooterLayout(int viewType) {
        // This value goes unused because hasFooter returns false for every group.
        return 0;
    }

    /**
     * 返回Child布局
     *
     * @param viewType
     * @return
     */
    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_linkage_child_equipment_child;
    }

    //---------------------------------绑定数据(根据实际情况自定义布局)---------------
    /**
     * 绑定头部布局
     *
     * @param holder
     * @param groupPosition
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        Mark entity = data.get(groupPosition);

        TextView name = (TextView)holder.itemView.findViewById(R.id.tv_region_name);
        ImageView icon=(ImageView)holder.itemView.findViewById(R.id.iv_region);
        // The header url must hold a '#' followed by a field, because the second field is taken as
        // a drawable name. For example, "x#room" gives "room".
        icon.setImageResource(getImageID(entity.getHeader().getUrl().split("\\#")[1]));
        name.setText(entity.getHeader().getName());


        final ImageView ivState = holder.get(R.id.iv_state);
        /*根据展开状态设置箭头旋转角度*/
        if (entity.isExpand())
            ivState.setRotation(180);
        else
            ivState.setRotation(0);

    }

    /**
     * 绑定底部布局
     *
     * @param holder
     * @param groupPosition
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 绑定子布局
     *
     * @param holder
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // This cast needs every element in a Mark's child list to be a Device.
        Device child = (Device) data.get(groupPosition).getChild().get(childPosition);

        TextView name = (TextView)holder.itemView.findViewById(R.id.tv_device_name);
        name.setText(child.getName());
        ImageView icon=(ImageView)holder.itemView.findViewById(R.id.iv_device);
        // showItem returns "status#icon", and only the icon part is used here. The -1 limit keeps
        // a trailing empty field, so for a type not listed the result "设备正常#" splits into two
        // parts and index 1 is the empty name. getIdentifier then returns 0.
        icon.setImageResource(getImageID(showItem(child.getDType(),child.getExt5(),child.getEpid()).split("\\#", -1)[1]));
        TextView state = (TextView)holder.itemView.findViewById(R.id.tv_device_state);
        // Counts the connections whose device id and endpoint equal this child's; three matching
        // entries give the text with 3. A null connList leaves the count at 0.
        int connNum = 0 ;
        if (Constants.connList != null){
            for (Conn conn : Constants.connList){
                if (conn.getDevice().equals(child.getDevice()) && conn.getEp()==child.getEpid()){
                    connNum++;
                }
            }
        }
        state.setText("关联"+ connNum +"个设备");
    }

    /**
     * 判断分组是否处于展开状态
     *
     * @param groupPosition 分组位置
     */
    public boolean isExpand(int groupPosition) {
        // The flag is stored on the Mark, so it survives rebinding and is shared with any other
        // code that holds the same list.
        Mark entity = data.get(groupPosition);
        return entity.isExpand();
    }

    /**
     * 设置分组展开状态
     *
     * @param groupPosition 分组位置
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 设置分组展开状态
     *
     * @param groupPosition 分组位置
     * @param animate       数据改变时是否使用动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag must be set before the notify: notifyChildrenInserted relies on
        // getChildrenCount, which is non-zero only once the group is expanded. The path without
        // animation redraws every row.
        data.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 设置分组收缩状态
     *
     * @param groupPosition 分组位置
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 设置分组收缩状态
     *
     * @param groupPosition 分组位置
     * @param animate       数据改变时是否使用动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // Clearing the flag makes getChildrenCount report zero. The animated path reports the
        // removal to the grouped adapter, and the other path redraws every row.
        data.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 判断设备类型，返回设备状态和显示图标
     * @param type
     * @param state
     * @param ep
     * @return
     */
    private String showItem(int type, String state,int ep){
        // The default text is the normal status. It is replaced only by the unknown text when the
        // state is empty, or by the offline text when the state's last '#' field is "2". For
        // example, "a#b#2" splits into a, b and 2 and gives the offline text, while "a#b#1" keeps
        // the default. A type not listed keeps the empty icon name.
        String showText="设备正常";
        String showIconName="";
        switch (type){
            case 20:
                showIconName="home_equipment_swtich1_1";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    // Java's split drops trailing empty strings, so "a#" yields only "a" and that
                    // is the field tested.
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 21:
                // Types with several endpoints choose the icon by endpoint. Any endpoint past the
                // listed ones falls into the last branch; for example, ep 5 with type 21 gives the
                // _2 name.
                if (ep == 1){
                    showIconName="home_equipment_swtich2_1";
                }else {
                    showIconName="home_equipment_swtich2_2";
                }
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 22:
                if (ep == 1){
                    showIconName="home_equipment_swtich3_1";
                }else if (ep == 2){
                    showIconName="home_equipment_swtich3_2";
                }else {
                    showIconName="home_equipment_swtich3_3";
                }
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 23:
                if (ep == 1){
                    showIconName="home_equipment_swtich4_1";
                }else if (ep == 2){
                    showIconName="home_equipment_swtich4_2";
                }else if (ep == 3){
                    showIconName="home_equipment_swtich4_3";
                }else {
                    showIconName="home_equipment_swtich4_4";
                }
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 31:
                showIconName="home_equipment_socket";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 40:
                showIconName="home_equipment_airbox";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 46:
                showIconName="home_equipment_leach";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 52:
                showIconName="home_equipment_somke";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 51:
                showIconName="home_equipment_combustiblegas";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 190:
                showIconName="home_equipment_window";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 12:
                showIconName="home_equipment_infraredinduction";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 17:
                showIconName="home_equipment_annunciator";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 7:
                showIconName="home_equipment_emergencybutton";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            case 3:
                showIconName="home_equipment_gatemagnetic";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
            // This type shares its icon name with type 190.
            case 19:
                showIconName="home_equipment_window";
                if (state.equals("")){
                    showText="设备状态未知";
                }else {
                    String arr[] = state.split("\\#");
                    if (arr[arr.length-1].equals("2")){
                        showText="设备掉线";
                    }
                }
                break;
        }
        // The two parts are joined with '#' so the caller can split off the icon name at index 1.
        return showText+"#"+showIconName;
    }

    /**
     * 获取图片id
     * @param name
     * @return
     */
    public int getImageID(String name) {
        // getIdentifier searches this package's drawables by name and returns 0 when none matches.
        // mContext is the context field inherited from GroupedRecyclerViewAdapter.
        int id = mContext.getResources().getIdentifier(name,
                "drawable", mContext.getPackageName());
        return id;
    }
}
