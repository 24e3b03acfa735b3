/*
 * Holds one gateway table transfer: the table number as an int and its rows, each row one
 * comma-separated string.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

/**
 * 网关表数据：表号和逗号分隔的各行
 */
public class Table {
    private int table;
    private List<String> tdata;

    public int getTable() {
        return table;
    }

    public void setTable(int table) {
        this.table = table;
    }

    public List<String> getTdata() {
        return tdata;
    }

    public void setTdata(List<String> tdata) {
        this.tdata = tdata;
    }
}
