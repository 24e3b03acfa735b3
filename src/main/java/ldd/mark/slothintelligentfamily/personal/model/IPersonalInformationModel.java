/*
 * Contract for storing a nick, a password and a picture string, and for reading the stored token.
 */
package ldd.mark.slothintelligentfamily.personal.model;

import android.content.Context;

public interface IPersonalInformationModel {
    void saveNick(Context context, String s);

    void savePwd(Context context, String s);

    String getToken(Context context);

    void saveUserPic(Context context, String s);
}
