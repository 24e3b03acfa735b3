/*
 * Contract for reading a device ID and saving the phone and password.
 */
package ldd.mark.slothintelligentfamily.login.model;

import android.content.Context;

public interface IRegisterModel {
    //获取设备ID
    String getDeviceID(Context context);
    //保存用户名密码
    void saveUserLoginData(Context context, String phone, String pwd);
}
