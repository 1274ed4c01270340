/*
 * Shows Filter names as rows and highlights the one at selectedIndex. setModel replaces the rows
 * from a ConferencesModel and picks the highlighted row, while setSelectedIndex moves the
 * highlight. Both refresh the list, and getView recolours each row it returns.
 */
package com.veltalix.sportsradio.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Filter;

class FilterAdapter extends ArrayAdapter<Filter> {

    public FilterAdapter(Context context) {
        super(context, R.layout.listitem_label);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled; a new one is inflated only when no old view is offered.
        if ( convertView == null ){
            convertView = inflater.inflate(R.layout.listitem_label, parent, false);
        }

        TextView secondaryLabel =  convertView.findViewById(R.id.list_item_text_child);

        secondaryLabel.setText(getItem(position).getName());

        // The null check must come first, because comparing a null Integer with position would
        // throw on unboxing. Both branches set a colour, since a recycled row may still carry the
        // highlight.
        if ( selectedIndex != null && position == selectedIndex) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.table_selected_bg));
        } else {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.listitem_row_bg_color));
        }

        return convertView;
    }

    public void setModel( ConferencesModel model ) {
        this.clear();
        // Reset first, so a null model leaves no row highlighted.
        this.selectedIndex = -1;

        if (model != null) {
            if (model.getFilters() != null) {
                for (Filter filter : model.getFilters()) {
                    this.add(filter);
                }
            }

            this.selectedIndex = model.getFilterIndex();

            // An index of -1 with rows present falls back to the first row: with three filters and
            // -1, row 0 is highlighted. A null index highlights nothing.
            if ( this.selectedIndex != null
                    && this.selectedIndex == -1
                    && this.getCount() > 0 ) {
                this.selectedIndex = 0;
            }
        }

        notifyDataSetChanged();
    }

    public void setSelectedIndex( int index ) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    private LayoutInflater inflater;

    /**
     * Index of the current selected item.
     */
    private Integer selectedIndex;

    /**
     * context used to resolve row colors
     */
    private Context context;
}
