/*
 * Shows one community topic with its replies, loads more replies page by page and posts new ones.
 * onCreate reads the topicId, pageone and sectionId extras, builds the views in getById and, when
 * the network is up, calls getDetail. getDetail sends a GET for rows start to start+limit.
 * HttpManager reports back through action(), which parses the answer into mTopicDetail and
 * topicReplies and posts a message to topicDetailHandler. The handler fills the header, appends
 * the page to topicTotalList behind the adapter and drops the footer once a short page arrives.
 * start and isclear are shared by onClick, sendReply and the handler, so load-more and replies
 * rely on each other's resets.
 */
package com.obnoria.djp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.obnoria.djp.adapter.TopicDetailAdapter;
import com.obnoria.djp.dao.Result;
import com.obnoria.djp.dao.TopicDetail;
import com.obnoria.djp.dao.TopicReply;
import com.obnoria.djp.net.HttpManager;
import com.obnoria.djp.net.HttpRequestListener;
import com.obnoria.djp.net.ParserJson;
import com.obnoria.djp.utils.GetImage;
import com.obnoria.djp.utils.LoadImageAsyncTask;
import com.obnoria.djp.utils.Tools;
import com.obnoria.djp.utils.UIEventListener;

import dalvik.system.VMRuntime;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点专题活动详细页
 */
public class CommunityTopicDetailActivity extends BaseActivity implements HttpRequestListener, AdapterView.OnItemClickListener {
    private TopicDetail mTopicDetail;
    private List<TopicReply> topicReplies;
    /**
     * Every reply loaded so far; this same list backs the adapter, so it is appended to and
     * cleared in place, never replaced.
     */
    private ArrayList<TopicReply> topicTotalList = new ArrayList<TopicReply>();
    private HttpManager mHttpManager;
    private BitmapDrawable mBitmapDrawable;
    private Result mResult;
    private ImageView bigImageview;
    private TextView communityTitleTV;//头bar title
    private Button communityBackBtn;//头bar back
    private Button communityReplyBTN;//回复按键
    private TextView detailNicknameTV;// 昵称
    private TextView detailContentTV;// 内容
    private ImageView detailPhotoIV;// 图片
    private ImageView detailPhotoBgIV;//图片背景
    private TextView detailTimeTV;// 保存时间
    private TextView detailEyeTV;// 眼睛值
    private TextView detailInformationTV;// 评论信息
    private EditText communityReplyET;// 待输入回复内容
    private ListView replyLV;
    private TopicDetailAdapter topicDetailAdapter;
    /**
     * Row offset of the next page request; with limit 5, two load-more taps make it 10.
     */
    int start = 0;
    int limit = 5;
    ImageButton mProgressBar;
    Animation mAnimation;
    LayoutInflater mInflater;
    View headLayout;
    View bottomLayout;
    ProgressBar bottomProgressBar;
    TextView bottomTextView;
    SharedPreferences sp;
    SharedPreferences spf;
    ImageButton topicProgressBar;
    /**
     * Set just before a reply is sent and read by the next successful answer, which then replaces
     * the list with page 0.
     */
    boolean isclear = false;
    /**
     * True after a reply row was tapped, so the next send skips the no-reply-to-own-topic check;
     * cleared when a reply goes out.
     */
    boolean replyToItem = false;
    /**
     * Time of the last sent reply or the last refused tap, used by the 5 second limit in onClick.
     */
    private long intervalTime;
    private Map<String, SoftReference<Bitmap>> imageCache;
    String topicId = "1";
    String pageone = "1";
    String toReplyName;
    int sectionId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VMRuntime.getRuntime().setMinimumHeapSize(6291456L);//调整堆内存为6M);
        setContentView(R.layout.communitytopicdetail);
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
        // The int extra is turned into a string for the request; a missing extra gives "1".
        topicId = "" + getIntent().getIntExtra("topicId", 1);
        // May be null; it is only compared through "1".equals, so null simply means "not opened
        // from the welcome page".
        pageone = getIntent().getStringExtra("pageone");
        sectionId = getIntent().getIntExtra("sectionId", 1);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        spf = getSharedPreferences("topicContent", MODE_PRIVATE);
        getById();
        // Any sectionId other than 1 or 2 leaves the title as the layout sets it.
        if (1 == sectionId) {
            communityTitleTV.setText(this.getResources().getString(R.string.community_zhuanti_title));
        } else if (2 == sectionId) {
            communityTitleTV.setText(this.getResources().getString(R.string.community_detail_title));
        }
        if (Tools.inNetWorkAvailable(this) == 0) {
            Toast.makeText(this, "请检查网络是否可用", Toast.LENGTH_SHORT).show();
        } else {
            getDetail();
        }
    }

    /**
     * @Title: getById
     * @Description:初始化查询控件
     * @return: void
     */
    public void getById() {
        communityTitleTV = (TextView) findViewById(R.id.community_title_tv);
        communityBackBtn = (Button) findViewById(R.id.community_title_back_btn);
        communityBackBtn.setOnClickListener(this);
        communityReplyBTN = (Button) findViewById(R.id.community_reply_btn);
        communityReplyBTN.setOnClickListener(this);
        communityReplyET = (EditText) findViewById(R.id.community_reply_et);
        replyLV = (ListView) findViewById(R.id.community_reply_lv);
        replyLV.setOnItemClickListener(this);
        mInflater = LayoutInflater.from(this);
        headLayout = mInflater.inflate(R.layout.list_header, null);
        bottomLayout = mInflater.inflate(R.layout.list_footer, null);
        // A click on the footer is the load-more trigger handled in onClick.
        bottomLayout.setOnClickListener(this);
        bottomProgressBar = (ProgressBar) bottomLayout.findViewById(R.id.list_footer_progress_bar);
        bottomProgressBar.setVisibility(View.GONE);
        bottomTextView = (TextView) bottomLayout.findViewById(R.id.list_footer_text);
        bottomTextView.setText(R.string.topic_more);
        // Header and footer are added here, before the handler first sets an adapter, which older
        // ListView versions require.
        replyLV.addHeaderView(headLayout);
        replyLV.addFooterView(bottomLayout);
        detailNicknameTV = (TextView) headLayout.findViewById(R.id.community_detail_nickname_tv);
        detailContentTV = (TextView) headLayout.findViewById(R.id.community_detail_content_tv);
        detailPhotoIV = (ImageView) headLayout.findViewById(R.id.community_detail_photo_iv);
        detailPhotoIV.setOnClickListener(this);
        detailPhotoBgIV = (ImageView) headLayout.findViewById(R.id.community_detail_photo_bg_iv);
        detailTimeTV = (TextView) headLayout.findViewById(R.id.community_detail_time_tv);
        detailEyeTV = (TextView) headLayout.findViewById(R.id.community_detail_eye_tv);
        detailInformationTV = (TextView) headLayout.findViewById(R.id.community_detail_information_tv);
    }

    /**
     * @Title: showProgressBar
     * @Description: 加载控件
     * @return: void
     */
    public void showProgressBar() {
        // Looked up again on each call; restarting the animation with fill-after keeps its last
        // frame once it ends.
        topicProgressBar = (ImageButton) findViewById(R.id.community_topic_reload_imbtn);
        topicProgressBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.communitypostcontext_reload_imbtn1));
        topicProgressBar.setOnClickListener(this);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.communitypostcontext_loading);
        mAnimation.reset();
        mAnimation.setFillAfter(true);
        topicProgressBar.startAnimation(mAnimation);
    }

    /**
     * @Title: getDetail
     * @Description: 得到重要新闻详细内容
     * @return: void
     */
    public void getDetail() {
        // Uses the current start, so start 0 and limit 5 ask for the first five replies.
        showProgressBar();
        Map<String, String> params = new HashMap<String, String>();
        params.put("t2.topicId", topicId);
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        mHttpManager = new HttpManager(CommunityTopicDetailActivity.this,
                CommunityTopicDetailActivity.this, "/checkRadiation/getTopic.action?", params, 2);
        mHttpManager.getRequest();
    }

    public void sendReply() {
        showProgressBar();
        Map<String, String> params = new HashMap<String, String>();
        JSONObject jo = new JSONObject();
        try {
            jo.put("topicId", topicId);
            // Strips the "回复:" prefix that onItemClick writes; after trim only the outer spaces
            // are gone, so "回复:user1 hi" is sent as " hi".
            jo.put("content", communityReplyET.getText().toString().trim().replace("回复:" + app.replyName, ""));
            jo.put("userCode", app.userCode);
            jo.put("userName", spf.getString("userName", ""));
            // The reply id sent is the topic id itself.
            jo.put("toReplyId", topicId);
            jo.put("toReplyName", app.replyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("jsonData", jo.toString());
        // A reply always asks for the first page; isclear then makes the handler replace the list
        // with that page, and the next load-more goes on from there.
        params.put("start", "0");
        params.put("limit", String.valueOf(limit));
        mHttpManager = new HttpManager(CommunityTopicDetailActivity.this,
                CommunityTopicDetailActivity.this, "/checkRadiation/addReply.action?", params, 2);
        mHttpManager.postRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened from the welcome page, back starts the community list; otherwise the screen
        // manager pops this screen. The key still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 用于区分是从欢迎页面推送到此页面还是从热点专题列表进入此列表
            if ("1".equals(pageone)) {
                startActivity(new Intent(CommunityTopicDetailActivity.this, CommunityActivity.class));
            } else {
                app.screenManager.popActivity(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == communityBackBtn) {
            Tools.hideSoftInput(CommunityTopicDetailActivity.this);
            if ("1".equals(pageone)) {
                startActivity(new Intent(CommunityTopicDetailActivity.this, CommunityActivity.class));
            } else {
                app.screenManager.popActivity(this);
            }
            //返回键
            MobclickAgent.onEvent(this, "2301");
            // The same event id goes to the analytics call and to saveBtnCount with the current
            // time.
            saveBtnCount(CommunityTopicDetailActivity.this, "" + System.currentTimeMillis(), "2301");
        } else if (v == bottomLayout && !bottomProgressBar.isShown()) {
            bottomProgressBar.setVisibility(View.VISIBLE);
            bottomTextView.setText(R.string.loading_str);
            // start moves forward before the request; the handler moves it back if the request
            // fails.
            start += limit;
            getDetail();
        } else if (v == communityReplyBTN) {// 回复按键
            // A refused tap also resets the timer: after a send at 0 s, a tap at 3 s is refused
            // and the next allowed send is at 8 s.
            if ((System.currentTimeMillis() - intervalTime) < 5000) {
                Toast.makeText(this, "请5秒后在回复!", Toast.LENGTH_SHORT).show();
                intervalTime = System.currentTimeMillis();
            } else {
                Tools.hideSoftInput(this);
                String strET = communityReplyET.getText().toString().trim();
                // 判断输入的回复内容是否超出字数
                if (strET.length() <= 0) {
                    Toast.makeText(this, "请输入回复内容", Toast.LENGTH_LONG).show();
                } else if (strET.length() >= 140) {
                    Toast.makeText(this, "输入的内容大于140字节", Toast.LENGTH_LONG).show();
                } else if (spf.getString("userName", "").length() <= 0) {
                    // With no saved nickname the dialog asks for one and sends the reply itself
                    // once it is given.
                    showDialog(UIEventListener.UI_EVENT_INPUTNAME_DIALOG);
                }
                else if (!replyToItem && mTopicDetail != null && app.userCode.equals(mTopicDetail.getUserCode())) {
                    Toast.makeText(this, "不允许回复自己", Toast.LENGTH_LONG).show();
                } else {
                    isclear = true;
                    replyToItem = false;
                    intervalTime = System.currentTimeMillis();
                    sendReply();
                }
            }
        } else if (v == detailPhotoIV) {
            // The big-image screen reads this "fileName" extra.
            startActivity(new Intent(CommunityTopicDetailActivity.this, CommunityTopicBigImageAct.class).putExtra("fileName", mTopicDetail.getFileName()));
        } else {
            super.onClick(v);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // showDialog builds this once and reuses it; removeDialog below throws it away so the next
        // request builds a fresh one.
        if (id == UIEventListener.UI_EVENT_INPUTNAME_DIALOG) {
            View layout = getLayoutInflater().inflate(R.layout.dialog_input_your_name, null);
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            final EditText etInputName = (EditText) layout.findViewById(R.id.dialog_intput_name_et);
            Button dialogTrueBtn = (Button) layout.findViewById(R.id.dialog_input_name_truebtn);
            dialogTrueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName = etInputName.getText().toString().trim();
                    if (userName.length() <= 0) {
                        Toast.makeText(CommunityTopicDetailActivity.this, "请输入昵称", Toast.LENGTH_LONG).show();
                    } else {
                        removeDialog(UIEventListener.UI_EVENT_INPUTNAME_DIALOG);
                        Tools.hideSoftInput(CommunityTopicDetailActivity.this);
                        // sendReply reads the nickname from spf, so it is committed before the
                        // reply is sent.
                        spf.edit().putString("userName", userName).commit();
                        isclear = true;
                        sendReply();
                    }
                }

            });
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    public ImageView getImageView(final ImageView imageView, String iconpath) {
        // The cache key is the last path segment: "a/b/c.png" gives "c.png"; a path with no "/" is
        // its own key.
        final String iconname = iconpath.substring(iconpath.lastIndexOf("/") + 1, iconpath.length());
        if (imageCache.containsKey(iconname)) {
            SoftReference<Bitmap> softBitmap = imageCache.get(iconname);
            // A SoftReference whose bitmap was collected falls through to a new download.
            if (softBitmap != null && softBitmap.get() != null) {
                Bitmap bm = softBitmap.get();
                imageView.setBackgroundDrawable(new BitmapDrawable(bm));
                return imageView;
            }
        }
        // On a miss the view is returned at once and the picture is set later by the task, which
        // also stores it in imageCache.
        LoadImageAsyncTask task = new LoadImageAsyncTask(
                new LoadImageAsyncTask.LoadImageCallBack() {
                    @Override
                    public void beforeImageLoad() {
                    }

                    @Override
                    public void afterImageLoad(Bitmap result) {
                        if (result != null) {
                            imageView.setBackgroundDrawable(new BitmapDrawable(result));
                            SoftReference<Bitmap> value = new SoftReference<Bitmap>(result);
                            imageCache.put(iconname, value);
                        }
                    }
                }, sp.getInt("screenWidth", 0), sp.getInt("screenHeight", 0));
        task.execute(iconpath);
        return imageView;
    }

    @Override
    public void action(int actionCode, Object object) {
        // A new Message per call; posting it through topicDetailHandler moves the result onto the
        // handler's thread, where views may be changed.
        Message msg = new Message();
        String resultStr;
        switch (actionCode) {
            case HttpRequestListener.EVENT_NOT_NETWORK:
                msg.what = UIEventListener.UI_EVENT_NOT_NETWORK;
                topicDetailHandler.sendMessage(msg);
                break;
            case HttpRequestListener.EVENT_GET_DATA_ERROR:
                msg.what = UIEventListener.UI_EVENT_GET_DATA_ERROR;
                topicDetailHandler.sendMessage(msg);
                break;
            case HttpRequestListener.EVENT_NETWORK_ERROR:
                msg.what = UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE;
                topicDetailHandler.sendMessage(msg);
                break;
            case HttpRequestListener.EVENT_GET_DATA_SUCCESS:
                resultStr = (String) object;
                // Fresh objects on each answer, so the handler always reads the page just parsed
                // and never an older one.
                mTopicDetail = new TopicDetail();
                topicReplies = new ArrayList<TopicReply>();
                mResult = ParserJson.getTopicDetail(resultStr, mTopicDetail, topicReplies);
                // an answer that could not be read is handled as the failed request it is
                msg.what = mResult.code == 1 ? UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS
                        : UIEventListener.UI_EVENT_GET_DATA_ERROR;
                topicDetailHandler.sendMessage(msg);
                break;
        }
    }

    Handler topicDetailHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UIEventListener.UI_EVENT_GET_NETWORK_DATA_FAILURE:
                case UIEventListener.UI_EVENT_GET_DATA_ERROR:
                case UIEventListener.UI_EVENT_NOT_NETWORK:
                    // A failed request stops the spinner and puts a pending load-more back, so the
                    // same page can be asked for again; a failed reply keeps the list and the text.
                    isclear = false;
                    topicProgressBar.clearAnimation();
                    topicProgressBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.communitypostcontext_reload_imbtn2));
                    // Only a pending load-more is wound back: start 10 goes back to 5, so the same
                    // page is asked for on the next tap.
                    if (bottomProgressBar.getVisibility() == View.VISIBLE) {
                        bottomProgressBar.setVisibility(View.GONE);
                        bottomTextView.setText(R.string.topic_more);
                        start -= limit;
                    }
                    break;
                case UIEventListener.UI_EVENT_GET_NETWORK_DATA_SUCCESS:
                    // Hides the load-more spinner that onClick showed for this page.
                    if (bottomProgressBar.isShown()) {
                        bottomProgressBar.setVisibility(View.GONE);
                        bottomTextView.setText(R.string.topic_more);
                    }
                    // 判断是否能够返回数据且返回的数据不为空
                    if (mResult.code == 1) {
                        topicProgressBar.clearAnimation();
                        topicProgressBar.setVisibility(View.GONE);
                        if (mTopicDetail != null) {
                            detailNicknameTV.setText(mTopicDetail.getUserName());
                            detailContentTV.setText(mTopicDetail.getContent());
                            detailEyeTV.setText(String.valueOf(mTopicDetail.getBrowse()));
                            detailInformationTV.setText(String.valueOf(mTopicDetail.getReplyCount()));// 回复条数
                            // An empty file name means the topic has no photo, so both the photo
                            // and its frame are hidden.
                            if ("".equals(mTopicDetail.getFileName())) {
                                detailPhotoIV.setVisibility(View.GONE);
                                detailPhotoBgIV.setVisibility(View.GONE);
                            } else {
                                GetImage gi = new GetImage();
                                // When getImgs gives null the photo keeps its default background.
                                mBitmapDrawable = gi.getImgs(mTopicDetail.getFileName(), CommunityTopicDetailActivity.this, imageCache);
                                if (mBitmapDrawable != null) {
                                    detailPhotoIV.setBackgroundDrawable(mBitmapDrawable);
                                }
                            }
                            // The topic author becomes the default reply target; tapping a reply
                            // row replaces it in onItemClick.
                            app.replyName = mTopicDetail.getUserName();
                            // saveTime must be a decimal millisecond count, or parseLong throws;
                            // the date is shown in the default time zone.
                            Date mDate = new Date(Long.parseLong(mTopicDetail.getSaveTime()));
                            DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                            detailTimeTV.setText(format.format(mDate));
                        }
                        // After a reply, start goes back to 0 and the list is emptied before page
                        // 0 is appended, so it holds just that page.
                        if (isclear) {
                            isclear = false;
                            start = 0;
                            communityReplyET.setText("");
                            if (topicReplies != null) {
                                topicTotalList.clear();
                            }
                        }
                        if (topicReplies != null) {
                            for (int i = 0; i < topicReplies.size(); i++) {
                                topicTotalList.add(topicReplies.get(i));
                            }
                        }
                        // The adapter is built once over topicTotalList; later pages only need a
                        // change notice because the list is filled in place.
                        if (topicDetailAdapter == null) {
                            topicDetailAdapter = new TopicDetailAdapter(
                                    CommunityTopicDetailActivity.this,
                                    topicTotalList, communityReplyET, app);
                            replyLV.setAdapter(topicDetailAdapter);
                        } else {
                            topicDetailAdapter.notifyDataSetChanged();
                        }

                        // 判断返回的数据是否小于要显示的数据，如果小于就将底部view移除，这就说明界面已经加载完毕
                        if (topicReplies.size() < limit) {
                            // With limit 5, a page of 3 replies removes the footer, so no further
                            // load-more is offered.
                            replyLV.removeFooterView(bottomLayout);
                        }
                        Tools.hideSoftInput(CommunityTopicDetailActivity.this);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击listView Item项后，设置要回复的用户名并填入回复输入框
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view; only reply rows are handled
        if (position < 1 || position > topicTotalList.size()) {
            return;
        }
        replyToItem = true;
        // Index position - 1 skips the header; the range check above already keeps out the header
        // and the footer row after the last reply.
        if (topicTotalList.get(position - 1).getUserCode().equals(app.userCode)) {
            Toast.makeText(CommunityTopicDetailActivity.this, "不允许回复自己", Toast.LENGTH_LONG).show();
            communityReplyET.setText("");
        } else {
            app.replyName = topicTotalList.get(position - 1).getUserName();
            // The prefix written here is the one sendReply strips before sending.
            communityReplyET.setText("回复:" + app.replyName);
            // Puts the cursor after the prefix so the user types the message straight after it.
            communityReplyET.setSelection(communityReplyET.getText().toString().length());
        }
    }

}
