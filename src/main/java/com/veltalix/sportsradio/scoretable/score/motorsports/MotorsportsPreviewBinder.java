package com.veltalix.sportsradio.scoretable.score.motorsports;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Binds a preview row, which shows only the race start time.
 */
public class MotorsportsPreviewBinder {

    /**
     * binds the motorsports preview cell, which shows the start time of the race
     * 
     * @param rowView the view to bind to
     * @param event the event to display
     * @param context the context of the application we're running in
     */
    @SuppressLint("SimpleDateFormat")
	public static void bindPreview(final View rowView, final Event event, final Context context) {
        final MotorsportsPreviewCellViewHolder holder = (MotorsportsPreviewCellViewHolder) rowView.getTag();
        // The date pattern comes from resources. The format uses the device's default time zone.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.motorports_preview_date_format));
        // The start time is in seconds. For example, 1600000000 becomes 1600000000000 ms, and the
        // long multiplier keeps the product from overflowing an int.
        holder.startTimeLbl.setText(dateFormat.format(new Date(event.getStartDatetime() * 1000L)));
    }
    
}
