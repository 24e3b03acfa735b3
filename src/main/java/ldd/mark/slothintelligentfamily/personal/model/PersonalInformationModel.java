/*
 * Writes a nick under "uNi" and a picture string under "uHp", and reads the string under "uT" with
 * "" passed as the default. Each call goes through the SpUtils instance for the given Context.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class PersonalInformationModel implements IPersonalInformationModel {
    @Override
    public void saveNick(Context context, String s) {
        SpUtils.getInstance(context).put("uNi",s);
    }

    @Override
    public void savePwd(Context context, String s) {

    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT","");
    }

    @Override
    public void saveUserPic(Context context, String s) {
        SpUtils.getInstance(context).put("uHp",s);
    }
}
