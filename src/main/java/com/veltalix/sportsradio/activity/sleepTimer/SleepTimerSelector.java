/*
 * Lets the user pick a sleep timer length from a fixed single-choice list and returns the choice
 * to the caller. The incoming "seconds" extra is mapped to a list position so that row starts
 * checked. A tap maps the checked position back to a seconds string, sends it with result code
 * 1001 and closes the screen. Positions 0 to 7 must keep the same order in indexForSeconds,
 * secondsForIndex and the options list built in onCreate.
 */
package com.veltalix.sportsradio.activity.sleepTimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SleepTimerSelector extends AppCompatActivity {

    @BindView(R.id.sleep_timer_choice_list)
    ListView listView;

    private ArrayAdapter<SleepTimerOption> adapter;
    private List<SleepTimerOption> options;

    /**
     * Turns a seconds string into a list position, e.g. "1800" gives 3, the 30-minute row. Blank
     * input, or a value with no row such as "600", gives 0 (Off); a non-numeric string makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int indexForSeconds(String seconds) {
        if (StringUtils.isBlank(seconds))
            return 0;

        int secs = Integer.valueOf(seconds);
        switch (secs) {
            case 900:
                return 1;
            case 1200:
                return 2;
            case 1800:
                return 3;
            case 2700:
                return 4;
            case 3600:
                return 5;
            case 5400:
                return 6;
            case 7200:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Inverse of indexForSeconds, e.g. 5 gives "3600"; position 0 and any position outside 0 to 7
     * give null, which the click handler reads as Off.
     */
    private String secondsForIndex(int index) {
        switch (index) {
            case 0:
                return null;
            case 1:
                return "900";
            case 2:
                return "1200";
            case 3:
                return "1800";
            case 4:
                return "2700";
            case 5:
                return "3600";
            case 6:
                return "5400";
            case 7:
                return "7200";
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer_selector);
        // Binding must follow setContentView, since the list view is looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        options = new ArrayList<>();
        options.add(new SleepTimerOption());
        options.add(new SleepTimerOption(15 * 60, 15));
        options.add(new SleepTimerOption(20 * 60, 20));
        options.add(new SleepTimerOption(30 * 60, 30));
        options.add(new SleepTimerOption(45 * 60, 45));
        options.add(new SleepTimerOption(60 * 60, 60));
        options.add(new SleepTimerOption(90 * 60, 90));
        options.add(new SleepTimerOption(120 * 60, 120));

        // The stock checked-row layout builds each row; only the color of its text1 view is
        // replaced with listitem_row_text_color.
        adapter = new ArrayAdapter<SleepTimerOption>(this, android.R.layout.simple_list_item_checked, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                View view = super.getView(position, convertView, parent);
                TextView textView=view.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.listitem_row_text_color));
                return view;
	        }
        };

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setItemChecked(indexForSeconds(getIntent().getStringExtra("seconds")), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView updates its checked state before calling this listener, so the checked
                // position read here is the row just tapped.
                if (listView.getCheckedItemCount() > 0) {
                    int checkedPosition = listView.getCheckedItemPosition();
                    String seconds = secondsForIndex(checkedPosition);
                    Intent resultIntent = new Intent();
                    // When Off is chosen no extra is added, so the caller gets a result intent
                    // without "seconds".
                    if (seconds != null) {
                        resultIntent.putExtra("seconds", seconds);
                    }
                    setResult(1001, resultIntent);
                    finish();
                }
            }
        });
    }

}
