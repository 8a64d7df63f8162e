/*
 * Shows an online ranking list. onCreate reports the network type in a toast and starts a worker
 * thread that loads records through ParserXml into m_xmlData. The worker then messages
 * confirmHandler, which hides the progress bar and calls showXml. showXml binds the records to the
 * list through XmlListAdapter with a staggered row animation, or shows an error toast when the
 * load returned null.
 */
package com.p2c.jumpengfree;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.p2c.jumpengfree.entity.XmlData;
import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.ParserXml;

import java.util.ArrayList;

public class RankView extends ListActivity {

	private ListView lv;
	private ParserXml px;
	private ArrayList<XmlData> m_xmlData;
	private ProgressBar pb;
	
	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch views
	 * after the worker finishes; any message triggers it.
	 */
	private Handler confirmHandler = new Handler() {
		public void handleMessage(Message msg){
			pb.setVisibility(ProgressBar.GONE);
			showXml();
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.rank_view);

    	ConnectivityManager manager = 
    		      (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // null without a mobile radio
    	boolean is3g = mobile != null && mobile.isConnectedOrConnecting();
        boolean isWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        // Wi-Fi wins over mobile data; with neither connected a third message is shown, yet
        // loading still starts below.
        if(isWifi){
        	Toast.makeText(this, R.string.rankview_str1, Toast.LENGTH_LONG).show();
        }else if(is3g){
    		Toast.makeText(this, R.string.rankview_str2, Toast.LENGTH_LONG).show();
    	}else{
    		Toast.makeText(this, R.string.rankview_str3, Toast.LENGTH_LONG).show();
    	}

        lv = (ListView)findViewById(android.R.id.list);
        px = new ParserXml();
        
    	pb = (ProgressBar)findViewById(R.id.progress_large);
    	
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				m_xmlData = px.loadXmlRankView();
				// m_xmlData is assigned before this message is sent, so the handler sees the
				// finished result.
				confirmHandler.sendEmptyMessage(0);
			}
		});
		
		thread.start();
    }
    
    public void showXml(){
    	XmlListAdapter xmlAdapter;
    	// Null means the parser hit an exception, so a toast replaces the list.
    	if(m_xmlData == null){
    		Toast.makeText(this, R.string.common_str2, Toast.LENGTH_SHORT).show();
    		return;
    	}
		xmlAdapter = new XmlListAdapter(this, R.layout.rank_row, m_xmlData);
		
		// animation
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
		);
		animation.setDuration(100);
		set.addAnimation(animation);

		// Rows start half an animation length apart, each fading in while sliding down from one
		// row height above its place.
		LayoutAnimationController controller =
		        new LayoutAnimationController(set, 0.5f);
		lv.setLayoutAnimation(controller);
    	
    	lv.setAdapter(xmlAdapter);
    }

    /**
     * Builds rank_row views, reading records by position from the list given at construction.
     */
    public class XmlListAdapter extends ArrayAdapter<XmlData>{

    	private ArrayList<XmlData> items;

    	public XmlListAdapter(Context context, int textViewResourceId, ArrayList<XmlData> object) {
			super(context, textViewResourceId, object);
			this.items = object;
    	}

		public View getView(int position, View convertView, ViewGroup parent){
			View v = convertView;

			// Reuses a recycled row when one is offered and inflates a new one only otherwise.
			if(v == null){
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.rank_row, null);
			}

			XmlData xmlData = items.get(position);
			if(xmlData != null){
				TextView rankText = (TextView)v.findViewById(R.id.row_rank);
				TextView scoreText = (TextView)v.findViewById(R.id.row_score);
				TextView idText = (TextView)v.findViewById(R.id.row_id);

				if(rankText != null){
					String rank = xmlData.xmlRank;
					// A rank of "0" is shown as a star.
					if(xmlData.xmlRank.equals("0")) rank = "★";
					rankText.setText(rank);
				}

				if(scoreText != null){
					scoreText.setText(xmlData.xmlScore);
				}

				if(idText != null){
					// The current user's entry is blue and the others white; both branches set the
					// colour because a recycled row keeps its last one.
					if(xmlData.xmlID.equals(Constants.S_USER_ID)) idText.setTextColor(Color.BLUE);
					else idText.setTextColor(Color.WHITE);
					idText.setText(xmlData.xmlID);
				}
			}else{
				Toast.makeText(RankView.this, R.string.rankview_str4, Toast.LENGTH_LONG).show();
			}
	
			return v;
		}
	}
}
