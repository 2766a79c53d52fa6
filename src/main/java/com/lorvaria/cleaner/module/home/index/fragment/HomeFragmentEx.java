/*
 * Builds the home cleaning tab. It has a header dial that shows junk scan progress and size, a
 * clean button, a three-column grid of features and a vertical list of tools. The view model
 * exposes three LiveData streams that initData observes. Each emission rewrites either the header
 * (dial, texts, button, title-bar tint) or one of the two lists. The latest header emission is
 * kept in mHomeTopScanData, so onClick can choose between asking the view model for junk again and
 * opening the junk-clean screen. initView must run before initData, because the observers write
 * into views and adapters that initView creates.
 */
package com.lorvaria.cleaner.module.home.index.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.PreferenceUtil;
import com.lorvaria.base.utils.ResourceUtils;
import com.lorvaria.base.utils.SensorDataUtils;
import com.lorvaria.base.utils.SharedPreferencesUtils;
import com.lorvaria.base.utils.date.DateUtil;
import com.lorvaria.base.utils.ktx.ConfigManager;
import com.lorvaria.base.utils.systembar.StatusBarHelp;
import com.lorvaria.base.utils.thread.ThreadUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem;
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem;
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData;
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanDataKt;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.module.home.index.style3.HomeFragmentStyle3;
import com.lorvaria.cleaner.module.home.index.style4.HomeFragmentStyle4;
import com.lorvaria.cleaner.module.permission.PermissionManagement;
import com.lorvaria.cleaner.utils.GotoUtils;
import com.lorvaria.cleaner.utils.LogUtils;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.base.common.ad.SceneAdRequest;
import com.xmiles.sceneadsdk.utils.PxUtils;
import com.zcy.rotateimageview.RotateImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the fragment with ARouter under this path so it can be reached by route; newInstance
 * below is the direct factory used to pick a style.
 */
@Route(path = "/clean/HomeFragmentEx")
public class HomeFragmentEx extends LazyAndroidXFragment implements View.OnClickListener, PermissionManagement.PermissionCallBack {

    /**
     * Main action button. Its label is rewritten in every branch of the top-scan observer and is
     * read back by trackAppClickEvent, so the label also works as state.
     */
    private CleanRippleButtonView tvClean;

    boolean isAnimChange = true;

    /**
     * Title bar drawn over the scroll content. Its top padding clears the status bar, and its
     * background alpha follows the scroll offset.
     */
    private LinearLayout mLLTitle;
    private ImageView mImageLock;
    private NestedScrollView mNestedScrollView;
    /**
     * middleFeatureRv shows a three-column grid and bottomToolsRv a vertical list; both get their
     * adapters in initView.
     */
    private RecyclerView middleFeatureRv, bottomToolsRv;
    private TextView tvCleanFinish;
    private BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder> middleFeatureAdapter;
    private BaseQuickAdapter<HomeToolsItem, BaseViewHolder> bottomToolsAdapter;
    /**
     * Backing lists handed to the adapters by reference. The observers clear and refill them in
     * place instead of assigning new lists, so each adapter keeps working on the same list object.
     */
    private List<HomeMiddleFeatureItem> middleFeatureData = new ArrayList<>();
    private List<HomeToolsItem> bottomToolsData = new ArrayList<>();
    private TextView tvCleanTitle;
    private TextView tvCleaningApp;
    /**
     * Header dial image. It rotates only while a scan runs; the finished and cleaned states stop
     * it and swap in the finish drawable.
     */
    private RotateImageView lottieViewBg;
    LottieAnimationView fingerLottie;
    private TextView tvCleanTitleTip;
    private TextView tvCleanEnd;
    /**
     * Built in initData and null before that. onResume checks for null before asking it to
     * refresh.
     */
    private HomeFragmentViewModel homeFragmentViewModel;

    /**
     * Chooses the concrete fragment by style name. "style3" and "style5" both give
     * HomeFragmentStyle3, "style4" gives HomeFragmentStyle4, and any other value gives this class.
     * The constant-first equals calls mean a null style falls through to the default instead of
     * throwing. Each result gets an empty argument bundle.
     */
    public static LazyAndroidXFragment newInstance(String style) {
        Bundle args = new Bundle();
        LazyAndroidXFragment fragment;
        if ("style3".equals(style)||"style5".equals(style)){
            fragment = new HomeFragmentStyle3();
        }else if ("style4".equals(style)){
            fragment = new HomeFragmentStyle4();
        }else {
            fragment = new HomeFragmentEx();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view. Views are bound first because initData's observers write straight into
        // them.
        View view = inflater.inflate(R.layout.fragment_home_ex, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorDataUtils.trackEventPageView("清理");
        SensorDataUtils.trackPageViewEvent("清理TAB");

        // The first resume comes right after onCreateView, where the view model was just built, so
        // only later resumes ask it to refresh. Clearing isFirstVisitPage after the check means
        // every later resume refreshes.
        if (!isFirstVisitPage && (this.homeFragmentViewModel != null)) {
            this.homeFragmentViewModel.refreshData();
        }

        isFirstVisitPage = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        tvClean = view.findViewById(R.id.tv_clean);
        mLLTitle = view.findViewById(R.id.llTitle);
        mImageLock = view.findViewById(R.id.ivLock);
        mNestedScrollView = view.findViewById(R.id.scrollView);
        middleFeatureRv = view.findViewById(R.id.rv_feature);
        tvCleanFinish = view.findViewById(R.id.tv_clean_finish);
        topView = view.findViewById(R.id.top_view);
        bottomToolsRv = view.findViewById(R.id.rv_bottom_feature);
        tvCleanTitle = view.findViewById(R.id.tv_clean_title);
        tvCleanTitleTip = view.findViewById(R.id.tv_clean_title_tip);
        tvCleaningApp = view.findViewById(R.id.tv_cleaning_app);
        tvCleanEnd = view.findViewById(R.id.clean_end_title);
        lottieViewBg = view.findViewById(R.id.lottie_view);
        fingerLottie = view.findViewById(R.id.lottie_view_clean);
        tvClean.setOnClickListener(this);

        // Top padding is the status bar height plus the 10dp dimension. For example, a 24px status
        // bar plus a dimension that resolves to 30px gives 54px of padding. The bottom padding is
        // 10dp converted to pixels.
        int top = StatusBarHelp.getStatusBarHeight(requireActivity()) + (int) ResourceUtils.getDimension(R.dimen.cpt_10dp);
        mLLTitle.setPadding(0, top, 0, PxUtils.dip2px(10));
        view.findViewById(R.id.iv_setting).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        long firstOpenTime = PreferenceUtil.getFirstOpenAppTime();
        if (firstOpenTime > 0) {
            DateUtil.getIntervalDays(System.currentTimeMillis(), firstOpenTime);
        }

        lottieViewBg.setSpeed(100);
        // The title bar starts fully transparent. The scroll listeners installed by the top-scan
        // observer then raise its alpha as the content scrolls.
        mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        // Both adapters must exist before initData runs, because the list observers call
        // notifyDataSetChanged on them.
        initMiddleFeature();
        initBottomTools();

        if (canShowGuideMask()) {
            if (tvClean != null) {
                tvClean.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        HomeActivity pActivity = getPActivity();
                        if (pActivity != null) {
                            pActivity.showNewGuide(tvClean, true);
                        }
                        tvClean.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }

    }


    private void initData() {
        // The view model is given the fragment itself, and a fresh one is built on every
        // onCreateView.
        homeFragmentViewModel = new HomeFragmentViewModel(this);

        // Observing with the view lifecycle owner ties delivery to the view's lifetime, so
        // callbacks stop once the view is destroyed and never write into released views.
        homeFragmentViewModel.getTopScanData().observe(getViewLifecycleOwner(), scanData -> {
            // mHomeTopScanData still holds the previous emission here. The flag is cleared on the
            // first emission and whenever the state has not changed.
            if (mHomeTopScanData == null || (mHomeTopScanData != null && scanData.getState() == mHomeTopScanData.getState())) {
                isAnimChange = false;
            }

            // Any state other than scanning or a finished scan with junk found is treated as
            // cleaned; onClick checks for STATE_JUNK_CLEAN.
            if (scanData.getState() == HomeTopScanDataKt.STATE_JUNK_SCANNING) {
                //正在扫描
                lottieViewBg.setRotate(true);
                lottieViewBg.setImageResource(R.drawable.bg_powerfulmaster_lottie_view);
                // While scanning, the spinning dial shows the running size split into number and
                // unit, the end title is hidden, and the button becomes a white-text scanning
                // indicator.
                tvCleanTitle.setText(scanData.getFileSizeText());
                tvCleanTitleTip.setText(scanData.getUnitStr());
                tvCleanTitle.setVisibility(View.VISIBLE);
                tvCleanTitleTip.setVisibility(View.VISIBLE);
                tvCleanEnd.setVisibility(View.GONE);
                tvCleaningApp.setText("正在扫描");
                tvClean.setTvBtnText("正在扫描");
                tvClean.setBackgroundResource(R.drawable.scanning_button);
                tvCleanFinish.setVisibility(View.GONE);
                tvClean.setTvBtnTextColor("#ffffff");
                tvClean.setVisibility(View.VISIBLE);
                tvCleaningApp.setVisibility(View.VISIBLE);
                isAnimChange = false;
                // Paints the solid bar behind the header blue. Unlike the title bar, it does not
                // fade with scroll.
                scrollChange(Color.parseColor("#0773FF"));
                // Each state installs a new scroll listener that replaces the previous one, so
                // only the latest state's tint applies. Alpha equals the scroll offset for offsets
                // below 255 and is then held at 255. For example, scrollY 100 gives alpha 100 of
                // 255, about 39 percent, and scrollY 400 gives a solid bar.
                mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY < 255) {
                        mLLTitle.setBackgroundColor(Color.argb(scrollY, 19, 80, 255));
                    } else {
                        mLLTitle.setBackgroundColor(Color.argb(255, 19, 80, 255));
                    }
                });
            } else if (scanData.getState() == HomeTopScanDataKt.STATE_JUNK_SCAN_FINISHED) {
                //扫描完毕，有结果
                tvClean.clickAnimAndStart();
                // With junk found, the dial stops and shows the final size. The button switches to
                // the orange one-tap label, which is the exact text trackAppClickEvent compares
                // against.
                tvCleanTitle.setText(scanData.getFileSizeText());
                tvCleanTitleTip.setText(scanData.getUnitStr());
                tvCleanTitleTip.setVisibility(View.VISIBLE);
                lottieViewBg.setImageResource(R.drawable.bg_powerfulmaster_lottie_view_finish);
                lottieViewBg.setRotate(false);
                tvCleaningApp.setText("建议清理垃圾");
                tvClean.setTvBtnText("一键清理");
                tvClean.setTvBtnTextColor("#FF6B3F");
                tvCleanFinish.setVisibility(View.GONE);
                tvClean.setBackgroundResource(R.drawable.clean_button);
                tvCleaningApp.setVisibility(View.VISIBLE);
                tvClean.setVisibility(View.VISIBLE);
                // Same fade rule as the scanning listener, but in an orange tone that matches the
                // orange top view colour set just below.
                mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY < 255) {
                        mLLTitle.setBackgroundColor(Color.argb(scrollY, 240, 90, 26));
                    } else {
                        mLLTitle.setBackgroundColor(Color.argb(255, 240, 90, 26));
                    }

                });
                scrollChange(Color.parseColor("#FC7547"));
                if (canShowGuideMask()) {
                    hasShowMask = true;
                    HomeActivity pActivity = getPActivity();
                    if (pActivity != null) {
                        pActivity.showNewGuideFinger();
                    }
                } else {
                    if (hasShowMask) {
                    }
                }

            } else {
                //清理完毕
                lottieViewBg.setImageResource(R.drawable.bg_powerfulmaster_lottie_view_finish);
                // In the cleaned state, the size texts and scanning caption are hidden, the end
                // title is shown with empty text, and the button offers a rescan in blue.
                lottieViewBg.setRotate(false);
                tvCleanFinish.setVisibility(View.VISIBLE);
                tvCleanTitle.setVisibility(View.GONE);
                tvCleanTitleTip.setVisibility(View.GONE);
                tvCleaningApp.setVisibility(View.GONE);
                tvClean.setVisibility(View.VISIBLE);
                tvCleanEnd.setVisibility(View.VISIBLE);
                tvCleanEnd.setText("");
                tvClean.setTvBtnText("重新扫描");
                tvClean.setTvBtnTextColor("#226BFE");
                tvClean.setBackgroundResource(R.drawable.clean_button);
                isAnimChange = true;
                // Blue fade, identical to the scanning listener, so the title bar returns to the
                // scanning tint after cleaning.
                mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY < 255) {
                        mLLTitle.setBackgroundColor(Color.argb(scrollY, 19, 80, 255));
                    } else {
                        mLLTitle.setBackgroundColor(Color.argb(255, 19, 80, 255));
                    }
                });
                scrollChange(Color.parseColor("#0773FF"));
            }
            if (isAnimChange) {
            }

            // Stored last so the comparison at the top of the next emission sees this state as the
            // previous one. It stays null until the first emission arrives.
            mHomeTopScanData = scanData;
        });

        // Each emission replaces the grid contents in place. notifyDataSetChanged redraws every
        // cell because no diff is computed.
        homeFragmentViewModel.getMiddleFeaturesList().observe(getViewLifecycleOwner(), list -> {
            middleFeatureData.clear();
            middleFeatureData.addAll(list);
            middleFeatureAdapter.notifyDataSetChanged();
        });

        // A full refresh is also what moves the divider. bindToolsItem hides it on the last row
        // based on the list size, so when the size changes, every row has to be rebound.
        homeFragmentViewModel.getBottomToolsList().observe(getViewLifecycleOwner(), list -> {
            bottomToolsData.clear();
            bottomToolsData.addAll(list);
            bottomToolsAdapter.notifyDataSetChanged();
        });

    }


    private HomeActivity getPActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            return (HomeActivity) activity;
        }
        return null;
    }

    private void showFingerAnim() {
        if (SharedPreferencesUtils.getBoolean(getContext(), "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", true)) {
            fingerLottie.setVisibility(View.VISIBLE);
            fingerLottie.playAnimation();
            fingerLottie.setOnClickListener(view -> {
                tvClean.performClick();
                fingerLottie.cancelAnimation();
                fingerLottie.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            fingerLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ThreadUtils.runInUIThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (fingerLottie.getVisibility() == View.VISIBLE) {
                                fingerLottie.playAnimation();
                            }
                        }
                    }, 1000);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            SharedPreferencesUtils.commitBoolean(getContext(), "KEY_HAS_SHOWN_HOME_FINGER_ANIMATION", false);
        }
    }

    private void initBottomTools() {
        // The adapter holds bottomToolsData itself, so contents changed by the observer appear
        // once notifyDataSetChanged is called.
        bottomToolsAdapter = new BaseQuickAdapter<HomeToolsItem, BaseViewHolder>(R.layout.item_home_tools, bottomToolsData) {
            @Override
            protected void convert(BaseViewHolder helper, HomeToolsItem item) {
                bindToolsItem(helper, item);
            }
        };
        bottomToolsRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        bottomToolsRv.setAdapter(bottomToolsAdapter);

        // position indexes bottomToolsData, the adapter's own list, so the index and the item stay
        // aligned. The network-optimisation item, matched by its title, is opened with a title, a
        // showTitle flag and showScreenAd set to the inverse of the review flag. Every other tool
        // navigates with no extras.
        bottomToolsAdapter.setOnItemClickListener((adapter, view, position) -> {
            HomeToolsItem homeToolsItem = bottomToolsData.get(position);
            SensorDataUtils.trackAppClickEvent("首页", homeToolsItem.getTitle(), "");
            String routerPath = homeToolsItem.getRouterUri().toString();
            if (homeToolsItem.getTitle().equals("网络优化")) {
                ARouter.getInstance().build(homeToolsItem.getRouterUri())
                        .withString("title", "网络测速")
                        .withBoolean("showScreenAd", !PreferenceUtil.isReview(CommonApp.get().getApplication()))
                        .withBoolean("showTitle", true)
                        .navigation();
            } else {
                ARouter.getInstance().build(homeToolsItem.getRouterUri()).navigation();
            }
            // After navigation, boost and CPU cooler targets record the home page as their entry
            // source under separate keys. The test is a substring match on the full URI string, so
            // any URI containing those segments counts.
            if (routerPath.contains("/boost/BoostActivity")) {
                SharedPreferencesUtils.commitString(getContext(), "quicken_from_page", "首页入口");
            } else if (routerPath.contains("/boost/CPUCoolerActivity")) {
                SharedPreferencesUtils.commitString(getContext(), "cooldown_from_page", "首页入口");
            }
        });
    }

    private void bindToolsItem(BaseViewHolder helper, HomeToolsItem item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_msg, item.getMsgSpannable())
                .setText(R.id.tv_btn_state, item.getButtonText())
                .setTextColor(R.id.tv_btn_state, item.getButtonTextColor())
                .setImageResource(R.id.iv_icon, item.getIcon());
        // The divider is hidden only on the last row. With 4 tools, positions 0 to 2 show it and
        // position 3 hides it.
        helper.setVisible(R.id.item_line, helper.getAdapterPosition() != bottomToolsData.size() - 1);

    }

    private void initMiddleFeature() {
        // Three columns; cells fill row by row in list order.
        middleFeatureRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        middleFeatureAdapter = new BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder>(R.layout.item_home_middle_feature, middleFeatureData) {

            @Override
            protected void convert(BaseViewHolder helper, HomeMiddleFeatureItem item) {
                bindMiddleItem(helper, item);
            }
        };
        middleFeatureRv.setAdapter(middleFeatureAdapter);

        middleFeatureAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Grid items carry a plain path string rather than a Uri. The network item is built
            // from the parsed Uri, and the rest are built from the string. The same
            // source-recording rule as the tools list follows.
            HomeMiddleFeatureItem homeMiddleFeatureItem = middleFeatureData.get(position);
            SensorDataUtils.trackAppClickEvent("首页", homeMiddleFeatureItem.getTitle(), "");
            String routerPath = homeMiddleFeatureItem.getRouterPath();
            if (homeMiddleFeatureItem.getTitle().equals("网络优化")) {
                ARouter.getInstance().build(Uri.parse(routerPath))
                        .withString("title", "网络测速")
                        .withBoolean("showScreenAd", !PreferenceUtil.isReview(CommonApp.get().getApplication()))
                        .withBoolean("showTitle", true)
                        .navigation();
            } else {
                ARouter.getInstance().build(routerPath).navigation();
            }
            if (routerPath.contains("/boost/BoostActivity")) {
                SharedPreferencesUtils.commitString(getContext(), "quicken_from_page", "首页入口");
            } else if (routerPath.contains("/boost/CPUCoolerActivity")) {
                SharedPreferencesUtils.commitString(getContext(), "cooldown_from_page", "首页入口");
            }
        });
    }

    /**
     * 绑定item数据
     */
    private void bindMiddleItem(BaseViewHolder helper, HomeMiddleFeatureItem item) {
        // Sets only title, message and icon. Grid cells have no divider or button state, unlike
        // tool rows.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_msg, item.getMsg())
                .setImageResource(R.id.iv_icon, item.getIcon());
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void askPermissionResult(int requestCode) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both settings views share one case. For the clean button, the entry source is recorded
        // first: the dial label if the one-shot mClickLottie flag is set, which is reset here,
        // otherwise the one-tap label.
        switch (v.getId()) {
            case R.id.tv_clean:
                if (mClickLottie) {
                    mClickLottie = false;
                    SharedPreferencesUtils.commitString(getContext(), "clean_from_page", "表盘");
                } else {
                    SharedPreferencesUtils.commitString(getContext(), "clean_from_page", "一键清理");
                }
                trackAppClickEvent();
                // In the cleaned state, the view model is asked to generate junk again and the
                // label colour returns to blue. In any other state, including scanning, the
                // junk-clean screen opens.
                if (mHomeTopScanData.getState() == HomeTopScanDataKt.STATE_JUNK_CLEAN) {
                    homeFragmentViewModel.generateRandomJunk();
                    tvClean.setTvBtnTextColor("#226BFE");
                } else {
                    GotoUtils.gotoJunkClean(getContext(),"");
                }
                isAnimChange = false;
                if (isAnimChange) {
                    lottieViewBg.setRotate(true);
                } else {
                    lottieViewBg.setRotate(true);
                }
                break;
            case R.id.iv_setting:
            case R.id.tv_setting:
                // The settings click counts as a new-user step only while ConfigManager reports
                // the first-run flow. Navigation happens either way.
                if (ConfigManager.isFirstProgress()) {
                    SensorDataUtils.trackNewUserProcess("点击设置");
                }
                ARouter.getInstance().build("/main/SettingActivity").navigation();
                break;
        }
        // Runs after the switch for every click, including views that match no case, so each click
        // is reported once to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void trackAppClickEvent() {
        // The analytics label is chosen from the button's visible text. It must stay in sync with
        // the text set in the finished-scan branch.
        if ("一键清理".equals(tvClean.getTvBtn().getText().toString())) {
            // Any other label, including the scanning text, is reported as a rescan.
            SensorDataUtils.trackAppClickEvent("首页", "一键清理", "");
        } else {
            SensorDataUtils.trackAppClickEvent("首页", "重新扫描", "");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Last header emission, written by the top-scan observer and read by onClick. It is null until
     * the first emission.
     */
    private HomeTopScanData mHomeTopScanData;
    /**
     * True until the first onResume finishes, which skips the refresh on the initial display.
     */
    private boolean isFirstVisitPage = true;
    /**
     * Boxed flag read and reset only in onClick, where it selects the dial label as the clean
     * source.
     */
    private Boolean mClickLottie = false;
    private Boolean hasShowMask = false;
    private AdWorker mUnlockAdWorker;
    /**
     * Solid bar behind the header, bound in initView and recoloured per scan state through
     * scrollChange.
     */
    private View topView;

    private boolean canShowGuideMask() {
        return false;
    }

    private void showUnlockAd(String unlockResult) {
        SceneAdRequest adRequest = new SceneAdRequest("1808");
        mUnlockAdWorker = new AdWorker(Objects.requireNonNull(getActivity()), adRequest);
        mUnlockAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                mUnlockAdWorker.show(getActivity());
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.Logger("解锁视频出错" + message);
                ToastUtils.showShort("网络出错，请稍后再试");
            }

            @Override
            public void onAdShowFailed() {
                LogUtils.Logger("解锁视频播放出错");
                ToastUtils.showShort("网络出错，请稍后再试");
            }

            @Override
            public void onAdClosed() {
                homeFragmentViewModel.postUnlockResult(unlockResult);
                ToastUtils.showShort("解锁成功");
            }

        });
        mUnlockAdWorker.load();
    }


    /**
     * Sets topView's colour directly with no alpha fade. The title bar's fade is handled
     * separately by the scroll listeners installed in each state.
     */
    private void scrollChange(int bgColor) {
        topView.setBackgroundColor(bgColor);
    }
}
