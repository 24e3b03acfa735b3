/*
 * Opens the 卧室音箱 page on a logged-in Home and checks the current song, the paged song list, and
 * the play, next and previous controls. Each step waits until the page reflects the answer. The
 * screen size is fixed by @Config so that the list has room to lay out rows.
 */
package ldd.mark.slothintelligentfamily.device;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// A phone-sized screen: on Robolectric's default 470dp the song list gets no height at all.
@Config(qualifiers = "w360dp-h640dp")
public class MusicTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void speakerShowsStatePagesSongsAndIsControlled() throws Exception {
        DevicePages.main();
        DeviceDetailActivity page = DevicePages.detail("卧室音箱").get();
        TextView song = page.findViewById(R.id.tv_music_name);
        ImageView play = page.findViewById(R.id.iv_play);
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The first page holds 10 songs. Scrolling to the last of them must load a second page,
        // bringing the count to 20.
        assertTrue(StandIns.idleUntil(10000, () -> "晴天".equals(song.getText().toString())
                && list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        assertEquals(R.drawable.equipment_musicdetail_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        list.scrollToPosition(9);
        assertTrue(StandIns.idleUntil(10000, () -> list.getAdapter().getItemCount() == 20));

        // Play swaps the icon to the suspend drawable, and the second click swaps it back. In
        // between, next goes from 晴天 to 稻香 and previous returns to 晴天.
        play.performClick();
        assertTrue(StandIns.idleUntil(10000, () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.equipment_musicdetail_suspend));
        page.findViewById(R.id.iv_next).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> "稻香".equals(song.getText().toString())));
        page.findViewById(R.id.iv_previous).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> "晴天".equals(song.getText().toString())));
        play.performClick();
        assertTrue(StandIns.idleUntil(10000, () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.equipment_musicdetail_play));

        // Scrolling to row 2 and idling lets its view holder exist;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Tapping
        // that row must play 夜曲.
        list.scrollToPosition(2);
        StandIns.idle(100);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(StandIns.idleUntil(10000, () -> "夜曲".equals(song.getText().toString())));
    }
}
