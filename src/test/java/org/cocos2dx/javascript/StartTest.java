package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.lxhy.lxzq.R;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensGameList() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), next.getComponent().getClassName());
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, next).setup().get();
        assertTrue(list.findViewById(R.id.rl_view_gamelist) instanceof RelativeLayout);
    }

    @Test
    public void gameScreenOpensWithGid() {
        Intent intent = new Intent().putExtra("gid", "1");
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        assertFalse(game.isFinishing());
        assertEquals("1", game.getGid());
    }
}
