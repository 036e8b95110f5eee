/*
 * Provides a generic list adapter base that holds a data list and a layout id. When a row is first
 * inflated it walks the view tree once and stores every child that has an id in an HView, which
 * becomes the row's tag. getView then wires clicks for the ids registered through addClickListener
 * and hands drawing to a ViewCreater if one is set. A child click comes back to this adapter's
 * onClick, which reads the row position from the view's tag and passes it with the whole list to
 * the OnItemChildClickListener. Register ids and the listener before the list draws, since binding
 * happens only in getView.
 */
package com.quareren.weile.ecmobile.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class MyAdapter<T> extends BaseAdapter implements View.OnClickListener {
	protected Context context;
	protected int res;
	protected List<T> data;
	protected int[] to;
	protected Set<Integer> clicklisteners = null;
	protected OnItemChildClickListener onItemChildClickListener;
	private ViewCreater viewCreater;

	public MyAdapter(Context context, List<T> data, int res) {
		this(context, data, res, null);
	}

	public MyAdapter(Context context, List<T> data, int res, int[] to) {
		super();
		this.context = context;
		this.res = res;
		this.to = to;
		// A null list becomes an empty ArrayList, so getCount returns 0 rather than throwing.
		if (data == null) {
			data = new ArrayList<T>();
		}
		this.data = data;
	}

	public void setViewCreater(ViewCreater viewCreater) {
		this.viewCreater = viewCreater;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		T t = data.get(position);
		if (viewCreater != null) {
			// A ViewCreater can map the stored item to another object before callers see it.
			t = viewCreater.getItemData(t);
		}
		return t;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = fillViewHold(position, convertView);
		HView hv = (HView) view.getTag();
		// Child clicks are wired only for the IDs that addClickListener registered.
		bindListener(hv, position);
		if (viewCreater != null) {
			viewCreater.createView(position, view, hv);
		}
		return view;
	}

	private void bindListener(HView hv, final int position) {
		// Binding happens only when both a listener and at least one id are set. An id that is not
		// in the layout makes hv.get return null, and setTag then throws.
		if (onItemChildClickListener != null && clicklisteners != null) {
			for (Integer id : clicklisteners) {
				View v = hv.get(id);
				v.setTag(position);
				v.setOnClickListener(this);
			}
		}
	}

	private View fillViewHold(int position, View convertView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(res, null);
			HView hv = new HView();
			// Only descendants are stored, not the root itself. The inflated root must be a
			// ViewGroup, or this cast throws ClassCastException.
			iteraViewGroup((ViewGroup) convertView, hv.vs);
			convertView.setTag(hv);
		}
		return convertView;
	}
	
	/**
	 * 迭代ViewGroup，保存其中的所有子View到对应的holder中
	 * @param group
	 * @param vs	holder中保存View的map
	 */
	public void iteraViewGroup(ViewGroup group, SparseArray<View> vs){
		int len = group.getChildCount();
		for(int i = 0; i<len; i++){
			View child = group.getChildAt(i);
			if(child instanceof ViewGroup){
				iteraViewGroup((ViewGroup)child, vs);
			}
			
			// -1 is View.NO_ID, so views without an id are skipped. For a repeated id,
			// SparseArray.append overwrites the entry, so the last view found in depth-first order
			// is kept.
			if(child.getId() != -1){
				vs.append(child.getId(), child);
			}
		}
	}

	public static class HView {
		private SparseArray<View> vs = new SparseArray<View>();

		public <T extends View> T get(int id) {
			// The cast is unchecked, so asking for the wrong view type throws ClassCastException
			// at the caller's assignment.
			return (T) vs.get(id);
		}

		public void append(int res, View v) {
			vs.append(res, v);
		}
	}

	public static abstract class ViewCreater {

		public
		<T>
		T getItemData(Object t) {
			// By default the item is returned unchanged.
			return (T) t;
		}

		public abstract View createView(int position, View convertView, HView holder);
	}

	public void addClickListener(int... id) {
		if (clicklisteners == null) {
			clicklisteners = new HashSet<Integer>();
		}
		for (int i : id) {
			clicklisteners.add(i);
		}
	}

	public interface OnItemChildClickListener {
		public void onItemChildClick(int position, List<?> data, View view);
	}

	public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
		this.onItemChildClickListener = onItemChildClickListener;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the tag that bindListener set on this child view.
		int position = (Integer) v.getTag();
		onItemChildClickListener.onItemChildClick(position, data, v);
	}

	public int getGroupCount() {

		return 0;
	}
}
