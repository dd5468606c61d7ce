/*
 * Backs a spinner whose drop-down rows are check boxes for picking several labels. Each row shows
 * the label of one CheckedItem from the caller's list. Tapping a row flips that item's flag and
 * the row's check mark, then rewrites the summary TextView with the checked labels joined by ", ".
 * The adapter holds the caller's list by reference, so flags it sets are seen by
 * getCheckedPositions and getCheckedSummary, and so is any change the caller makes to that list.
 */
package com.pr.itsolutions.geoaid.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;

import java.util.ArrayList;
import java.util.List;

public class CheckedSpinnerAdapter extends ArrayAdapter<String> {
	
	public static class CheckedItem {
		private final String label;
		private boolean checked;
		
		public CheckedItem(String label, boolean checked) {
			this.label = label;
			this.checked = checked;
		}
		
		public String getLabel() {
			return label;
		}
		public boolean isChecked() {
			return checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		
		@Override
		public String toString() {
			return label;
		}
		
	}
	
	private final List<CheckedItem> items;
	private final LayoutInflater inflater;
	private final TextView summaryView;
	
	public CheckedSpinnerAdapter(Context context, List<CheckedItem> items, TextView summaryView) {
		super(context, R.layout.checked_text_spinner_item);
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.summaryView = summaryView;
		// The labels also go into ArrayAdapter's own list, which sets the row count, while getView
		// reads items by the same position, so both lists must keep the same length and order.
		for(CheckedItem item : items)
			this.add(item.getLabel());
		
		// Fills the summary at once, so items passed in already checked show before any tap.
		updateSummary();
	}

	
	private void onItemToggled(CheckedItem item, CheckedTextView itemView, View checkbox) {
		boolean newState = !item.isChecked();
		item.setChecked(newState);
		itemView.setChecked(newState);
		
		updateSummary();
	}
	
	private void updateSummary() {
		String checked = getCheckedSummary();
		if(checked.isEmpty())
			summaryView.setText("");
		else
			summaryView.setText(checked);
	}
	
	public List<Integer> getCheckedPositions() {
		List<Integer> positions = new ArrayList<>();
		
		for (int i = 0; i < items.size(); ++i) {
			// Positions are indexes into items: with three items where the first and third are
			// checked, the result is [0, 2].
			if (items.get(i).isChecked()) {
				positions.add(i);
			}
		}
		
		return positions;
	}
	
	public String getCheckedSummary() {
		StringBuilder sb = new StringBuilder();
		for(CheckedItem item : items) {
			if(item.isChecked()) {
				// The separator goes only before the second and later labels, so checked "A" and
				// "C" give "A, C" and nothing checked gives "".
				if(sb.length() > 0) 
					sb.append(", ");
				
				sb.append(item.getLabel());
			}
		}
		
		return sb.toString();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if(convertView == null) {
			view = inflater.inflate(R.layout.checked_text_spinner_item, parent, false);
		}
		else {
			view = convertView;
		}
		
		final CheckedTextView itemView = (CheckedTextView) view;
		final CheckedItem item = items.get(position);
		itemView.setText(item.getLabel());
		itemView.setChecked(item.isChecked());
		// Recycled row views get a new listener here, so a reused view always toggles the item at
		// its current position, not the one it showed before.
		itemView.setOnClickListener(v -> onItemToggled(item, itemView, v));
		
		return view;
	}
}
