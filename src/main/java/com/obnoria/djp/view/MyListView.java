/*
 * Adds pull to refresh to a list through a header row that its top padding hides or reveals.
 * onTouchEvent records where a pull starts once the list is at its top. It turns the finger's
 * travel into header padding and one of four states, and on release it either starts a refresh
 * through the listener or hides the header again. showState is the only place state changes, and
 * it sets the header's look to match. A refresh stays shown and ignores further pulls until the
 * owner calls onRefreshComplete.
 */
package com.obnoria.djp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnoria.djp.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A list with pull to refresh: pulling the first row down far enough and letting go shows the
 * header's progress and calls the refresh listener until onRefreshComplete. The header is the
 * list's row 0.
 */
public class MyListView extends ListView {
	/**
	 * DONE hides the header; PULL_TO_REFRESH and RELEASE_TO_REFRESH show part of it while the
	 * finger is down; REFRESHING shows all of it until onRefreshComplete.
	 */
	private static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;
	/** the header moves a third of the finger's way */
	private static final int RATIO = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * The header's natural height, measured once in init; a top padding of minus this value hides
	 * the header.
	 */
	private int headContentHeight;
	private int state = DONE;
	private int startY;
	/**
	 * True while a gesture that reached the top of the list is being tracked, with startY as the
	 * finger's y at that moment; it is cleared on every up or cancel.
	 */
	private boolean isRecorded;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.postspagehead, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured without constraints before it is attached, because it has not
		// been laid out yet and has no height of its own.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		addHeaderView(headView);
		// Starts hidden, because DONE pads the header up by its own height.
		showState(DONE);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Hides the header again and notes the time of this refresh. */
	public void onRefreshComplete() {
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		showState(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0 && !isRecorded) {
				isRecorded = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move can also start tracking, for a gesture that began lower down and scrolled the
			// list to its top.
			if (!isRecorded && getFirstVisiblePosition() == 0) {
				isRecorded = true;
				startY = (int) event.getY();
			}
			if (isRecorded && state != REFRESHING) {
				// Example with a 60 px header: a 180 px drag gives pulled 60, RELEASE_TO_REFRESH
				// and top padding 0. A 90 px drag gives 30, PULL_TO_REFRESH and padding -30, so
				// half the header shows. Upward travel leaves state and padding unchanged.
				int pulled = ((int) event.getY() - startY) / RATIO;
				if (pulled > 0) {
					showState(pulled >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					headView.setPadding(0, pulled - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release below the threshold only hides the header; in REFRESHING or DONE this step
			// changes nothing.
			if (state == RELEASE_TO_REFRESH) {
				showState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				showState(DONE);
			}
			isRecorded = false;
			break;
		}
		// The list still gets every event, so it scrolls as usual under the pull.
		return super.onTouchEvent(event);
	}

	private void showState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("松开刷新");
			break;
		case REFRESHING:
			// Padding 0 keeps the whole header in view while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		default:
			headView.setPadding(0, -headContentHeight, 0, 0);
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉刷新");
			break;
		}
	}
}
