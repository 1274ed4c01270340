/*
 * Turns a ScoresModel into ListView rows. There may be a leading row, then each EventSection
 * contributes a header row followed by its body rows. The body is one row per team when the
 * section is type 2 and its first event has teams. Otherwise it is one row per event, or one row
 * per pair of events on tablets. getCount, getItem and locateItem walk the sections with the same
 * arithmetic, and getItemViewType maps each item to one of ten view types that getView inflates
 * and binds. Count, item and type results are cached until setModel replaces the model.
 */
package app.scoretable;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.settings.AppPreferences;
import app.util.TabletUtils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.scoretable.score.motorsports.MotorsportsPreviewBinder;
import com.veltalix.sportsradio.scoretable.score.motorsports.MotorsportsPreviewCellViewHolder;
import com.veltalix.sportsradio.scoretable.score.motorsports.MotorsportsScoreBinder;
import com.veltalix.sportsradio.scoretable.score.motorsports.MotorsportsScoreCellViewHolder;
import com.veltalix.sportsradio.scoretable.scorecell.header.MotorsportsSectionHeaderBinder;
import com.veltalix.sportsradio.scoretable.scorecell.header.MotorsportsSectionHeaderViewHolder;
import com.veltalix.sportsradio.scoretable.scorecell.header.SectionHeaderBinder;
import com.veltalix.sportsradio.scoretable.scorecell.header.SectionHeaderViewHolder;
import com.veltalix.sportsradio.scoretable.twoteams.TwoTeamsCellBinder;
import com.veltalix.sportsradio.scoretable.twoteams.TwoTeamsTabletViewHolder;
import com.veltalix.sportsradio.scoretable.twoteams.TwoTeamsViewHolder;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ScoresAdapter extends BaseAdapter {
    private Context context;
    private AppPreferences settings;
    private LayoutInflater inflater;
    private List<EventSection> sections;
    /**
     * Null means not yet computed; setModel resets it so that the next getCount walks the new
     * sections.
     */
    private Integer cachedCount;
    private MotorsportsSectionHeaderBinder.ListenNowListener headerActionListener;
    private TwoTeamsScoreView.TwoTeamsScoreListener clickListener;
    /**
     * Non-null only when the model's selected filter has an id above zero; it then adds a leading
     * row at position 0.
     */
    private Filter filter = null;
    private ScorePage scorePage;
    /**
     * Keyed by the position after the leading-row shift, so the leading row is stored under -1.
     */
    private SparseArray<Object> itemCache = new SparseArray<>();
    /**
     * Keyed by the unshifted list position. Results of -1 are never stored, so they are worked out
     * again on each call.
     */
    private SparseIntArray viewTypeCache = new SparseIntArray();
    /**
     * Copied from settings in setModel. When true, the leading row is a date header built from
     * scorePage.
     */
    private boolean showScorePage = false;
    private boolean hasRadioStations = false;

    public ScoresAdapter(Context context, AppPreferences settings, TwoTeamsScoreView.TwoTeamsScoreListener clickListener, MotorsportsSectionHeaderBinder.ListenNowListener listener) {
        this.context = context;
        this.settings = settings;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.headerActionListener = listener;
    }

    private int countSectionRows(EventSection section) {
        // On a tablet each row holds two events: 5 events take ceil(5 / 2.0) = 3 rows, while on a
        // phone they take 5.
        boolean isTablet = TabletUtils.isTablet(context);

        int count = section.getEventsList().size();

        if (isTablet) {
            return (int) Math.ceil(count / 2.0);
        }

        return count;
    }

    // Returns {section index, row index within the section}, or null for header rows
    private int[] locateItem(int position) {
        int[] data = new int[2];
        int sectionPosition = -1;
        int sectionIndex = 0;
        int index = -1;

        // Same shift as getItem: with a leading row, list position 1 becomes 0, the first section
        // header.
        if (filter != null || showScorePage) {
            position -= 1;
        }

        if (filter != null && position == -1) {
            return null;
        }

        if (showScorePage && position == -1) {
            return null;
        }

        // sectionPosition marks the header row of the current section in shifted positions and,
        // after each section, is moved past that section's body rows.
        for (EventSection es : sections) {
            sectionPosition += 1;

            if (sectionPosition == position) {
                return null;
            }

            if (es.getType() != null && es.getType() == 2 && es.getEventsList().get(0).getTeamsList().size() > 0) {
                if (position <= (sectionPosition + es.getEventsList().get(0).getTeamsList().size())) {
                    // Team rows always report row index 0; getView calls this method only for
                    // event rows.
                    index = 0;
                    break;
                }

                sectionPosition += es.getEventsList().get(0).getTeamsList().size();
            } else {
                if (position <= (sectionPosition + countSectionRows(es))) {
                    // Example on a tablet with no leading row: a first section of 5 events covers
                    // header 0 and rows 1 to 3, so position 3 gives index 3 - 1 - 0 = 2 and the
                    // result {0, 2}.
                    index = position - 1 - sectionPosition;
                    break;
                }

                sectionPosition += countSectionRows(es);
            }

            sectionIndex += 1;
        }

        // A position past the last row leaves the loop without a break, giving {number of
        // sections, -1}.
        data[0] = sectionIndex;
        data[1] = index;

        return data;
    }

    private boolean isLastInRow(int position) {
        // The final row of the list always ends its group.
        if (position == getCount() - 1) {
            return true;
        }

        int viewType = getItemViewType(position + 1);

        // Types 0 to 4 are header and filter rows. True therefore means the next row starts a new
        // section, as for the last event row before a section header.
        return viewType == 0
                || viewType == 1
                || viewType == 3
                || viewType == 2
                || viewType == 4;
    }

    public void setModel(@NotNull ScoresModel model) {
        // All three caches are indexed by position in the old model, so they are cleared before
        // the new sections are read.
        itemCache.clear();
        viewTypeCache.clear();
        cachedCount = null;
        this.sections = model.getSections();

        // The filter index must be set and non-negative, and it must point at a filter whose id is
        // above zero; otherwise no filter row is shown.
        if (model.getFilterIndex() != null
                && model.getFilterIndex() >= 0
                && model.getFilters().get(model.getFilterIndex()).getFilterId() > 0) {

            filter = model.getFilters().get(model.getFilterIndex());
        } else {
            filter = null;
        }

        // scorePage is replaced only while favorites are showing; otherwise it keeps its old value
        // and getItem does not read it.
        showScorePage = settings.isFavoritesShowing();
        if (showScorePage) {
            scorePage = model.getScorePages().get(model.getScorePageIndex());
        }

        // Passed to every two-team cell binding in getView.
        hasRadioStations = model.getGlobalRadioStations() != null && model.getGlobalRadioStations().size() > 0;

        notifyDataSetChanged();
    }

    @Override public int getCount() {
        if (cachedCount != null) {
            return cachedCount;
        }

        // Before any model is set the list is empty, and this zero is not cached.
        if (sections == null) {
            return 0;
        }

        // Adds one leading row when a filter or the score page header is shown; having both still
        // adds a single row.
        int count = (filter != null || showScorePage) ? 1 : 0;

        for (EventSection es: sections) {
            count += 1;

            if (es.getType() != null && es.getType() == 2 && es.getEventsList().get(0).getTeamsList().size() > 0) {
                // A type 2 section with teams takes one row per team, as getItem walks it.
                count += es.getEventsList().get(0).getTeamsList().size();
            } else {
                count += countSectionRows(es);
            }
        }

        // Example on a phone: a filter, a type 1 section of 3 events and a type 2 section with 4
        // teams give 1 + (1 + 3) + (1 + 4) = 10.
        cachedCount = count;
        return count;
    }

    @Override public Object getItem(int position) {
        // After this shift, -1 is the leading row and 0 is the first section header.
        if (filter != null || showScorePage) {
            position -= 1;
        }

        Object item = itemCache.get(position);

        if (item != null) {
            return item;
        }

        // The score page header is checked first, so when both are set the filter row is never
        // returned.
        if (showScorePage && position == -1) {
            EventSection spe = new EventSection();
            // Takes the type and date format of the first section, so getItemViewType maps it like
            // that section's header. The header time is scorePage's begin value divided by 1000.
            spe.setType(sections.get(0).getType());
            spe.setDatetimeFormat(sections.get(0).getDatetimeFormat());
            spe.setHeaderDatetime(scorePage.getBeginMilli() / 1000);
            item = spe;

            itemCache.put(position, item);
            return item;
        }

        if (filter != null && position == -1) {
            itemCache.put(position, filter);
            return filter;
        }

        int sectionPosition = -1;
        int eventSectionPosition = 0;
        // eventSectionPosition counts the sections already passed. It is the index stored on Team
        // items so that getView can find their section again.
        for (EventSection es : sections) {
            sectionPosition += 1;

            if (sectionPosition == position) {
                itemCache.put(position, es);
                return es;
            }

            if (es.getType() != null && es.getType() == 2 && es.getEventsList().get(0).getTeamsList().size() > 0) {
                if (position <= (sectionPosition + es.getEventsList().get(0).getTeamsList().size())) {
                    List<Team> teams = es.getEventsList().get(0).getTeamsList();
                    // For a type 2 section, position sectionPosition + 1 is its first team, at
                    // index 0.
                    int index = position - 1 - sectionPosition;
                    item = teams.get(index);

                    // The Team object from the model is changed in place to carry its section and
                    // team index, which getView reads back for view type 8.
                    Team teamItem = (Team) item;
                    teamItem.setEventSectionIndex(eventSectionPosition);
                    teamItem.setTeamIndex(index);

                    itemCache.put(position, item);
                    return item;
                }

                sectionPosition += es.getEventsList().get(0).getTeamsList().size();
            } else {
                if (position <= (sectionPosition + countSectionRows(es))) {
                    int index = position - 1 - sectionPosition;

                    // On a tablet, row r of a section starts with event 2r; getView fetches the
                    // partner event 2r + 1 through locateItem.
                    if (TabletUtils.isTablet(context)) {
                        index *= 2;
                    }

                    item = es.getEventsList().get(index);
                    itemCache.put(position, item);
                    return item;
                }

                sectionPosition += countSectionRows(es);
            }

            eventSectionPosition += 1;
        }

        // Reached only for positions past the last row.
        return null;
    }

    @Override public long getItemId(int position) {
        // Ids are just positions, so the same id refers to a different item after the model
        // changes.
        return position;
    }

    @Override public int getItemViewType(int position) {
        // -100 is the miss value; no real view type uses it.
        int viewType = viewTypeCache.get(position, -100);

        if (viewType != -100) {
            return viewType;
        }

        Object object = getItem(position);

        if (object instanceof EventSection) {
            EventSection e = (EventSection) object;
            Integer type = e.getType();

            if (type != null) {
                // Type 1 gives 0 when a header date exists, otherwise 1 when a sport name exists.
                // Type 2 gives 3 and type 3 gives 2.
                switch (type) {
                    case 1:
                        if (e.getHeaderDatetime() != null) {
                            viewTypeCache.put(position, 0);
                            return 0;
                        } else if (e.getSportDisplayName() != null) {
                            viewTypeCache.put(position, 1);
                            return 1;
                        }

                        break;
                    case 2:
                        viewTypeCache.put(position, 3);
                        return 3;
                    case 3:
                        viewTypeCache.put(position, 2);
                        return 2;
                }
            }

            // Any other section, including type 1 with neither a date nor a sport name, gets -1,
            // which is not cached.
            return -1;
        }

        if (object instanceof Event) {
            Event event = (Event) object;
            Integer type = event.getCellTypeId();
            // Status ids 4 and 5 count as live.
            boolean live = event.getEventStatusId() == 4 || event.getEventStatusId() == 5;

            if (type == null) {
                return -1;
            }

            // Cell type 3 is checked before live status, so a live event of cell type 3 still gets
            // 9; other live events get 7 whatever their cell type.
            if (type == 3) {
                viewTypeCache.put(position, 9);
                return 9;
            } else if (live) {
                viewTypeCache.put(position, 7);
                return 7;
            } else if (type == 1 || type == 4) {
                viewTypeCache.put(position, 5);
                return 5;
            } else if (type == 2) {
                viewTypeCache.put(position, 6);
                return 6;
            } else {
                return -1;
            }
        }

        if (object instanceof Team) {
            viewTypeCache.put(position, 8);
            return 8;
        }

        if (object instanceof Filter) {
            viewTypeCache.put(position, 4);
            return 4;
        }

        return -1;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // A recycled view is reused as it is; ListView only passes one created for the same view
        // type, since getViewTypeCount covers types 0 to 9.
        if (view == null) {
            switch (viewType) {
                case 0:
                case 1:
                case 2:
                case 4:
                    // Date, sport name, label and filter rows share one header layout and holder;
                    // the binder calls below decide what each one shows.
                    view = inflater.inflate(R.layout.listitem_section_header, parent, false);
                    SectionHeaderViewHolder headerHolder = new SectionHeaderViewHolder(view);
                    view.setTag(headerHolder);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.listitem_section_motorsports_header, parent, false);
                    MotorsportsSectionHeaderViewHolder motorsportsSectionHeaderHolder = new MotorsportsSectionHeaderViewHolder(view);
                    view.setTag(motorsportsSectionHeaderHolder);
                    break;
                case 5:
                case 6:
                case 7:
                    // Tablet rows use the two-event layout, matching the paired rows counted in
                    // countSectionRows.
                    if (TabletUtils.isTablet(context)) {
                        view = inflater.inflate(R.layout.listitem_scores_two_team_tablet, parent, false);
                        TwoTeamsTabletViewHolder holder = new TwoTeamsTabletViewHolder(view);
                        view.setTag(holder);
                    } else {
                        view = inflater.inflate(R.layout.listitem_scores_two_team, parent, false);
                        TwoTeamsViewHolder holder = new TwoTeamsViewHolder(view);
                        view.setTag(holder);
                    }

                    break;
                case 8:
                    view = inflater.inflate(R.layout.listitem_scores_motorsports, parent, false);
                    MotorsportsScoreCellViewHolder holder = new MotorsportsScoreCellViewHolder(view);
                    view.setTag(holder);
                    break;
                case 9:
                    view = inflater.inflate(R.layout.listitem_scores_motorsports_preview, parent, false);
                    MotorsportsPreviewCellViewHolder previewHolder = new MotorsportsPreviewCellViewHolder(view);
                    view.setTag(previewHolder);
                    break;
            }
        }

        switch (viewType) {
            case 0:
                SectionHeaderBinder.bindDate(view, (EventSection) getItem(position), showScorePage);
                break;
            case 1:
                SectionHeaderBinder.bindSportName(view, (EventSection) getItem(position));
                break;
            case 2:
                SectionHeaderBinder.bindHeaderLabel(view, (EventSection) getItem(position));
                break;
            case 3:
                EventSection eventSection = (EventSection) getItem(position);

                // A new binder is created for every bind. The section's column config supplies
                // header labels, widths, width types and row alignments.
                MotorsportsSectionHeaderBinder msBinder = new MotorsportsSectionHeaderBinder();

                msBinder.bind(
                        context,
                        view,
                        eventSection.getColumnConfig().getHeaderLabels(),
                        eventSection.getColumnConfig().getHeaderWidths(),
                        eventSection.getColumnConfig().getHeaderWidthTypes(),
                        eventSection.getColumnConfig().getRowAligns(),
                        eventSection,
                        settings,
                        headerActionListener);

                break;
            case 4:
                SectionHeaderBinder.bindFilter(view, (Filter) getItem(position));
                break;
            case 5:
            case 6:
            case 7:
                if (TabletUtils.isTablet(context)) {
                    TwoTeamsCellBinder twoTeamsCellBinder = new TwoTeamsCellBinder();
                    Event leftCell = (Event) getItem(position);
                    Event rightCell = null;

                    // Example: in a section of 5 events, row 2 has left event 4 from getItem and
                    // rightPos 1 + 2 * 2 = 5, which is not below 5, so the odd last event has no
                    // partner.
                    int[] location = locateItem(position);

                    int rightPos = 1 + (location[1] * 2);
                    EventSection section = sections.get(location[0]);

                    if (rightPos < section.getEventsList().size()) {
                        rightCell = section.getEventsList().get(rightPos);
                    }

                    // isLastInRow tells the binder whether the next row starts a new section or
                    // ends the list.
                    twoTeamsCellBinder.bindTwoTeamsTablet(context, view, clickListener, leftCell, rightCell, isLastInRow(position), hasRadioStations);

                } else {
                    Event e = (Event) getItem(position);
                    new TwoTeamsCellBinder().bindTwoTeams(context, view, e, clickListener, isLastInRow(position), hasRadioStations);
                }
                break;
            case 8:
                Team team = (Team) getItem(position);
                // getItemViewType has already called getItem for this position, which stored the
                // section index on the Team.
                EventSection section = sections.get(team.getEventSectionIndex());

                MotorsportsScoreBinder.bindScoreCell(
                        context.getResources(),
                        view,
                        section.getColumnConfig().getRowWidths(),
                        section.getColumnConfig().getRowWidthTypes(),
                        section.getColumnConfig().getRowAligns(),
                        team,
                        section,
                        true);
                break;
            case 9:
                MotorsportsPreviewBinder.bindPreview(view, (Event) getItem(position), context);
                break;
        }

        return view;
    }

    @Override public int getViewTypeCount() {
        // Must cover every value getItemViewType can cache, from 0 to 9.
        return 10;
    }
}
