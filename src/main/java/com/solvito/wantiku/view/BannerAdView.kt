/*
 * Shows an optional horizontal banner: a weighted image plus a 30dp select toggle. Construction
 * starts a background request for the three-course list; if any entry has userJoinThreeCourseInfo
 * the view stays hidden, otherwise setLayoutStatue fetches the banner entrance and, when MsgCode
 * is 1 with a usable BannerImg, setLayout builds the children. Results pass through
 * CommonUtils.switchUIThread before touching the view. ExamApplication.BANNER_AD_VIEW_SELECT is
 * shared state: set true on construction, false whenever the banner is ruled out, and kept equal
 * to isSelect by the toggle.
 */
package com.solvito.wantiku.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.solvito.lyyCustom.utils.DrawableUtil
import com.solvito.newer.tiku.ExamApplication
import com.solvito.newer.tiku.bean.ThreeScoreBean
import com.solvito.newer.tiku.bean.ThreeScoreListData
import com.solvito.newer.tiku.util.CommonUtils
import com.solvito.newer.tiku.util.ListUtils
import com.solvito.tiku.http.HttpDownload
import com.solvito.tiku.util.ApiConstant
import com.solvito.tiku.util.Utils
import com.solvito.wantiku.R
import org.json.JSONObject

class BannerAdView @JvmOverloads constructor(
    var mContext: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Current toggle state; setLayout reads it to pick the first icon, so setting it before the
     * banner loads changes the initial drawable.
     */
    var isSelect = true

    /**
     * Set by setForceVisibility; while true, setLayoutStatue never makes the view VISIBLE, and
     * nothing else does either, so even a loaded banner stays hidden.
     */
    private var isForceVisibility = false

    init {
        // Reset on every construction, so a new view starts with the banner counted as selected
        // until a request rules it out.
        ExamApplication.BANNER_AD_VIEW_SELECT = true
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Stays GONE until the requests below decide. A failed fetch or an unparsable reply is only
        // logged here, so the view stays hidden.
        visibility = GONE
        Utils.executeTask {
            try {
                //判断是否已经选择了三科
                val url: String = ApiConstant.APP_API_THREECOURSE_GETLIST
                val httpDownload = HttpDownload(url)
                val result: String = httpDownload.getContent()
                val gson = ExamApplication.getGsonInstance()
                val maxBean = gson.fromJson(result, ThreeScoreBean::class.java)
                // Visibility changes run through switchUIThread because they touch the view.
                CommonUtils.switchUIThread {
                    // A null parse result does nothing, leaving the view GONE.
                    if (maxBean != null) {
                        // A code other than 1, or an empty list, does not hide the view; both go
                        // on to the banner request, just like a list with no joined course.
                        if (maxBean.msgCode == 1) {
                            if (!ListUtils.isEmpty(maxBean.data)) {
                                //查询是选择了哪科
                                val joinedCourses: MutableList<ThreeScoreListData?> = arrayListOf()
                                // Collects entries whose userJoinThreeCourseInfo is set; one such
                                // entry is enough to hide the banner.
                                for (item in maxBean.data!!) {
                                    if (item.userJoinThreeCourseInfo != null) {
                                        joinedCourses.add(item)
                                    }
                                }
                                if (!ListUtils.isEmpty(joinedCourses)) {
                                    ExamApplication.BANNER_AD_VIEW_SELECT = false
                                    visibility = GONE
                                } else {
                                    setLayoutStatue()
                                }
                            } else {
                                setLayoutStatue()
                            }
                        } else {
                            setLayoutStatue()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d("liuyuyao", "initView: " + e.message)
            }
        }
    }


    private fun setLayoutStatue() {
        // The view is shown before the banner request finishes, so an empty row can appear until
        // the reply fills or hides it.
        if (!isForceVisibility) {
            visibility = VISIBLE
        }
        Utils.executeTask {
            // A failed fetch or an unparsable reply hides the view, as a missing banner does.
            try {
                val httpDownload =
                    HttpDownload(ApiConstant.APP_THREECOURSEENTRANCE_GETTHREECOURSEENTRANCEBYID)
                val result: String = httpDownload.getContent()
                val jsonObject = JSONObject(result)
                val code = jsonObject.getInt("MsgCode")
                CommonUtils.switchUIThread {
                    if (code == 1) {
                        val bannerImg = jsonObject.optString("BannerImg", "")
                        // optString yields "" for a missing key and the text "null" for a JSON
                        // null, so both count as no banner.
                        if (!TextUtils.isEmpty(bannerImg) && bannerImg != "null") {
                            setLayout(bannerImg)
                        } else {
                            ExamApplication.BANNER_AD_VIEW_SELECT = false
                            visibility = GONE
                        }
                    } else {
                        ExamApplication.BANNER_AD_VIEW_SELECT = false
                        visibility = GONE
                    }

                }
            } catch (e: Exception) {
                CommonUtils.switchUIThread {
                    ExamApplication.BANNER_AD_VIEW_SELECT = false
                    visibility = GONE
                }
            }
        }

    }

    private fun setLayout(bannerImg: String) {
        // The local copy lets Kotlin smart-cast the mutable mContext property to non-null inside
        // this block and its lambdas.
        val mContext = this.mContext
        if (mContext != null) {
            // Clearing first keeps repeated calls from stacking images and toggles.
            removeAllViews()

            //广告样式
            val appCompatImageView = AppCompatImageView(mContext)
            // Width 0 with weight 1 gives the image all the width left after the fixed 30dp
            // toggle.
            val bannerImageLayoutParams = LayoutParams(
                0, LayoutParams.WRAP_CONTENT
            )
            bannerImageLayoutParams.weight = 1f
            appCompatImageView.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(mContext).asBitmap().load(bannerImg).into(appCompatImageView)
            appCompatImageView.layoutParams = bannerImageLayoutParams
            addView(appCompatImageView)

            //图标
            val isSelectImg = AppCompatImageView(mContext)
            val isSelectLayoutParams = LayoutParams(
                DrawableUtil.getDimens(mContext, R.dimen.dp_30),
                DrawableUtil.getDimens(mContext, R.dimen.dp_30)
            )
            isSelectImg.setPadding(
                DrawableUtil.getDimens(mContext, R.dimen.dp_7),
                DrawableUtil.getDimens(mContext, R.dimen.dp_7),
                DrawableUtil.getDimens(mContext, R.dimen.dp_7),
                DrawableUtil.getDimens(mContext, R.dimen.dp_7))
            isSelectImg.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    if (isSelect) R.drawable.ic_selected else R.drawable.ic_default
                )
            )
            isSelectImg.layoutParams = isSelectLayoutParams
            addView(isSelectImg)
            // Each tap flips isSelect, mirrors it into the shared flag and swaps the icon to
            // match.
            isSelectImg.setOnClickListener {
                isSelect = !isSelect
                ExamApplication.BANNER_AD_VIEW_SELECT = isSelect
                if (!isSelect) {
                    isSelectImg.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_default
                        )
                    )
                } else {
                    isSelectImg.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_selected
                        )
                    )
                }
            }

        }
    }


    /**
     * Only GONE sets the flag and any other value clears it; the current visibility is not changed
     * here, and the flag only matters for later setLayoutStatue calls.
     */
    fun setForceVisibility(visibility: Int) {
        isForceVisibility = visibility == GONE
        Log.d("liuyuyao", "setForceVisibility: $isForceVisibility")
    }

}
