/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by any registry
 * here): inflates the item layout, binds each item through convert, and asks for more when the
 * last row shows, until loadMoreEnd.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  protected Context mContext;
  protected List<T> mData;
  private final int layoutResId;
  private RequestLoadMoreListener loadMoreListener;
  private RecyclerView recyclerView;
  private boolean loading;
  private boolean loadMoreEnd;

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    this.layoutResId = layoutResId;
    this.mData = data == null ? new ArrayList<>() : data;
  }

  protected abstract void convert(K helper, T item);

  public void setNewData(List<T> data) {
    mData = data == null ? new ArrayList<>() : data;
    loading = false;
    loadMoreEnd = false;
    notifyDataSetChanged();
  }

  public void addData(Collection<? extends T> data) {
    int start = mData.size();
    mData.addAll(data);
    loading = false;
    notifyItemRangeInserted(start, data.size());
  }

  public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
    this.loadMoreListener = listener;
    this.recyclerView = recyclerView;
  }

  /** No page is left: stops asking for more. */
  public void loadMoreEnd() {
    loading = false;
    loadMoreEnd = true;
  }

  /** The page failed: it is asked for again when the last row shows next. */
  public void loadMoreFail() {
    loading = false;
  }

  @Override
  public int getItemCount() {
    // Data rows only; the library also counts header, footer and load-more rows.
    return mData.size();
  }

  @Override
  @SuppressWarnings("unchecked")
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    // Always a plain BaseViewHolder; the library builds the subclass named by K.
    return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    convert(holder, mData.get(position));
    if (position == mData.size() - 1 && loadMoreListener != null && !loading && !loadMoreEnd) {
      loading = true;
      recyclerView.post(loadMoreListener::onLoadMoreRequested);
    }
  }

  public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
  }
}
