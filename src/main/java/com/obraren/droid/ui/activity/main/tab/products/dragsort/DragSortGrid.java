/*
 * Builds and animates a panel for arranging exchanges. The top grid holds the user's tabled
 * exchanges, which can be reordered by drag and trimmed with a delete button. The bottom grid
 * holds the rest, and a tap there moves an exchange up. initUseView fills both adapters from
 * DataBus and snapshots the tabled list into originTableMarket. animationAdd attaches the view to
 * a parent and slides it in; aniamtionRemove or animationCancel slides it out and detaches it, and
 * unless cancelled it saves the tabled list and posts a MarkedHeaderFetchedEvent when the list
 * differs from the snapshot. mParent is shared by these calls and is cleared once the panel
 * leaves.
 */
package com.obraren.droid.ui.activity.main.tab.products.dragsort;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obraren.droid.Application;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.MarkedHeaderFetchedEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.support.Utils;
import com.obraren.droid.ui.widget.OnStartDragListener;
import com.obraren.droid.ui.widget.PhotoLayoutManage;
import com.obraren.droid.ui.widget.SimpleItemTouchHelperCallback;
import com.obraren.droid.ui.widget.SpaceItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the drag-start listener for both adapters, so a touch on a cell can start an
 * ItemTouchHelper drag.
 */
public class DragSortGrid implements OnStartDragListener {
    /** 一行显示4个 */
    public static final int GRID_SIZE = 4;

    /**
     * Snapshot of the tabled exchanges taken at setup. It is compared with the edited list when
     * the panel closes to decide whether to save.
     */
    List<HqExchange> originTableMarket = new ArrayList<>();

    @Bind(R.id.markets_bottom_v)
    View mBottomV;
    @Bind(R.id.markets_use_rcv)
    RecyclerView mUseRcv;
    @Bind(R.id.markets_unused_rcv)
    RecyclerView mUnuseRcv;
    @Bind(R.id.markets_top_v)
    View mTopV;
    View mView;
    ViewGroup mParent;
    /**
     * Header height given to the first constructor and applied to the top view's layout height.
     */
    public int height;

    MarketUseAdapter mUseAdapter;
    MarketUseAdapter mUnuseAdapter;
    PhotoLayoutManage layoutManager;
    ItemTouchHelper mItemTouchHelper;

    // TODO 设置常量维护类
    /** top view 横向滑动的时长 */
    public static final long SCROOL_DURATION = 200;
    /** bottom view 纵向滑动的时长 */
    public static final long DOWN_DURATION = 300;

    /**
     * Inflates against parent for layout params without attaching to it. Unlike the Context
     * constructor, this one does not register with EventBus.
     */
    public DragSortGrid(ViewGroup parent, int headHeight) {
        this.height = headHeight;
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.markets_name_view, parent, false);
        ButterKnife.bind(this, mView);
        mTopV.getLayoutParams().height = headHeight;
        initUseView(parent.getContext());
        mParent = parent;
    }

    /**
     * Leaves mParent null and keeps the top view's layout height, so animationAdd or setParent
     * must run before animationCancel, which reads mParent's size.
     */
    public DragSortGrid(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.markets_name_view, null);
        ButterKnife.bind(this, mView);
        initUseView(context);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.markets_close_v)
    public void aniamtionRemove() {
        animationCancel(false);
    }

    /*** @param isEditCanceld 是否只是编辑取消,若只是编辑取消,不保存 */

    public void animationCancel(final boolean isEditCanceld) {
        // Slides the bottom view up by the parent's height over 300 ms, then the top view right by
        // the parent's width over 200 ms, the reverse of animationAdd's order.
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animationTop = ObjectAnimator.ofFloat(mTopV, "translationX", 0, mParent.getWidth());
        animationTop.setDuration(SCROOL_DURATION);
        // Resets the bottom offset so the slide starts from its resting place.
        mBottomV.setTranslationY(0);
        ObjectAnimator animationBottom =
                ObjectAnimator.ofFloat(mBottomV, "translationY", 0, -mParent.getHeight());
        animationBottom.setDuration(DOWN_DURATION);

        animatorSet.playSequentially(animationBottom, animationTop);
        animatorSet.start();

        // The listener is added after start() but still gets onAnimationEnd, because the set plays
        // over later frames.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mParent.postInvalidate();
                // Detaches the panel and clears mParent, so the next animationCancel needs a
                // parent from animationAdd or setParent first.
                mParent.removeView(mView);
                mParent = null;
                // When isEditCanceld is true, edits are dropped and nothing is saved or posted.
                if (isEditCanceld) return;
                // 否则,判断是否编辑
                if (mUseAdapter.isTabledMarketEdited(originTableMarket)) {
                    // Saves the adapter's live list, and the event below carries that same list
                    // object.
                    DataBus.genDataServer().saveTabledExchanges(mUseAdapter.mDatas);
                    // 如果有更新,通知外界更新
                    EventBus.getDefault().post(new MarkedHeaderFetchedEvent(mUseAdapter.mDatas));
                }
            }

        });

    }

    public boolean isShown() {
        // View.isShown is false once the view is removed from its parent or any ancestor is
        // hidden.
        return mView.isShown();
    }

    /** 打开dragSort页面 */

    public void animationAdd(ViewGroup parent) {
        // Takes the parent and attaches the view before animating. The top view enters from the
        // right over 200 ms, then the bottom view drops from one parent height above over 300 ms.
        mParent = parent;
        parent.addView(mView);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animationTop = ObjectAnimator.ofFloat(mTopV, "translationX", parent.getWidth(), 0);
        animationTop.setDuration(SCROOL_DURATION);
        // Sets the start offset before the set runs, so the bottom view is not drawn at rest while
        // the top view slides.
        mBottomV.setTranslationY(-parent.getHeight());
        ObjectAnimator animationBottom =
                ObjectAnimator.ofFloat(mBottomV, "translationY", -parent.getHeight(), 0);
        animationBottom.setDuration(DOWN_DURATION);

        animatorSet.playSequentially(animationTop, animationBottom);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only invalidates here; mParent stays set for the later animationCancel.
                mParent.postInvalidate();
            }
        });
        animatorSet.start();
    }

    public ViewGroup getParent() {
        return mParent;
    }

    public void setParent(ViewGroup parent) {
        mParent = parent;
    }

    public void initUseView(Context context) {
        // initUseView appends to originTableMarket, so each call adds to the snapshot; both
        // constructors call it exactly once.
        List<HqExchange> tabledMarkets = DataBus.genDataServer().getTabledExchanges();
        List<HqExchange> exchanges = DataBus.genDataServer().getAllExchanges();
        originTableMarket.addAll(tabledMarkets);
        // 用户选择的列表
        SpaceItemDecoration spaceItemDecoration =
                new SpaceItemDecoration(Application.dp2pixel(5), GRID_SIZE);
        // The same decoration instance goes to the layout manager and to mUseRcv.
        layoutManager = new PhotoLayoutManage(context, spaceItemDecoration);
        mUseRcv.setLayoutManager(layoutManager);
        mUseRcv.addItemDecoration(spaceItemDecoration);

        mUseRcv.setAdapter(mUseAdapter = new MarketUseAdapter(this));

        mUseAdapter.setOnDeleteClickListener(deleteClickListener);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mUseAdapter);

        mItemTouchHelper = new ItemTouchHelper(callback);
        // The touch helper is attached only to mUseRcv, so drag sorting lives in the top grid.
        mItemTouchHelper.attachToRecyclerView(mUseRcv);

        mUseRcv.setItemAnimator(new DefaultItemAnimator());

        // setDatas copies the list, so later edits do not change the DataBus list or the snapshot.
        mUseAdapter.setDatas(tabledMarkets);
        // 用户未选择列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, GRID_SIZE);
        mUnuseRcv.setLayoutManager(gridLayoutManager);
        mUnuseRcv.addItemDecoration(new SpaceItemDecoration(Application.dp2pixel(5), GRID_SIZE));

        mUnuseRcv.setAdapter(mUnuseAdapter = new MarketUseAdapter(this));
        mUnuseAdapter.setOnNameClickListener(unUsedClickListener);
        mUnuseRcv.setItemAnimator(new DefaultItemAnimator());

        // 从总数中除去用户选择数量
        exchanges.removeAll(tabledMarkets);
        // removeAll above matches by HqExchange.equals and changes the list object DataBus
        // returned before it is copied here.
        mUnuseAdapter.setDatas(exchanges);

    }

    /** 头部单个交易市场item点击相应方法, 将该市场移至表格显示部分 */

    public View.OnClickListener unUsedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores views whose tag is not an HqExchange; render stores the exchange as the tag
            // of both the name view and the delete view.
            if (v.getTag() == null || !(v.getTag() instanceof HqExchange)) return;
            HqExchange selected = ((HqExchange) v.getTag());
            // Appends to the end of the top grid. For example, with 5 tabled exchanges the new one
            // lands at index 5, and it is then removed from the bottom grid.
            int addPosition = mUseAdapter.apped(selected);
            mUseAdapter.notifyItemInserted(addPosition);
            int removedPosition = mUnuseAdapter.remove(selected);
            // if removed, to notify
            if (removedPosition >= 0) {
                mUnuseAdapter.notifyItemRemoved(removedPosition);
            }
        }
    };

    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof HqExchange)) return;
            // Refuses to delete when one or none is left, so the top grid keeps at least one
            // exchange.
            if (mUseAdapter.hasLessThanOrEqualOne()) {
                // 最后一个删除时, 提示用户至少有一个
                Utils.startToast(R.string.tabled_market_at_least_one_hint);
                return;
            }
            HqExchange selected = ((HqExchange) v.getTag());
            // Appends to the bottom grid and redraws it whole, then removes the exchange from the
            // top grid with an item animation.
            mUnuseAdapter.apped(selected);
            mUnuseAdapter.notifyDataSetChanged();
            int removedPostion = mUseAdapter.remove(selected);
            // if removed, to notify
            if (removedPostion >= 0) {
                mUseAdapter.notifyItemRemoved(removedPostion);
            }
        }
    };

    public View getView() {
        return mView;
    }

    /** 二次拦截操作 为了实现 dragView 在最上层 */

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
        // bringToFront draws the dragged cell over its siblings.
        viewHolder.itemView.bringToFront();
    }

}
