package lorbera.online_transport.Activity;

import lorbera.online_transport.R;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker of the booking forms. It starts at the current time, and the time chosen is written
 * into the opening screen's txt_chck_in_time.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        TextView txt_chck_in_time = (TextView) getActivity().findViewById(R.id.txt_chck_in_time);
        txt_chck_in_time.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
}
