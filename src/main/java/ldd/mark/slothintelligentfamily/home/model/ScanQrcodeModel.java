/*
 * Reads four values for the QR-scan screen from SpUtils, the "uPh", "uLsn", "uPw" and "uT" keys,
 * and casts each to String with an empty-string default; the model does no JSON parsing.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class ScanQrcodeModel implements IScanQrcodeModel{
    @Override
    public String getUserPhone(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uPh","");
    }

    @Override
    public String getLastSn(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uLsn","");
    }

    @Override
    public String getPwd(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uPw","");
    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT","");
    }
}
