/*
 * Shows the little-game list inside a pull-to-refresh container and relays SDK callbacks. onCreate
 * binds the views, registers this activity as the LzLittleGame play callback and asks the SDK to
 * add its game view into rl_view_gamelist; the permission result handler may add it again.
 * onResume and onRefresh notify the SDK through onGameListActive with GAME_LIST_ONRESUME and
 * GAME_LIST_ONREFRESH respectively. A reported play time is forwarded to the game as a script
 * call through AppActivity.callGameFunc.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxhy.lxzq.R;
import com.lz.aiwan.littlegame.bean.IGamePlayCallback;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class GameListActivity extends AppCompatActivity implements IGamePlayCallback, SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout mRelativeGameView;
    private ImageButton mCloseBtn;
    private ProgressBar mProBar;
    private TextView mTextPro;
    private ImageButton mGetBtn;
    private GameListActivity mApp;
    private SwipeRefreshLayout mPullToRefresh;
    private int minVal; 
    private int maxVal;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous click listener can use the activity as the Toast context.
        mApp = this;
        setContentView(R.layout.activity_game_list);
        mRelativeGameView = (RelativeLayout)findViewById(R.id.rl_view_gamelist);
        // 游戏列表页下拉刷新
        mPullToRefresh= (SwipeRefreshLayout)findViewById(R.id.refresh);
        mPullToRefresh.setOnRefreshListener(this);

        mCloseBtn = (ImageButton)findViewById(R.id.btn_game_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGetBtn = (ImageButton)findViewById(R.id.btn_game_get);
        mGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward button only shows a fixed message; no reward is granted here.
                Toast.makeText(mApp, "未到领奖时间", Toast.LENGTH_SHORT).show();
            }
        });
        mTextPro = (TextView)findViewById(R.id.game_pro_text);
        mProBar = (ProgressBar)findViewById(R.id.game_progressBar);

        // Registering first means this activity is already the play callback by the time
        // addGameView runs.
        LzLittleGame.getInstance().setGamePlayCallback(this);
        LzLittleGame.getInstance().addGameView(mRelativeGameView,this,null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the phone-state request that LzLittleGame.addGameView makes with this activity is
        // handled.
        if (requestCode == LzLittleGame.REQUEST_PHONE_STATE_CODE) {
            boolean filePermission = true;
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    filePermission = false;
                    // 检查是否选择了 never again
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    // A true rationale flag means the user denied without choosing never again, so
                    // the game view is added at once and the remaining results are skipped. A
                    // permanent denial leaves filePermission false, and nothing is added.
                    if (showRationale) {
                        LzLittleGame.getInstance().addGameView(mRelativeGameView, this, null);
                        return;
                    }
                }
            }
            // True here only when every result was granted, including an empty result array where
            // the loop never runs.
            if (filePermission) {
                LzLittleGame.getInstance().addGameView(mRelativeGameView, this, null);
            }
        }
    }

    /**
     * 通知SDK游戏列表页处于活动状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        LzLittleGame.getInstance().onGameListActive(LzLittleGame.GAME_LIST_ONRESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 游戏可以获取奖励
     */
    @Override
    public void gamePlayTimeCallback(String gameId, String gameName, String gameType, int playTime) {
        Toast.makeText(this, "游戏id：" + gameId + "   游戏name: " + gameName + "    游戏类型： " + gameType + "  试玩时间:  " + playTime, Toast.LENGTH_SHORT).show();
        // playTime is spliced into a script string, e.g. a playTime of 30 yields the call
        // GetReward.testFunction("30"), passing the number as a quoted string.
        AppActivity.callGameFunc("GetReward.testFunction(\"" + playTime + "\")");
    }

    /**
     * 游戏选中
     */
    @Override
    public void gameClickCallback(String gameId, String gameName) {
        Toast.makeText(this, "游戏id：" + gameId + "   游戏name: " + gameName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Notifies the SDK with GAME_LIST_ONREFRESH, then hides the spinner after a fixed 1500 ms
        // on the main thread, without waiting for any reload to report completion.
        LzLittleGame.getInstance().onGameListActive(LzLittleGame.GAME_LIST_ONREFRESH);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefresh.setRefreshing(false);
            }
        }, 1500);
    }
}
