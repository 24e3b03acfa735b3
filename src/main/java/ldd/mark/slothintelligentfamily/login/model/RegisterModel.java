/*
 * Delegates device ID lookup to Utils and stores phone and password through the SpUtils instance
 * for the given context.
 */
package ldd.mark.slothintelligentfamily.login.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;

public class RegisterModel implements IRegisterModel {
    @Override
    public String getDeviceID(Context context) {
        return  Utils.getDeviceId(context);
    }

    @Override
    public void saveUserLoginData(Context context, String phone, String pwd) {
        // Phone goes under key uPh, password under uPw.
        SpUtils.getInstance(context).put("uPh",phone);
        SpUtils.getInstance(context).put("uPw",pwd);
    }
}
