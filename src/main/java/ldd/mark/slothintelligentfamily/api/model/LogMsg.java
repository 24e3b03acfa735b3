/*
 * Holds one page of system or security messages, returned inside HttpResult by the two
 * message-list calls. list holds the entries, and hasNextPage tells the caller whether to fetch
 * more. nextPage gives the page number to pass next. Each entry's lid is the value delMessage
 * takes to remove it.
 */
package ldd.mark.slothintelligentfamily.api.model;

import java.util.List;

/**
 * 系统/安防消息分页数据
 */
public class LogMsg {

    private List<ListBean> list;
    private boolean hasNextPage;
    /**
     * Meaningful only when hasNextPage is true; being an int, it reads 0 if the server omits it.
     */
    private int nextPage;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * 一条消息
     */
    public static class ListBean {

        /**
         * Integer rather than int, so a missing value stays null instead of becoming 0; this is
         * the value Api.delMessage expects.
         */
        private Integer lid;
        private String content;
        /**
         * Kept as the server's string; nothing here parses it into a date.
         */
        private String createtime;
        private String devicename;
        private String device;
        private String logtype;
        private String sn;

        public Integer getLid() {
            return lid;
        }

        public void setLid(Integer lid) {
            this.lid = lid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getDevicename() {
            return devicename;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getLogtype() {
            return logtype;
        }

        public void setLogtype(String logtype) {
            this.logtype = logtype;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

    }
}
