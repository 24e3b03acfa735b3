/*
 * Plain holder for a request code and a list of scene device records. The constructor keeps the
 * list reference as given, so changes made to that list afterwards show through getList.
 */
package ldd.mark.slothintelligentfamily.event;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;

/**
 * 添加到情景的设备记录
 */
public class AddDeviceToSceneEvent {
    private int requestCode;
    private List<SceneD> list;

    public AddDeviceToSceneEvent(int requestCode, List<SceneD> list) {
        this.requestCode = requestCode;
        this.list = list;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public List<SceneD> getList() {
        return list;
    }

    public void setList(List<SceneD> list) {
        this.list = list;
    }
}
