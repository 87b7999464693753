package com.cyvozo.parents.am.reviewlesson.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.db.DbUtils;
import com.cyvozo.parents.am.db.ReviewDownTable;
import com.cyvozo.parents.am.db.ReviewLessonTable;
import com.cyvozo.parents.am.reviewlesson.CourseReportActivity;
import com.zenvevio.lib.common.constants.AppConstants;
import com.zenvevio.lib.common.customview.ToastDialog;
import com.zenvevio.lib.common.glide.GlideCircleTransform;
import com.zenvevio.lib.common.log.Log;
import com.zenvevio.lib.common.utils.FileUtils;
import com.zenvevio.lib.common.utils.PostMainThread;
import com.zenvevio.lib.common.utils.StringUtils;
import com.zenvevio.lib.play.ReviewLessonActivity;
import com.zenvevio.lib.signal.bean.lesson.ReviewListBean;
import com.zenvevio.lib.signal.bean.whiteboard.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.zenvevio.lib.signal.socketevents.DealSocketUtil;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uses two view types: 2 for lesson rows, bound through ItemViewHolder, and 1 for the single
 * trailing footer, bound through MyFootHolder.
 */
public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @SuppressWarnings("FieldCanBeLocal")
    private Context context;
    /**
     * May be null; getItemCount treats null and empty lists alike as zero rows, so no footer is
     * shown either.
     */
    private List<ReviewListBean> datalist;
    /**
     * Size of one page; once the list holds at least this many items, one extra footer row is
     * counted.
     */
    private int perPageSize;
    /**
     * Called from the download tap when WRITE_EXTERNAL_STORAGE is not granted; the implementer
     * receives what it needs to call beginDown later.
     */
    private onPermission onPermission;
    private String footValue;
    private onReadPermission onReadPermission;
    /**
     * Invoked with flag 1 after a lesson folder has been deleted successfully.
     */
    private onFootClick onFootClick;
    /**
     * eventurl and eventdic are filled by createDownloadTask just before it creates a task; as
     * instance fields they keep the values of the last task built.
     */
    private String eventurl = "";
    private String eventdic = "";
    /**
     * Holds the uid of each lesson whose MP3 task reported completion and was confirmed completed
     * by status lookup.
     */
    private final Set<String> mp3OkUids = new HashSet<String>();
    /**
     * Holds the uid of each lesson whose JSON completed and was parsed before its MP3 finished.
     */
    private final Set<String> jsonOkUids = new HashSet<String>();
    /**
     * jsonUrl, jsonDic, mp3Url and mp3Dic are the url/path pairs used for the status lookups
     * during bind.
     */
    private String jsonUrl;
    private String jsonDic;
    private String mp3Url;
    private String mp3Dic;
    /**
     * The row most recently saved when a download starts, with percent "0".
     */
    private ReviewLessonTable reviewLessonTable;
    /**
     * Raw map keyed by lesson uid; a row shows rlContent and ContentBottom only when the value for
     * its uid turns into the string "1000".
     */
    private Map Iconmap = new HashMap();
    /**
     * Target path of the most recently created slide image task, rewritten on every DownloadPic
     * call.
     */
    private String picdic;

    /**
     * * 改变的话需要在Adapter的 * 1.getItemCount * 2.isFooterItem * 3.getItemViewType *
     * 修改，其他位置不需要修改
     */
    protected int footer_state = 1;

    /**
     * datalist stays null until setDataList is called, so the adapter reports zero items until
     * then.
     */
    public CourseAdapter(Context context, int perPageSize) {
        this.context = context;
        this.perPageSize = perPageSize;
    }

    /**
     * Keeps the given list reference itself, not a copy, so later changes to that list show up on
     * the next bind. Null is accepted and yields an empty adapter.
     */
    public void setDataList(List<ReviewListBean> reviewList, String ifButhafuxi) {
        this.datalist = reviewList;
        this.footValue = ifButhafuxi;
        if(reviewList!=null){
            Log.d("localHistoryBean", "datalist.size=" + datalist.size());
        }else{
            Log.d("localHistoryBean", "datalist.size=null");
        }

        // A full refresh is needed because the whole list, and possibly whether the footer exists,
        // has changed.
        notifyDataSetChanged();
    }


    /**
     * 是否为底部布局
     * 1.当前的position+1==getItemCount()
     * 2.每页展示数不大于所有条目数
     */
    public boolean isFooterItem(int position) {
        // The footer is the last position, and only when a footer was counted. Example: with
        // perPageSize 10 and 10 items, getItemCount is 11, so position 10 is the footer. With 9
        // items the count is 9 and 10 <= 9 fails, so no position is a footer.
        return position + 1 == getItemCount() && perPageSize <= getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder, which inflates the footer layout for 1 and the
        // lesson layout for 2.
        return isFooterItem(position) ? 1 : 2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Left null only for a view type other than 1 or 2, which getItemViewType does not
        // produce.
        RecyclerView.ViewHolder vh = null;
        if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(R.layout.courses_review_head, parent, false);
            vh = new ItemViewHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.load_more_footer, parent, false);
            vh = new MyFootHolder(v);
        }
        return vh;

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof ItemViewHolder) {
            if (datalist != null && datalist.size() > 0) {
                // pos indexes the data list directly, which is valid because the footer position
                // is bound as MyFootHolder and never reaches this branch.
                final ReviewListBean reviewLessonItemBean = datalist.get(pos);
                ((ItemViewHolder) holder).subjectNameTv.setText(reviewLessonItemBean.getSubject());
                ((ItemViewHolder) holder).subjectTypeTv.setText(reviewLessonItemBean.getType());
                // Only the type "测评课" selects the type label. Every other type, null included,
                // clears the selection, which matters because row views are reused.
                if ("测评课".equals(reviewLessonItemBean.getType())) {
                    ((ItemViewHolder) holder).subjectTypeTv.setSelected(true);
                } else {
                    ((ItemViewHolder) holder).subjectTypeTv.setSelected(false);
                }
                // The report link is shown only for lessons that carry a teacher summary; GONE is
                // set explicitly so a reused row does not keep a previous lesson's link.
                if (reviewLessonItemBean.isHasLessonTeacherSummary()) {
                    ((ItemViewHolder) holder).toCourseReport.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).toCourseReport.setVisibility(View.GONE);
                }
                // A missing teacher gives an empty name instead of leaving the previous row's
                // text.
                if (reviewLessonItemBean.getTeacher() != null) {
                    ((ItemViewHolder) holder).teacherNameTv.setText(reviewLessonItemBean.getTeacher().getName());
                } else {
                    ((ItemViewHolder) holder).teacherNameTv.setText("");
                }
                ((ItemViewHolder) holder).tv_time.setText(reviewLessonItemBean.getStartTime() + "-" + reviewLessonItemBean.getEndTime());
                // The cover thumbnail is looked up by the lesson's slide hash.
                String url = "http://slides.example/" + reviewLessonItemBean.getSlideHash() + "/thumbnail.jpg";
                // Caches both source and transformed images on disk, crops them to a circle, and
                // uses the same mipmap while loading and on failure.
                Glide.with(context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.mipmap.pic_fengmian)
                        .error(R.mipmap.pic_fengmian)
                        .crossFade()
                        .into(((ItemViewHolder) holder).imgLesson);

                //1.检测服务器返回是否录像完毕
                if (!"3".equals(reviewLessonItemBean.getClientState())) {
                    // Reached for any clientState other than "3", null included, because the
                    // literal is the receiver of equals. Client state "3" is the one treated as a
                    // finished recording throughout the adapter.
                    Log.d("FileDownloader.FileDownloader()", "1");
                    ((ItemViewHolder) holder).tv_state.setText("录像准备中");
                    // getColor(int, Theme) exists from API 23; older devices use the one-argument
                    // form. The same split recurs at every color lookup below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((ItemViewHolder) holder).tv_state.setBackgroundColor(context.getResources().getColor(R.color.whiteBackground, null));
                        ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999, null));
                    } else {
                        ((ItemViewHolder) holder).tv_state.setBackgroundColor(context.getResources().getColor(R.color.whiteBackground));
                        ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999));
                    }
                    ((ItemViewHolder) holder).imgBackground.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).imgNovideo.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).imgBackground.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).imgNovideo.setVisibility(View.GONE);
                    // Both overlay views are hidden whichever way the recording check goes.
                    Log.d("FileDownloader.FileDownloader()", "2");
                }

                // The value is compared as text via "" + value, so an Integer 1000 and a String
                // "1000" both match.
                if (Iconmap.containsKey(reviewLessonItemBean.getUid()) && "1000".equals("" + Iconmap.get(reviewLessonItemBean.getUid()))) {
                    ((ItemViewHolder) holder).rlContent.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).ContentBottom.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).rlContent.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).ContentBottom.setVisibility(View.GONE);
                }

                // These fields are overwritten on every bind, so they always hold the paths of the
                // row bound most recently.
                jsonUrl = "https://lessons.example/" + reviewLessonItemBean.getUid() + "/events.json";
                // Each lesson gets its own folder under AppConstants.getSubjectDic holding json
                // and mp3 entries; the clean button deletes that folder.
                jsonDic = AppConstants.getSubjectDic + reviewLessonItemBean.getUid() + "/json";
                mp3Url = "https://lessons.example/" + reviewLessonItemBean.getUid() + "/audio.mp3";
                mp3Dic = AppConstants.getSubjectDic + reviewLessonItemBean.getUid() + "/mp3";
                // FileDownloader looks up status by url plus path. The branches below turn the
                // status into the button label, and onClick then reads that label back.
                final int json_state = FileDownloader.getImpl().getStatus(jsonUrl, jsonDic);
                int mp3_state = FileDownloader.getImpl().getStatus(mp3Url, mp3Dic);
                // FileDownloadUtils.generateId yields the id FileDownloader gives a task for this
                // url/path pair. Only the MP3 task's id is computed here, and the pause and clean
                // handlers act on that id.
                final int fileId = FileDownloadUtils.generateId(mp3Url, mp3Dic);
                Log.d("FileDownloader.getImpl()", "onBindViewHolder=" + mp3_state + "/uid=" + reviewLessonItemBean.getUid() + "/pos=" + pos + "/Id=" + fileId);
                //2.检测文件是否下载
                if (mp3_state == FileDownloadStatus.completed) {
                    // Both files completed: the button reads "播放" and the status "已下载". An MP3
                    // that is complete while the JSON is not falls into the else branch and is
                    // shown from the stored percent.
                    if (json_state == FileDownloadStatus.completed) {//完全下载
                        Log.d("FileDownloader.FileDownloader()", "8");
                        ((ItemViewHolder) holder).tv_downfile.setText("播放");
                        ((ItemViewHolder) holder).tv_state.setText("已下载");
                        ((ItemViewHolder) holder).tv_state.setEnabled(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.green22, null));
                        } else {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.green22));
                        }
                        ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_check_bg);
                        // setBg draws the icon above the label text.
                        setBg(R.mipmap.icon_play, ((ItemViewHolder) holder).tv_downfile);
                    } else {//未下载完成
                        Log.d("FileDownloader.FileDownloader()", "9");
                        // A null result means no row was saved for this lesson, and it is shown as
                        // not downloaded.
                        final ReviewLessonTable reviewLesson = DbUtils.getReviewLesson(reviewLessonItemBean.getUid());
                        if (reviewLesson != null) {
                            String downfilepercent = reviewLesson.percent;
                            // An empty percent or "0" counts as not started. Because starting a
                            // download saves "0", a freshly started lesson still reads as not
                            // downloaded here until the first progress callback stores a value
                            // such as "37%", which is then shown as is.
                            if (!StringUtils.isEmpty(downfilepercent) && !"0".equals(downfilepercent)) {
                                NumberFormat nt = NumberFormat.getPercentInstance();
                                nt.setMinimumFractionDigits(2);
                                ((ItemViewHolder) holder).tv_state.setText(downfilepercent);
                                ((ItemViewHolder) holder).tv_downfile.setText("继续");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999, null));
                                } else {
                                    ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999));
                                }
                                ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                            } else {
                                ((ItemViewHolder) holder).tv_downfile.setText("下载");
                                ((ItemViewHolder) holder).tv_state.setText("未下载");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                                } else {
                                    ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                                }
                                ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                            }
                        } else {
                            ((ItemViewHolder) holder).tv_downfile.setText("下载");
                            ((ItemViewHolder) holder).tv_state.setText("未下载");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                            } else {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                            }
                            ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                        }
                        // Every outcome of the incomplete-JSON branch ends with the download icon.
                        setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                    }
                } else if (mp3_state == FileDownloadStatus.progress) {
                    // MP3 in progress: a stored nonzero percent is shown with the label "暂停", so
                    // the next tap pauses the MP3 task.
                    final ReviewLessonTable reviewLesson = DbUtils.getReviewLesson(reviewLessonItemBean.getUid());
                    if (reviewLesson != null) {
                        Log.d("FileDownloader.FileDownloader()", "12");
                        String downfilepercent = reviewLesson.percent;
                        if (!StringUtils.isEmpty(downfilepercent) && !"0".equals(downfilepercent)) {
                            Log.d("FileDownloader.FileDownloader()", "13");
                            NumberFormat nt = NumberFormat.getPercentInstance();
                            nt.setMinimumFractionDigits(2);
                            ((ItemViewHolder) holder).tv_state.setText(downfilepercent);
                            ((ItemViewHolder) holder).tv_downfile.setText("暂停");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((ItemViewHolder) holder).tv_state.setBackgroundColor(context.getResources().getColor(R.color.whiteBackground, null));
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999, null));
                            } else {
                                ((ItemViewHolder) holder).tv_state.setBackgroundColor(context.getResources().getColor(R.color.whiteBackground));
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999));
                            }
                            setBg(R.mipmap.icon_pause, ((ItemViewHolder) holder).tv_downfile);
                        } else {
                            ((ItemViewHolder) holder).tv_state.setText("未下载");
                            ((ItemViewHolder) holder).tv_downfile.setText("下载");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                            } else {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                            }
                            ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                            setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                        }
                    } else {
                        ((ItemViewHolder) holder).tv_state.setText("未下载");
                        ((ItemViewHolder) holder).tv_downfile.setText("下载");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                        } else {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                        }
                        ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                        setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                    }
                } else if (mp3_state == FileDownloadStatus.paused) {
                    // Paused MP3: the label starts as "下载" and becomes "继续" only when a nonzero
                    // percent is stored; either tap starts both tasks again.
                    Log.d("FileDownloader.FileDownloader()", "11");
                    ((ItemViewHolder) holder).tv_downfile.setText("下载");
                    final ReviewLessonTable reviewLesson = DbUtils.getReviewLesson(reviewLessonItemBean.getUid());
                    if (reviewLesson != null) {
                        Log.d("FileDownloader.FileDownloader()", "12");
                        String downfilepercent = reviewLesson.percent;
                        if (!StringUtils.isEmpty(downfilepercent) && !"0".equals(downfilepercent)) {
                            Log.d("FileDownloader.FileDownloader()", "13");
                            NumberFormat nt = NumberFormat.getPercentInstance();
                            nt.setMinimumFractionDigits(2);
                            ((ItemViewHolder) holder).tv_state.setText(downfilepercent);
                            ((ItemViewHolder) holder).tv_downfile.setText("继续");
                            setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                            ((ItemViewHolder) holder).tv_state.setEnabled(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999, null));
                            } else {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999));
                            }
                            ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                            setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                        } else {
                            ((ItemViewHolder) holder).tv_state.setText("未下载");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                            } else {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                            }
                            ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                            setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                        }
                    } else {
                        ((ItemViewHolder) holder).tv_state.setText("未下载");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                        } else {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                        }
                        ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                        setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                    }
                } else if (!"3".equals(reviewLessonItemBean.getClientState())) {
                    Log.d("FileDownloader.FileDownloader()", "15");
                    ((ItemViewHolder) holder).tv_state.setText("录像准备中");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((ItemViewHolder) holder).tv_state.setBackgroundColor(context.getResources().getColor(R.color.whiteBackground, null));
                        ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999, null));
                    } else {
                        ((ItemViewHolder) holder).tv_state.setBackgroundColor(context.getResources().getColor(R.color.whiteBackground));
                        ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.black_999));
                    }
                    setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                    ((ItemViewHolder) holder).tv_downfile.setText("下载");
                } else {
                    // Recording ready and the MP3 not completed, in progress or paused: the stored
                    // percent is shown if there is one, otherwise "未下载", and the label is "下载".
                    Log.d("FileDownloader.getImpl()", "1444444=");
                    Log.d("FileDownloader.FileDownloader()", "16");
                    ((ItemViewHolder) holder).tv_downfile.setText("下载");
                    ((ItemViewHolder) holder).tv_state.setEnabled(false);
                    final ReviewLessonTable reviewLesson = DbUtils.getReviewLesson(reviewLessonItemBean.getUid());
                    if (reviewLesson != null) {
                        String downfilepercent = reviewLesson.percent;
                        if (!StringUtils.isEmpty(downfilepercent) && !"0".equals(downfilepercent)) {
                            NumberFormat nt = NumberFormat.getPercentInstance();
                            nt.setMinimumFractionDigits(2);
                            ((ItemViewHolder) holder).tv_state.setText(downfilepercent);
                        } else {
                            ((ItemViewHolder) holder).tv_state.setText("未下载");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                            } else {
                                ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                            }
                            ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                        }
                    } else {
                        ((ItemViewHolder) holder).tv_state.setText("未下载");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                        } else {
                            ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                        }
                        ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                    }
                    setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                }
                //3.按钮点击事件
                ((ItemViewHolder) holder).tv_downfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The visible label is the only state this handler branches on, so every
                        // label set elsewhere must match these literals exactly.
                        String downState = ((ItemViewHolder) holder).tv_downfile.getText().toString();
                        if ("下载".equals(downState)) {
                            // Without storage permission, the host receives the bean, holder and
                            // bind position so it can request permission and then call beginDown.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                onPermission.onPermissonAsk(reviewLessonItemBean, (ItemViewHolder) holder, pos);
                            } else {
                                // A download is refused with a toast unless the server reports
                                // clientState "3".
                                if (!"3".equals(reviewLessonItemBean.getClientState())) {
                                    ToastDialog.showToast(context, "录像准备中。暂时不能下载");
                                } else {
                                    // Both tasks take the holder's current adapter position, which
                                    // their listeners later refresh. createDownloadTask first
                                    // clears this lesson's completion flags.
                                    createDownloadTask(reviewLessonItemBean, holder.getAdapterPosition(), "json").start();
                                    createDownloadTask(reviewLessonItemBean, holder.getAdapterPosition(), "mp3").start();
                                    ((ItemViewHolder) holder).tv_downfile.setText("暂停");
                                    setBg(R.mipmap.icon_pause, ((ItemViewHolder) holder).tv_downfile);
                                    // A row with percent "0" is stored before any progress
                                    // arrives; publishProgress later updates it by lessonUid.
                                    reviewLessonTable = new ReviewLessonTable();
                                    reviewLessonTable.lessonUid = reviewLessonItemBean.getUid();
                                    reviewLessonTable.percent = "0";
                                    reviewLessonTable.save();
                                }
                            }
                        } else if ("暂停".equals(downState)) {
                            // Pauses the task whose id was computed at bind time from the MP3 url
                            // and path.
                            FileDownloader.getImpl().pause(fileId);
                            ((ItemViewHolder) holder).tv_downfile.setText("继续");
                            setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                            Log.d("FileDownloader.getImpl()", "暂停的id=" + fileId + "/pos=" + holder.getAdapterPosition());
                        } else if ("继续".equals(downState)) {
                            // Resuming builds fresh tasks for the same url/path pairs rather than
                            // reusing earlier task objects.
                            createDownloadTask(reviewLessonItemBean, holder.getAdapterPosition(), "json").start();
                            createDownloadTask(reviewLessonItemBean, holder.getAdapterPosition(), "mp3").start();
                            ((ItemViewHolder) holder).tv_downfile.setText("暂停");
                            setBg(R.mipmap.icon_pause, ((ItemViewHolder) holder).tv_downfile);
                            Log.d("FileDownloader.getImpl()", "继续下载的id=/pos=" + holder.getAdapterPosition());
                        } else if ("播放".equals(downState)) {

                            // Playback reads the downloaded files, so storage permission is
                            // checked first.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                ToastDialog.showToast(context, "没有打开存储权限,暂时无法播放");
                            } else {
                                ((ItemViewHolder) holder).tv_downfile.setText("播放");
                                setBg(R.mipmap.icon_play, ((ItemViewHolder) holder).tv_downfile);
                                // ReviewLessonActivity receives the lesson uid plus display
                                // fields; filepercent is always "0" here, and a missing teacher is
                                // passed as an empty name.
                                Intent intent = new Intent(context, ReviewLessonActivity.class);
                                intent.putExtra("filepercent", "0");
                                intent.putExtra("lessonUId", reviewLessonItemBean.getUid());
                                intent.putExtra("startTime", reviewLessonItemBean.getStartTime());
                                intent.putExtra("subject", reviewLessonItemBean.getSubject());
                                intent.putExtra("lessonType", reviewLessonItemBean.getType());
                                if (reviewLessonItemBean.getTeacher() != null) {
                                    intent.putExtra("teacherName", reviewLessonItemBean.getTeacher().getName());
                                } else {
                                    intent.putExtra("teacherName", "");
                                }
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                //4.点击查看课程报告
                ((ItemViewHolder) holder).toCourseReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the summary flag again at tap time and passes the numeric id as a
                        // string.
                        if (reviewLessonItemBean.getHasLessonTeacherSummary()) {
                            Intent intent = new Intent(context, CourseReportActivity.class);
                            intent.putExtra("lessonId", reviewLessonItemBean.getId() + "");
                            context.startActivity(intent);
                        } else {
                            ToastDialog.showToast(context, "暂时没有课程报告");
                        }

                    }
                });

                //5.清除文件夹
                ((ItemViewHolder) holder).tv_clean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Targets the lesson folder that holds the json and mp3 files and
                        // configuration.txt. Slide images are saved under imagecache/<uid>, so
                        // this path does not cover them.
                        String delpathprex = AppConstants.getSubjectDic + reviewLessonItemBean.getUid();
                        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            ToastDialog.showToast(context, "没有打开存储权限,暂时无法删除");
                        } else {
                            // Nothing below runs when deletion reports failure, and no message is
                            // shown in that case.
                            boolean delfile = delFile(delpathprex);
                            if (delfile) {
                                // The MP3 task is paused after its target folder is gone.
                                FileDownloader.getImpl().pause(fileId);
                                // Only lessons whose recording is ready are relabelled to "下载";
                                // other rows keep their current labels.
                                if ("3".equals(reviewLessonItemBean.getClientState())) {
                                    ((ItemViewHolder) holder).tv_state.setText("未下载");
                                    ((ItemViewHolder) holder).tv_state.setEnabled(false);
                                    ((ItemViewHolder) holder).tv_downfile.setText("下载");
                                    setBg(R.mipmap.icon_download, ((ItemViewHolder) holder).tv_downfile);
                                    ((ItemViewHolder) holder).tv_state.setBackgroundResource(R.drawable.percent_normal_bg);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156, null));
                                    } else {
                                        ((ItemViewHolder) holder).tv_state.setTextColor(context.getResources().getColor(R.color.red_fb5156));
                                    }
                                }
                                // Resetting the stored percent to "0" makes the next bind treat
                                // the lesson as not started.
                                new Update(ReviewLessonTable.class)
                                        .set("percent = ?", "0")
                                        .where("lessonUid = ?", reviewLessonItemBean.getUid())
                                        .execute();
                                // Also removes this lesson's ReviewDownTable rows, matched on the
                                // uid column.
                                new Delete().from(ReviewDownTable.class)
                                        .where("uid  = ?", reviewLessonItemBean.getUid())
                                        .execute();
                                // onFootClick must be set before any clean tap, since it is called
                                // without a check.
                                onFootClick.onFootClick(1);
                                ToastDialog.showToast(context, "删除成功");
                            }
                        }
                    }
                });
                ((ItemViewHolder) holder).rlHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else if (holder instanceof MyFootHolder) {
            // The footer content depends only on footer_state, set through changeState.
            MyFootHolder vh = (MyFootHolder) holder;
            switch (footer_state) {
                case 1:
                    // 显示加载中
                    vh.progressBar.setVisibility(View.VISIBLE);
                    vh.tvInfo.setText("正在拼命加载中...");
                    break;
                case 2:
                    // 加载全部完毕
                    // 隐藏进度条
                    vh.progressBar.setVisibility(View.GONE);
                    vh.tvInfo.setText("没有更多数据");
                    break;

            }
        }
    }


    /**
     * Looks up the child views of courses_review_head once per inflated row, so binds reuse the
     * references.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView subjectNameTv;
        TextView subjectTypeTv;
        TextView teacherNameTv;
        TextView toCourseReport;
        TextView tv_time;
        TextView lesson_title;
        TextView tv_state;
        TextView tv_downfile;
        LinearLayout rlContent;
        LinearLayout ContentBottom;
        TextView tv_clean;
        TextView lessondetail;
        TextView tvReport;
        ImageView imgLesson;
        View imgBackground;
        ImageView imgNovideo;
        RelativeLayout rlHead;
        View courseItemLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgLesson = (ImageView) itemView.findViewById(R.id.img_lesson);
            subjectNameTv = (TextView) itemView.findViewById(R.id.review_subject_name_tv);
            subjectTypeTv = (TextView) itemView.findViewById(R.id.review_subject_style_tv);
            teacherNameTv = (TextView) itemView.findViewById(R.id.review_teacher_name_tv);
            toCourseReport = (TextView) itemView.findViewById(R.id.to_course_report_tv);
            tv_time = (TextView) itemView.findViewById(R.id.review_time_tv);
            lesson_title = (TextView) itemView.findViewById(R.id.lesson_title);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_downfile = (TextView) itemView.findViewById(R.id.tv_downfile);
            rlContent = (LinearLayout) itemView.findViewById(R.id.rl_content);
            ContentBottom = (LinearLayout) itemView.findViewById(R.id.ly_content_bottom);
            tv_clean = (TextView) itemView.findViewById(R.id.tv_clean);
            lessondetail = (TextView) itemView.findViewById(R.id.lessondetail);
            tvReport = (TextView) itemView.findViewById(R.id.tv_report);
            imgBackground = itemView.findViewById(R.id.img_background);
            imgNovideo = (ImageView) itemView.findViewById(R.id.img_novideo);
            rlHead = (RelativeLayout) itemView.findViewById(R.id.rl_head);
            courseItemLine = itemView.findViewById(R.id.course_item_line);
        }
    }

    /**
     * This is the entry point for the permission callback. It starts both tasks and relabels the
     * button "暂停" so the next tap pauses. It does not set the button icon, and it saves a
     * ReviewLessonTable row with percent "0".
     */
    public void beginDown(final ReviewListBean reviewLessonItemBean, final ItemViewHolder holder, final int pos) {
        // pos comes from the caller, normally the bind position handed to onPermissonAsk, and
        // progress refreshes go to that index.
        createDownloadTask(reviewLessonItemBean, pos, "json").start();
        createDownloadTask(reviewLessonItemBean, pos, "mp3").start();
        holder.tv_downfile.setText("暂停");
        // The status view is disabled, as on other not-yet-complete paths.
        holder.tv_state.setEnabled(false);
        reviewLessonTable = new ReviewLessonTable();
        reviewLessonTable.lessonUid = reviewLessonItemBean.getUid();
        reviewLessonTable.percent = "0";
        reviewLessonTable.save();
    }

    /**
     * Holds the footer's message text and progress bar from load_more_footer.
     */
    public class MyFootHolder extends RecyclerView.ViewHolder {
        public TextView tvInfo;
        public ProgressBar progressBar;

        public MyFootHolder(View itemView) {
            super(itemView);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_foot_view_item);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero items, so an empty list shows no footer.
        if (datalist == null || (datalist != null && datalist.size() == 0)) {//无数据时返回0,满一页时多返回一条加载更多
            return 0;
        } else {
            // Once a full page is present, one extra slot is counted for the footer. Example with
            // perPageSize 10: 10 items give 11, 25 give 26, and 9 give 9.
            return datalist.size() >= perPageSize ? datalist.size() + 1 : datalist.size();
        }
    }

    /**
     * Builds, without starting, the task for one of a lesson's two files. "json" and "mp3" select
     * the url/path pair; any other type leaves eventurl and eventdic from the previous call. The
     * listener reports progress for the MP3 only, refreshes the row at adapterPos, and joins the
     * two completions through the uid sets.
     */
    private BaseDownloadTask createDownloadTask(final ReviewListBean itembean, final int adapterPos, final String type) {


        final String lessonUid = itembean.getUid();
        // This lesson's flags are cleared each time a task is built. A completion from an earlier
        // download is therefore not counted toward this one.
        mp3OkUids.remove(lessonUid);
        jsonOkUids.remove(lessonUid);
        // Only these two literals select a file; callers pass "json" and "mp3".
        switch (type) {
            case "json":
                eventurl = "https://lessons.example/" + lessonUid + "/events.json";
                eventdic = AppConstants.getSubjectDic + lessonUid + "/json";
                break;
            case "mp3":
                eventurl = "https://lessons.example/" + lessonUid + "/audio.mp3";
                eventdic = AppConstants.getSubjectDic + lessonUid + "/mp3";
                break;
            default:
                break;

        }

        // The task is tagged with the lesson uid. The library is asked for at most 100 progress
        // callbacks, spaced at least 1500 ms apart.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(eventurl)
                .setPath(eventdic)
                .setTag(lessonUid)

                .setCallbackProgressTimes(100)
                .setCallbackProgressMinInterval(1500)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Only the MP3 drives the displayed and stored percent; JSON progress is
                        // ignored.
                        if ("mp3".equals(type)) {
                            // The values are boxed to Long so soFar * 100 is computed in long
                            // arithmetic. In int it would overflow past about 21.4 million bytes,
                            // because 2^31 / 100 is roughly 21,474,836.
                            Long soFar = new Long(soFarBytes);
                            Long total = new Long(totalBytes);
                            // totalBytes is 0 when the size is not known, and the callback is
                            // skipped to avoid dividing by zero.
                            if (total != 0) {
                                Log.d("FileDownloader.getImpl()", "progress=" + (soFar * 100) / total + "%");
                                // Example: 512 of 2048 bytes gives 0.25, formatted with two
                                // fraction digits to "25.00%" and stored on the bean only.
                                double percent = (double) soFar / total;
                                NumberFormat nt = NumberFormat.getPercentInstance();
                                nt.setMinimumFractionDigits(2);
                                String percent1 = nt.format(percent);
                                itembean.setPercent(percent1);

                                // The stored and displayed percent is an integer that truncates:
                                // 1999 of 2000 bytes gives 199900 / 2000 = 99, so "99%".
                                String tempper = (soFar * 100) / total + "%";

                                publishProgress(lessonUid, tempper, adapterPos);
                            }
                        }

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A pause only logs here; the row label was already changed by the click
                        // handler.
                        super.paused(task, soFarBytes, totalBytes);
                        Log.d("FileDownloader.getImpl()", "paused=");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        Log.d("FileDownloader.getImpl()", "error=/" + lessonUid + e);
                        // Refreshing the row makes the bind recompute its label from the
                        // downloader status and the stored percent.
                        notifyItemChanged(adapterPos);
                        if ("mp3".equals(type)) {
                            // The toast names the file that failed: audio for the MP3, courseware
                            // for the JSON.
                            ToastDialog.showToast(context, "上课音频下载失败");
                        } else {
                            ToastDialog.showToast(context, "课件下载失败");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Log.d("FileDownloader.getImpl()", "completed=" + lessonUid + "/" + type);
                        // Whichever of the mp3 and json downloads finishes second writes
                        // configuration.txt and publishes "100%". jsonOkUids is how the JSON side
                        // signals, per lesson, that it is already done.
                        if ("mp3".equals(type)) {
                            // The status is checked again by url/path before the lesson is marked
                            // as having its MP3.
                            int mp3_state = FileDownloader.getImpl().getStatus(task.getUrl(), task.getPath());
                            if (mp3_state == FileDownloadStatus.completed) {
                                mp3OkUids.add(lessonUid);
                            }
                            // Example: if the MP3 finishes first, only mp3OkUids is set here, and
                            // the JSON's posted runnable later sees it and finishes the lesson.
                            if (jsonOkUids.contains(lessonUid)) {
                                Log.d("FileDownloader.getImpl()", "mp3/json下载完毕***" + lessonUid);
                                addfile(lessonUid);
                                itembean.setPercent("100%");
                                publishProgress(lessonUid, "100%", adapterPos);
                            } else {
                                Log.d("FileDownloader.getImpl()", "mp3下载完毕,json未下载完毕***" + lessonUid);
                            }

                        } else if ("json".equals(type)) {
                            Log.d("FileDownloader.getImpl()", "Json下载完毕***" + lessonUid);
                            // The event file is parsed and slide downloads are queued off the main
                            // thread. This lesson's flags are then checked back on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // This is the same path the JSON task wrote to.
                                    String jsonpath = AppConstants.getSubjectDic + lessonUid + "/json";
                                    // Parses the events and starts one image task per slide page
                                    // found, all on this worker thread.
                                    getJsonMsg(jsonpath, lessonUid);
                                    PostMainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mp3OkUids.contains(lessonUid)) {
                                                Log.d("FileDownloader.getImpl()", "开始更新状态***mp3/json下载完毕**" + lessonUid);
                                                addfile(lessonUid);
                                                itembean.setPercent("100%");
                                                publishProgress(lessonUid, "100%", adapterPos);
                                            } else {
                                                // The MP3 is still pending, so the flag is left for
                                                // its completion callback to find.
                                                jsonOkUids.add(lessonUid);
                                                Log.d("FileDownloader.getImpl()", "json下载完毕,mp3未下载完毕**" + lessonUid);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }

                });
        return baseDownloadTask;
    }

    /**
     * Schedules a rebind of the row, then writes the percent string for the lesson; bind reads
     * that string back to show progress.
     */
    private void publishProgress(String uid, String progress, int adapterPos) {
        notifyItemChanged(adapterPos);
        Log.d("FileDownloader.getImpl()", "publishProgress=" + progress + "/pos=" + adapterPos);
        new Update(ReviewLessonTable.class)
                .set("percent = ?", progress)
                .where("lessonUid = ?", uid)
                .execute();
    }

    /**
     * Walks the parsed whiteboard events in order. A load-slides event sets the current slide
     * hash, and each later switch-slide event adds an image url for that hash and page, unless the
     * hash is "draftboard". Example: loading "abc" and then switching to page 3 adds
     * .../abc/slide-3.png. A switch before any load uses an empty hash. Repeated switches to a
     * page add repeated urls. A null event list queues nothing. The method returns true in every
     * case.
     */
    public boolean getJsonMsg(String path, String lessonUid) {

        CopyOnWriteArrayList snedlist = DealSocketUtil.GsonTestEvent(path);
        String hashcode = "";
        List urllist = new ArrayList();

        // GsonTestEvent's result is used only when non-null.
        if (snedlist != null) {
            for (int i = 0; i < snedlist.size(); i++) {
                WhiteBoardEventBean whitebean = (WhiteBoardEventBean) snedlist.get(i);
                if (whitebean.getActionOptions() instanceof LoadSlidesEventOptionsBean) {
                    LoadSlidesEventOptionsBean loadSlidesEventOptionsBean = (LoadSlidesEventOptionsBean) whitebean.getActionOptions();
                    hashcode = loadSlidesEventOptionsBean.getSlideUid();
                    Log.d("loadtest", "gethashcode*****" + hashcode);
                } else if (whitebean.getActionOptions() instanceof SwitchSlideOptionsBean) {

                    SwitchSlideOptionsBean switchSlideBean = (SwitchSlideOptionsBean) whitebean.getActionOptions();
                    int pageNum = switchSlideBean.getPageNum();
                    Log.d("loadtest", "getpagenum*****" + pageNum);
                    if (!"draftboard".equals(hashcode)) {
                        String imgUrl = "http://slides.example/" + hashcode + "/slide-" + pageNum + ".png";
                        Log.d("loadtest", "Glide*****" + imgUrl);
                        urllist.add(imgUrl);
                        Log.d("loadtest", "ok*****" + imgUrl);
                    }
                }
            }
            if (urllist != null) {
                loadUrl(urllist, lessonUid);
            }
        }

        return true;
    }

    /**
     * Derives a flat file name from each url. After the host prefix is stripped, the hash is the
     * text before the last "/" and the page is the text between the last "-" and the last ".".
     * Example: "abc/slide-3.png" gives hash "abc", page "3", and file "abczenvevio3.png".
     */
    private void loadUrl(List urllist, String lessonUid) {
        for (int i = 0; i < urllist.size(); i++) {
            // Each url is handled in its own try, so one malformed entry, such as one missing "-"
            // or ".", does not stop the rest from being queued.
            try {
                if (urllist.get(i) != null) {
                    String imageloadurl = "" + urllist.get(i);
                    String imagereplaced = ("" + imageloadurl).replace("http://slides.example/", "");
                    String hashcode = imagereplaced.substring(0, imagereplaced.lastIndexOf("/"));
                    String pageNum = imagereplaced.substring(imagereplaced.lastIndexOf("-") + 1, imagereplaced.lastIndexOf("."));
                    String filename = hashcode + "zenvevio" + pageNum + ".png";
                    BaseDownloadTask downloadTask = DownloadPic(imageloadurl, lessonUid, filename);
                    downloadTask.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an unstarted task saving to imagecache/<lessonUid>/<filename> under
     * AppConstants.getSubjectDic, with up to 2 automatic retries. Its listener callbacks only
     * delegate to the base listener, so image results are not reflected in the row.
     */
    private BaseDownloadTask DownloadPic(String Picurl, final String lessonUid, String filename) {

        Log.d("errorerror", "" + Picurl);
        picdic = AppConstants.getSubjectDic + "imagecache/" + lessonUid + "/" + filename;
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(Picurl)
                .setPath(picdic)
                .setAutoRetryTimes(2)
                .setCallbackProgressTimes(3000)
                .setMinIntervalUpdateSpeed(3500)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        super.retry(task, ex, retryingTimes, soFarBytes);

                    }
                });
        return baseDownloadTask;
    }

    /**
     * Returns FileUtils.deleteFile's result, which gates the rest of the clean handler.
     */
    public boolean delFile(String filepath) {
        return FileUtils.deleteFile(filepath);
    }

    /**
     * setCompoundDrawables draws nothing until the drawable has bounds, so they are set from its
     * minimum size. The second argument places the icon above the text.
     */
    public void setBg(int drawablesource, TextView tv) {
        @SuppressWarnings("deprecation") Drawable downdraw = context.getResources().getDrawable(drawablesource);
        downdraw.setBounds(0, 0, downdraw.getMinimumWidth(), downdraw.getMinimumHeight());
        tv.setCompoundDrawables(null, downdraw, null, null);
    }

    /**
     * Creates an empty configuration.txt in the lesson folder when both files are done, and leaves
     * an existing one untouched. An IOException, for example when the folder is absent, is printed
     * and the method returns normally.
     */
    public void addfile(String lessonUid) {
        String path = AppConstants.getSubjectDic + lessonUid;
        String filename = "configuration.txt";
        File file = new File(path, filename);
        if (file != null) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOnPermission(CourseAdapter.onPermission onPermission) {
        this.onPermission = onPermission;
    }

    public void setonReadPermission(onReadPermission listener) {
        this.onReadPermission = listener;
    }

    public void setOnFootClick(onFootClick onFootClick) {
        this.onFootClick = onFootClick;
    }

    /**
     * The implementer receives the bean, holder and position it needs to call beginDown once
     * permission is granted.
     */
    public interface onPermission {
        void onPermissonAsk(ReviewListBean reviewLessonItemBean, ItemViewHolder holder, int pos);
    }

    public interface onReadPermission {

    }

    /**
     * The clean handler passes flag 1.
     */
    public interface onFootClick {
        void onFootClick(int flag);
    }

    /**
     * 1 shows the loading footer and 2 shows the no-more-data footer; the full refresh rebinds the
     * footer with the new state.
     */
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }
}
