/*
 * Binds each security-linkage group (a SafeH) to a RecyclerView row, showing the triggering
 * device's name and icon, its arm state, up to six icons for linked devices and a count of linked
 * entries. Devices are found by matching device id and endpoint against the shared
 * Constants.deviceList. Linked entries are the Constants.safeDList items whose sahid equals the
 * row's. showItem turns a device type, ext5 status and endpoint into a "status#imageName" string,
 * and getImageID resolves that name to a drawable. Row taps open the detail screen, while the arm
 * switch and delete label post SecurityLinkageEvent objects on the default EventBus.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.scene.SecurityDetailActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class LinkageChildSecurityAdapter extends RecyclerView.Adapter<LinkageChildSecurityAdapter.SecurityHolder> {

    private Context mContext;
    /**
     * Rows in display order. The constructor keeps the caller's list reference and reads it
     * directly, so a caller that changes the list must notify the adapter itself.
     */
    private List<SafeH> data;
    /**
     * Created once from the constructor's context and reused by every onCreateViewHolder call.
     */
    private LayoutInflater layoutInflater;


    public LinkageChildSecurityAdapter(Context mContext, List<SafeH> data){
        this.data = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public SecurityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching the row to the RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_linkage_child_security, parent, false);
        SecurityHolder holder = new SecurityHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecurityHolder holder, int position) {
        SafeH safeH = data.get(position);

        // Holders are recycled, so the name and main icon are cleared first. If no device in
        // deviceList matches, the row shows these blanks instead of values left from an earlier
        // row.
        holder.deviceName.setText("");
        holder.securityDevice.setImageDrawable(null);
        for(Device device : Constants.deviceList){
            // A device matches only when both its device id and endpoint equal the group's. Every
            // match is applied, so if several match, the last one wins.
            if(device.getDevice().equals(safeH.getDevice()) && device.getEpid().equals(safeH.getEp())){ //同一个设备
                holder.deviceName.setText(device.getName());
                String info = showItem(device.getDType(), device.getExt5(), device.getEpid());
                // The limit -1 keeps a trailing empty part. Index 1 therefore exists even when
                // showItem returns an empty image name for an unlisted type, where the result is
                // just the status followed by '#'.
                XLog.d(info.split("\\#", -1)[1]);
                holder.securityDevice.setImageResource(getImageID(info.split("\\#", -1)[1]));
            }
        }

        // Only the value 1 shows the armed drawable. Any other value, including 0 or an unexpected
        // code, shows the disarmed one.
        if(safeH.getIsArm() == 1){
            holder.linkageSwitch.setImageResource(R.drawable.home_equipment_fortification);
        }else{
            holder.linkageSwitch.setImageResource(R.drawable.home_equipment_withdrawing);
        }

        List<SafeD> safeDs = new ArrayList<>();
        if (safeDs != null) {
            safeDs.clear();
        }

        // All six slots are cleared because a recycled row may still show icons from an earlier
        // group, and this group may fill fewer slots.
        holder.linkageDeviceOne.setImageDrawable(null);
        holder.linkageDeviceTwo.setImageDrawable(null);
        holder.linkageDeviceThree.setImageDrawable(null);
        holder.linkageDeviceFour.setImageDrawable(null);
        holder.linkageDeviceFive.setImageDrawable(null);
        holder.linkageDeviceSix.setImageDrawable(null);
        // count is the number of slots used so far and img is the image name placed last. Together
        // they let consecutive linked devices with the same icon share one slot.
        int count = 0;
        String img = "";
        if(Constants.safeDList != null){
            for(SafeD safeD : Constants.safeDList){
                // A linked entry belongs to this group when its sahid equals the group's. Each
                // such entry is counted in safeDs, and so in the state text, even when no device
                // in deviceList matches it.
                if(safeD.getSahid().equals(safeH.getSahid())){
                    safeDs.add(safeD);
                    for (Device device : Constants.deviceList) {
                        if ((safeD.getDevice().equals(device.getDevice()) && safeD.getEp().equals(device.getEpid()))) { //同一个设备
                            String shwoInfo = showItem(device.getDType(), device.getExt5(), device.getEpid());
                            String [] array = shwoInfo.split("\\#", -1);
                            // A new slot is taken only when the image differs from the one just
                            // placed, so equal icons that are not adjacent still take separate
                            // slots. Example: icons A, A, B, A give slot 1 = A, slot 2 = B, slot 3
                            // = A, and count ends at 3.
                            if(!img.equals(array[1])){  //不是同一张图片
                                img = array[1];
                                count = count + 1;
                            }

                            // continue only skips the remaining slot checks and moves on to the
                            // next device in the inner loop. Once count passes 6, no slot is set,
                            // so icons after the sixth distinct run are not shown.
                            if (count == 1) {  //加载图片
                                holder.linkageDeviceOne.setImageResource(getImageID(img));
                                continue;
                            }
                            if (count == 2) {
                                holder.linkageDeviceTwo.setImageResource(getImageID(img));
                                continue;
                            }
                            if (count == 3) {
                                holder.linkageDeviceThree.setImageResource(getImageID(img));
                                continue;
                            }
                            if (count == 4) {
                                holder.linkageDeviceFour.setImageResource(getImageID(img));
                                continue;
                            }
                            if (count == 5) {
                                holder.linkageDeviceFive.setImageResource(getImageID(img));
                                continue;
                            }
                            if (count == 6) {
                                holder.linkageDeviceSix.setImageResource(getImageID(img));
                            }
                        }
                    }
                }
            }
        }

        //直接更新绑定的设备数
        holder.linkageState.setText(safeDs.size() + "个设备正常运行");


    }

    //根据前面的字符串得到id
    public int getImageID(String name){
        // getIdentifier looks the name up among this package's drawables at run time. It returns 0
        // when no resource has that name, for example the empty name that showItem gives an
        // unlisted type.
        int id= mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }

    /**
     * The image comes from the device type, and for switch types 21 to 23 also from the endpoint:
     * type 22 with ep 2 gives home_equipment_swtich3_2, and any ep not matched earlier falls to
     * the last variant. The status is unknown when ext5 is empty, offline when the last
     * '#'-separated part of ext5 is "2" (e.g. "1#2"), and normal otherwise. A type not listed
     * leaves the image name empty and the status normal.
     */
    private String showItem(int DType, String ext5, int ep){
        String imageName = "";
        String info = "设备正常";
        switch (DType){
            case 19:
                imageName = "home_equipment_window";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    // split without a limit drops trailing empty parts, so for "1#2#" the last
                    // part checked is still "2".
                    if(ext5s[(ext5s.length - 1)].equals("2")){  //掉线
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 20:
                imageName = "home_equipment_swtich1_1";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 21:
                if (ep == 1) {
                    imageName = "home_equipment_swtich2_1";
                } else {
                    imageName = "home_equipment_swtich2_2";
                }
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 22:
                if (ep == 1) {
                    imageName = "home_equipment_swtich3_1";
                } else if (ep == 2) {
                    imageName = "home_equipment_swtich3_2";
                } else {
                    imageName = "home_equipment_swtich3_3";
                }
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 23:
                if (ep == 1) {
                    imageName = "home_equipment_swtich4_1";
                } else if (ep == 2) {
                    imageName = "home_equipment_swtich4_2";
                } else if (ep == 3) {
                    imageName = "home_equipment_swtich4_3";
                } else {
                    imageName = "home_equipment_swtich4_4";
                }
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 190:
                imageName = "home_equipment_window";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 31:
                imageName = "home_equipment_socket";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 46: //吸顶灯
                imageName = "home_equipment_leach";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 40: //空气盒子
                imageName = "home_equipment_airbox";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 7: //紧急按钮
                imageName = "home_equipment_emergencybutton";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 3: //门磁
                imageName = "home_equipment_gatemagnetic";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 12://红外报警器
                imageName = "home_equipment_infraredinduction";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 17://报警器
                imageName = "home_equipment_annunciator";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 51: //燃气传感器
                imageName = "home_equipment_combustiblegas";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
            case 52: //烟雾传感器
                imageName = "home_equipment_somke";
                if(ext5.equals("")){
                    info = "设备状态未知";
                }else{
                    String[] ext5s = ext5.split("\\#");
                    if(ext5s[(ext5s.length - 1)].equals("2")){
                        info = "设备掉线";
                    }else {
                        info = "设备正常";
                    }
                }
                break;
        }

        // The status comes first and the image name second, which is why callers read index 1
        // after splitting on '#'.
        return info + "#" + imageName;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the row's views once and wires three click handlers. Each handler reads
     * getAdapterPosition at click time, so it follows the row after items move.
     */
    public class SecurityHolder extends RecyclerView.ViewHolder {

        private ImageView securityDevice;
        private TextView deviceName;
        private TextView linkageState;
        private ImageView linkageSwitch;
        private ImageView linkageDeviceOne;
        private ImageView linkageDeviceTwo;
        private ImageView linkageDeviceThree;
        private ImageView linkageDeviceFour;
        private ImageView linkageDeviceFive;
        private ImageView linkageDeviceSix;
        private TextView linkageDelete;

        public SecurityHolder(View itemView) {
            super(itemView);
            securityDevice = itemView.findViewById(R.id.iv_security_device);
            deviceName = itemView.findViewById(R.id.tv_device_name);
            linkageState = itemView.findViewById(R.id.tv_linkage_device_state);
            linkageSwitch = itemView.findViewById(R.id.iv_linkage_swtich);

            linkageDeviceOne = itemView.findViewById(R.id.iv_linkage_device_one);
            linkageDeviceTwo = itemView.findViewById(R.id.iv_linkage_device_two);
            linkageDeviceThree = itemView.findViewById(R.id.iv_linkage_device_three);
            linkageDeviceFour = itemView.findViewById(R.id.iv_linkage_device_four);
            linkageDeviceFive = itemView.findViewById(R.id.iv_linkage_device_five);
            linkageDeviceSix = itemView.findViewById(R.id.iv_linkage_device_six);

            linkageDelete = itemView.findViewById(R.id.tv_item_delete);

            // Opens the group's detail screen, passing its sahid under the extra key "safeHid".
            itemView.findViewById(R.id.cv_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();

                    Intent intent = new Intent(mContext, SecurityDetailActivity.class);
                    intent.putExtra("safeHid", data.get(position).getSahid());
                    mContext.startActivity(intent);
                }
            });

            linkageSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // The adapter does not change the arm state itself. It hands the whole group
                    // to the EventBus subscriber for EVENT_SAFE_CONTROL_CODE.
                    EventBus.getDefault().post(new SecurityLinkageEvent(Constants.EVENT_SAFE_CONTROL_CODE, data.get(position)));
                }
            });

            linkageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Deletion is likewise passed on through EVENT_SAFE_DEL_CODE. This adapter
                    // removes nothing from data itself.
                    EventBus.getDefault().post(new SecurityLinkageEvent(Constants.EVENT_SAFE_DEL_CODE, data.get(position)));
                }
            });
        }
    }
}
