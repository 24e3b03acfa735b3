/*
 * Reads the string stored under "uT" and writes a new value under "uPw", both through the SpUtils
 * instance for the given Context.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class ChangePasswordModel implements IChangePasswordModel {
    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT","");
    }

    @Override
    public void setPwd(Context context, String s) {
        SpUtils.getInstance(context).put("uPw", s);
    }
}
