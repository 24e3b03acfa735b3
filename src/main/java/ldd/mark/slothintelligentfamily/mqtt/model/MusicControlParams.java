/*
 * Holds the params of a control reply: a nested current-song object with its title, and the play
 * state as a string.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 音箱控制结果(cmd "control")：当前歌曲和播放状态
 */
public class MusicControlParams {
    /**
     * Named currsong in lower case, unlike currSong in MusicStateParams, so the two near-identical
     * classes are not interchangeable.
     */
    private CurrsongBean currsong;
    private String playstate;

    public CurrsongBean getCurrsong() {
        return currsong;
    }

    public void setCurrsong(CurrsongBean currsong) {
        this.currsong = currsong;
    }

    public String getPlaystate() {
        return playstate;
    }

    public void setPlaystate(String playstate) {
        this.playstate = playstate;
    }

    public static class CurrsongBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
