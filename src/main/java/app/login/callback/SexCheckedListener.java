/*
 * Stores the chosen sex on the profile edit screen as a number in the activity's newModSexValue,
 * which PersonalInfoModSaveListener sends for the sex type. radiobutton_nan sets 1 and
 * radiobutton_nv sets 2; any other id leaves the value unchanged.
 */
package app.login.callback;

import android.widget.RadioGroup;

import com.privevia.user.login.ui.PersonalInfoModActivity;
import com.belrirel.asmr.R;

public class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final PersonalInfoModActivity activity;

    public SexCheckedListener(PersonalInfoModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radiobutton_nan) {
            activity.newModSexValue = 1;
        } else if (checkedId == R.id.radiobutton_nv) {
            activity.newModSexValue = 2;
        }
    }
}
