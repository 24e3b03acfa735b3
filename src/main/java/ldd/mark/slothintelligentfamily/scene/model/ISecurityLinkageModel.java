/*
 * Declares three preference string lookups plus a JSON-to-object parser, implemented by
 * SecurityLinkageModel.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

/**
 * Description 安防页面Model层接口
 */
public interface ISecurityLinkageModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject(String json, Class bean);
}
