/*
 * Feeds an ExpandableListView of leagues split into an optional new-leagues header group, a
 * main-leagues header group with an edit button, and a collapsible other-leagues group, all read
 * from the LeaguesModel passed to updateFromModel. Rows are addressed three ways: flat list rows
 * that count headers, {group, child} pairs, and a selectedIndex that counts leagues only across
 * the groups in order; private helpers convert between them. In edit mode, the DragDropListAdapter
 * callbacks (isDragEnabled, startDrag, computeDropPosition, moveItem, clearDragState) reorder
 * leagues, and the add/remove button moves them between main and other. Each change updates the
 * MainActivity's model, the stored sort arrays in AppPreferences and the selection, saves through
 * LeagueCache, then reloads the lists with updateFromModel.
 */
package com.veltalix.sportsradio.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.widgets.dragdroplist.DragDropListAdapter;

import app.settings.AppPreferences;
import app.settings.LeagueCache;
import app.core.ui.util.ImageResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the adapter and also as the click listener for each row's add/remove button.
 */
public class LeagueListAdapter extends DragDropListAdapter implements View.OnClickListener {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The three lists are set only by updateFromModel, and most methods read newLeagues.size(), so
	 * that call must come first.
	 */
	private List<League> newLeagues;
	private List<League> mainLeagues;
	private List<League> otherLeagues;
	private ExpandableListView listView;
	private View.OnClickListener editClickListener;
	/**
	 * Counts leagues only, new then main then other, with no header rows; getSelectedGroupChild
	 * treats null or -1 as row {0, 0}.
	 */
	private Integer selectedIndex;
	/**
	 * When false, rows show neither the add/remove button nor the drag handle, and isDropTarget
	 * refuses every row.
	 */
	private boolean editMode;
	/**
	 * Group and child of the row being dragged, hidden in getChildView while set; null when no
	 * drag is running.
	 */
	private int[] draggedPosition;
	/**
	 * Holds sport icons keyed by image name and the two add/remove icons under fixed keys, in one
	 * shared map.
	 */
	private HashMap<String, Drawable> iconCache = new HashMap<String, Drawable>();

	/**
	 * The edit listener is attached to the main-leagues header's edit button in getGroupView.
	 */
	public LeagueListAdapter(Context context, ExpandableListView listView, View.OnClickListener editClickListener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.editClickListener = editClickListener;
		this.editMode = false;
	}

	/**
	 * True for main and other rows while editing; the new-leagues group, index 0 when it has
	 * entries, gets no button.
	 */
	private boolean showsButton(int groupPosition) {
		if (!editMode)
			return false;
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues && groupPosition == 0)
			return false;
		return true;
	}

	/**
	 * Same rule as showsButton, plus header rows, passed in as child -1, are never draggable.
	 */
	private boolean isDropTarget(int groupPosition, int childPosition) {
		if (!editMode)
			return false;
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues && groupPosition == 0)
			return false;
		if (childPosition == -1)
			return false;
		return true;
	}

	/**
	 * Maps a flat row, headers included, to {group, child} with child -1 for a header, counting
	 * every child as if all groups were expanded. With two new and three main leagues, row 0 is
	 * the new header, rows 1-2 new leagues, row 3 the main header, rows 4-6 main leagues, row 7
	 * the other header, and row 8 becomes {2, 0}.
	 */
	private int[] positionToGroupChild(int position) {
		int[] result = new int[2];
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues) {
			if (position == 0) {
				result[0] = 0;
				result[1] = -1;
				return result;
			}
			if (position < newLeagues.size() + 1) {
				result[0] = 0;
				result[1] = position - 1;
				return result;
			}
			if (position == (newLeagues.size() + 1)) {
				result[0] = 1;
				result[1] = -1;
				return result;
			}
			if (position < newLeagues.size() + 2 + mainLeagues.size()) {
				result[0] = 1;
				result[1] = position - (newLeagues.size() + 2);
				return result;
			}
			if (position == (newLeagues.size() + 2 + mainLeagues.size())) {
				result[0] = 2;
				result[1] = -1;
				return result;
			}
			// Rows past the other header; the 3 accounts for the three header rows above them.
			result[0] = 2;
			result[1] = position - (newLeagues.size() + 3 + mainLeagues.size());
		} else { // !hasNewLeagues
			if (position == 0) {
				result[0] = 0;
				result[1] = -1;
				return result;
			}
			if (position < mainLeagues.size() + 1) {
				result[0] = 0;
				result[1] = position - 1;
				return result;
			}
			if (position == (mainLeagues.size() + 1)) {
				result[0] = 1;
				result[1] = -1;
				return result;
			}
			result[0] = 1;
			result[1] = position - (mainLeagues.size() + 2);
		}
		return result;
	}

	// Handles whether to get add or delete icon
	private Drawable getAddRemoveIcon(int groupPosition) {
		// The other group gets the add icon and the main group the delete icon; each is loaded
		// once and then served from iconCache.
		String iconKey = null;
		boolean hasNewLeagues = newLeagues.size() > 0;
		boolean shouldAdd = isAddAction(hasNewLeagues, groupPosition);
		iconKey = shouldAdd ? "icon_add" : "icon_delete";
		Drawable cached = iconCache.get(iconKey);
		if (cached != null)
			return cached;
		int resId = shouldAdd ? R.drawable.ic_league_add : R.drawable.ic_league_remove;
		Drawable drawable = ContextCompat.getDrawable(inflater.getContext(), resId);
		iconCache.put(iconKey, drawable);
		return drawable;
	}

	// Handles getting/caching sport icons
	private Drawable getSportIcon(String iconName) {
		Drawable drawable = iconCache.get(iconName);
		if (drawable == null) {
			// A -1 resource id means no drawable matched; that miss is not cached, so it is looked
			// up again on the next bind.
			int resId = ImageResources.getDrawableId(inflater.getContext(), iconName);
			if (resId == -1)
				return null; // Return null if icon not found
			drawable = ContextCompat.getDrawable(inflater.getContext(), resId);
			iconCache.put(iconName, drawable);
		}
		return drawable;
	}

	/**
	 * Turns selectedIndex back into {group, child}; with two new and three main leagues, index 4
	 * gives {1, 2}. No selection gives {0, 0}, the same as the first row.
	 */
	private int[] getSelectedGroupChild() {
		int[] result = new int[] { 0, 0 };
		if (selectedIndex == null || selectedIndex == -1)
			return result;
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues) {
			if (selectedIndex < newLeagues.size()) {
				result[0] = 0;
				result[1] = selectedIndex;
			} else if (selectedIndex < newLeagues.size() + mainLeagues.size()) {
				result[0] = 1;
				result[1] = selectedIndex - newLeagues.size();
			} else {
				result[0] = 2;
				result[1] = selectedIndex - newLeagues.size() - mainLeagues.size();
			}
		} else {
			if (selectedIndex < mainLeagues.size()) {
				result[0] = 0;
				result[1] = selectedIndex;
			} else {
				result[0] = 1;
				result[1] = selectedIndex - mainLeagues.size();
			}
		}
		return result;
	}

	/**
	 * The add action belongs to the other-leagues group, which is group 2 with new leagues and
	 * group 1 without.
	 */
	private boolean isAddAction(boolean hasNewLeagues, int groupPosition) {
		return (hasNewLeagues && groupPosition == 2) || (!hasNewLeagues && groupPosition == 1);
	}

	/**
	 * Subtracts the sizes of the groups before this one from selectedIndex and compares the result
	 * to the child; with no new leagues and three main, index 4 matches group 1 child 1.
	 */
	private boolean isSelectedItem(int groupPosition, int childPosition) {
		boolean isSelected = false;
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues) {
			if (groupPosition == 0) {
				isSelected = (selectedIndex == childPosition);
			} else if (groupPosition == 1) {
				isSelected = ((selectedIndex - newLeagues.size()) == childPosition);
			} else if (groupPosition == 2) {
				isSelected = ((selectedIndex - newLeagues.size() - mainLeagues.size()) == childPosition);
			}
		} else {
			if (groupPosition == 0) {
				isSelected = (selectedIndex == childPosition);
			} else if (groupPosition == 1) {
				isSelected = ((selectedIndex - mainLeagues.size()) == childPosition);
			}
		}
		return isSelected;
	}

	@Override
	public boolean isDragEnabled(int position) {
		// Headers and new-leagues rows come back false from isDropTarget, so only main and other
		// leagues can be picked up.
		int[] groupChild = positionToGroupChild(position);
		return isDropTarget(groupChild[0], groupChild[1]);
	}

	@Override
	public void clearDragState() {
		// Clearing the dragged row makes getChildView show it again on the redraw.
		draggedPosition = null;
		notifyDataSetChanged();
	}

	/**
	 * Turns a drop row into a flat position. A drop in the new-leagues section goes to the first
	 * main league. A drop on a child row keeps its index. A drop on the main header goes to that
	 * group's first child. A drop on a later header goes to the end of the group above when moving
	 * up, or to the start of that group when moving down. The cast works because child ids are
	 * flat positions.
	 */
	@Override
	public int computeDropPosition(int draggedPosition, int dropIndex, DragDirection direction) {
		int group = 0;
		int child = 0;
		boolean hasNewLeagues = newLeagues.size() > 0;
		int[] result = positionToGroupChild(dropIndex);
		// Main is the first group that can take a drop, so any row of the new-leagues section is
		// redirected to main's first child.
		if (hasNewLeagues && result[0] == 0) {
			group = 1;
			child = 0;
		} else if (result[1] != -1) {
			return dropIndex;
		} else {
			// The first draggable group is main, which follows the new leagues when they show.
			if (result[0] == (hasNewLeagues ? 1 : 0)) {
				group = result[0];
				child = 0;
			} else if (direction != DragDirection.DOWN) {
				group = result[0] - 1;
				child = getChildrenCount(group) - 1;
			} else {
				group = result[0];
				child = 0;
			}
		}
		return (int) getChildId(group, child);
	}

	@Override
	public long getFlatItemId(int position) {
		boolean hasNewLeagues = newLeagues.size() > 0;
		// Each branch returns a header or child id equal to the row it was given, following the
		// same layout as positionToGroupChild.
		if (hasNewLeagues) {
			if (position == 0)
				return getGroupId(0);
			if (position < newLeagues.size() + 1)
				return getChildId(0, position - 1);
			if (position == newLeagues.size() + 1)
				return getGroupId(1);
			if (position < newLeagues.size() + 2 + mainLeagues.size())
				return getChildId(1, position - (newLeagues.size() + 2));
			if (position == newLeagues.size() + 2 + mainLeagues.size())
				return getGroupId(2);
			return getChildId(2, position - (newLeagues.size() + 3 + mainLeagues.size()));
		} else {
			if (position == 0)
				return getGroupId(0);
			if (position < mainLeagues.size() + 1)
				return getChildId(0, position - 1);
			if (position == mainLeagues.size() + 1)
				return getGroupId(1);
			return getChildId(1, position - (mainLeagues.size() + 2));
		}
	}

	@Override
	public long moveItem(int originalPosition, int newPosition) {
		int[] from = positionToGroupChild(originalPosition);
		int[] to = positionToGroupChild(newPosition);
		// Header rows count as child 0 of their group, so a move onto a header uses its first
		// place.
		if (from[1] == -1)
			from[1] = 0;
		if (to[1] == -1)
			to[1] = 0;
		boolean hasNewLeagues = newLeagues.size() > 0;
		AppPreferences appPreferences = new AppPreferences(context);
		LeagueCache leagueCache = new LeagueCache(context);
		// The selection is read before the lists change so it can be carried over afterwards.
		int[] selected = getSelectedGroupChild();
		boolean didMoveSelected = (selected[0] == from[0] && selected[1] == from[1]);
		// Index 0 holds the saved order of main league names and index 1 that of other leagues;
		// both are edited in place and written back below.
		ArrayList<ArrayList<String>> sortArray = appPreferences.getLeagueSortArray();
		ArrayList<String> mainSort = sortArray.get(0);
		ArrayList<String> otherSort = sortArray.get(1);
		// Same group means a reorder; otherwise a lower source group means main to other, a higher
		// one other to main.
		if (from[0] == to[0]) {
			// Covers group 1 when new leagues show and group 0 in every case; other same-group
			// moves go to the other list.
			if ((hasNewLeagues && from[0] == 1) || from[0] == 0) {
				((MainActivity) context).getLeaguesModel().moveMainLeague(from[1], to[1]);
				Collections.swap(mainSort, from[1], to[1]);
			} else {
				((MainActivity) context).getLeaguesModel().moveOtherLeague(from[1], to[1]);
				Collections.swap(otherSort, from[1], to[1]);
			}
		} else if (from[0] < to[0]) {
			// Main to other: the league and its saved name are removed at the source index and
			// inserted at the target index of the other list.
			League movedMain = ((MainActivity) context).getLeaguesModel().removeMainLeagueAtIndex(from[1]);
			((MainActivity) context).getLeaguesModel().addOtherLeague(movedMain, to[1]);
			String movedMainName = mainSort.remove(from[1]);
			otherSort.add(to[1], movedMainName);
		} else {
			League movedOther = ((MainActivity) context).getLeaguesModel().removeOtherLeagueAtIndex(from[1]);
			((MainActivity) context).getLeaguesModel().addMainLeague(movedOther, to[1]);
			String movedOtherName = otherSort.remove(from[1]);
			mainSort.add(to[1], movedOtherName);
		}
		// Worked case for the selection rule that follows: a main-group move from child 1 to child
		// 3 with child 2 selected fails the second test, then passes the third since 2 is past 1
		// and not past 3, so the selection becomes child 1.
		appPreferences.setLeagueSortArray(sortArray);
		// A selected league that was moved follows the move. Otherwise a selection between the two
		// ends shifts by one, down when the item moved up past it and up when it moved down past
		// it; across groups, one after the taken place shifts down and one after the left place up.
		if (didMoveSelected) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(to[0], to[1]);
		} else if (selected[0] == to[0] && (selected[1] < from[1] || from[0] != to[0]) && selected[1] >= to[1]) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selected[0], selected[1] + 1);
		} else if (selected[0] == from[0] && selected[1] > from[1] && (selected[1] <= to[1] || from[0] != to[0])) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selected[0], selected[1] - 1);
		} else {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selected[0], selected[1]);
		}
		// Saving then updateFromModel reloads the adapter's lists and selectedIndex from the
		// changed model and redraws.
		leagueCache.saveLeagues(((MainActivity) context).getLeaguesModel());
	    updateFromModel(((MainActivity) context).getLeaguesModel());
		// The other-leagues group is the last one, index 2 or 1, and is expanded again after the
		// refresh.
		if (hasNewLeagues)
			listView.expandGroup(2);
		else
			listView.expandGroup(1);
		// The moved row stays hidden at its new place until clearDragState; the returned id is its
		// new flat row.
		this.draggedPosition = to;
		return getChildId(to[0], to[1]);
	}

	@Override
	public void startDrag(int position) {
		// Stores the picked row as {group, child} so getChildView hides it during the drag.
		this.draggedPosition = positionToGroupChild(position);
		notifyDataSetChanged();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the child's flat row with every group expanded; with two new and three
		// main leagues, other child 0 gets 2 + 3 + 3 = 8. Unknown groups give -1.
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues) {
			if (groupPosition == 0) {
				return childPosition + 1;
			} else if (groupPosition == 1) {
				return newLeagues.size() + 2 + childPosition;
			} else if (groupPosition == 2) {
				return newLeagues.size() + 3 + mainLeagues.size() + childPosition;
			}
		} else {
			if (groupPosition == 0) {
				return childPosition + 1;
			} else if (groupPosition == 1) {
				return mainLeagues.size() + 2 + childPosition;
			}
		}
		return -1;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled rows are reused as given; each visible part is set again below so nothing from
		// an earlier league carries over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_child_label, parent, false);
		}
		League league = getChild(groupPosition, childPosition);
		ImageButton imgButtonAddRemove = convertView.findViewById(R.id.btn_add_remove);
		ImageView iconImage = convertView.findViewById(R.id.img_sport_icon);
		TextView textLabel = convertView.findViewById(R.id.list_item_text_child);
		ImageView imgOffseason = convertView.findViewById(R.id.img_offseason);
		ImageView imgDragAndDrop = convertView.findViewById(R.id.img_draganddrop);
		textLabel.setText(league.getExtendedName());
		// getSportIcon may return null, which leaves the icon empty.
		iconImage.setImageDrawable(getSportIcon(league.getImageName()));
		// The offseason mark shows when the flag is "Y" in any case; other values, null included,
		// hide it.
		if ("Y".equalsIgnoreCase(league.getIsOffseason()))
			imgOffseason.setVisibility(View.VISIBLE);
		else
			imgOffseason.setVisibility(View.GONE);
		if (editMode) {
			if (showsButton(groupPosition)) {
				imgButtonAddRemove.setImageDrawable(getAddRemoveIcon(groupPosition));
				imgButtonAddRemove.setVisibility(View.VISIBLE);
				// The tag carries group and child so onClick knows which league was tapped.
				imgButtonAddRemove.setTag(new int[] { groupPosition, childPosition });
				imgButtonAddRemove.setOnClickListener(this);
			} else {
				imgButtonAddRemove.setVisibility(View.GONE);
			}
			if (isDropTarget(groupPosition, childPosition))
				imgDragAndDrop.setVisibility(View.VISIBLE);
			else
				imgDragAndDrop.setVisibility(View.GONE);
		} else {
			imgButtonAddRemove.setVisibility(View.GONE);
			imgDragAndDrop.setVisibility(View.GONE);
		}
		// The selection background is worked out from selectedIndex, not from the list view's own
		// checked state.
		if (isSelectedItem(groupPosition, childPosition))
			convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.table_selected_bg));
		else
			convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.listitem_row_bg_color));
		// INVISIBLE rather than GONE keeps the dragged row's height in the list while it is
		// hidden.
		if (draggedPosition != null && draggedPosition[0] == groupPosition && draggedPosition[1] == childPosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 0 is new leagues when there are any, else main; group 1 is main with new leagues;
		// every other index falls to the other list.
		boolean hasNewLeagues = newLeagues.size() > 0;
		List<League> targetLeague = null;
		if (groupPosition == 0 && hasNewLeagues) {
			targetLeague = newLeagues;
		} else if (groupPosition == 1 && hasNewLeagues) {
			targetLeague = mainLeagues;
		} else if (groupPosition == 0 && !hasNewLeagues) {
			targetLeague = mainLeagues;
		} else {
			targetLeague = otherLeagues;
		}
		return targetLeague.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Zero groups until updateFromModel has set the lists, so the list shows nothing before
		// data arrives.
		int groupCount = 0;
		if (mainLeagues != null) {
			if (newLeagues.size() > 0) {
				groupCount = 3;
			} else {
				groupCount = 2;
			}
		}
		return groupCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Header ids are their flat rows: with two new and three main leagues the headers sit at
		// 0, 3 and 7.
		boolean hasNewLeagues = newLeagues.size() > 0;
		if (hasNewLeagues) {
			if (groupPosition == 0)
				return 0;
			if (groupPosition == 1)
				return (newLeagues.size() + 1);
			if (groupPosition == 2)
				return (newLeagues.size() + 1 + mainLeagues.size() + 1);
		} else {
			if (groupPosition == 0)
				return 0;
			if (groupPosition == 1)
				return (mainLeagues.size() + 1);
		}
		return -1;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// Type 0 is the new-leagues header, type 1 the main header (group 0 when there are no new
		// leagues), type 2 the other group.
		boolean hasNewLeagues = newLeagues.size() > 0;
		if ((groupPosition == 0 && hasNewLeagues)) {
			return 0;
		} else if ((groupPosition == 1 && hasNewLeagues) || groupPosition == 0) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		int type = getGroupType(groupPosition);
		// Both header types share one layout and the other group has its own; the three view types
		// keep recycled views matched to their kind.
		if (convertView == null) {
			if (type == 0 || type == 1) {
				convertView = inflater.inflate(R.layout.listitem_header, parent, false);
				// Header groups are expanded when their view is first inflated, so their leagues
				// show without a tap.
				if (listView != null)
					listView.expandGroup(groupPosition);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.listitem_parent, parent, false);
			}
		}
		if (type == 0 || type == 1) {
			ViewGroup.LayoutParams params = convertView.getLayoutParams();
			TextView textView = convertView.findViewById(R.id.list_item_text);
			Button editButton = convertView.findViewById(R.id.btn_edit);
			if (type == 0) {
				textView.setText(R.string.new_leagues);
				editButton.setVisibility(View.GONE);
				// The new-leagues header is 20dp tall with no edit button; the main header is 26dp
				// and shows Edit or Done according to editMode.
				params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
			} else {
				textView.setText(R.string.leagues);
				editButton.setVisibility(View.VISIBLE);
				params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics());
				editButton.setText(editMode ? R.string.done : R.string.edit);
				editButton.setOnClickListener(editClickListener);
			}
			convertView.setLayoutParams(params);
		} else if (type == 2) {
			ImageView indicator = convertView.findViewById(R.id.explist_indicator);
			// Only the other group shows an expand indicator, which follows isExpanded.
			indicator.setImageResource(isExpanded ? R.drawable.ic_group_expanded : R.drawable.ic_group_collapsed);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from getGroupId and getChildId, which are flat rows.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public League getChild(int groupPosition, int childPosition) {
		// Uses the same group-to-list mapping as getChildrenCount.
		boolean hasNewLeagues = newLeagues.size() > 0;
		List<League> targetLeague = null;
		if (groupPosition == 0 && hasNewLeagues) {
			targetLeague = newLeagues;
		} else if (groupPosition == 1 && hasNewLeagues) {
			targetLeague = mainLeagues;
		} else if (groupPosition == 0 && !hasNewLeagues) {
			targetLeague = mainLeagues;
		} else {
			targetLeague = otherLeagues;
		}
		return targetLeague.get(childPosition);
	}

	@Override
	public void onClick(View v) {
		// The tag is the {group, child} pair set in getChildView.
		int[] origin = (int[]) v.getTag();
		boolean hasNewLeagues = newLeagues.size() > 0;
		boolean shouldAdd = isAddAction(hasNewLeagues, origin[0]);
		AppPreferences appPreferences = new AppPreferences(context);
		LeagueCache leagueCache = new LeagueCache(context);
		int[] selected = getSelectedGroupChild();
		boolean wasSelected = (selected[0] == origin[0] && selected[1] == origin[1]);
		ArrayList<ArrayList<String>> sortArray = appPreferences.getLeagueSortArray();
		ArrayList<String> mainSort = sortArray.get(0);
		ArrayList<String> otherSort = sortArray.get(1);
		int[] next = new int[2];
		// Delete moves a main league to the end of the other list; add moves an other league to
		// the end of main, and the saved name lists get the same append.
		if (!shouldAdd) {
			League movedMain = ((MainActivity) context).getLeaguesModel().removeMainLeagueAtIndex(origin[1]);
			((MainActivity) context).getLeaguesModel().addOtherLeague(movedMain);
			// The league now sits one group higher, as the last entry of the other list.
			next[0] = origin[0] + 1;
			next[1] = ((MainActivity) context).getLeaguesModel().getOtherLeaguesList().size() - 1;
			otherSort.add(mainSort.remove(origin[1]));
		} else {
			League movedOther = ((MainActivity) context).getLeaguesModel().removeOtherLeagueAtIndex(origin[1]);
			((MainActivity) context).getLeaguesModel().addMainLeague(movedOther);
			next[0] = origin[0] - 1;
			next[1] = ((MainActivity) context).getLeaguesModel().getMainLeaguesList().size() - 1;
			mainSort.add(otherSort.remove(origin[1]));
		}
		appPreferences.setLeagueSortArray(sortArray);
		// Only a selection in the source group after the moved row shifts up by one; one in the
		// target group keeps its index because the league was appended after it.
		if (wasSelected) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(next[0], next[1]);
		} else if ((selected[0] == origin[0] && selected[1] > origin[1])) {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selected[0], selected[1] - 1);
		} else {
			((MainActivity) context).getLeaguesModel().setSelectedLeague(selected[0], selected[1]);
		}
		leagueCache.saveLeagues(((MainActivity) context).getLeaguesModel());
	    updateFromModel(((MainActivity) context).getLeaguesModel());
		if (hasNewLeagues)
			listView.expandGroup(2);
		else
			listView.expandGroup(1);
	}

	/**
	 * Stores the lists the model returns and its league index, then redraws; every other method
	 * reads these fields.
	 */
	public void updateFromModel(LeaguesModel model) {
		this.newLeagues = model.getNewLeaguesList();
		this.mainLeagues = model.getMainLeaguesList();
		this.otherLeagues = model.getOtherLeaguesList();
		this.selectedIndex = model.getLeagueIndex();
		notifyDataSetChanged();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// The redraw makes headers and rows pick up the buttons, handles and Edit/Done text for
		// the new mode.
		notifyDataSetChanged();
	}
	
	/**
	 * Turns {group, child} into the flat league index; with no new leagues and three main, group 1
	 * child 0 gives 3. A group above 2 leaves 0.
	 */
	public void setSelectedIndex(int groupPosition, int childPosition) {
		boolean hasNewLeagues = newLeagues.size() > 0;
		Integer newSelectedIndex = 0;
		if (groupPosition == 0) {
			newSelectedIndex = childPosition;
		} else if (groupPosition == 1) {
			// Group 1 follows the new leagues when they show, else it follows main.
			newSelectedIndex = ((hasNewLeagues ? newLeagues : mainLeagues)).size() + childPosition;
		} else if (groupPosition == 2) {
			newSelectedIndex = newLeagues.size() + mainLeagues.size() + childPosition;
		}
		selectedIndex = newSelectedIndex;
		notifyDataSetChanged();
	}
}
