/*
 * Fills grid cells from a list of SoftDetailObject items. getView inflates a cell or reuses a
 * recycled one, and sizes its image from dimension resources. It then asks the ImageLoader to
 * fetch the item's top image from a URL built on HttpManager.WEBHOST. Last, it fills in the name,
 * the good count and a download line whose number is drawn in its own colour. getView relies on
 * imageLoader and options, which only the four-argument constructor sets.
 */
package com.obnoria.djp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnoria.djp.activity.R;
import com.obnoria.djp.dao.SoftDetailObject;
import com.obnoria.djp.net.HttpManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter{
	private Context context;
	private List<SoftDetailObject> list;
	/**
	 * Set only by the four-argument constructor. getView passes options with every image load.
	 */
	DisplayImageOptions options;
	ImageLoader imageLoader;
	Map<String, SoftReference<Bitmap>> imageCache;
	public GridViewAdapter(Context context, List<SoftDetailObject> list) {
		this.context = context;
		this.list = list;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public GridViewAdapter(Context context, List<SoftDetailObject> list,
			DisplayImageOptions options, ImageLoader imageLoader) {
		this.context = context;
		this.list = list;
		this.options = options;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new cell is inflated once and its child views are stored in a ViewHolder tag. Recycled
		// cells reuse those lookups, so every field below must be set again on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.soft_recommand_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.soft_recommand_gridview_item_iv);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.soft_recommand_gridview_item_name_tv);
			viewHolder.tvGood = (TextView) convertView
					.findViewById(R.id.soft_recommand_gridview_good_tv);
			viewHolder.tvDownload = (TextView) convertView
					.findViewById(R.id.soft_recommand_gridview_download_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String newPath = "http://" + HttpManager.WEBHOST + "/checkRadiation"+list.get(position).getTopImg();
		// getDimension returns pixels as a float, and the cast drops any fraction.
		int width = (int) context.getResources().getDimension(R.dimen.gridview_item_image_width);
		int height = (int) context.getResources().getDimension(R.dimen.gridview_item_image_height);
		// Fresh params are built for each call, so the 1-pixel side margins and the zero top
		// margin apply to recycled cells too.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width,
				height);
		params.leftMargin = 1;
		params.rightMargin = 1;
		params.topMargin = 0;
		viewHolder.image.setLayoutParams(params);	
		imageLoader.displayImage(newPath, viewHolder.image, options);
		String type = list.get(position).getType() ;
		String downNum = list.get(position).getDownloadCount();
		// The coloured span runs from the end of type to the end of the number. For example, type
		// "Tools" and count "120" give "Tools120人下载", with characters 5 to 8 ("120") coloured.
		String download = type+downNum+"人下载";
		SpannableString sbString =new SpannableString(download);
		sbString.setSpan(new ForegroundColorSpan(context.getResources().getColor(
				R.color.soft_detail_download_num_color)), type.length(), type
				.length() + downNum.length(), 
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.tvGood.setText(list.get(position).getGoodCount());
		viewHolder.tvName.setText(list.get(position).getName());
		viewHolder.tvDownload.setText(sbString);
		return convertView;
	}

	/**
	 * Holds the child views looked up once per inflated cell.
	 */
	static class ViewHolder {
		private ImageView image;
		private TextView tvName;
		private TextView tvGood;
		private TextView tvDownload;
	}
}
