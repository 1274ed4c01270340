/*
 * Dialog that lists either teams with their radio stations or a flat list of stations, and reports
 * the station the user taps. The caller must call initWithTeams or initWithStations before the
 * dialog is created; each clears the other mode's fields. onCreateDialog inflates and binds the
 * list, and setupList picks the adapter mode from whichever fields are set. Tapping a station row
 * passes that station and the team found at or before its position to the listener, then
 * dismisses.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.motorsportsRadio.R;
import app.settings.AppPreferences;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import java.util.List;

public class TeamRadioStationModalPanel extends DialogFragment implements AdapterView.OnItemClickListener {

    private OnStationSelectedListener listener;

    private TeamAndStationAdapter adapter;
    private Unbinder viewUnbinder;
    private List<Team> teams;
    private List<RadioStation> selectedStations;
    private List<RadioStation> stations;
    private AppPreferences settings;

    @BindView(R.id.radio_modal_table) ListView radioStationTable;

    private void setupList() {
        adapter = new TeamAndStationAdapter(getActivity(), settings);
        radioStationTable.setAdapter(adapter);
        radioStationTable.setOnItemClickListener(this);

        // Team mode wins when either teams or selectedStations is non-null; if none of the three
        // lists is set the adapter stays empty.
        if (teams != null || selectedStations != null) {
            adapter.setTeams(teams, selectedStations);
        } else if (stations != null) {
            adapter.setRadioStations(stations);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewUnbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Object item = adapter.getItem(position);

        // Only rows holding a RadioStation react; tapping any other row leaves the dialog open.
        if (item instanceof RadioStation) {
            if (listener != null) {
                listener.onStationSelected(adapter.findTeamAtOrBefore(position), (RadioStation) item);
            }
            // The dialog closes even when no listener was supplied.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LinearLayout root = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.modal_team_radio, null, false);
        alert.setView(root);
        viewUnbinder = ButterKnife.bind(this, root);

        // The close button has no listener; clicking it just closes the dialog.
        alert.setPositiveButton(getActivity().getResources().getString(R.string.close), null);

        setupList();

        return alert.create();
    }

    /**
     * Station mode: clears teams and selectedStations so setupList uses the flat station list.
     */
    public void initWithStations(List<RadioStation> stations, OnStationSelectedListener listener, AppPreferences settings) {
        this.stations = stations;
        teams = null;
        selectedStations = null;
        this.listener = listener;
        this.settings = settings;
    }

    /**
     * Team mode: clears stations so setupList uses the team list together with selectedStations.
     */
    public void initWithTeams(List<Team> teams, List<RadioStation> selectedStations, OnStationSelectedListener listener, AppPreferences settings) {
        this.teams = teams;
        stations = null;
        this.selectedStations = selectedStations;
        this.listener = listener;
        this.settings = settings;
    }

    public interface OnStationSelectedListener {
        void onStationSelected(Team team, RadioStation station);
    }
}
