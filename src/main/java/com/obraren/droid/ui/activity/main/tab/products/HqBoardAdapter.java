/*
 * Shows the flat row list built by HqBoardListLoadEvent in a RecyclerView: each element's class
 * picks a row type, and HqBoard headers split the list into sections. hide folds a section by
 * moving its items into its header, and show puts them back in place. When paging is on, one extra
 * row past the data calls the load-more listener when it is bound, and append adds the next page.
 * An empty or null list shows a single empty row.
 */
package com.obraren.droid.ui.activity.main.tab.products;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.ProductDetail;
import com.obraren.droid.model.TurnOverProduct;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;
import com.obraren.droid.ui.activity.main.tab.products.data.IndexGroupData;
import com.obraren.droid.ui.viewholder.HqBoardHeaderViewHolder;
import com.obraren.droid.ui.viewholder.IndexEmptyViewHolder;
import com.obraren.droid.ui.viewholder.IndexGroupViewHolder;
import com.obraren.droid.ui.viewholder.IndexLoadMoreViewHolder;
import com.obraren.droid.ui.viewholder.IndexUnknowViewHolder;
import com.obraren.droid.ui.viewholder.ProductHorizontalViewHolder;
import com.obraren.droid.ui.viewholder.TurnOverViewHolder;
import com.obraren.droid.ui.widget.ILoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HqBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public View.OnClickListener onClickListener;
    public View.OnClickListener onMoreClickListener;
    List<Object> mDatas;
    /**
     * A non-null listener is what lets setEnableLoadMore and append turn the load-more row on.
     */
    private ILoadMoreListener iLoadMoreListener = null;
    private boolean showLoadMore = false;
    /**
     * View type codes produced by getItemViewType and switched on when creating and binding
     * holders.
     */
    private final int UNKNOWN = -1;
    private final int EMPTY = 0;
    private final int SEPARATOR = 1;
    private final int INDEXGROUP = 2;
    private final int PRODUCT = 3;
    private final int TURN_OVER = 4;
    private final int LOAD_MORE = 6;

    public HqBoardAdapter(View.OnClickListener onClickListener, View.OnClickListener onMoreClickListener) {
        this.onClickListener = onClickListener;
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Passing null clears the listener but leaves showLoadMore as it was.
     */
    public void setEnableLoadMore(ILoadMoreListener iLoadMoreListener) {
        this.iLoadMoreListener = iLoadMoreListener;
        if (iLoadMoreListener != null) {
            showLoadMore = true;
        }
    }

    /**
     * Removes by equals and sends no notification.
     */
    public void removeItem(ProductDetail productDetail) {
        if (mDatas != null) {
            mDatas.remove(productDetail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, the single row counted by getItemCount is the empty row, whatever the
        // position.
        if (mDatas == null || mDatas.size() < 1) {
            return EMPTY;
        } else if (position >= mDatas.size()) {
            return LOAD_MORE;
        } else {
            if (mDatas.get(position) instanceof HqBoard) {
                return SEPARATOR;
            } else if (mDatas.get(position) instanceof IndexGroupData) {
                return INDEXGROUP;
            } else if (mDatas.get(position) instanceof TurnOverProduct) {
                return TURN_OVER;
            } else if (mDatas.get(position) instanceof ProductDetail) {
                return PRODUCT;
            } else {
                return UNKNOWN;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case EMPTY:
                holder = IndexEmptyViewHolder.newInstance(parent);
                break;
            case SEPARATOR:
                holder = HqBoardHeaderViewHolder.newInstance(parent);
                break;
            case INDEXGROUP:
                holder = IndexGroupViewHolder.newInstance(parent, onClickListener);
                break;
            case TURN_OVER:
                holder = TurnOverViewHolder.newInstance(parent, onClickListener, onMoreClickListener);
                break;
            case PRODUCT:
                holder = ProductHorizontalViewHolder.newInstance(parent, onClickListener, onMoreClickListener);
                break;
            case LOAD_MORE:
                holder = IndexLoadMoreViewHolder.newInstance(parent);
                break;
            case UNKNOWN:
            default:
                holder = IndexUnknowViewHolder.newInstance(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, and the instanceof checks keep a
        // mismatched holder from being cast.
        switch (getItemViewType(position)) {
            case EMPTY:
                break;
            case SEPARATOR:
                if (holder instanceof HqBoardHeaderViewHolder) {
                    Log.d("seperator header", mDatas.get(position).toString());
                    ((HqBoardHeaderViewHolder) holder).render((HqBoard) mDatas.get(position));
                }
                break;
            case INDEXGROUP:
                if (holder instanceof IndexGroupViewHolder) {
                    ((IndexGroupViewHolder) holder).render((IndexGroupData) mDatas.get(position));
                }
                break;
            case TURN_OVER:
                if (holder instanceof TurnOverViewHolder) {
                    ProductDetail productDetail = (ProductDetail) mDatas.get(position);
                    ((TurnOverViewHolder) holder).render(productDetail, isProductWhite(position),
                            DataBus.genDataServer().isMine(productDetail));
                }
                break;
            case PRODUCT:
                if (holder instanceof ProductHorizontalViewHolder) {
                    ProductDetail productDetail = (ProductDetail) mDatas.get(position);
                    ((ProductHorizontalViewHolder) holder).render(productDetail, isProductWhite(position),
                            DataBus.genDataServer().isMine(productDetail));
                }
                break;
            case UNKNOWN:
                break;
            case LOAD_MORE:
                // Binding the trailing row is what requests the next page, so the request fires as
                // that row scrolls into view.
                if (iLoadMoreListener != null) {
                    iLoadMoreListener.loadMore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks back to the section header and flips the flag once per step, so rows alternate
     * starting with true: with a header at 0, row 1 is true, row 2 false and row 3 true. With no
     * header above, the walk runs past index 0 and the same parity counts from the list start.
     */
    public boolean isProductWhite(int position) {
        boolean result = false;
        while (position >= 0) {
            if (mDatas.get(position) instanceof HqBoard) {
                break;
            }
            position--;
            if (!result) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Empty or null data still reports one row for the empty view; otherwise the load-more row
        // adds one.
        return mDatas == null || mDatas.size() < 1 ? 1 : (showLoadMore ? mDatas.size() + 1 : mDatas.size());
    }

    /**
     * Removes the rows from just after the header up to the next header or the list end, stores
     * them on the header and marks it hidden. Example: for [H1, a, b, H2, c], hide(H1) leaves
     * findStart at 1, removes a and b, notifies the range (1, 2) and refreshes row 0.
     */
    public void hide(HqBoard board) {
        List<Object> objects = new ArrayList<>();
        boolean isFindStart = false;
        int findStart = 0;
        for (Object object : mDatas) {
            // findStart counts up to and including the header, so it ends one past the header's
            // index, at the first removed row.
            if (!isFindStart) {
                findStart++;
            }

            if (object.equals(board)) {
                isFindStart = true;
                continue;// 从board的下一个元素开始删除
            }

            if (!isFindStart) {
                continue;
            }

            if (object instanceof HqBoard) {
                break;// 再次遇到板块标题，停止删除
            }
            objects.add(object);
        }


        mDatas.removeAll(objects);
        notifyItemRangeRemoved(findStart, objects.size());
        board.setProducts(objects);
        board.setShown(false);
        // Rebinds the header row itself so it can show the hidden state.
        notifyItemChanged(findStart - 1);
    }

    /**
     * Reinserts the items stashed by hide right after the header, at the header's index plus one,
     * and clears the stash; without an earlier hide only the header is refreshed.
     */
    public void show(HqBoard board) {
        int findStartIndex = 0;
        for (Object object : mDatas) {
            findStartIndex++;

            if (object.equals(board)) {
                break;// 从board的下一个位置开始插入
            }
        }

        if (board.getProducts() != null) {
            mDatas.addAll(findStartIndex, board.getProducts());
            notifyItemRangeInserted(findStartIndex, board.getProducts().size());
        }


        board.setProducts(null);
        board.setShown(true);
        notifyItemChanged(findStartIndex - 1);
    }

    /**
     * Keeps the given list itself and notifies nothing.
     */
    public void setDatas(List<Object> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * A first page becomes the list itself and later pages are added to it. Load-more turns on
     * only for a non-empty page with a listener set, and this method never turns it off.
     */
    public void append(List mDatas) {
        if (this.mDatas == null) {
            this.mDatas = mDatas;
        } else {
            if (mDatas != null) {
                this.mDatas.addAll(mDatas);
            }
        }

        if (mDatas != null && !mDatas.isEmpty()) {
            if (iLoadMoreListener != null) {// 如果有加载更多就显示
                showLoadMore = true;
            }
        }
    }


    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
        notifyDataSetChanged();
    }


    /**
     * Returns to the single empty row.
     */
    public void clear() {
        mDatas = null;
        notifyDataSetChanged();
    }
}
