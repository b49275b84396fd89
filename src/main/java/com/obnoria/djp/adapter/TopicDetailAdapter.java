/*
 * Lists the TopicReply items of a topic. Each row shows the replier, the name being replied to,
 * the content, and a time formatted by Tools.getTime from saveTime. An elite marker appears only
 * when the reply's type equals "2".
 */
package com.obnoria.djp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.dao.TopicReply;
import com.obnoria.djp.utils.Tools;

import java.util.ArrayList;

public class TopicDetailAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<TopicReply> topicTotalList;
	EditText communityReplyET;
	ChaFuSheApplication app;
	public TopicDetailAdapter(Context mContext,
			ArrayList<TopicReply> topicTotalList,
			EditText communityReplyET,ChaFuSheApplication app) {
		
		this.mContext = mContext;
        this.topicTotalList = topicTotalList;
        this.communityReplyET = communityReplyET;
        this.app = app;
	}

	@Override
	public int getCount() {
		
		return topicTotalList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return topicTotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder ;
		// The row's child views are looked up once and kept in the tag. A recycled row reuses
		// them, so every field is set again below.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.community_reply_lv_items, null);
			viewHolder = new ViewHolder();
			viewHolder.replyNickname = (TextView) convertView
					.findViewById(R.id.community_reply_cnickname_tv);
			viewHolder.replyToName = (TextView) convertView
					.findViewById(R.id.community_reply_mnickname_tv);
			viewHolder.replyContentTV = (TextView) convertView
					.findViewById(R.id.community_reply_content_lv_tv);
			viewHolder.eliteIB = (ImageButton) convertView
					.findViewById(R.id.community_reply_elite_ib);
			viewHolder.replyTime = (TextView) convertView
					.findViewById(R.id.community_reply_data_tv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TopicReply mTopicReply ;
		mTopicReply = topicTotalList.get(position);
		// Calling equals on the literal means a null type simply hides the marker instead of
		// throwing.
		if ("2".equals(mTopicReply.getType())) {
			viewHolder.eliteIB.setVisibility(View.VISIBLE);
		}else{
			// The marker is hidden explicitly because a recycled row may still show it from an
			// earlier elite reply.
			viewHolder.eliteIB.setVisibility(View.GONE);
		}
		viewHolder.replyNickname.setText(mTopicReply.getUserName());
		viewHolder.replyToName.setText(mTopicReply.getToReplyName());
		viewHolder.replyContentTV.setText(mTopicReply.getContent());
		long saveTime = mTopicReply.getSaveTime();
		// saveTime is passed as a long, and the display format is decided entirely by
		// Tools.getTime.
		viewHolder.replyTime.setText(Tools.getTime(saveTime));
		
		return convertView;
	}
	/**
	 * Caches the five child views of one reply row.
	 */
	static class ViewHolder {
		TextView replyNickname;
		TextView replyToName;
		TextView replyContentTV;
		TextView replyTime;
		ImageButton eliteIB;
	}
}
