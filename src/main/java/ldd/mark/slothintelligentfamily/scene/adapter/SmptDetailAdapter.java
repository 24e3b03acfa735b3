/*
 * Shows a scene's devices as a list, one row per "device#endpoint" string, each row holding the
 * device's name and an icon. Binding looks each entry up in the shared Constants.deviceList, asks
 * showItem for a "status#icon" pair built from the device type, status field and endpoint, and
 * turns the icon name into a drawable id through getImageID. A row reflects Constants.deviceList
 * as it stood when that row was last bound.
 */
package ldd.mark.slothintelligentfamily.scene.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;

/**
 * Description 情景设备详情的Adapter
 */
public class SmptDetailAdapter extends RecyclerView.Adapter<SmptDetailAdapter.DetaileHolder> {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;
    /**
     * Entries of the form "device#endpoint"; a null list gives an empty list view.
     */
    private List<String> data;
    /**
     * Used to resolve drawable names against this app's own resources.
     */
    private Context mContext;

    public SmptDetailAdapter(Context mContext,List<String> data) {
        this.data = data;
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Inflates one row without attaching it to parent, because RecyclerView adds the row view
     * itself.
     */
    @NonNull
    @Override
    public DetaileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //初始化视图
        View view = layoutInflater.inflate(R.layout.item_smpt_detail,parent,false);
        DetaileHolder holder = new DetaileHolder(view);
        return holder;
    }

    /**
     * Scans all of Constants.deviceList for each bound row, so binding cost grows with the number
     * of devices.
     */
    @Override
    public void onBindViewHolder(@NonNull DetaileHolder holder, int position) {
        //数据格式：设备号#端点号
        String[] array = data.get(position).split("\\#");
        // Each entry must be "device#endpoint" with an integer endpoint, e.g. "abc#2". Without a
        // '#', array[1] does not exist. Every matching device writes the row, so the last match
        // wins. With no match, the row shows an empty name and no icon.
        holder.name.setText("");
        holder.device.setImageResource(0);
        for (Device device:Constants.deviceList) {
            // The endpoint is parsed and boxed, so equals compares values; a non-numeric endpoint
            // throws NumberFormatException while binding.
            if (device.getDevice().equals(array[0]) && device.getEpid().equals(Integer.parseInt(array[1]))){
                holder.name.setText(device.getName());
                // showItem returns "status#icon", and only the icon part is used here. For a DType
                // that showItem does not handle the icon part is empty, so no icon is shown.
                holder.device.setImageResource(getImageID(showItem(device.getDType(),device.getExt5(),device.getEpid()).split("\\#", -1)[1]));
            }
        }
    }

    /**
     * Description 根据DType显示动作设备的展示状态
     * @param DType
     * @param ext5
     * @param epid
     * @return
     */
    private String showItem(int DType,String ext5,int epid){
        // Status starts as the normal text and the icon name as empty. Each handled type sets an
        // icon, then an empty ext5 gives the unknown-status text and a last '#' field of "2" gives
        // the offline text. Example: DType 3 with ext5 "a#b#2" returns the offline text plus
        // "#home_equipment_gatemagnetic"; with "a#b#1" it keeps the normal text.
        String showText = "设备正常",showIconName = "";
        // Types with no case leave both defaults, so the result is the normal text followed by a
        // bare '#'.
        switch (DType){
            case 3 : showIconName = "home_equipment_gatemagnetic";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//门磁
            case 52: showIconName = "home_equipment_somke";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//烟感
            case 51: showIconName = "home_equipment_combustiblegas";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//燃气
            case 12: showIconName = "home_equipment_infraredinduction";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//红外
            case 19: showIconName = "home_equipment_window";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//窗帘
            case 46: showIconName = "home_equipment_leach";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//漏水
            case 20: showIconName = "home_equipment_swtich1_1";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//一开
            // Two-gang switch: endpoint 1 gets the first icon, and any other endpoint, including 0
            // or 3, the second.
            case 21: if (epid == 1){
                showIconName = "home_equipment_swtich2_1";
            }else {
                showIconName = "home_equipment_swtich2_2";
            };if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }
                break;//二开
            // Three-gang: endpoints 1 and 2 have their own icons and every other value takes the
            // third, e.g. epid 5 gives home_equipment_swtich3_3.
            case 22: if (epid == 1){
                showIconName = "home_equipment_swtich3_1";
            }else if (epid == 2){
                showIconName = "home_equipment_swtich3_2";
            }else {
                showIconName = "home_equipment_swtich3_3";
            };if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }
                break;//三开
            // Four-gang: endpoints 1 to 3 map directly and any other value falls to the fourth
            // icon.
            case 23: if (epid == 1){
                showIconName = "home_equipment_swtich4_1";
            }else if (epid == 2){
                showIconName = "home_equipment_swtich4_2";}
            else if (epid == 3){showIconName = "home_equipment_swtich4_3";}
            else{
                showIconName = "home_equipment_swtich4_4";
            };if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }
                break;//四开
            case 31: showIconName = "home_equipment_socket";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//插座
            case 17: showIconName = "home_equipment_annunciator";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//警报
            // Type 190 uses the same window icon as type 19.
            case 190: showIconName = "home_equipment_window";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//窗帘
            case 7: showIconName = "home_equipment_emergencybutton";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//紧急按钮
            case 40: showIconName = "home_equipment_airbox";if (ext5.equals("")){
                showText = "设备状态未知";
            }else{
                String[] array = ext5.split("\\#");
                if (array[array.length-1].equals("2")){showText = "设备掉线";}
            }break;//空气卫士
        }
        // Neither part can contain '#', so splitting the result on '#' with trailing empties kept
        // gives the status at index 0 and the icon at index 1.
        return showText + "#" + showIconName;
    }

    //图片ID转换为resId
    public int getImageID(String name){
        // getIdentifier searches the drawables of this app's package and returns 0 when no
        // drawable has that name.
        int id = mContext.getResources().getIdentifier(name,"drawable",mContext.getPackageName());
        return id;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Caches one row's icon and name views, found once when the holder is created so binding does
     * not search the layout again.
     */
    public class DetaileHolder extends RecyclerView.ViewHolder{
        private ImageView device;
        private TextView name;

        public DetaileHolder(View itemView) {
            super(itemView);
            device = itemView.findViewById(R.id.iv_device);
            name = itemView.findViewById(R.id.tv_deivce_name);
        }
    }
}
