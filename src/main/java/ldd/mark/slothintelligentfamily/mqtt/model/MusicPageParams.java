/*
 * Holds one page of a speaker's song list: the playlist with its songs, the total song count and
 * the page size.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

import java.util.List;

/**
 * 音箱歌曲列表(cmd "getsonglist")：一页歌曲，总数和每页条数
 */
public class MusicPageParams {
    private PlaylistBean playlist;
    private int total;
    private int pagesize;

    @Override
    public String toString() {
        // Summarises rather than listing songs: with total 20, pagesize 10 and 10 songs it gives
        // "MusicPageParams{total=20, pagesize=10, songs=10}", and a missing playlist or song list
        // counts as 0 songs.
        int size = (playlist == null || playlist.getSongs() == null) ? 0 : playlist.getSongs().size();
        return "MusicPageParams{total=" + total + ", pagesize=" + pagesize + ", songs=" + size + "}";
    }

    public PlaylistBean getPlaylist() {
        return playlist;
    }

    public void setPlaylist(PlaylistBean playlist) {
        this.playlist = playlist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public static class PlaylistBean {
        /**
         * May be null when the reply carries no songs; toString guards against that.
         */
        private List<SongsBean> songs;

        public List<SongsBean> getSongs() {
            return songs;
        }

        public void setSongs(List<SongsBean> songs) {
            this.songs = songs;
        }

        public static class SongsBean {
            /**
             * Numeric id next to the title for each song in the page.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
