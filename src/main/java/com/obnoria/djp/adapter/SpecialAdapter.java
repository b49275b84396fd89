/*
 * Builds list rows for SpecialPost items. Each row shows the nickname, the content cut to 41
 * characters and the reply count. One of three layouts is chosen by how many topic replies the
 * post has: none, exactly one, or two or more. The post's picture comes from GetImage.getImgs with
 * the shared imageCache and goes into the photo view that layout uses. A missing path or a null
 * drawable hides that photo view. The widthPixel and heightPixel given at construction pick margin
 * values for one exact screen size.
 */
package com.obnoria.djp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnoria.djp.activity.ChaFuSheApplication;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.dao.SpecialPost;
import com.obnoria.djp.utils.GetImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialAdapter extends BaseAdapter {
	private List<SpecialPost> specialPosts = null;
	private Context context;
	private boolean b = true;
	private int size = -1;
	/**
	 * Reassigned by each image fetch in getView and read straight afterwards, so it carries
	 * nothing between rows.
	 */
	private BitmapDrawable bd;
	private ListView mListView;
	private ArrayList<ViewHolder> myViewHolders = new ArrayList<ViewHolder>();
	/**
	 * Passed to every getImgs call, so all rows of this adapter share one cache map.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache;
	private int widthPixel;
	private int heightPixel;
	ChaFuSheApplication app;

	public SpecialAdapter(Context context, List<SpecialPost> specialPosts,
			ListView listView,int widthPixel,int heightPixel) {
		this.context = context;
		mListView = listView;
		this.specialPosts = specialPosts;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		app = new ChaFuSheApplication();
		this.widthPixel = widthPixel;
		this.heightPixel = heightPixel;
	}

	@Override
	public int getCount() {
		return specialPosts.size();
	}

	@Override
	public Object getItem(int position) {
		return specialPosts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SpecialPost specialPost = specialPosts.get(position);
		ViewHolder vh;
		View view;
		// A new row is inflated once and its child views are kept in a ViewHolder tag. A recycled
		// row keeps the visibilities and layout params of the row it last showed.
		if (convertView == null) {
			view = View.inflate(context, R.layout.community_posts_lv_items,
					null);
			vh = new ViewHolder();
			vh.tvLandlordNickname = (TextView) view
					.findViewById(R.id.community_nickname_tv);
			vh.tvInvitationContent = (TextView) view
					.findViewById(R.id.community_content_tv);
			vh.tvMessagesNum = (TextView) view
					.findViewById(R.id.community_information_tv);
			vh.ivPhoto = (ImageView) view.findViewById(R.id.community_photo_iv);
			vh.ivOnePhoto = (ImageView) view
					.findViewById(R.id.community_photo_one_iv);
			vh.ivMphoto = (ImageView) view
					.findViewById(R.id.community_mphoto_iv);
			vh.tvReplyOne = (TextView) view
					.findViewById(R.id.community_reply_one_tv);
			vh.tvReplyTwo = (TextView) view
					.findViewById(R.id.community_reply_two_tv);
			vh.rlPhoto = (RelativeLayout) view
					.findViewById(R.id.community_photo_rl);
			vh.rlOnePhoto = (RelativeLayout) view
					.findViewById(R.id.community_photo_one_rl);
			vh.rlReplyTwo = (RelativeLayout) view
					.findViewById(R.id.community_reply_two_rl);
			vh.rlReplyOne = (RelativeLayout) view
					.findViewById(R.id.community_reply_one_rl);
			vh.tvReplyMone = (TextView) view
					.findViewById(R.id.community_reply_mone_tv);
			vh.llReply = (LinearLayout) view
					.findViewById(R.id.community_reply_ll);
			vh.rlreply = (RelativeLayout) view
					.findViewById(R.id.community_reply_rl);
			vh.vReply = view.findViewById(R.id.community_reply_two_v);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		vh.tvLandlordNickname.setText(specialPost.getUserName());
		String contentStr = specialPost.getContent();
		// Content over 41 characters keeps its first 41 plus "......". For example, 50 characters
		// become 47, and 41 or fewer stay unchanged.
		if (contentStr.length() > 41) {
			contentStr = contentStr.substring(0, 41) + "......";
		}
		vh.tvInvitationContent.setText(contentStr);
		// Joining the count with a string turns it into text, so setText receives a CharSequence.
		vh.tvMessagesNum.setText(specialPost.getReplyCount() + "");
		final String path = specialPost.getFileName();// picture
		GetImage myGetImage = new GetImage();
		// The reply count picks the layout: below 1, exactly 1, or above 1. Each branch resets the
		// visibilities of the containers it uses, because recycled rows carry earlier settings.
		int size = specialPost.getTopicReplys().size();
		if (size < 1) {
			// With no replies, the picture shows alone in rlreply via ivMphoto. A null or empty
			// path, or no drawable, hides both the reply area and the picture area.
			if (path != null && !"".equals(path)) {
				bd = myGetImage.getImgs(path, context, imageCache);
				if (bd != null) {
					vh.llReply.setVisibility(View.GONE);
					vh.rlreply.setVisibility(View.VISIBLE);
					vh.ivMphoto.setBackgroundDrawable(bd);
				} else {
					vh.llReply.setVisibility(View.GONE);
					vh.rlreply.setVisibility(View.GONE);
				}
			}else{
				vh.llReply.setVisibility(View.GONE);
				vh.rlreply.setVisibility(View.GONE);
			}
		}

		if (size == 1) {
			vh.rlPhoto.setVisibility(View.GONE);
			vh.llReply.setVisibility(View.VISIBLE);
			vh.rlreply.setVisibility(View.GONE);
			vh.rlReplyTwo.setVisibility(View.GONE);
			vh.rlReplyOne.setVisibility(View.VISIBLE);
			if (path != null && !"".equals(path)) {
				bd = myGetImage.getImgs(path, context, imageCache);
				if (bd != null) {
					vh.rlOnePhoto.setVisibility(View.VISIBLE);
					vh.ivOnePhoto.setBackgroundDrawable(bd);
					// With a picture, the reply spacer wraps its content. Without one, it is fixed
					// at 188 pixels and the reply text sits closer to it.
					ViewGroup.LayoutParams lReply = vh.vReply.getLayoutParams();
					lReply.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					vh.vReply.setLayoutParams(lReply);
					LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) vh.tvReplyMone.getLayoutParams();
					// Only an exact 720×1280 screen takes the first margin; any other size, such
					// as 1080×1920, takes the else value. Margins here are in pixels.
					if(widthPixel == 720 && heightPixel == 1280){
						param.topMargin = 43;
					}
					else{
						param.topMargin = 30;
					}
					vh.tvReplyMone.setLayoutParams(param);
				} else {
					vh.rlOnePhoto.setVisibility(View.GONE);
					ViewGroup.LayoutParams lReply = vh.vReply.getLayoutParams();
					lReply.height = 188;
					vh.vReply.setLayoutParams(lReply);
					LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) vh.tvReplyMone.getLayoutParams();
					if(widthPixel == 720 && heightPixel == 1280){
						param.topMargin = 1;
					}
					else{
						param.topMargin = 7;
					}
					vh.tvReplyMone.setLayoutParams(param);
				}
			} else {
				vh.rlOnePhoto.setVisibility(View.GONE);
				ViewGroup.LayoutParams lReply = vh.vReply.getLayoutParams();
				lReply.height = 188;
				vh.vReply.setLayoutParams(lReply);
				LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) vh.tvReplyMone.getLayoutParams();
				if(widthPixel == 720 && heightPixel == 1280){
					param.topMargin = 1;
				}
				else{
					param.topMargin = 7;
				}
				vh.tvReplyMone.setLayoutParams(param);
			}
			// The special_reply format is filled with the first reply's author and content.
			// Results over 16 characters keep 16 plus "......": a 20-character result becomes 22.
			String replyOne = String.format(context.getResources().getString(R.string.special_reply), specialPost.getTopicReplys().get(0).getUserName(),	specialPost.getTopicReplys().get(0).getContent());
			if (replyOne.length() > 16) {
				replyOne = replyOne.substring(0, 16) + "......";
			}
			vh.tvReplyMone.setText(replyOne);
		}
		// With two or more replies, only the first two are shown, and the picture moves to rlPhoto
		// beside them.
		if (size > 1) {
			vh.rlOnePhoto.setVisibility(View.GONE);
			vh.llReply.setVisibility(View.VISIBLE);
			vh.rlreply.setVisibility(View.GONE);
			vh.rlReplyTwo.setVisibility(View.VISIBLE);
			vh.rlReplyOne.setVisibility(View.GONE);
			if (path != null && !"".equals(path)) {
				bd = myGetImage.getImgs(path, context, imageCache);
				if (bd != null) {
					vh.rlPhoto.setVisibility(View.VISIBLE);
					vh.ivPhoto.setBackgroundDrawable(bd);
				} else {
					vh.rlPhoto.setVisibility(View.GONE);
				}
			} else {
				vh.rlPhoto.setVisibility(View.GONE);
			}
			String replyOne = String.format(context.getResources().getString(
					R.string.special_reply), specialPost.getTopicReplys()
					.get(0).getUserName(), specialPost.getTopicReplys().get(0)
					.getContent());
			if (replyOne.length() > 16) {
				replyOne = replyOne.substring(0, 16) + "......";
			}
			vh.tvReplyOne.setText(replyOne);
			String replyTwo = String.format(context.getResources().getString(
					R.string.special_reply), specialPost.getTopicReplys()
					.get(1).getUserName(), specialPost.getTopicReplys().get(1)
					.getContent());
			if (replyTwo.length() > 16) {
				replyTwo = replyTwo.substring(0, 16) + "......";
			}
			vh.tvReplyTwo.setText(replyTwo);
		}

		return view;
	}

	/**
	 * Holds the child views found once per inflated row. The branches in getView switch these on
	 * and off.
	 */
	static class ViewHolder {
		TextView tvLandlordNickname;
		TextView tvInvitationContent;
		TextView tvMessagesNum;
		ImageView ivPhoto;
		ImageView ivOnePhoto;
		ImageView ivMphoto;
		TextView tvReplyOne;
		TextView tvReplyTwo;
		RelativeLayout rlPhoto;
		RelativeLayout rlOnePhoto;
		RelativeLayout rlReplyTwo;
		RelativeLayout rlReplyOne;
		RelativeLayout rlreply;
		TextView tvReplyMone;
		LinearLayout llReply;
		View vReply;
		TextView tvMore;
	}

}
