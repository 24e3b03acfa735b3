/*
 * Holds the params of an info reply: a nested current-song object with its title, and the play
 * state as a string.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * 音箱状态(cmd "info")：当前歌曲和播放状态
 */
public class MusicStateParams {
    /**
     * Spelled currSong with a capital S, unlike currsong in MusicControlParams, so each class only
     * fits its own reply.
     */
    private CurrSongBean currSong;
    private String playstate;

    public CurrSongBean getCurrSong() {
        return currSong;
    }

    public void setCurrSong(CurrSongBean currSong) {
        this.currSong = currSong;
    }

    public String getPlaystate() {
        return playstate;
    }

    public void setPlaystate(String playstate) {
        this.playstate = playstate;
    }

    public static class CurrSongBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
