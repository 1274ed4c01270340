/*
 * A list adapter for the standings table. setStandings flattens the model's nested rows into one
 * list and keeps the model's column config. getView chooses a header or a row layout by view type
 * and hands the widths, width types and aligns that match that type to a binder. Until
 * setStandings has run, the count is zero, so getView never sees a null config.
 */
package sports.radio.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.ColumnConfig;
import com.veltalix.sportsradio.json.objects.StandingsModel;
import com.veltalix.sportsradio.json.objects.StandingsRow;
import com.veltalix.sportsradio.standingtable.standing.header.StandingsHeaderBinder;
import com.veltalix.sportsradio.standingtable.standing.header.StandingsHeaderViewHolder;
import com.veltalix.sportsradio.standingtable.standing.row.StandingsRowBinder;
import com.veltalix.sportsradio.standingtable.standing.row.StandingsRowViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the standings table. The model's row tree is flattened in order: each row is
 * followed by its own rows. "header" rows (view type 0) take the header columns of the column
 * config, all other rows (view type 1) the row columns.
 */
public class StandingsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ColumnConfig columnConfig;
    /**
     * Rows in display order after the tree is flattened; positions in the list index into this
     * list.
     */
    private List<StandingsRow> rows = new ArrayList<>();

    public StandingsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setStandings(StandingsModel standings) {
        // Cleared first, so a second call replaces the table instead of adding to it.
        rows.clear();
        columnConfig = standings.getColumnConfig();
        addRows(standings.getRows());
        notifyDataSetChanged();
    }

    /**
     * Depth-first and parent before children. Example: A holding A1 and A2, followed by B, becomes
     * A, A1, A2, B.
     */
    private void addRows(List<StandingsRow> tree) {
        for (StandingsRow row : tree) {
            rows.add(row);
            addRows(row.getRows());
        }
    }

    @Override public int getCount() {
        return rows.size();
    }

    @Override public Object getItem(int position) {
        return rows.get(position);
    }

    @Override public long getItemId(int position) {
        // The id is only the position, so ids do not follow a row when the data is set again.
        return position;
    }

    @Override public int getItemViewType(int position) {
        // The comparison is case-sensitive, and a null type falls to the data-row case.
        return "header".equals(rows.get(position).getType()) ? 0 : 1;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        StandingsRow row = rows.get(position);
        // With two view types, the list passes back only a recycled view of the same type, so a
        // non-null view already has the matching layout and holder.
        if (getItemViewType(position) == 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_standings_header, parent, false);
                view.setTag(new StandingsHeaderViewHolder(view));
            }
            StandingsHeaderBinder.bindHeader(context.getResources(), view, columnConfig.getHeaderWidths(),
                    columnConfig.getHeaderWidthTypes(), columnConfig.getHeaderAligns(), row);
        } else {
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_standings_row, parent, false);
                view.setTag(new StandingsRowViewHolder(view));
            }
            // A row gets its divider only when another data row follows it.
            StandingsRowBinder.bindRow(context.getResources(), view, columnConfig.getRowWidths(),
                    columnConfig.getRowWidthTypes(), columnConfig.getRowAligns(), row,
                    position + 1 < rows.size() && getItemViewType(position + 1) == 1);
        }
        return view;
    }
}
