/*
 * Shows a game's leaderboard in a dialog sized from the given width and height. onCreate reads the
 * orientation to size the window, builds the list over an empty backing list, then posts a ranking
 * request. RankingLoadCallback later fills that same list through the static accessors and
 * notifies the adapter. Each entry is a JSON string that RankAdapter renders as one row.
 */
package velvovan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;
import com.lz.aiwan.littlegame.utils.OvalImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingDialog extends Dialog implements View.OnClickListener {
	public static final String TAG = "wa";
	public Activity activity;
	public RelativeLayout dismissLayout;
	public ListView rankListView;
	public List<String> rankItems;
	public RankAdapter adapter;
	public String gameId;
	public String orientation;
	public ImageLoader imageLoader;
	public int width;
	public int height;
	
	/**
	 * width and height are only stored here; onCreate copies them into the window's layout params.
	 */
	public RankingDialog(Activity activity, int width, int height) {
		super(activity, R.style.paihangbangDialogStyle);		
		this.activity = activity;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_h5_game_paihangbang_dismiss) {
			this.dismiss();
		}
	}
	
	/**
	 * Holds the same list instance as rankItems, so entries that RankingLoadCallback adds show up
	 * once notifyDataSetChanged is called.
	 */
	class RankAdapter extends BaseAdapter {
		public Activity context;
		public List<String> items;
		
		public RankAdapter(Activity context, List<String> items) {
			this.context = context;
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows carry their ViewHolder as the tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null) {
				convertView = View.inflate(this.context, R.layout.item_h5_game_paihangbang, null);
				holder = new ViewHolder();
				holder.headView = (OvalImageView)convertView.findViewById(R.id.iv_h5_game_paihangbang_head);
				holder.nickView = (TextView)convertView.findViewById(R.id.tv_h5_game_paihangbang_nick);
				holder.rankView = (TextView)convertView.findViewById(R.id.tv_h5_game_paihangbang_rank);
				holder.scoreView = (TextView)convertView.findViewById(R.id.tv_h5_game_paihangbang_score);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			String item = items.get(position);
			// Empty entries are skipped, and the row's views keep whatever they already show.
			if(!TextUtils.isEmpty(item)) {
				JSONObject jsonObject = JsonParser.parseObject(item);
				// The rank is the 1-based list position, for example position 0 shows "1", so the
				// order of the server's items sets the ranking.
				holder.rankView.setText((position+1) + "");
				try {
					if(jsonObject.has("NICKNAME")) {
						String nickStr = jsonObject.getString("NICKNAME");
						// Values arrive URL-encoded; the one-argument URLDecoder.decode uses the
						// platform default charset.
						holder.nickView.setText(URLDecoder.decode(nickStr));
					}
					if(jsonObject.has("SCORE")) {
						String score = jsonObject.getString("SCORE");
						holder.scoreView.setText(URLDecoder.decode(score));					
					}
					if(jsonObject.has("HEADURL")) {	
						String imageUrl = jsonObject.getString("HEADURL");
						// imageLoader is set in initViews, which runs in onCreate before any row
						// is drawn.
						imageLoader.displayImage(URLDecoder.decode(imageUrl), holder.headView);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
		
		class ViewHolder {
			public OvalImageView headView;
			public TextView nickView;
			public TextView rankView;
			public TextView scoreView;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_h5_paihangbang);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		
		// landscape games get a narrower dialog
		if("horizontal".equals(orientation))
		{
			// Example: a width of 1080 in horizontal mode becomes (int)(1080 / 1.3) = 830.
			width=(int)(width/1.3);
		}
		params.height = height;
		params.width  = width;
		window.setAttributes(params);

		// initViews must run first because the ranking callback writes to rankItems and adapter,
		// which initViews creates.
		initViews();
		loadRanking();
	}

	/**
	 * Posts action=getRanking with the game id; RankingLoadCallback replaces rankItems only when
	 * the response status is "0".
	 */
	public final void loadRanking() {		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "getRanking");
		params.put("gid", gameId);
		String url = "https://api.h5games.example//api/h5game.ashx";
		GameApiClient.postForm(activity, url, params, "", new RankingLoadCallback(this));
	}

	public final void initViews() {
		imageLoader  = ImageLoader.getInstance();
		dismissLayout = (RelativeLayout) findViewById(R.id.rl_h5_game_paihangbang_dismiss);
		dismissLayout.setOnClickListener(this);
		rankListView = (ListView) findViewById(R.id.list_h5_game_paihangbang);
		rankItems = new ArrayList<String>();
		adapter = new RankAdapter(this.activity, rankItems);
		rankListView.setAdapter(adapter);
	}
 
	/**
	 * Call before the dialog is first shown: otherwise onCreate sees a null orientation and does
	 * not narrow the width, and loadRanking sends a null gid.
	 */
	public void setGameInfo(String gameId, String orientation) {
		this.gameId = gameId;
		this.orientation = orientation;
	}

	/**
	 * These static accessors let RankingLoadCallback reach the adapter, the item list, the image
	 * loader and the log tag.
	 */
	public static RankAdapter getAdapter(RankingDialog rankingDialog) {
		return rankingDialog.adapter;
	}

	public static String getTag() {
		return TAG;
	}

	public static List getRankItems(RankingDialog rankingDialog) {
		return rankingDialog.rankItems;
	}

	public static ImageLoader getImageLoader(RankingDialog rankingDialog) {
		return rankingDialog.imageLoader;
	}
}
