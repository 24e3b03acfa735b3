/*
 * Pairs a scene panel device with its button entries for an expandable list. expand starts false,
 * so each new group is collapsed. The constructor stores the caller's list as it is, so changes
 * made to that list later are visible through getChildren.
 */
package ldd.mark.slothintelligentfamily.entity;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;

/**
 * 情景面板分组：面板设备为组头，面板按钮为子项，expand 为是否展开
 */
public class ScenePanelBean {
    private Device header;
    private List<String> children;
    private boolean expand;

    public ScenePanelBean(Device header, List<String> children) {
        this.header = header;
        this.children = children;
    }

    public Device getHeader() {
        return header;
    }

    public void setHeader(Device header) {
        this.header = header;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
