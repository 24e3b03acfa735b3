/*
 * Outer shape of a speaker reply: one st object holding the command name and its params.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 音箱回复：{"st":{"cmd":..,"params":{..}}}，params 按 cmd 再解析
 */
public class MusicResponse {
    private StBean st;

    public StBean getSt() {
        return st;
    }

    public void setSt(StBean st) {
        this.st = st;
    }

    public static class StBean {
        private String cmd;
        /**
         * Typed as Object so one class fits every command's shape; callers choose a concrete
         * params class from cmd and convert this value into it.
         */
        private Object params;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }
    }
}
